/*
 * Maps one sticker entry from JSON, tied to its category by category_id. Every value, including
 * display order and delete flag, stays a String and is exposed only through getters.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

import com.google.gson.annotations.SerializedName;

public class nerd_StickersModel {

    @SerializedName("id")
    private String id;

    @SerializedName("category_id")
    private String category_id;

    @SerializedName("name")
    private String name;

    @SerializedName("display_order")
    private String display_order;

    @SerializedName("photo")
    private String photo;

    /**
     * Raw JSON text, so checking it means a string comparison.
     */
    @SerializedName("is_delete")
    private String is_delete;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getIs_delete() {
        return is_delete;
    }
}
