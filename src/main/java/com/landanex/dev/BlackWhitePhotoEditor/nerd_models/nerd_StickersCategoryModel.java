/*
 * Maps one sticker category from JSON, with image fields, directory name, delete flag, display
 * order and nested stickers, read only through getters.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class nerd_StickersCategoryModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("photo_url")
    private String photo_url;

    /**
     * A String, so sorting by it as text puts "10" before "2" unless it is parsed first.
     */
    @SerializedName("display_order")
    private String display_order;

    @SerializedName("dir_name")
    private String dir_name;

    @SerializedName("is_delete")
    private String is_delete;

    /**
     * Null if the JSON lacks a Stickers key, since Gson then leaves the field unset.
     */
    @SerializedName("Stickers")
    private ArrayList<nerd_StickersModel> stickersModels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getDir_name() {
        return dir_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public ArrayList<nerd_StickersModel> getStickersModels() {
        return stickersModels;
    }
}
