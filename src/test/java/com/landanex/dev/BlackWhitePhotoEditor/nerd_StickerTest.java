/*
 * Tests the sticker picker against the test server. Before each test the server lists two
 * categories, the splash syncs with permissions granted, and a main screen is built to receive the
 * picked sticker. Each test opens the picker, downloads the selected category, and waits for the
 * grid to fill. It then taps a sticker and counts the views added to the main screen's sticker
 * layer. tap and underlined are static so the editor tests reuse them.
 */
package com.landanex.dev.BlackWhitePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_MainActivity;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_StickerStuffActivity;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_splashActivity;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_SharedPreferenceClass;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class nerd_StickerTest {
    @Rule
    public nerd_TestServer server = new nerd_TestServer();
    /** The main screen whose photo receives the stickers. */
    nerd_MainActivity main;

    /**
     * Counts children of the main screen's sticker layer; each delivered sticker adds one.
     */
    int stickers() {
        return ((ViewGroup) main.findViewById(R.id.layout_sticker)).getChildCount();
    }

    @Before
    public void launch() throws Exception {
        // h2.png is never served, so Hearts ends with one usable sticker while Stars keeps both.
        server.category("1", "Hearts", "hearts.png", "0", "11:h1.png", "12:h2.png");
        server.category("2", "Stars", "stars.png", "0", "21:s1.png", "22:s2.png");
        for (String image : new String[]{"hearts.png", "stars.png", "h1.png", "s1.png", "s2.png"}) {
            server.image(image, 0xFF00FF00);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(nerd_Constants.PERMISSIONS);
        final nerd_splashActivity splash = Robolectric.buildActivity(nerd_splashActivity.class).setup().get();
        nerd_TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Built after the splash has started its next screen.
        main = Robolectric.buildActivity(nerd_MainActivity.class).setup().get();
    }

    static void tap(RecyclerView list, int position) {
        // a frame first, as a user's tap comes after the list has laid out its last change
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View child = list.getLayoutManager().findViewByPosition(position);
        // Centre of the row's bounds. getLeft and getTop are relative to the list, matching the
        // coordinates the list receives.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, sent through the list's own touch
        // dispatch rather than a click on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The visible bottom_view marks the selected category.
     */
    static boolean underlined(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE;
    }

    nerd_StickerStuffActivity open() {
        return Robolectric.buildActivity(nerd_StickerStuffActivity.class).setup().get();
    }

    /**
     * Waits until the grid is visible with exactly count items, then requires the download panel
     * to be gone.
     */
    void waitForGrid(final nerd_StickerStuffActivity screen, final int count) throws Exception {
        nerd_TestServer.waitFor(() -> screen.gridview_sticker.getVisibility() == View.VISIBLE
                && screen.gridview_sticker.getAdapter() != null && screen.gridview_sticker.getAdapter().getCount() == count);
        assertEquals(View.GONE, screen.linearLayout_download.getVisibility());
    }

    @Test
    public void downloadsTheSelectedCategoryAndDeliversATappedSticker() throws Exception {
        nerd_StickerStuffActivity screen = open();
        RecyclerView categories = screen.findViewById(R.id.recyclerView_sticker_cat);
        assertEquals(2, categories.getAdapter().getItemCount());
        // The first category starts selected, with its name as title and the download panel shown.
        assertTrue(underlined(categories, 0));
        assertEquals("Hearts", ((TextView) screen.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.linearLayout_download.getVisibility());

        tap(categories, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(underlined(categories, 1));
        assertTrue(!underlined(categories, 0));
        assertEquals("Stars", ((TextView) screen.findViewById(R.id.textView_title)).getText().toString());

        screen.findViewById(R.id.textView_download_sticker).performClick();
        // Stars yields both of its stickers.
        waitForGrid(screen, 2);

        // Picking a sticker closes the picker and adds one view to the main screen.
        screen.gridview_sticker.performItemClick(screen.gridview_sticker.getChildAt(1), 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(1, stickers());
    }

    @Test
    public void aFailedFileStillShowsTheRestAndNoAdsDeliversAtOnce() throws Exception {
        nerd_StickerStuffActivity screen = open();
        screen.findViewById(R.id.textView_download_sticker).performClick();
        // Hearts yields one item because h2.png fails to download.
        waitForGrid(screen, 1);

        // The no-ads flag set just before the tap makes the picker deliver and finish at once.
        new nerd_SharedPreferenceClass(screen).set_no_Ads(true);
        screen.gridview_sticker.performItemClick(screen.gridview_sticker.getChildAt(0), 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(1, stickers());
    }

    @Test
    public void withoutConnectionDownloadAsksToTurnItOnThenRetriesOrExits() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored before Retry.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        nerd_StickerStuffActivity screen = open();
        screen.findViewById(R.id.textView_download_sticker).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Turn on your Internet", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(connected);
        // Retry after reconnecting downloads Hearts, which yields its one sticker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForGrid(screen, 1);

        shadowOf(cm).setActiveNetworkInfo(null);
        nerd_StickerStuffActivity other = open();
        other.findViewById(R.id.textView_download_sticker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
