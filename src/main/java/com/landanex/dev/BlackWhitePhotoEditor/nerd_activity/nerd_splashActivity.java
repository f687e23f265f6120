/*
 * Runs the launch screen: once the permissions in nerd_Constants.PERMISSIONS are granted and the
 * device is online, it syncs sticker categories from a server into the local database and shared
 * preferences, downloads category images still pending, then finishes and opens nerd_AdActivity.
 * An empty stored last_synced value selects the full fetch getFramesByPackage; otherwise pending
 * downloads are resumed first, and getnewdata is called with that timestamp only when none remain.
 * After a 200 response both fetches end in download_new, which either downloads pending categories
 * through get_pending_stickercat or goes straight to set_intent. The same decision is repeated in
 * onCreate, in the permission result and in each offline dialog's Retry button.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_api.nerd_ApiClient;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_api.nerd_ApiInterface;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_AppDetailModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_FramesCategoryModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_StickersCategoryModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse.nerd_getFramesByPackageResponse;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse.nerd_getnewdataResponse;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_ConnectionDetector;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_GlobalClass;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_SharedPreferenceClass;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.ConnectionBuddyConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields below are shared by the two network callbacks and the download listeners; each response
 * overwrites them.
 */
public class nerd_splashActivity extends AppCompatActivity {

    ArrayList<nerd_AppDetailModel> appDetailModels;
    ArrayList<nerd_StickersCategoryModel> stickerCategoryModels;
    ArrayList<nerd_FramesCategoryModel> framesCategoryModels;
    /**
     * Set by whichever API callback ran last and read only inside that same callback.
     */
    int responsecode;
    /**
     * last_synced holds the server's timestamp from the latest successful response; it is stored
     * in preferences and passed to getnewdata on a later launch.
     */
    String status, last_synced;
    nerd_SharedPreferenceClass sharedPreferenceClass;
    String message, frame_photo_url;
    nerd_ConnectionDetector connectionDetector;
    nerd_DatabaseHelper databaseHelper;
    nerd_GlobalClass globalModelClass;
    /**
     * Number of pending categories finished in the current batch, whether downloaded, failed or
     * skipped; it is compared with the cursor's row count to decide when to leave the splash.
     */
    int downloaded_stuff_count = 0;
    /**
     * Integer percentage of the batch finished, pushed to the progress dialog after each
     * successful download.
     */
    int downloaded_stuff_percent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout is built with it.
        setTheme(R.style.AppTheme1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.nerd_activity_splash);

        connectionDetector = new nerd_ConnectionDetector(this);
        ConnectionBuddyConfiguration buddyConfiguration = new ConnectionBuddyConfiguration.Builder(this).build();
        ConnectionBuddy.getInstance().init(buddyConfiguration);
        databaseHelper = new nerd_DatabaseHelper(this);
        sharedPreferenceClass = new nerd_SharedPreferenceClass(this);
        globalModelClass = new nerd_GlobalClass(this);

        // Without every permission the sync does not start here; onRequestPermissionsResult reruns
        // the same decision once the user answers.
        if (!hasPermissions(this, nerd_Constants.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, nerd_Constants.PERMISSIONS, nerd_Constants.REQUEST_CODE_GETPERMISSION);
        } else {
            if (connectionDetector.isConnectingToInternet()) {
                // An empty last_synced, as before any successful sync, selects the full fetch;
                // otherwise the incremental path is taken.
                if (sharedPreferenceClass.getlast_synced().isEmpty()) {
                    getFramesByPackage();
                } else {
                    Cursor cursor = databaseHelper.get_pending_downloaded_stickercat();
                    // Categories left undownloaded by an earlier launch are fetched before new
                    // data is requested, so getnewdata runs only when none are pending.
                    if (cursor.getCount() > 0) {
                        get_pending_stickercat(cursor);
                    } else {
                        getnewdata();
                    }
                    cursor.close();
                }
            } else {
                final AlertDialog.Builder al = new AlertDialog.Builder(this);
                al.setTitle("No Internet");
                al.setMessage("You need to Turn internet ON");
                // Not cancelable, so back presses and outside taps do not dismiss it; the user
                // must pick Retry or Exit.
                al.setCancelable(false);
                al.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        // Retry checks mobile, where the device has it, and Wi-Fi again. If neither
                        // is connected, the same dialog is shown again.
                        if ((mobile == null || mobile.getState() != NetworkInfo.State.CONNECTED)
                                && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
                            // Builder.show builds a new dialog from the same builder each time, so
                            // every failed Retry brings the prompt back.
                            al.show();
                        } else {
                            if (sharedPreferenceClass.getlast_synced().isEmpty()) {
                                getFramesByPackage();
                            } else {
                                Cursor cursor = databaseHelper.get_pending_downloaded_stickercat();
                                if (cursor.getCount() > 0) {
                                    get_pending_stickercat(cursor);
                                } else {
                                    getnewdata();
                                }
                                cursor.close();
                            }
                        }
                    }
                });
                al.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit goes through onBackPressed, which finishes this activity without
                        // opening the next screen.
                        onBackPressed();
                    }
                });
                al.show();
            }
        }
    }


    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or with a null context or null permission list, the method returns true
        // without checking; otherwise it returns false at the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and grantResults are not read; permissions are rechecked from the
        // system on every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Permissions are requested again until all are granted, but only while the system
            // can still ask: after "never ask again" it denies at once, so asking would loop. Only
            // when all are granted does the sync flow start.
            if (!hasPermissions(this, nerd_Constants.PERMISSIONS)) {
                for (String permission : nerd_Constants.PERMISSIONS) {
                    // If no permission may show a rationale, nothing is requested again and the
                    // splash stays on screen without syncing.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        ActivityCompat.requestPermissions(this, nerd_Constants.PERMISSIONS, nerd_Constants.REQUEST_CODE_GETPERMISSION);
                        break;
                    }
                }
            } else {
                if (connectionDetector.isConnectingToInternet()) {
                    if (sharedPreferenceClass.getlast_synced().isEmpty()) {
                        getFramesByPackage();
                    } else {
                        Cursor cursor = databaseHelper.get_pending_downloaded_stickercat();
                        if (cursor.getCount() > 0) {
                            get_pending_stickercat(cursor);
                        } else {
                            getnewdata();
                        }
                        cursor.close();
                    }
                } else {
                    // The offline dialog and its Retry logic match the one built in onCreate.
                    final AlertDialog.Builder al = new AlertDialog.Builder(this);
                    al.setTitle("No Internet");
                    al.setMessage("You need to Turn internet ON");
                    al.setCancelable(false);
                    al.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                            NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            if ((mobile == null || mobile.getState() != NetworkInfo.State.CONNECTED)
                                    && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
                                al.show();
                            } else {
                                if (sharedPreferenceClass.getlast_synced().isEmpty()) {
                                    getFramesByPackage();
                                } else {
                                    Cursor cursor = databaseHelper.get_pending_downloaded_stickercat();
                                    if (cursor.getCount() > 0) {
                                        get_pending_stickercat(cursor);
                                    } else {
                                        getnewdata();
                                    }
                                    cursor.close();
                                }
                            }
                        }
                    });
                    al.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                    al.show();
                }
            }
        } catch (Exception e) {
            // Any exception thrown while deciding or starting the sync is printed and swallowed,
            // leaving the splash shown.
            e.printStackTrace();
        }
    }


    public void getFramesByPackage() {

        // The loader is hidden by the 200, 204, 404 and 406 branches and by onFailure; any other
        // status code leaves it shown.
        globalModelClass.showloader();
        nerd_ApiInterface mApiInterface = nerd_ApiClient.getClient().create(nerd_ApiInterface.class);
        // The full fetch sends only the package name and the platform string "android".
        final Call<nerd_getFramesByPackageResponse> framesByPackageCall = mApiInterface.getFramesByPackage(getPackageName(), "android");
        framesByPackageCall.enqueue(new Callback<nerd_getFramesByPackageResponse>() {
            @Override
            public void onResponse(Call<nerd_getFramesByPackageResponse> call, Response<nerd_getFramesByPackageResponse> response) {
                responsecode = response.code();
                if (responsecode == nerd_Constants.API_RESPONSE200) {
                    Log.e("res", String.valueOf(responsecode));
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    // Preferences and database are written only when the body's status equals the
                    // success string resource.
                    if (status.equals(getResources().getString(R.string.success))) {
                        Log.e("sucess", message);

                        appDetailModels = response.body().getAppDetailModels();
                        // Only the first app detail entry is read; its category list and
                        // last_synced drive the rest of the method.
                        stickerCategoryModels = appDetailModels.get(0).getStickersCategoryModels();
                        last_synced = appDetailModels.get(0).getLast_synced();

                        // Once stored, a non-empty value makes later launches take the incremental
                        // path instead of this full fetch.
                        sharedPreferenceClass.set_last_synced(last_synced);

                        sharedPreferenceClass.set_sticker_category(appDetailModels.get(0).getSticker_category());

                        // Each category is inserted with a final argument of "0"; after its image
                        // downloads, update_stickercat_is_downloaded sets "1" for that id. In this
                        // file, sticker rows are written only by getnewdata.
                        for (int i = 0; i < stickerCategoryModels.size(); i++) {
                            databaseHelper.insertSticker_category(stickerCategoryModels.get(i).getId(),
                                    stickerCategoryModels.get(i).getName(),
                                    stickerCategoryModels.get(i).getPhoto(),
                                    stickerCategoryModels.get(i).getPhoto_url(),
                                    stickerCategoryModels.get(i).getDir_name(),
                                    stickerCategoryModels.get(i).getIs_delete(),
                                    stickerCategoryModels.get(i).getDisplay_order(),
                                    "0"
                            );
                        }
                    }
                    // Success or not, the loader goes and the launch moves on, as after a later sync.
                    globalModelClass.hideloader();
                    download_new();
                } else if (responsecode == nerd_Constants.API_RESPONSE204) {
                    // For 204, 404 and 406 the loader is hidden and download_new is not called, so
                    // the splash stays on screen.
                    globalModelClass.hideloader();
                } else if (responsecode == nerd_Constants.API_RESPONSE404) {
                    globalModelClass.hideloader();
                } else if (responsecode == nerd_Constants.API_RESPONSE406) {
                    globalModelClass.hideloader();
                }
            }

            @Override
            public void onFailure(Call<nerd_getFramesByPackageResponse> call, Throwable t) {
                // A network failure also stays on the splash; the call is not retried.
                globalModelClass.hideloader();
                t.printStackTrace();
            }
        });

    }

    public void getnewdata() {

        globalModelClass.showloader();
        nerd_ApiInterface mApiInterface = nerd_ApiClient.getClient().create(nerd_ApiInterface.class);
        // The incremental fetch sends the stored last_synced along with the package name and
        // platform string.
        final Call<nerd_getnewdataResponse> newDataCall = mApiInterface.getnewdata(getPackageName(), sharedPreferenceClass.getlast_synced(), "android");
        newDataCall.enqueue(new Callback<nerd_getnewdataResponse>() {
            @Override
            public void onResponse(Call<nerd_getnewdataResponse> call, Response<nerd_getnewdataResponse> response) {
                responsecode = response.code();
                if (responsecode == nerd_Constants.API_RESPONSE200) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    if (status.equals(getResources().getString(R.string.success))) {

                        appDetailModels = response.body().getAppDetailModels();
                        stickerCategoryModels = appDetailModels.get(0).getStickersCategoryModels();
                        last_synced = appDetailModels.get(0).getLast_synced();

                        sharedPreferenceClass.set_last_synced(last_synced);

                        sharedPreferenceClass.set_sticker_category(appDetailModels.get(0).getSticker_category());

                        for (int i = 0; i < stickerCategoryModels.size(); i++) {

                            // A category marked "1" has its row deleted; its directory and cover
                            // image are removed only when the names pass isPlainFileName, so a
                            // name such as "a/b" or ".." leaves files in place while the row is
                            // still deleted.
                            if (stickerCategoryModels.get(i).getIs_delete().equals("1")) {
                                databaseHelper.delete_stickercat_Category(stickerCategoryModels.get(i).getId());
                                if (isPlainFileName(stickerCategoryModels.get(i).getDir_name())) {
                                    globalModelClass.delete_sticker_cat(stickerCategoryModels.get(i).getDir_name());
                                }
                                if (isPlainFileName(stickerCategoryModels.get(i).getPhoto())) {
                                    globalModelClass.delete_sticker_catimage(stickerCategoryModels.get(i).getPhoto());
                                }
                            } else {

                                // Categories not marked deleted are inserted again with a final
                                // "0", then each of their stickers is deleted or inserted by the
                                // same "1" rule.
                                databaseHelper.insertSticker_category(stickerCategoryModels.get(i).getId(),
                                        stickerCategoryModels.get(i).getName(),
                                        stickerCategoryModels.get(i).getPhoto(),
                                        stickerCategoryModels.get(i).getPhoto_url(),
                                        stickerCategoryModels.get(i).getDir_name(),
                                        stickerCategoryModels.get(i).getIs_delete(),
                                        stickerCategoryModels.get(i).getDisplay_order(),
                                        "0"
                                );

                                for (int j = 0; j < stickerCategoryModels.get(i).getStickersModels().size(); j++) {
                                    if (stickerCategoryModels.get(i).getStickersModels().get(j).getIs_delete().equals("1")) {
                                        databaseHelper.delete_sticker(stickerCategoryModels.get(i).getStickersModels().get(j).getId());
                                        // Both the category directory and the sticker file name
                                        // must be plain names before the sticker file is deleted.
                                        if (isPlainFileName(stickerCategoryModels.get(i).getDir_name())
                                                && isPlainFileName(stickerCategoryModels.get(i).getStickersModels().get(j).getPhoto())) {
                                            globalModelClass.delete_sticker(stickerCategoryModels.get(i).getDir_name(), stickerCategoryModels.get(i).getStickersModels().get(j).getPhoto());
                                        }
                                    } else {
                                        databaseHelper.insert_stickers(
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getId(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getName(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getCategory_id(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getPhoto(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getIs_delete(),
                                                stickerCategoryModels.get(i).getStickersModels().get(j).getDisplay_order(),
                                                "0"
                                        );

                                    }
                                }

                            }
                        }
                       // download_new runs whether or not the status is success, so pending
                       // downloads from earlier launches are still handled.
                       download_new();
                    } else {
                        download_new();
                    }
                    // The loader is hidden after download_new returns; downloads it queued carry
                    // on, and set_intent may run later from their listeners.
                    globalModelClass.hideloader();
                } else if (responsecode == nerd_Constants.API_RESPONSE204) {
                    globalModelClass.hideloader();
                } else if (responsecode == nerd_Constants.API_RESPONSE404) {
                    globalModelClass.hideloader();
                } else if (responsecode == nerd_Constants.API_RESPONSE406) {
                    globalModelClass.hideloader();
                }
            }

            @Override
            public void onFailure(Call<nerd_getnewdataResponse> call, Throwable t) {
                // As in the full fetch, a failure leaves the splash shown with no retry.
                globalModelClass.hideloader();
                t.printStackTrace();
            }
        });

    }


    public void download_new() {
        // The pending query runs after the sync, so categories inserted by it are included; with
        // no pending rows the next screen opens at once.
        Cursor cursor = databaseHelper.get_pending_downloaded_stickercat();
        if (cursor.getCount() > 0) {
            get_pending_stickercat(cursor);
        } else {
            set_intent();
        }
        cursor.close();
    }

    public void get_pending_stickercat(final Cursor cursor) {
        // The count starts at zero for each batch; the total is the cursor's row count.
        downloaded_stuff_count = 0;

        if (cursor.getCount() >= 0) {
            globalModelClass.show_download_progress("Downloading sticker please wait");
        }
        // Every download is queued in this loop without waiting; completion is tracked only
        // through downloaded_stuff_count in the listeners.
        while (cursor.moveToNext()) {
            // Column 1 is parsed as an int and later used as the id whose downloaded flag is set.
            final int download_id = Integer.parseInt(cursor.getString(1));

            // A file name that would resolve outside the sticker category directory is not
            // downloaded but is still counted, so the batch can finish; if it is the last one
            // counted, set_intent runs here.
            if (!isInsideDir(globalModelClass.get_stickercat_dir(), cursor.getString(3))) {
                downloaded_stuff_count++;
                if (downloaded_stuff_count == cursor.getCount()) {
                    set_intent();
                }
                continue;
            }

            // The URL is column 4 followed by column 3, and the file is saved under the name in
            // column 3 inside the sticker category directory.
            PRDownloader.download(cursor.getString(4) + cursor.getString(3), globalModelClass.get_stickercat_dir(), cursor.getString(3)).build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                        }
                    }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    downloaded_stuff_count++;
                    // Integer division rounds down: with 3 rows, one finished gives 1 * 100 / 3 =
                    // 33 and all three give 100.
                    downloaded_stuff_percent = downloaded_stuff_count * 100 / cursor.getCount();
                    globalModelClass.set_progress(downloaded_stuff_percent);
                    // Only a successful download sets the row's flag to "1"; a failed one keeps
                    // the flag it was inserted with.
                    databaseHelper.update_stickercat_is_downloaded(String.valueOf(download_id), "1");
                    // Skipped, failed and finished entries all add to the same count, so with 3
                    // rows, one skipped and two downloaded, the third increment reaches 3 and
                    // set_intent runs once for the batch.
                    if (downloaded_stuff_count == cursor.getCount()) {
                        set_intent();
                    }
                }

                @Override
                public void onError(com.downloader.Error error) {
                    // failed downloads still count towards finishing the batch
                    downloaded_stuff_count++;
                    if (downloaded_stuff_count == cursor.getCount()) {
                        set_intent();
                    }
                }
            });
        }

        cursor.close();
    }

    /**
     * Resolves both paths canonically and accepts the name only if the result lies strictly under
     * the directory: with dir "/d/s", "a.png" gives "/d/s/a.png" and is accepted, while "../b.png"
     * gives "/d/b.png" and is rejected. A null argument or an IOException also returns false.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (dir == null || name == null) {
            return false;
        }
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Accepts a single path segment only: "a.png" passes, while null, ".", "..", "x/a.png" and
     * "x\a.png" fail.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Reached when a batch's count reaches its row total, or directly from download_new when
     * nothing is pending; calling finish first keeps the splash off the back stack, so back from
     * the next screen does not return here.
     */
    public void set_intent() {
        finish();
        startActivity(new Intent(nerd_splashActivity.this, nerd_AdActivity.class));
    }

    @Override
    protected void onStop() {
        // The database helper is closed whenever the activity stops, including after set_intent
        // finishes it.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onStop();
    }


}
