package com.landanex.dev.BlackWhitePhotoEditor.nerd_api;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client on nerd_Constants.BASE_URL, read at each call so that a changed
 * address takes effect.
 */
public class nerd_ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Retrofit needs BASE_URL to end in "/". The check compares exact strings, so a BASE_URL
        // that HttpUrl writes differently rebuilds the client at every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(nerd_Constants.BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(nerd_Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
