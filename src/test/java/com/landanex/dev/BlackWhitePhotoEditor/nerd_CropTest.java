/*
 * Robolectric tests drive the editor through its real buttons. A generated PNG is written to a
 * temporary file and delivered as the gallery pick result. The crop screen is built from the
 * intent the crop button starts, buttons on it are clicked, and its result code and intent are fed
 * back to the main screen. Assertions read the displayed bitmap through the static image view.
 */
package com.landanex.dev.BlackWhitePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_CropActivty;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_MainActivity;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class nerd_CropTest {
    /**
     * Each test gets a fresh temporary folder, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Picks a photo of this size in the gallery as a user would, and returns the main screen. */
    nerd_MainActivity mainWithPhoto(int width, int height) throws Exception {
        return mainWithPhoto(folder, width, height);
    }

    static nerd_MainActivity mainWithPhoto(TemporaryFolder folder, int width, int height) throws Exception {
        nerd_MainActivity main = Robolectric.buildActivity(nerd_MainActivity.class).setup().get();
        openPhoto(main, folder, width, height);
        return main;
    }

    static void openPhoto(nerd_MainActivity main, TemporaryFolder folder, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid known colour, so later pixel checks can expect 0x33, 0x66 and 0xCC per channel.
        photo.eraseColor(0xFF3366CC);
        openPhoto(main, folder, photo);
    }

    static void openPhoto(nerd_MainActivity main, TemporaryFolder folder, Bitmap photo) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoded pixels match the
            // bitmap exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.btn_gallery).performClick();
        // Takes the intent the gallery button started; checking ACTION_PICK confirms it was the
        // picker.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file Uri goes through the main screen's gallery branch of onActivityResult.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static Bitmap photo() {
        // Assumes the view holds a BitmapDrawable, as setImageBitmap gives.
        return ((BitmapDrawable) nerd_MainActivity.imageview_backgroundimage.getDrawable()).getBitmap();
    }

    /** Opens the crop screen from the main screen, taps the given views, and hands its result back. */
    static nerd_CropActivty crop(nerd_MainActivity main, int... taps) {
        main.findViewById(R.id.btn_crop).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Building from the started intent gives the crop screen any extras the main screen put in
        // it.
        nerd_CropActivty crop = Robolectric.buildActivity(nerd_CropActivty.class, open).setup().get();
        for (int id : taps) {
            crop.findViewById(id).performClick();
        }
        // Runs pending main-looper work so the crop screen has finished and set its result before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
        // Forwards the crop screen's own result code, since the main screen chooses its branch by
        // that code.
        shadowOf(main).receiveResult(open, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return crop;
    }

    @Test
    public void doneReturnsTheCropOfTheChosenModeToTheMainScreen() throws Exception {
        nerd_MainActivity main = mainWithPhoto(400, 300);
        nerd_CropActivty crop = crop(main, R.id.btn_crop_square, R.id.iv_done);
        // Square on 400x300 keeps the shorter side: 300x300.
        assertEquals(300, photo().getWidth());
        assertEquals(300, photo().getHeight());
        int[] buttons = {R.id.btn_crop_square, R.id.btn_crop_circle, R.id.btn_crop_custom, R.id.btn_crop_fit_image, R.id.btn_crop_free,
                R.id.btn_crop_circle_sq, R.id.btn_crop_4_3, R.id.btn_crop_3_4, R.id.btn_crop_9_16, R.id.btn_crop_16_9};
        for (int id : buttons) {
            int background = shadowOf(crop.findViewById(id).getBackground()).getCreatedFromResId();
            // Only the selected mode's button has the green background; every other button has the
            // border.
            assertEquals(id == R.id.btn_crop_square ? R.drawable.nerd_green_imageview_bg : R.drawable.nerd_btn_border, background);
        }

        main = mainWithPhoto(400, 300);
        crop(main, R.id.btn_crop_16_9, R.id.iv_done);
        // 16:9 keeps the full width of 400, and 400 * 9 / 16 = 225 for the height.
        assertEquals(400, photo().getWidth());
        assertEquals(225, photo().getHeight());

        main = mainWithPhoto(400, 300);
        crop(main, R.id.nerd_imageview_rotate_right, R.id.btn_crop_fit_image, R.id.iv_done);
        // Rotating right turns 400x300 into 300x400, and fit-image keeps all of it.
        assertEquals(300, photo().getWidth());
        assertEquals(400, photo().getHeight());

        // A detailed photo comes back whole, and the result holds no image bytes that would not fit.
        main = Robolectric.buildActivity(nerd_MainActivity.class).setup().get();
        // Random pixels, with seed 1 so every run is the same, barely compress. The raw 1600 *
        // 1200 * 4 bytes are 7,680,000, far over the 1,048,576-byte limit checked below.
        int[] pixels = new int[1600 * 1200];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        openPhoto(main, folder, Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888));
        crop = crop(main, R.id.btn_crop_fit_image, R.id.iv_done);
        Parcel result = Parcel.obtain();
        shadowOf(crop).getResultIntent().writeToParcel(result, 0);
        // The whole result intent, written to a parcel, must stay under 1 MiB.
        assertTrue(result.dataSize() < 1024 * 1024);
        assertEquals(1600, photo().getWidth());
        assertEquals(1200, photo().getHeight());

        // With effect row 3 on, the crop is of the photo without it, and row 3 goes back on the crop.
        main = mainWithPhoto(400, 300);
        RecyclerView effects = main.findViewById(R.id.recyclerView_effects);
        nerd_StickerTest.tap(effects, 3);
        crop(main, R.id.btn_crop_fit_image, R.id.iv_done);
        // Holds the bitmap shown after the crop, with effect row 3 on.
        Bitmap shown = photo();
        nerd_StickerTest.tap(effects, 0);
        // After row 0 is chosen the unfiltered crop is shown. Its centre pixel (200,150) must
        // match the source colour within 3 per channel.
        int pixel = photo().getPixel(200, 150);
        assertEquals(0x33, Color.red(pixel), 3);
        assertEquals(0x66, Color.green(pixel), 3);
        assertEquals(0xCC, Color.blue(pixel), 3);
        // sameAs compares pixels, so the shown image must equal filter three applied once to the
        // crop.
        assertTrue(shown.sameAs(new PhotoFilter().three(main, photo())));
    }

    @Test
    public void cancelLeavesThePhotoAsItWas() throws Exception {
        nerd_MainActivity main = mainWithPhoto(400, 300);
        Bitmap before = photo();
        crop(main, R.id.btn_crop_square, R.id.iv_cancel);
        // Cancel shows apply_effect(0), which returns bitmap_original itself, so it is the very
        // same object as before.
        assertSame(before, photo());
    }
}
