/*
 * Checks whether the device has a connected active network, using the context given at
 * construction.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class nerd_ConnectionDetector {
    Context context;

    public nerd_ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        // getSystemService can return null, which counts as no connection.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // With no active network, for example in airplane mode, info is null and the answer is
            // false.
            return info != null && info.isConnected();
        }
        return false;
    }
}
