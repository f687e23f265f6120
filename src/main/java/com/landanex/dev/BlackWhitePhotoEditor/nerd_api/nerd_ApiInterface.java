/*
 * Declares three Retrofit POST endpoints whose arguments all travel as URL query parameters rather
 * than in a request body. Each method returns an unexecuted Call that the caller must execute or
 * enqueue, and the reply is read into the matching response class.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_api;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse.nerd_getFramesByPackageResponse;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse.nerd_getStickersByCategoryResponse;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse.nerd_getnewdataResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface nerd_ApiInterface {

    /**
     * Sends the package name, last sync value and OS; Retrofit leaves out any query parameter
     * whose argument is null.
     */
    @POST("getnewdata?")
    Call<nerd_getnewdataResponse> getnewdata(@Query("package") String package_name_arg,
                                            @Query("last_synced") String last_synced_arg,
                                            @Query("os") String os_arg);

    @POST("getStickersByCategory?")
    Call<nerd_getStickersByCategoryResponse> getStickersByCategory(@Query("sticker_cat_id") String categoryID);

    @POST("getFramesByPackage?")
    Call<nerd_getFramesByPackageResponse> getFramesByPackage(@Query("package") String package_name_arg,
                                                             @Query("os") String os_arg);
}
