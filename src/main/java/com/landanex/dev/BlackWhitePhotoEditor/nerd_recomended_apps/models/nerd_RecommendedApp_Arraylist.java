/*
 * Holds one recommended app's name, drawable resource id and store URL. nerd_AdActivity builds it
 * from parallel resource arrays and passes it to the grid adapter.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_recomended_apps.models;

/**
 * One recommended app: its name, its image (a drawable resource) and its store URL.
 */
public class nerd_RecommendedApp_Arraylist {
    String recommendedApp_name, recommendedApp_url;
    /**
     * This is a drawable resource id, or 0 when its array entry held no resource.
     */
    int recommendedApp_image;

    /**
     * There are no setters, so values only change by direct field access within the package.
     */
    public nerd_RecommendedApp_Arraylist(String recommendedApp_name, int recommendedApp_image, String recommendedApp_url) {
        this.recommendedApp_name = recommendedApp_name;
        this.recommendedApp_image = recommendedApp_image;
        this.recommendedApp_url = recommendedApp_url;
    }

    public String getRecommendedApp_name() {
        return recommendedApp_name;
    }

    public int getRecommendedApp_image() {
        return recommendedApp_image;
    }

    public String getRecommendedApp_url() {
        return recommendedApp_url;
    }
}
