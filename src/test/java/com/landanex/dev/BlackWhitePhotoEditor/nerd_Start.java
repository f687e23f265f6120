/*
 * Starts the content server on stubs/data and points both BASE_URL and the HTTP proxy properties
 * at it. It builds whatever activity the manifest names as launcher, answering its permission
 * request when the first started intent is one. It then waits for the next screen and builds it
 * with its own intent. Last, it prints the last sync time and every stored category with whether
 * its icon is on disk. Nothing is asserted; the printed lines are the output.
 */
package com.landanex.dev.BlackWhitePhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_SharedPreferenceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import contentserver.ContentServer;

/**
 * The README's start command: the content server of stubs/ on its sample data, then the
 * manifest's launcher activity in Robolectric, with the permissions allowed as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class nerd_Start {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/data"));
        nerd_Constants.BASE_URL = server.baseUrl();
        // The proxy properties send plain HTTP requests through the content server as well.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("content server: " + server.baseUrl());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(nerd_TestServer.PACKAGE);
        // The class name comes from the manifest's launch intent, so a different launcher needs no
        // change here.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("started: " + activity.getLocalClassName());
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The intent is granted only when its action is the permission request.
        if (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            System.out.println("permissions asked: " + Arrays.toString(nerd_Constants.PERMISSIONS) + ", allowed");
            nerd_TestServer.answerPermissions(activity, request, PackageManager.PERMISSION_GRANTED);
        }
        // Blocks until the launcher has started another activity, which is then built with that
        // intent.
        nerd_TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("screen reached: " + screen.getLocalClassName());
        System.out.println("last_synced: " + new nerd_SharedPreferenceClass(screen).getlast_synced());
        Cursor cursor = new nerd_DatabaseHelper(screen).get_downloaded_stickercat();
        while (cursor.moveToNext()) {
            System.out.println("category stored: " + cursor.getString(1) + " " + cursor.getString(2) + ", icon " + cursor.getString(3)
                    + (new File(screen.getDir(screen.getString(R.string.root_directory), 0), screen.getString(R.string.sticker_category_directory) + "/" + cursor.getString(3)).isFile() ? " on disk" : " missing"));
        }
        cursor.close();
        server.stop();
    }
}
