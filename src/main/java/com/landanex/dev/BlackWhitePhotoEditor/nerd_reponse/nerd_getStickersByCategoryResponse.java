/*
 * Holds a parsed sticker-category reply: Gson fills the private fields by the JSON keys named in
 * @SerializedName, and getters are the only way to read them.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse;

import com.google.gson.annotations.SerializedName;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_StickersModel;

import java.util.ArrayList;

/**
 * Gson-parsed answer of getStickersByCategory: a status word, a message, last_synced and the
 * category's stickers.
 */
public class nerd_getStickersByCategoryResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Kept as the raw string from the JSON; nothing here parses it.
     */
    @SerializedName("last_synced")
    private String last_synced;

    /**
     * The key is case-sensitive ("Stickers"); when it is absent, getStickersModels returns null
     * rather than an empty list.
     */
    @SerializedName("Stickers")
    private ArrayList<nerd_StickersModel> stickersModels;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLast_synced() {
        return last_synced;
    }

    public ArrayList<nerd_StickersModel> getStickersModels() {
        return stickersModels;
    }
}
