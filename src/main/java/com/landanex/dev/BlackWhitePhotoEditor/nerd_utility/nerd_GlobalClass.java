/*
 * Bundles helpers tied to one activity: saving a bitmap to the MediaStore, measuring the screen
 * diagonal, managing sticker files under a private app directory, a download progress dialog and
 * Firebase Analytics logging. Each file helper rebuilds the same path, from the private root
 * directory named by R.string.root_directory down to the folder named by
 * R.string.sticker_category_directory. The resulting File objects go into shared fields that the
 * next call overwrites. The progress dialog requires show_download_progress before set_progress,
 * which updates only a dialog that is showing.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.landanex.dev.BlackWhitePhotoEditor.R;

import java.io.File;

public class nerd_GlobalClass {
    Activity activity;
    ProgressBar progressBar;
    TextView tv_downloadtext;
    TextView txtProgress;
    int total;
    LayoutInflater inflater;
    CountDownTimer cdt;
    AlertDialog alertDialog;
    AlertDialog alertDialog_download_progress;
    File root_directory;
    File frame_directory;
    File sticker_dir;
    File frame_directory1;
    File frame_id;
    File sticker_category_directory;
    File sticker_img;
    File sticker_category_img;

    /**
     * Every helper goes through this activity for resources, directories, dialogs and analytics,
     * so it must still be alive when a helper runs.
     */
    public nerd_GlobalClass(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Inserts the bitmap into the MediaStore and returns its content Uri, or null if the insert
     * returns no path or throws.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        try {
            // insertImage saves the bitmap with the title "Title" and no description, and returns
            // the new item's content URI as a string.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
            if (path != null) {
                return Uri.parse(path);
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Computes the diagonal from pixel counts divided by each axis's dpi. For example, 1080 px at
     * 420 xdpi and 1920 px at 420 ydpi give about 2.57 and 4.57 inches, and sqrt(6.61 + 20.90) ≈
     * 5.2. Returns 0.0 if the activity is not an AppCompatActivity or the lookup throws.
     */
    public double getScreeninches() {
        double screenInches = 0.0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((AppCompatActivity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            screenInches = Math.sqrt(x + y);// inches
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenInches;
    }

    /**
     * Creates the root and sticker category directories if they are missing and returns the
     * category directory's absolute path. The other sticker helpers resolve their paths under this
     * same folder.
     */
    public String get_stickercat_dir() {
        ContextWrapper cw = new ContextWrapper(activity);
        root_directory = cw.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
        if (!root_directory.exists()) {
            root_directory.mkdirs();
        }
        sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
        if (!sticker_category_directory.exists()) {
            sticker_category_directory.mkdirs();
        }
        return sticker_category_directory.getAbsolutePath();
    }

    /**
     * Returns true only when the named category folder existed and was removed. It returns false
     * for a missing root, category folder or named folder, for a failed delete and for any
     * exception, which is swallowed.
     */
    public boolean delete_sticker_cat(String dir) {
        Log.e("global class", "delete sticker cat");
        try {
            ContextWrapper cw = new ContextWrapper(activity);
            root_directory = cw.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    sticker_dir = new File(sticker_category_directory.getAbsolutePath(), dir);
                    if (sticker_dir.exists()) {
                        // File.delete removes a directory only when it is empty, so its sticker
                        // files go first; the result is whether the directory went.
                        File[] sticker_files = sticker_dir.listFiles();
                        // listFiles returns null when the path cannot be listed, hence the check.
                        // This loop cannot delete a nested subfolder that is not empty, and in
                        // that case the final folder delete returns false.
                        if (sticker_files != null) {
                            for (File sticker_file : sticker_files) {
                                sticker_file.delete();
                            }
                        }
                        return sticker_dir.delete();
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Returns true when the image file existed, whatever its delete call returned. Returns false
     * when a folder on the path or the file is missing, or when an exception is swallowed.
     */
    public boolean delete_sticker(String cat_dir, String image_name) {
        try {
            ContextWrapper cw = new ContextWrapper(activity);
            root_directory = cw.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    sticker_dir = new File(sticker_category_directory.getAbsolutePath(), cat_dir);
                    if (sticker_dir.exists()) {
                        sticker_img = new File(sticker_dir, image_name);
                        if (sticker_img.exists()) {
                            sticker_img.delete();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Builds a new dialog from R.layout.nerd_custom_progressbar on every call and keeps its views
     * in fields for set_progress. A second call replaces those fields, so set_progress then drives
     * only the newest dialog. Any exception, such as a null view from a missing id, is swallowed
     * before show and no dialog appears.
     */
    public void show_download_progress(String text) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            inflater = LayoutInflater.from(activity);
            final View layout = inflater.inflate(R.layout.nerd_custom_progressbar, null);
            builder.setView(layout);
            alertDialog_download_progress = builder.create();
            // The transparent window background lets the inflated layout supply its own look
            // instead of the dialog frame.
            alertDialog_download_progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog_download_progress.setCanceledOnTouchOutside(false);
            // The dialog is not cancelable, so it stays up until set_progress reaches 100.
            alertDialog_download_progress.setCancelable(false);
            tv_downloadtext = layout.findViewById(R.id.tv_downloadtext);
            txtProgress = layout.findViewById(R.id.txtProgress);
            progressBar = layout.findViewById(R.id.progressBar);
            tv_downloadtext.setText(text);
            alertDialog_download_progress.getWindow().setGravity(Gravity.CENTER);
            if (!alertDialog_download_progress.isShowing()) {
                alertDialog_download_progress.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns whether the category image was there and is deleted.
     */
    public boolean delete_sticker_catimage(String path) {
        try {
            ContextWrapper cw = new ContextWrapper(activity);
            root_directory = cw.getDir(activity.getResources().getString(R.string.root_directory), Context.MODE_PRIVATE);
            if (root_directory.exists()) {
                sticker_category_directory = new File(root_directory.getAbsolutePath(), activity.getResources().getString(R.string.sticker_category_directory));
                if (sticker_category_directory.exists()) {
                    sticker_category_img = new File(sticker_category_directory.getAbsolutePath(), path);
                    if (sticker_category_img.exists()) {
                        return sticker_category_img.delete();
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Does nothing unless show_download_progress left a dialog that is showing. The value is a
     * percentage: 42, for example, shows "42%" and sets the bar to 42. Exactly 100 dismisses the
     * dialog, and later calls are then ignored. A value that skips from below 100 to above it
     * leaves the dialog open.
     */
    public void set_progress(int progress) {
        if (alertDialog_download_progress != null && alertDialog_download_progress.isShowing()) {
            txtProgress.setText(progress + "%");
            progressBar.setProgress(progress);
            if (progress == 100) {
                alertDialog_download_progress.dismiss();
            }
        }

    }

    public void showloader() {
        try {
            ProgressBar bar = activity.findViewById(R.id.ProgressBar);
            cdt = new CountDownTimer(60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {

                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs an event named after the app name plus "_Event", with the activity's class name and a
     * "from->to" string as its two parameters. Spaces become underscores, because Firebase
     * Analytics names may not contain spaces. For example, states "Home Screen" and "Editor" give
     * Performed_event "Home_Screen->Editor".
     */
    public void setAnalyticsData(String from_state, String to_state) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("Classname", activity.getLocalClassName().replace(" ", "_"));
        bundle.putString("Performed_event", from_state.replace(" ", "_") + "->" + to_state.replace(" ", "_"));
        mFirebaseAnalytics.logEvent(activity.getString(R.string.app_name).replace(" ", "_") + "_Event", bundle);

    }


    public void hideloader() {
        try {

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
