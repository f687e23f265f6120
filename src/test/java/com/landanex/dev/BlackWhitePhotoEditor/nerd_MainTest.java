/*
 * Robolectric tests of the editor screen. Each test opens a photo of known size through the crop
 * tests' helpers, then works a control and checks the result. The effect and light strips are
 * driven by dispatched touches. The text tool is driven by clicks through its dialogs. The tests
 * then compare the shown bitmap, the frame foreground or the sticker layer with what the filter
 * library or the resources give. shown and thumbnail read bitmaps out of ImageViews, and find
 * searches view trees. tap comes from the sticker tests, so every strip is touched in the same
 * way.
 */
package com.landanex.dev.BlackWhitePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_MainActivity;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_ColorPicker;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class nerd_MainTest {
    /**
     * A new directory for each test, passed to the crop helpers that open photos, so files made
     * for one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Casts the view's drawable to BitmapDrawable. This throws ClassCastException for any other
     * drawable type, and NullPointerException when the view has no drawable.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, which makes this throw, so
     * only rows on screen can be checked.
     */
    static Bitmap thumbnail(RecyclerView strip, int position) {
        return shown((ImageView) strip.getLayoutManager().findViewByPosition(position).findViewById(R.id.iv_effects1));
    }

    @Test
    public void effectsShowThePhotoWithTheFilterOfTheirThumbnailAndPositionZeroRestoresIt() throws Exception {
        // A 40 by 30 photo; the width check confirms that photo() returns the bitmap just opened.
        nerd_MainActivity main = nerd_CropTest.mainWithPhoto(folder, 40, 30);
        Bitmap opened = nerd_CropTest.photo();
        assertEquals(40, opened.getWidth());
        RecyclerView effects = main.findViewById(R.id.recyclerView_effects);
        // Each row's expected thumbnail is the library filter applied to this demo drawable.
        Bitmap demo = BitmapFactory.decodeResource(main.getResources(), R.drawable.nerd_filter_demo);
        PhotoFilter filter = new PhotoFilter();

        // Row 1 pairs with PhotoFilter.one and row 2 with two. Each tap must change both the row's
        // thumbnail and the shown photo. The filter is applied to the opened bitmap, not stacked
        // on the previous result.
        nerd_StickerTest.tap(effects, 1);
        assertTrue(thumbnail(effects, 1).sameAs(filter.one(main, demo)));
        assertTrue(nerd_CropTest.photo().sameAs(filter.one(main, opened)));
        nerd_StickerTest.tap(effects, 2);
        assertTrue(thumbnail(effects, 2).sameAs(filter.two(main, demo)));
        assertTrue(nerd_CropTest.photo().sameAs(filter.two(main, opened)));
        assertFalse(opened.sameAs(nerd_CropTest.photo()));
        // Idling the main looper lets the adapter's pending rebinds run before the selection marks
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, effects.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, effects.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_selected).getVisibility());
        // Row 0 must bring back the very bitmap object that was opened, hence assertSame rather
        // than sameAs.
        nerd_StickerTest.tap(effects, 0);
        assertSame(opened, nerd_CropTest.photo());

        // A photo opened while a row is marked shows that row's effect.
        nerd_StickerTest.tap(effects, 2);
        // A 20 by 10 photo opened while row 2 is marked. Tapping row 0 afterwards exposes the
        // plain new photo, which the earlier shown bitmap is checked against.
        nerd_CropTest.openPhoto(main, folder, 20, 10);
        Bitmap reopened = nerd_CropTest.photo();
        nerd_StickerTest.tap(effects, 0);
        assertEquals(20, nerd_CropTest.photo().getWidth());
        assertTrue(reopened.sameAs(filter.two(main, nerd_CropTest.photo())));
    }

    @Test
    public void aLightOverlayLiesOnThePhotoUntilRowZero() throws Exception {
        nerd_MainActivity main = nerd_CropTest.mainWithPhoto(folder, 40, 30);
        RecyclerView lights = main.findViewById(R.id.recyclerView_light);
        FrameLayout frame = main.findViewById(R.id.frame_photo);
        // Row 1 sets the frame's foreground from light_1, so the overlay lies over the photo
        // without touching its bitmap.
        nerd_StickerTest.tap(lights, 1);
        assertEquals(R.drawable.light_1, shadowOf(frame.getForeground()).getCreatedFromResId());
        // the photo shows through the overlay
        assertEquals(102, Color.alpha(((BitmapDrawable) frame.getForeground()).getBitmap().getPixel(24, 24)));
        // Row 0 clears the foreground instead of choosing another overlay.
        nerd_StickerTest.tap(lights, 0);
        assertNull(frame.getForeground());
    }

    /**
     * Depth-first search that returns the first view of the type, checking the root before its
     * children, or null when there is none. The loop condition stops at once for views that are
     * not groups.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Enters text, picks font row 1, opens the colour dialog, touches the picker a third of the
     * way across at y 5, and confirms both dialogs. It returns the sticker layer so callers can
     * count or read the text views added to it.
     */
    ViewGroup textLayer(nerd_MainActivity main, String text) {
        main.findViewById(R.id.btn_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_text)).setText(text);
        ListView fonts = dialog.findViewById(R.id.listview_font);
        // Clicks the child at index 1, so the list must have laid out at least two rows.
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        dialog.findViewById(R.id.btn_color).performClick();
        // Idled first so the colour dialog is showing before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The colour dialog is a platform AlertDialog and the text dialog an appcompat one, so
        // each cast must match its dialog.
        android.app.AlertDialog colors = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        nerd_ColorPicker picker = find(colors.getWindow().getDecorView(), nerd_ColorPicker.class);
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 5, 0));
        colors.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.layout_sticker);
    }

    @Test
    public void textGoesOnThePhotoInTheChosenFontAndColourAndEmptyTextPutsNothing() throws Exception {
        nerd_MainActivity main = nerd_CropTest.mainWithPhoto(folder, 40, 30);
        // A single space adds no child, so text that is only whitespace counts as empty.
        assertEquals(0, textLayer(main, " ").getChildCount());
        TextView text = (TextView) textLayer(main, "Hello").getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        // The colour the picker gives at the touched point.
        assertEquals(0xFF00FF00, text.getCurrentTextColor());
        // Typefaces are compared through the width of the same string measured in each, within
        // 0.01. The shown face must match the serif font chosen at row 1 and differ from the sans
        // one.
        Paint shown = new Paint(), serif = new Paint(), sans = new Paint();
        shown.setTypeface(text.getTypeface());
        serif.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/DejaVuSerif.ttf"));
        sans.setTypeface(Typeface.createFromAsset(main.getAssets(), "fonts/DejaVuSans.ttf"));
        assertEquals(serif.measureText("Hello world"), shown.measureText("Hello world"), 0.01);
        assertNotEquals(sans.measureText("Hello world"), shown.measureText("Hello world"), 0.01);
    }

    @Test
    public void aStickerGoesOnThePhotoAndToolsWaitForAPhoto() throws Exception {
        // Built with no photo loaded, so the tool buttons take their no-photo path: crop starts
        // nothing and shows a toast, and text opens no dialog.
        nerd_MainActivity main = Robolectric.buildActivity(nerd_MainActivity.class).setup().get();
        main.findViewById(R.id.btn_crop).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Open a photo first", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_text).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        BitmapDrawable sticker = new BitmapDrawable(main.getResources(), Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
        // loadSticker is static, yet the drawable lands in the layer of the activity just built,
        // and assertSame shows it is not copied.
        nerd_MainActivity.loadSticker(sticker);
        ViewGroup layer = main.findViewById(R.id.layout_sticker);
        assertSame(sticker, ((ImageView) layer.getChildAt(0)).getDrawable());
    }
}
