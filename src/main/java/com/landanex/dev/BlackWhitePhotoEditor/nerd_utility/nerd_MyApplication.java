package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The application; it holds the one interstitial ad that the sticker screen shows.
 */
public class nerd_MyApplication extends Application {
    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process, before any activity, on the application context.
        interstitial = new InterstitialAd(this);
    }
}
