/*
 * Holds a parsed frames reply: Gson fills the private fields by the JSON keys in @SerializedName,
 * and getters are the only way to read them.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse;

import com.google.gson.annotations.SerializedName;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_AppDetailModel;

import java.util.ArrayList;

/**
 * Gson-parsed answer of getFramesByPackage: a status word, a message and the app detail list.
 */
public class nerd_getFramesByPackageResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * The key is case-sensitive ("AppDetail"). If it is missing from the JSON, the getter returns
     * null, not an empty list.
     */
    @SerializedName("AppDetail")
    private ArrayList<nerd_AppDetailModel> appDetailModels;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<nerd_AppDetailModel> getAppDetailModels() {
        return appDetailModels;
    }
}
