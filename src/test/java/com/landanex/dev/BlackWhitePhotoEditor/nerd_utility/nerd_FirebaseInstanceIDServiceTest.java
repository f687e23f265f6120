package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.google.firebase.iid.FirebaseInstanceId;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class nerd_FirebaseInstanceIDServiceTest {

    @Test
    public void tokenRefreshKeepsTheTokenAndAnalyticsLogsTheEvent() throws Exception {
        nerd_FirebaseInstanceIDService service = Robolectric.buildService(nerd_FirebaseInstanceIDService.class).create().get();
        assertNotNull(service.getPackageManager().getServiceInfo(new ComponentName(service, nerd_FirebaseInstanceIDService.class), 0));
        service.onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), service.fcm_token);

        nerd_MainActivity activity = Robolectric.buildActivity(nerd_MainActivity.class).setup().get();
        new nerd_GlobalClass(activity).setAnalyticsData("main screen", "sticker screen");
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.startsWith("Black_White_Photo_Editor_Event") && logged.contains("main_screen->sticker_screen"));
    }
}
