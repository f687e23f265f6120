/*
 * Robolectric tests of the splash screen: its permission prompts, the sticker category sync
 * against a local test server, and its no-connection dialog. Each test sets what the server
 * answers, launches the splash and waits until it starts the ad screen. It then inspects the app's
 * SQLite tables through column() and the sticker folder in the private directory. The database,
 * files and preferences persist between launches in a test, so a second launch in the same test
 * exercises the later-launch path. launch grants permissions first; tests that need the prompts
 * build the activity themselves.
 */
package com.landanex.dev.BlackWhitePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_AdActivity;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_splashActivity;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_SharedPreferenceClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class nerd_SplashTest {
    /**
     * The test server whose categories and images each launch syncs from. BASE_URL is set back to
     * its address after being pointed elsewhere.
     */
    @Rule
    public nerd_TestServer server = new nerd_TestServer();

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The private directory and its sticker subfolder, where the assertions expect downloaded
     * icons and sticker files.
     */
    final File root = context.getDir("nerd_photo_editor", Context.MODE_PRIVATE);
    final File stickers = new File(root, "sticker_category");

    /**
     * Grants every permission before setup, so the splash needs no permission answer.
     */
    nerd_splashActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(nerd_Constants.PERMISSIONS);
        return Robolectric.buildActivity(nerd_splashActivity.class).setup().get();
    }

    /**
     * Polls with peek so the intent stays queued, then takes it off the queue. It checks that the
     * intent targets the ad screen and that the splash is finishing itself.
     */
    void waitForAdActivity(final nerd_splashActivity splash) throws Exception {
        nerd_TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(nerd_AdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Joins the first column of each row with commas: no rows give an empty string, and ids 1 and
     * 2 give "1,2".
     */
    String column(String sql) {
        Cursor cursor = new nerd_DatabaseHelper(context).getReadableDatabase().rawQuery(sql, null);
        StringBuilder values = new StringBuilder();
        while (cursor.moveToNext()) {
            values.append(values.length() == 0 ? "" : ",").append(cursor.getString(0));
        }
        cursor.close();
        return values.toString();
    }

    @Test
    public void firstLaunchAsksUntilGrantedThenStoresEveryCategoryAndOpensTheStartScreen() throws Exception {
        // Category 1 carries one sticker entry in id:file form; category 2 carries none.
        server.category("1", "Hearts", "hearts.png", "0", "11:h1.png");
        server.category("2", "Stars", "stars.png", "0");
        server.image("hearts.png", 0xFFFF0000);
        server.image("stars.png", 0xFFFFFF00);
        // after "never ask again" the splash asks no more
        nerd_splashActivity refused = Robolectric.buildActivity(nerd_splashActivity.class).setup().get();
        // Denied while no rationale is shown, so the splash starts no second request.
        nerd_TestServer.answerPermissions(refused, shadowOf(refused).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(refused).getNextStartedActivity());

        // With the rationale shown, a denial makes the splash ask again, and that second request
        // is granted.
        for (String permission : nerd_Constants.PERMISSIONS) {
            shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        nerd_splashActivity splash = Robolectric.buildActivity(nerd_splashActivity.class).setup().get();
        nerd_TestServer.answerPermissions(splash, shadowOf(splash).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        nerd_TestServer.answerPermissions(splash, shadowOf(splash).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED);
        waitForAdActivity(splash);

        // Both categories are stored as downloaded, and both icons are written into the sticker
        // folder.
        assertEquals("1,2", column("SELECT id FROM Sticker_Category WHERE is_download = '1' ORDER BY id"));
        assertTrue(new File(stickers, "hearts.png").isFile());
        assertTrue(new File(stickers, "stars.png").isFile());
        // The latest dialog is the progress dialog, left at 100 and dismissed. A non-empty
        // last-synced value marks the sync as done.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
        assertFalse(progress.isShowing());
        assertFalse(new nerd_SharedPreferenceClass(context).getlast_synced().isEmpty());
    }

    @Test
    public void laterLaunchAppliesDeletionsAndChangesInsideTheStickerFolderOnly() throws Exception {
        server.category("1", "Hearts", "hearts.png", "0");
        server.category("2", "Stars", "stars.png", "0");
        server.image("hearts.png", 0xFFFF0000);
        server.image("stars.png", 0xFFFFFF00);
        server.image("moons.png", 0xFF0000FF);
        waitForAdActivity(launch());
        // stickers that the sticker screen downloaded, and a file beside the sticker folder
        nerd_DatabaseHelper db = new nerd_DatabaseHelper(context);
        // Each array is sticker id, category id, category name and file. The file goes in a
        // subfolder named after its category.
        for (String[] s : new String[][]{{"11", "1", "Hearts", "h1.png"}, {"21", "2", "Stars", "s1.png"}}) {
            db.insert_stickers(s[0], s[3], s[1], s[3], "0", "1", "1");
            new File(stickers, s[2]).mkdirs();
            assertTrue(new File(stickers, s[2] + "/" + s[3]).createNewFile());
        }
        // Sits in the root beside the sticker folder, where category 4's ../x.png icon would
        // resolve.
        File outside = new File(root, "x.png");
        assertTrue(outside.createNewFile());

        // In the assertions below, a trailing "1" on a category or ":1" on a sticker entry marks
        // what is expected to be removed. Categories 4 and 5 have a name or an icon that climbs
        // out of the folder.
        server.category("1", "Hearts", "hearts.png", "1");
        server.category("2", "Stars", "stars.png", "0", "21:s1.png:1", "22:s2.png");
        server.category("3", "Moons", "moons.png", "0");
        server.category("4", "a/b", "../x.png", "1");
        server.category("5", "Suns", "../y.png", "0");
        waitForAdActivity(launch());

        // Category 4 is gone because it is marked for removal. Category 5 is kept, but its
        // ../y.png icon is not written to the root.
        assertEquals("2,3,5", column("SELECT id FROM Sticker_Category ORDER BY id"));
        assertEquals("22", column("SELECT id FROM nerd_Sticker ORDER BY id"));
        // Removing Hearts deletes its folder and icon. Removing sticker 21 deletes only its file,
        // and sticker 22 is stored.
        assertFalse(new File(stickers, "Hearts").exists());
        assertFalse(new File(stickers, "hearts.png").exists());
        assertFalse(new File(stickers, "Stars/s1.png").exists());
        assertTrue(new File(stickers, "moons.png").isFile());
        assertEquals("1", column("SELECT is_download FROM Sticker_Category WHERE id = '3'"));
        assertTrue(outside.exists());
        assertFalse(new File(root, "y.png").exists());
    }

    @Test
    public void aFailedDownloadFinishesTheLaunchAndResumesBeforeTheNextSync() throws Exception {
        // so does a first fetch that the server answers without success
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"failed\",\"message\":\"no data\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // BASE_URL is a mutable static, so it points at the refusing server for one launch and is
        // set back before the next.
        nerd_Constants.BASE_URL = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
        waitForAdActivity(launch());
        refusing.stop(0);
        nerd_Constants.BASE_URL = server.server.baseUrl();

        // Hearts is listed but its icon is not served yet, so the row stays at is_download 0 and
        // the launch still reaches the ad screen.
        server.category("1", "Hearts", "hearts.png", "0");
        waitForAdActivity(launch());
        assertEquals("0", column("SELECT is_download FROM Sticker_Category WHERE id = '1'"));

        // Once the icon is served, the next launch completes the pending download. Stars, newly
        // listed, is not stored on that launch, so only category 1 is present.
        server.image("hearts.png", 0xFFFF0000);
        server.category("2", "Stars", "stars.png", "0");
        waitForAdActivity(launch());
        assertEquals("1", column("SELECT is_download FROM Sticker_Category WHERE id = '1'"));
        assertTrue(new File(stickers, "hearts.png").isFile());
        assertEquals("1", column("SELECT id FROM Sticker_Category"));
    }

    /**
     * Sets the active network and the Wi-Fi entry together. Off leaves no active network at all.
     */
    void connect(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // a device without mobile radio
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /**
     * Takes the latest AlertDialog and checks that it is showing with the No Internet title, so
     * each call confirms that the dialog is up again.
     */
    AlertDialog noInternetDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void noConnectionShowsTheDialogWhoseRetrySyncsOnceConnectedAndWhoseExitLeaves() throws Exception {
        server.category("1", "Hearts", "hearts.png", "0");
        server.image("hearts.png", 0xFFFF0000);
        connect(false);
        nerd_splashActivity splash = launch();
        // Retry while still offline must bring the dialog back.
        noInternetDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nerd_TestServer.waitFor(() -> true);
        AlertDialog again = noInternetDialog();
        // Back online, Retry runs the sync through to the ad screen and stores category 1.
        connect(true);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForAdActivity(splash);
        assertEquals("1", column("SELECT id FROM Sticker_Category"));

        // the same dialog after the permissions are granted
        connect(false);
        // Permissions are withdrawn so the new splash asks first, showing the dialog also appears
        // after a grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(nerd_Constants.PERMISSIONS);
        nerd_splashActivity other = Robolectric.buildActivity(nerd_splashActivity.class).setup().get();
        nerd_TestServer.answerPermissions(other, shadowOf(other).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED);
        noInternetDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nerd_TestServer.waitFor(() -> true);
        // Exit finishes the splash and starts no other screen.
        noInternetDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        nerd_TestServer.waitFor(() -> true);
        assertTrue(other.isFinishing());
        Intent none = shadowOf(other).getNextStartedActivity();
        assertEquals(null, none);
    }
}
