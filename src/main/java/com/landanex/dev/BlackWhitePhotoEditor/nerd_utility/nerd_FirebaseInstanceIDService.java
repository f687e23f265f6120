/*
 * Receives Firebase instance ID token refreshes and keeps the new registration token in this
 * service's fcm_token field.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class nerd_FirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "nerd_FirebaseInstanceIDService";
    String fcm_token ;

    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        fcm_token = FirebaseInstanceId.getInstance().getToken();
    }
}
