/*
 * Holds one sticker category entry for display, with a selection flag that can change after
 * construction.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

public class nerd_StickerStuffCatModel {
    private String id;
    private String photo;
    private String cat_name;
    private boolean is_selcted;

    /**
     * The selection flag comes before the category name here, unlike the field order, so arguments
     * must follow this signature.
     */
    public nerd_StickerStuffCatModel(String id, String photo, boolean is_selcted,String cat_name) {
        this.id = id;
        this.photo = photo;
        this.is_selcted = is_selcted;
        this.cat_name = cat_name;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCat_name() {
        return cat_name;
    }

    public boolean getIs_selcted() {
        return is_selcted;
    }

    public void setIs_selcted(boolean is_selcted) {
        this.is_selcted = is_selcted;
    }
}
