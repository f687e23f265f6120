/*
 * Holds a sticker's id, photo and category name, all set once in the constructor and read through
 * getters; the fields are package-private.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

public class nerd_StickerStuffModel {


    String id, photo,category_name;

    public nerd_StickerStuffModel(String id, String photo,String category_name) {
        this.id = id;
        this.photo = photo;
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCategory_name() {
        return category_name;
    }
}
