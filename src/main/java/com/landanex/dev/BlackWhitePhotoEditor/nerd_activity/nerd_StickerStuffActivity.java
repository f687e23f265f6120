/*
 * Lets the user pick a sticker from sticker categories stored in the local database and hands the
 * chosen image to nerd_MainActivity. On creation it reads the category rows, selects the first one
 * and fills the horizontal category strip. Choosing a category decides what the grid area shows: a
 * download panel, a run of pending downloads, or the grid of stored stickers. The download button
 * asks the API for the selected category's stickers, stores each row as not downloaded, then
 * downloads the files with PRDownloader, marking rows done and rebuilding the grid when the batch
 * ends. Tapping a sticker may first show a shared interstitial ad, and the ad's close handler then
 * delivers the sticker.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter.nerd_StickerStuffAdapter;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter.nerd_StickerStuffCatAdapter;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_api.nerd_ApiClient;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_api.nerd_ApiInterface;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_StickerStuffCatModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_StickerStuffModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_StickersModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_reponse.nerd_getStickersByCategoryResponse;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_ConnectionDetector;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_GlobalClass;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_MyApplication;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_RecyclerItemClickListener;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_SharedPreferenceClass;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class nerd_StickerStuffActivity extends AppCompatActivity {

    ImageView imageView_exit;
    TextView textView_download_sticker,textView_title;
    /**
     * Public and static, so other classes can reach this grid view without holding a reference to
     * this activity.
     */
    public static GridView gridview_sticker;
    public ImageView iv_sticker;
    public TextView textView_sticker;
    public LinearLayout linearLayout_download;
    RecyclerView recyclerView_sticker_cat;
    nerd_SharedPreferenceClass sharedPreferenceClass;
    nerd_DatabaseHelper databaseHelper;
    nerd_GlobalClass globalUsageMethodClass;

    /**
     * Category rows shown in the strip. At most one row is flagged selected, and both the download
     * button and the tap handler search for that flag.
     */
    ArrayList<nerd_StickerStuffCatModel> stickerStuffCatModels = new ArrayList<>();
    /**
     * Stickers of the current category that back the grid. set_downloadedsticketr clears and
     * refills this list, and grid positions index into it.
     */
    ArrayList<nerd_StickerStuffModel> stickerStuffModels = new ArrayList<>();
    /**
     * Sticker list from the latest successful API response. Its rows are written to the database
     * before any file is downloaded.
     */
    ArrayList<nerd_StickersModel> stickersModels;
    nerd_StickerStuffCatAdapter stickerStuffCatAdapter;

    nerd_ConnectionDetector connectionDetector;

    /**
     * Grid position of the last tapped sticker. set_ad_intent reads it, including after an ad
     * closes later, so it must still index stickerStuffModels at that point.
     */
    int selected_sticker = 0;

    /**
     * These fields hold the last API response's code, status, message and sync stamp. Only
     * last_synced is persisted, through the shared preferences.
     */
    int responsecode;
    String status = "", message = "";
    String last_synced = "";

    /**
     * Set to false in onStart and to true in onStop.
     */
    boolean isfinish;
    LayoutInflater inflater;
    /**
     * Shared by every download callback of a batch. The first value counts finished files,
     * successful or not, and the second is the whole percent shown in the loader.
     * get_pending_sticker resets the count to zero when a batch starts.
     */
    int downloaded_stuff_count = 0, downloaded_stuff_percent = 0;

    @Override
    protected void onStart() {
        super.onStart();
        isfinish = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e("here", "on creat");
        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // picks it up.
        setTheme(R.style.AppTheme1);
        inflater = LayoutInflater.from(this);
        // Keeps the screen awake while the picker is open and downloads run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferenceClass = new nerd_SharedPreferenceClass(this);
        databaseHelper = new nerd_DatabaseHelper(this);
        globalUsageMethodClass = new nerd_GlobalClass(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerd_sticker_stuff_activity);
        setblackstatus(this);
        connectionDetector = new nerd_ConnectionDetector(this);

        imageView_exit = findViewById(R.id.imageView_exit);
        iv_sticker = findViewById(R.id.iv_sticker);
        gridview_sticker = findViewById(R.id.gridview_sticker);
        textView_download_sticker = findViewById(R.id.textView_download_sticker);
        textView_title = findViewById(R.id.textView_title);
        textView_sticker = findViewById(R.id.textView_sticker);
        linearLayout_download = findViewById(R.id.linearLayout_download);
        recyclerView_sticker_cat = findViewById(R.id.recyclerView_sticker_cat);

        // one grid column per 100dp of screen width
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpWidth = 100 * displayMetrics.density;
        // For example, a screen 1080 pixels wide at density 2.75 gives dpWidth 275, and 1080 / 275
        // = 3.9, which truncates to 3 columns.
        int columns = (int) (displayMetrics.widthPixels / dpWidth);
        gridview_sticker.setNumColumns(columns);

        // The download panel starts visible. get_stickersby_cat, called below for the first
        // category, hides it when that category already has stickers stored.
        linearLayout_download.setVisibility(View.VISIBLE);

        imageView_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        textView_download_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("here", "donload clicked");
                // ConnectionBuddy answers asynchronously. Only when it reports a connection is the
                // selected category fetched; otherwise the retry dialog is shown.
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                    @Override
                    public void onResponseObtained() {
                        Log.e("here", "on resp");
                        // Only the first category flagged selected is fetched. With no categories
                        // stored, nothing happens.
                        for (int i = 0; i < stickerStuffCatModels.size(); i++) {

                            if (stickerStuffCatModels.get(i).getIs_selcted()) {
                                getStickersByCategory(stickerStuffCatModels.get(i).getId(), stickerStuffCatModels.get(i).getCat_name());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNoResponse() {
                        Log.e("here", "no resp");
                        // The dialog is not cancelable, so the user must choose Retry or Exit.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(nerd_StickerStuffActivity.this);
                        builder.setTitle("Warning!!!");
                        builder.setMessage("Turn on your Internet");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Retry checks the connection again, synchronously, with
                                // connectionDetector. If connected it fetches the selected
                                // category; if not it shows a new dialog from the same builder, so
                                // the user is asked again until connected or until they exit.
                                if (connectionDetector.isConnectingToInternet()) {
                                    for (int i = 0; i < stickerStuffCatModels.size(); i++) {

                                        if (stickerStuffCatModels.get(i).getIs_selcted()) {
                                            getStickersByCategory(stickerStuffCatModels.get(i).getId(), stickerStuffCatModels.get(i).getCat_name());
                                            break;
                                        }
                                    }
                                } else {
                                    try {
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                    } catch (Exception e) {
                                        Log.e("ex in cat", String.valueOf(e));
                                    }
                                }
                            }
                        });

                        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Exit leaves the whole picker, not just the dialog.
                                onBackPressed();
                            }
                        });

                        // Any exception from creating or showing the dialog is only logged.
                        try {
                            AlertDialog alert = builder.create();
                            alert.show();
                        } catch (Exception e) {
                            Log.e("ex in cat", String.valueOf(e));
                        }

                    }
                });


            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_sticker_cat.setLayoutManager(linearLayoutManager);

        // This cursor supplies the category id in column 1, the name in column 2 and the photo
        // file name in column 3. The photo file is read from the sticker category directory.
        Cursor cat_cursor = databaseHelper.get_downloaded_stickercat();
        if (cat_cursor != null) {
            stickerStuffCatModels.clear();
            if (cat_cursor.moveToFirst()) {
                Log.e("here", "here");
                do {
                    String id = cat_cursor.getString(1);
                    String name = cat_cursor.getString(2);
                    String photo = cat_cursor.getString(3);
                    String path = globalUsageMethodClass.get_stickercat_dir() + File.separator;
                    // The first row becomes the selected category. Its name and image fill the
                    // header and its stickers load at once, while every later row starts
                    // unselected.
                    if (cat_cursor.isFirst()) {
                        Log.e("here", "if");
                        textView_sticker.setText(name);
                        textView_title.setText(name);
                        Glide.with(this).load(path + photo).apply(new RequestOptions()).into(iv_sticker);
                        stickerStuffCatModels.add(new nerd_StickerStuffCatModel(id, photo, true, name));
                        get_stickersby_cat(cat_cursor.getString(1));
                    } else {
                        Log.e("here", "else");
                        stickerStuffCatModels.add(new nerd_StickerStuffCatModel(id, photo, false, name));
                    }

                } while (cat_cursor.moveToNext());
            }
            cat_cursor.close();
        }

        stickerStuffCatAdapter = new nerd_StickerStuffCatAdapter(nerd_StickerStuffActivity.this, stickerStuffCatModels);
        recyclerView_sticker_cat.setAdapter(stickerStuffCatAdapter);
        stickerStuffCatAdapter.notifyDataSetChanged();

        recyclerView_sticker_cat.addOnItemTouchListener(
                new nerd_RecyclerItemClickListener(this, recyclerView_sticker_cat, new nerd_RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int adapterPosition) {
                        Log.e("here", "on rec");
                        // Taps past the third item scroll two positions beyond the tapped one, so
                        // the neighbouring categories come into view. For example, tapping
                        // position 5 scrolls toward position 7.
                        if (adapterPosition > 2) {
                            recyclerView_sticker_cat.smoothScrollToPosition(adapterPosition + 2);
                        }

                        // Exactly one category ends up selected. The tapped row gets the flag,
                        // header text and image, and its stickers are loaded; every other row is
                        // cleared, and then the strip is redrawn.
                        for (int i = 0; i < stickerStuffCatModels.size(); i++) {
                            if (i == adapterPosition) {
                                stickerStuffCatModels.get(i).setIs_selcted(true);
                                textView_sticker.setText(stickerStuffCatModels.get(i).getCat_name());
                                textView_title.setText(stickerStuffCatModels.get(i).getCat_name());
                                String path = globalUsageMethodClass.get_stickercat_dir() + File.separator;
                                Glide.with(nerd_StickerStuffActivity.this).load(path + stickerStuffCatModels.get(i).getPhoto()).apply(new RequestOptions()).into(iv_sticker);
                                get_stickersby_cat(stickerStuffCatModels.get(i).getId());
                            } else {
                                stickerStuffCatModels.get(i).setIs_selcted(false);
                            }
                        }
                        stickerStuffCatAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );

        gridview_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("here", "grid");
                // Stored so set_ad_intent can deliver this sticker after an ad closes.
                selected_sticker = position;
                if (!sharedPreferenceClass.get_no_Ads()) {
                    // Math.random() * 4 + 1 lies in [1, 5), so the cast yields 1 to 4 evenly and
                    // an ad is tried on about one tap in four. For example, a random value of 0.2
                    // gives 1.8, which casts to 1 and shows the ad.
                    int is_random = (int) (Math.random() * 4 + 1);
                    if (is_random == 1) {
                        showInterstitial();
                    } else {
                        // Decodes the sticker from its category subfolder under the sticker
                        // category directory, passes it to nerd_MainActivity and closes the
                        // picker.
                        Bitmap bitmap = BitmapFactory.decodeFile(new File(globalUsageMethodClass.get_stickercat_dir() + File.separator + stickerStuffModels.get(position).getCategory_name() + File.separator + stickerStuffModels.get(position).getPhoto()).getAbsolutePath());
                        nerd_MainActivity.loadSticker(new BitmapDrawable(getResources(), bitmap));
                        finish();
                    }

                } else {
                    // With ads turned off, the sticker is delivered immediately.
                    set_ad_intent();
                }
            }
        });

    }

    /**
     * Static and works on any Activity passed in. Below Lollipop it changes nothing, because the
     * bar colour setters used here need API 21.
     */
    public static void setblackstatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.color.black);
            // This flag must be set for the status bar and navigation bar colours below to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onStop() {
        isfinish = true;
        if (databaseHelper != null) {
            // The database helper is closed each time the activity stops.
            databaseHelper.close();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from hiding the progress loader is swallowed, so destruction still
            // completes.
            globalUsageMethodClass.hideloader();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The slide-down exit animation is set after finishing, so it applies to this activity's
        // closing transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slidetonothing, R.anim.slidetobottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When ads are enabled and the shared interstitial is neither loaded nor loading, an ad is
        // preloaded. The request is sent only after ConnectionBuddy confirms a connection; with no
        // connection nothing is requested.
        if (!sharedPreferenceClass.get_no_Ads()) {
            if (nerd_MyApplication.interstitial != null) {
                if ((!nerd_MyApplication.interstitial.isLoaded()) && (!nerd_MyApplication.interstitial.isLoading())) {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            AdRequest request = new AdRequest.Builder().build();
                            nerd_MyApplication.interstitial.loadAd(request);
                        }

                        @Override
                        public void onNoResponse() {

                        }
                    });
                }
            }
        }
        if (!sharedPreferenceClass.get_no_Ads()) {
            // The listener is replaced on every resume, so its callbacks act on whichever instance
            // of this activity resumed last.
            nerd_MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad queues the next ad. It then delivers the selected sticker and
                    // finishes, which completes the tap that showed the ad.
                    super.onAdClosed();
                    AdRequest request = new AdRequest.Builder().build();
                    nerd_MyApplication.interstitial.loadAd(request);
                    set_ad_intent();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // These ad lifecycle events are only forwarded to analytics under the
                    // "interstitialad" key.
                    globalUsageMethodClass.setAnalyticsData("interstitialad", "onAdLoaded");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    globalUsageMethodClass.setAnalyticsData("interstitialad", "onAdImpression");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    globalUsageMethodClass.setAnalyticsData("interstitialad", "onAdOpened");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    globalUsageMethodClass.setAnalyticsData("interstitialad", "onAdClicked");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Each failed load triggers one new request, but only if no load is already
                    // running and the network check succeeds. A retry that also fails comes back
                    // into this handler.
                    if (nerd_MyApplication.interstitial != null) {
                        if (!nerd_MyApplication.interstitial.isLoading()) {
                            ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                                @Override
                                public void onResponseObtained() {
                                    AdRequest request = new AdRequest.Builder().build();
                                    nerd_MyApplication.interstitial.loadAd(request);
                                }

                                @Override
                                public void onNoResponse() {

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * With both queries empty the download panel is shown. If any rows are pending, those are
     * downloaded first; otherwise the completed stickers are listed. Both cursors are closed here
     * after the chosen branch returns.
     */
    public void get_stickersby_cat(String category_id) {
        Log.e("here", "get cat");
        Cursor pending_sticker = databaseHelper.get_pending_downloaded_sticker(category_id);
        Cursor completed_sticker = databaseHelper.get_downloaded_stickersby_id(category_id);
        if (pending_sticker.getCount() == 0 && completed_sticker.getCount() == 0) {
            linearLayout_download.setVisibility(View.VISIBLE);
            gridview_sticker.setVisibility(View.GONE);
        } else if (pending_sticker.getCount() > 0)
            get_pending_sticker(pending_sticker, category_id);
        else if (completed_sticker.getCount() > 0) {
            set_downloadedsticketr(category_id);
        }
        pending_sticker.close();
        completed_sticker.close();
    }

    /**
     * Rebuilds the grid for one category from the database, reading columns 1, 3 and 8 of each row
     * into a sticker model. With zero rows the download panel is shown instead. A new adapter is
     * set on each call, and any exception is printed while the views keep their current state.
     */
    public void set_downloadedsticketr(String category_id) {
        Log.e("here", "set sticker");
        Cursor sticker_cursor = databaseHelper.getstickerstuffby_catid(category_id);
        try {
            if (sticker_cursor != null) {
                stickerStuffModels.clear();
                Log.e("here", "if set sticker");
                if (sticker_cursor.getCount() > 0) {
                    linearLayout_download.setVisibility(View.GONE);
                    gridview_sticker.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_download.setVisibility(View.VISIBLE);
                    gridview_sticker.setVisibility(View.GONE);
                }

                // A new cursor starts before its first row, so moveToNext visits every row
                // starting with the first.
                while (sticker_cursor.moveToNext()) {
                    stickerStuffModels.add(new nerd_StickerStuffModel(sticker_cursor.getString(1), sticker_cursor.getString(3), sticker_cursor.getString(8)));
                }
                sticker_cursor.close();

                nerd_StickerStuffAdapter stickerStuffAdapter = new nerd_StickerStuffAdapter(nerd_StickerStuffActivity.this, stickerStuffModels);
                gridview_sticker.setAdapter(stickerStuffAdapter);
                stickerStuffAdapter.notifyDataSetChanged();
            } else {
                Log.e("here", "else set sticker");
                linearLayout_download.setVisibility(View.VISIBLE);
                gridview_sticker.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrofit runs the request asynchronously and calls back on the main thread. Only a 200
     * response whose status equals the success string stores the list and starts downloads.
     * Responses 204, 404 and 406 and transport failures only hide the loader.
     */
    public void getStickersByCategory(String sticker_cat_id, String catName) {
        Log.e("here", "method");
        nerd_ApiInterface apiInterface = nerd_ApiClient.getClient().create(nerd_ApiInterface.class);

        Call<nerd_getStickersByCategoryResponse> call = apiInterface.getStickersByCategory(sticker_cat_id);

        call.enqueue(new Callback<nerd_getStickersByCategoryResponse>() {
            @Override
            public void onResponse(Call<nerd_getStickersByCategoryResponse> call, Response<nerd_getStickersByCategoryResponse> response) {
                responsecode = response.code();
                if (responsecode == nerd_Constants.API_RESPONSE200) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    // A 200 response whose status is not the success string only updates status
                    // and message.
                    if (status.equals(getString(R.string.success))) {
                        stickersModels = response.body().getStickersModels();
                        last_synced = response.body().getLast_synced();
                        sharedPreferenceClass.set_last_synced(last_synced);

                        // This category's pending cursor is handed to get_pending_sticker after
                        // the new rows are inserted below.
                        Cursor pending_sticker = databaseHelper.get_pending_downloaded_sticker(sticker_cat_id);

                        if (stickersModels.size() > 0) {
                            Log.e("here", "model");
                            for (int i = 0; i < stickersModels.size(); i++) {
                                // Each sticker is inserted with downloaded flag "0", which marks
                                // it pending until its file arrives.
                                databaseHelper.insert_stickers(stickersModels.get(i).getId(), stickersModels.get(i).getName(), stickersModels.get(i).getCategory_id(), stickersModels.get(i).getPhoto(), stickersModels.get(i).getIs_delete(), stickersModels.get(i).getDisplay_order(), "0");
                            }
                        }
                        Log.e("here", "spending");
                        get_pending_sticker(pending_sticker, sticker_cat_id);
                        globalUsageMethodClass.hideloader();
                    }
                } else if (responsecode == nerd_Constants.API_RESPONSE204) {
                    globalUsageMethodClass.hideloader();
                } else if (responsecode == 404) {
                    globalUsageMethodClass.hideloader();
                } else if (responsecode == 406) {
                    globalUsageMethodClass.hideloader();
                }
            }

            @Override
            public void onFailure(Call<nerd_getStickersByCategoryResponse> call, Throwable t) {
                globalUsageMethodClass.hideloader();
                t.printStackTrace();
            }
        });
    }

    /**
     * Starts one PRDownloader download per pending row and tracks the batch through
     * downloaded_stuff_count. Column 0 is the row id, column 7 prefixed to column 3 forms the
     * download URL, column 3 is the file name, and column 8 names the subfolder under the sticker
     * category directory.
     */
    public void get_pending_sticker(final Cursor category_cursor, final String category_id) {

        Log.e("here", "pending method");
        downloaded_stuff_count = 0;

        // getCount() is never negative, so the progress loader is always shown, even for an empty
        // cursor.
        if (category_cursor.getCount() >= 0) {
            globalUsageMethodClass.show_download_progress("Please wait");
        }

        while (category_cursor.moveToNext()) {
            // Captured as final so the completion callback, which runs later, marks exactly this
            // row as downloaded.
            final int download_id = Integer.parseInt(category_cursor.getString(0));
            PRDownloader.download(category_cursor.getString(7) + category_cursor.getString(3), globalUsageMethodClass.get_stickercat_dir() + File.separator + category_cursor.getString(8), category_cursor.getString(3)).build().setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {
                }
            }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {

                    downloaded_stuff_count++;
                    // Both success and error count toward progress, as a truncated percent. For
                    // example, 3 finished out of 7 gives 300 / 7 = 42.
                    downloaded_stuff_percent = (downloaded_stuff_count * 100) / (category_cursor.getCount());
                    globalUsageMethodClass.set_progress(downloaded_stuff_percent);

                    // Only a successful download sets the row's flag to "1". A failed row stays
                    // pending, so it is downloaded again the next time get_stickersby_cat runs for
                    // this category.
                    databaseHelper.update_sticker_is_downloaded(String.valueOf(download_id), "1");

                    // When the last callback of the batch arrives, whether success or error, the
                    // grid is rebuilt from the stored rows.
                    if (downloaded_stuff_count == category_cursor.getCount()) {
                        set_downloadedsticketr(category_id);
                    }
                }

                @Override
                public void onError(com.downloader.Error error) {

                    downloaded_stuff_count++;
                    downloaded_stuff_percent = (downloaded_stuff_count * 100) / (category_cursor.getCount());
                    globalUsageMethodClass.set_progress(downloaded_stuff_percent);

                    if (downloaded_stuff_count == category_cursor.getCount()) {
                        set_downloadedsticketr(category_id);
                    }

                }

            });
        }
        // The loop only queues the downloads; the callbacks above run later.
        category_cursor.close();
    }

    /**
     * If the ad is loaded it is shown, and delivery is left to onAdClosed. Otherwise a load is
     * requested when none is running and the network responds, and the sticker is delivered
     * immediately, so the tap is not lost.
     */
    private void showInterstitial() {
        if (sharedPreferenceClass.get_no_Ads()) {
            set_ad_intent();
        } else {
            if (nerd_MyApplication.interstitial != null && nerd_MyApplication.interstitial.isLoaded()) {
                nerd_MyApplication.interstitial.show();
            } else {
                if (!nerd_MyApplication.interstitial.isLoading()) {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            AdRequest request = new AdRequest.Builder().build();
                            nerd_MyApplication.interstitial.loadAd(request);
                        }

                        @Override
                        public void onNoResponse() {

                        }
                    });
                }
                set_ad_intent();
            }
        }
    }

    /**
     * Decodes the file of stickerStuffModels at selected_sticker, passes it to
     * nerd_MainActivity.loadSticker and finishes. It needs the grid list to still hold that
     * position.
     */
    public void set_ad_intent() {
        Bitmap bitmap = BitmapFactory.decodeFile(new File(globalUsageMethodClass.get_stickercat_dir() + File.separator + stickerStuffModels.get(selected_sticker).getCategory_name() + File.separator + stickerStuffModels.get(selected_sticker).getPhoto()).getAbsolutePath());
        nerd_MainActivity.loadSticker(new BitmapDrawable(getResources(), bitmap));
        finish();
    }

}
