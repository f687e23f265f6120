/*
 * Maps one frame category from JSON, with its image fields, directory name, delete flag, display
 * order and nested frames, and exposes them read-only through getters.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class nerd_FramesCategoryModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("photo_url")
    private String photo_url;

    @SerializedName("photo")
    private String photo;

    @SerializedName("dir_name")
    private String dir_name;

    @SerializedName("is_delete")
    private String is_delete;

    /**
     * Display order is a String, so ordering by it without parsing compares text: "10" sorts
     * before "2".
     */
    @SerializedName("display_order")
    private String display_order;

    /**
     * Null when the JSON has no Frames key, as Gson then leaves the field unset.
     */
    @SerializedName("Frames")
    private ArrayList<nerd_FramesModel> framesModels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDir_name() {
        return dir_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public ArrayList<nerd_FramesModel> getFramesModels() {
        return framesModels;
    }
}
