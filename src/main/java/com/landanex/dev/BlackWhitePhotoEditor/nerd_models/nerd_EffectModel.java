/*
 * Couples a string id with a PhotoFilter instance and a selection flag. The id and filter are set
 * only at construction, while the package-private flag can change through the setter or by direct
 * access.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

import com.uvstudio.him.photofilterlibrary.PhotoFilter;

public class nerd_EffectModel {

    String id;
    PhotoFilter photoFilter;
    boolean is_selcted;

    public nerd_EffectModel(String id, PhotoFilter photoFilter, boolean is_selcted) {
        this.id = id;
        this.photoFilter = photoFilter;
        this.is_selcted = is_selcted;
    }

    public String getId() {
        return id;
    }

    public PhotoFilter getPhotoFilter() {
        return photoFilter;
    }

    public boolean get_is_selcted() {
        return is_selcted;
    }

    public void setIs_selcted(boolean is_selcted) {
        this.is_selcted = is_selcted;
    }

}
