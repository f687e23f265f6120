/*
 * Pairs an int thumbnail with a selection flag; the flag can change through setIs_selcted and,
 * being package-private, by direct access from the same package.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_models;

public class nerd_BrokenLightModel {
    private int thumbnail;
    boolean is_selcted;

    public nerd_BrokenLightModel(int thumbnail, boolean is_selcted) {
        this.thumbnail = thumbnail;
        this.is_selcted = is_selcted;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public boolean get_is_selcted() {
        return is_selcted;
    }

    public void setIs_selcted(boolean is_selcted) {
        this.is_selcted = is_selcted;
    }
}
