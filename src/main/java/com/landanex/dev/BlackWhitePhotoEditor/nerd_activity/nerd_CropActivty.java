/*
 * Shows the image from the main screen's background image view in a crop view, lets the user
 * choose a crop frame shape or aspect ratio and rotate the image, and on Done sends the crop back
 * to the screen that started it. onCreate binds every view, configures the crop view, copies the
 * main screen's drawable into it and then attaches all click listeners. Ten mode buttons share one
 * highlight rule: the pressed button gets the green background and the other nine get the plain
 * border, so exactly one is marked at a time. Done runs the crop asynchronously, shows the cropped
 * bitmap, turns it into a Uri through the global helper and finishes with that Uri as the result.
 * Cancel and the Back key both close the screen without setting a result.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_GlobalClass;

/**
 * This screen shows the current image in a crop view, lets the user pick a crop shape or ratio and
 * rotate the image, and on done returns the Uri of the saved crop to the calling screen.
 */
public class nerd_CropActivty extends Activity {
    /**
     * Holds the editable image while the user adjusts the frame; after a successful crop it holds
     * the cropped bitmap as a preview with cropping turned off.
     */
    CropImageView nerd_cropImageView;
    /**
     * Clickable image views used as buttons: two rotate the image a quarter turn, iv_cancel leaves
     * without a result and iv_done starts the crop.
     */
    ImageView imageview_rotate_left, imageview_rotate_right, iv_cancel, iv_done;
    /**
     * One button per crop mode; each listener sets its mode on the crop view and moves the green
     * highlight to itself, resetting the other nine buttons to the border background.
     */
    Button btn_crop_square,
            btn_crop_circle,
            btn_crop_custom,
            btn_crop_fit_image,
            btn_crop_free,
            btn_crop_circle_sq,
            btn_crop_4_3,
            btn_crop_3_4,
            btn_crop_9_16,
            btn_crop_16_9;

    LinearLayout linearlayout_rotate;

    /**
     * Helper built in onCreate with this activity as its context; the Done path uses it to turn
     * the cropped bitmap into a Uri that can be passed back in the result Intent.
     */
    nerd_GlobalClass globalUsageMethod;
    TextView tv_actionbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the window and the
        // inflated layout both use it.
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_crop_edit_image);

        globalUsageMethod = new nerd_GlobalClass(nerd_CropActivty.this);


        //------------- UI Binding Start ---------------
        ///Crop Edit Image THings Start

        nerd_cropImageView = findViewById(R.id.nerd_cropImageView);
        linearlayout_rotate = findViewById(R.id.nerd_linearlayout_rotate);

        // All mode buttons start with the plain border except the free button, which starts
        // highlighted to match the FREE mode set on the crop view below.
        btn_crop_square = findViewById(R.id.btn_crop_square);
        btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_circle = findViewById(R.id.btn_crop_circle);
        btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_custom = findViewById(R.id.btn_crop_custom);
        btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_fit_image = findViewById(R.id.btn_crop_fit_image);
        btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_free = findViewById(R.id.btn_crop_free);
        // Green here marks FREE as the starting mode; if the initial setCropMode call is changed,
        // this highlight must change with it.
        btn_crop_free.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
        btn_crop_circle_sq = findViewById(R.id.btn_crop_circle_sq);
        btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_4_3 = findViewById(R.id.btn_crop_4_3);
        btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_3_4 = findViewById(R.id.btn_crop_3_4);
        btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_9_16 = findViewById(R.id.btn_crop_9_16);
        btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
        btn_crop_16_9 = findViewById(R.id.btn_crop_16_9);
        btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);

        // Rotation works on the image inside the crop view, and each press turns it by a fixed 90
        // degrees.
        imageview_rotate_left = findViewById(R.id.nerd_imageview_rotate_left);
        imageview_rotate_right = findViewById(R.id.nerd_imageview_rotate_right);

        iv_cancel = findViewById(R.id.iv_cancel);
        iv_done = findViewById(R.id.iv_done);
        // Cancel goes back without returning a result
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden onBackPressed, so cancel and the hardware Back key
                // close the screen the same way; no setResult is called, so the caller gets the
                // standard cancelled result.
                onBackPressed();
            }
        });
        ///Crop Edit Image THings End


        // Configure the crop view
        try {
            // Clearing any touch listener leaves touches to the crop view's own handling, which
            // moves and resizes the frame.
            nerd_cropImageView.setOnTouchListener(null);
            // Handles and guide lines stay visible for the whole edit; the crop success callback
            // hides them again for the preview.
            nerd_cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
            nerd_cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
            nerd_cropImageView.setFrameColor(getResources().getColor(R.color.white));
            // Mode changes and rotations animate over 200 milliseconds.
            nerd_cropImageView.setAnimationDuration(200);
            // FREE lets the frame take any width and height, matching the highlighted free button.
            nerd_cropImageView.setCropMode(CropImageView.CropMode.FREE);
        } catch (Exception e) {
            e.printStackTrace();
            // If configuring the crop view throws, the trace is printed and the screen is asked to
            // close.
            finish();
        }
        // The image comes from a static image view on the main screen, so that view must already
        // hold a drawable before this screen opens; if it holds none, the crop view stays empty
        // and the rotate buttons do nothing.
        nerd_cropImageView.setImageDrawable(nerd_MainActivity.imageview_backgroundimage.getDrawable());

        //------------- Listeners Start ---------------
        ///Done Click Listener Start
        //iv_Done = ImageView which is used as done button id = iv_done
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // startCrop cuts out the region under the current frame, in the current mode
                    // and rotation, and hands the result to the CropCallback; the SaveCallback
                    // bodies are empty, so only the crop callback drives what happens next.
                    nerd_cropImageView.startCrop(Uri.parse(""), new CropCallback() {
                                @Override
                                public void onSuccess(Bitmap cropped) {
                                    ///Again bind Recived data or image to CropImageView start
                                    nerd_cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
                                    nerd_cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
                                    nerd_cropImageView.setFrameColor(getResources().getColor(R.color.black));
                                    // The old drawable is detached before the cropped bitmap is
                                    // set, so the view shows only the new image.
                                    nerd_cropImageView.setImageDrawable(null);
                                    nerd_cropImageView.setImageBitmap(cropped);
                                    // With cropping disabled, the view no longer shows an
                                    // adjustable frame over the cropped preview.
                                    nerd_cropImageView.setCropEnabled(false);
                                    ///Again bind Recived data or image to CropImageView end


                                    // The caller receives the Uri of the saved crop under the
                                    // "cropped_image" extra, not its bytes, which for a large
                                    // photo would not fit in the result. When getImageUri gives
                                    // back null, no result is set and the screen stays open with
                                    // the cropped image shown.
                                    Uri uriImage = globalUsageMethod.getImageUri(nerd_CropActivty.this, cropped);
                                    if (uriImage != null) {
                                        Intent replyIntent = new Intent();
                                        replyIntent.putExtra("cropped_image", uriImage);
                                        // The constant is passed as the result code rather than
                                        // RESULT_OK, so the caller's onActivityResult must compare
                                        // resultCode against the same constant before it reads the
                                        // "cropped_image" extra.
                                        setResult(nerd_Constants.REQUEST_CODE_EditImage, replyIntent);
                                        // Chooses the two animation resources used when this
                                        // screen closes with finish.
                                        overridePendingTransition(R.anim.slidetonothing, R.anim.slidetobottom);
                                        finish();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            },
                            new SaveCallback() {
                                @Override
                                public void onSuccess(Uri outputUri) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                } catch (Exception e) {
                    // An exception thrown while starting the crop is only printed; the screen
                    // stays open with the frame still editable, so the user can press Done again.
                    e.printStackTrace();
                }
            }
        });
        ///Done Click Listener End


        // Set listeners
        // Left Rotation Listener Start
        imageview_rotate_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check makes the button a no-op when the crop view has no image, for
                // example when the main screen's image view held no drawable.
                if (nerd_cropImageView.getDrawable() != null) {
                    // ROTATE_M90D turns the image a quarter turn in the opposite direction from
                    // the right button's ROTATE_90D; four presses bring it back to its starting
                    // angle.
                    nerd_cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                }

            }
        });
        // Left Rotation Listener End

        // Right Rotation Listener Start
        imageview_rotate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nerd_cropImageView.getDrawable() != null) {
                    // ROTATE_90D is a quarter turn; pressing left and then right returns the image
                    // to its previous angle.
                    nerd_cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                }
            }
        });
        // Right Rotation Listener End


        btn_crop_square.setOnClickListener(new View.OnClickListener() {
            // Square mode locks the frame to equal sides, so a 600 by 400 image can give at most a
            // 400 by 400 crop.
            @Override
            public void onClick(View view) {
                btn_crop_square.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            }
        });


        btn_crop_circle.setOnClickListener(new View.OnClickListener() {
            // Circle mode shows a round frame over the image instead of a rectangle.
            @Override
            public void onClick(View view) {
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
            }
        });

        btn_crop_circle_sq.setOnClickListener(new View.OnClickListener() {
            // Selects CIRCLE_SQUARE mode and moves the highlight to this button, following the
            // same pattern as the other mode buttons.
            @Override
            public void onClick(View view) {
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
            }
        });
        btn_crop_custom.setOnClickListener(new View.OnClickListener() {
            // Selects CUSTOM mode on the crop view; the highlight handling follows the same
            // pattern as the other buttons.
            @Override
            public void onClick(View view) {
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.CUSTOM);
            }
        });
        btn_crop_fit_image.setOnClickListener(new View.OnClickListener() {
            // FIT_IMAGE locks the frame to the image's own aspect ratio, so a 3000 by 2000 photo
            // gives a 3:2 frame.
            @Override
            public void onClick(View view) {
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
            }
        });
        btn_crop_free.setOnClickListener(new View.OnClickListener() {
            // Returns the frame to free resizing, the same mode the screen starts in.
            @Override
            public void onClick(View view) {
                btn_crop_free.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.FREE);
            }
        });
        btn_crop_4_3.setOnClickListener(new View.OnClickListener() {
            // 4:3 keeps width to height at four to three, so a frame 400 pixels wide is 300 tall.
            @Override
            public void onClick(View view) {
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            }
        });

        btn_crop_3_4.setOnClickListener(new View.OnClickListener() {
            // 3:4 is the portrait form of 4:3, so a frame 300 pixels wide is 400 tall.
            @Override
            public void onClick(View view) {
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            }
        });

        btn_crop_9_16.setOnClickListener(new View.OnClickListener() {
            // 9:16 gives a tall frame, so a frame 900 pixels wide is 1600 tall.
            @Override
            public void onClick(View view) {
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            }
        });

        btn_crop_16_9.setOnClickListener(new View.OnClickListener() {
            // 16:9 gives a wide frame, so a frame 1600 pixels wide is 900 tall.
            @Override
            public void onClick(View view) {
                btn_crop_16_9.setBackgroundResource(R.drawable.nerd_green_imageview_bg);
                btn_crop_9_16.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_3_4.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_4_3.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_free.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_fit_image.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_custom.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle_sq.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_square.setBackgroundResource(R.drawable.nerd_btn_border);
                btn_crop_circle.setBackgroundResource(R.drawable.nerd_btn_border);
                nerd_cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            }
        });

        //------------- Listeners End ---------------

    }

    /**
     * Both the Back key and the cancel button end here; the screen closes without setting a
     * result, so the caller gets the standard cancelled result and no "cropped_image" extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
