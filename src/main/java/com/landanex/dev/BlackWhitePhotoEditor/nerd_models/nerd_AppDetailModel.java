/*
 * Holds one app's record as read from JSON: plain string fields plus nested lists of frame and
 * sticker categories, exposed only through getters. Every scalar, including the update flag and
 * last sync value, stays a String, so callers must parse or compare it themselves.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class nerd_AppDetailModel {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is package, a Java keyword, so the field takes another name and getpackage
     * returns it.
     */
    @SerializedName("package")
    private String app_package;

    @SerializedName("frame_category")
    private String frame_category;

    @SerializedName("sticker_category")
    private String sticker_category;

    @SerializedName("is_update")
    private String is_update;

    @SerializedName("last_synced")
    private String last_synced;

    /**
     * Gson leaves these lists null when the key is absent, so callers should check before
     * iterating.
     */
    @SerializedName("FramesCategory")
    private ArrayList<nerd_FramesCategoryModel> framesCategoryModels;

    @SerializedName("StickersCategory")
    private ArrayList<nerd_StickersCategoryModel> stickersCategoryModels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getpackage() {
        return app_package;
    }

    public String getFrame_category() {
        return frame_category;
    }

    public String getSticker_category() {
        return sticker_category;
    }

    public String getIs_update() {
        return is_update;
    }

    public String getLast_synced() {
        return last_synced;
    }

    public ArrayList<nerd_FramesCategoryModel> getFramesCategoryModels() {
        return framesCategoryModels;
    }

    public ArrayList<nerd_StickersCategoryModel> getStickersCategoryModels() {
        return stickersCategoryModels;
    }

}
