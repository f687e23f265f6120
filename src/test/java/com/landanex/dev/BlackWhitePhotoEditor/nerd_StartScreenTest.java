/*
 * Tests the screen reached after the splash: its grid of recommended apps, its start button, and
 * the update dialog driven by the test server's entry for this package. open forces AsyncTasks to
 * run inline and idles the looper, so the update check has finished before any assertion.
 * server.app changes that entry between opens: with "1","0" no dialog appears, and with "2","1" it
 * appears without Later.
 */
package com.landanex.dev.BlackWhitePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_AdActivity;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class nerd_StartScreenTest {
    @Rule
    public nerd_TestServer server = new nerd_TestServer();

    /** Opens the start screen and lets its update check finish. */
    nerd_AdActivity open() {
        // Runnable::run runs each AsyncTask on the calling thread. The looper idle then delivers
        // any results it posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        nerd_AdActivity screen = Robolectric.buildActivity(nerd_AdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void gridOpensEachAppsPageAndStartOpensTheEditor() throws Exception {
        server.app("1", "0");
        nerd_AdActivity screen = open();
        RecyclerView grid = screen.findViewById(R.id.recyclerView_recommendedapp);
        String[] names = screen.getResources().getStringArray(R.array.recommended_app_name);
        String[] urls = screen.getResources().getStringArray(R.array.recommended_app_url);
        // getChildCount counts laid-out cells only, so every array entry must fit on screen.
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.textview_recomnededapp)).getText().toString());
            cell.findViewById(R.id.rl_recommendedapp).performClick();
            // Each cell's tap starts a VIEW intent for the URL at the same index.
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        // with no app for the link, the tap does nothing
        shadowOf(screen.getApplication()).checkActivities(true);
        grid.getChildAt(0).findViewById(R.id.rl_recommendedapp).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.btn_start).performClick();
        assertEquals(nerd_MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // No update dialog for the "1","0" entry.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWithLaterOnlyWhenNotForced() throws Exception {
        nerd_AdActivity screen = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Better stickers", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        // The separator shows only together with Later.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_button_saperator).getVisibility());
        // Later dismisses the dialog without starting anything.
        dialog.findViewById(R.id.textview_latter).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        server.app("2", "1");
        screen = open();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.textview_latter).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_button_saperator).getVisibility());
        dialog.findViewById(R.id.textview_update).performClick();
        // Update opens the store page for this package.
        assertEquals("market://details?id=" + nerd_TestServer.PACKAGE, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownAppShowsNoDialog() throws Exception {
        // Deleting the package's file leaves the check with no entry to read.
        assertTrue(new File(server.data, "apps/" + nerd_TestServer.PACKAGE + ".json").delete());
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
