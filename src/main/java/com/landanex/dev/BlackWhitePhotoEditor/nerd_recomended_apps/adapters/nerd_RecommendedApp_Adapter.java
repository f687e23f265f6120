/*
 * Binds a list of recommended-app entries into RecyclerView rows. Each row shows a name and an
 * image loaded by Glide, and a tap opens the entry's URL with an ACTION_VIEW intent. On every bind
 * the item size is worked out from the display width and the screen diagonal from getScreeninches,
 * using either as many 100 dp columns as fit or a fixed three. The list is held by reference, so
 * callers that change it must notify the adapter.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_recomended_apps.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_recomended_apps.models.nerd_RecommendedApp_Arraylist;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_GlobalClass;

import java.util.ArrayList;

public class nerd_RecommendedApp_Adapter extends RecyclerView.Adapter<nerd_RecommendedApp_Adapter.RecommendedApp_Viewholder>{

    Activity context;
    nerd_GlobalClass globalUsageMethodClass;
    DisplayMetrics displaymetrics;
    /**
     * Each bind overwrites these with the size worked out for that row.
     */
    int width_item,height_item;
    ArrayList<nerd_RecommendedApp_Arraylist> recomendedapp_arraylist;
    String[] arr_image;

    public class RecommendedApp_Viewholder extends RecyclerView.ViewHolder {
        TextView textview_recomnededapp;
        ImageView imageview_recomnededapp;
        RelativeLayout rl_recommendedapp;
        public RecommendedApp_Viewholder(@NonNull View itemView) {
            super(itemView);
            imageview_recomnededapp = itemView.findViewById(R.id.imageview_recomnededapp);
            textview_recomnededapp = itemView.findViewById(R.id.textview_recomnededapp);
            rl_recommendedapp = itemView.findViewById(R.id.rl_recommendedapp);

        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show only after the adapter is
     * notified.
     */
    public nerd_RecommendedApp_Adapter(Activity activity, ArrayList<nerd_RecommendedApp_Arraylist> list){
        globalUsageMethodClass = new nerd_GlobalClass(activity);
        displaymetrics = activity.getResources().getDisplayMetrics();
        context = activity;
        recomendedapp_arraylist  = list;
    }
    @NonNull
    @Override
    public RecommendedApp_Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_custom_recomended_app, parent, false);
        return new RecommendedApp_Viewholder(view);
    }
    /**
     * Converts dp to pixels with the system density and truncates; at density 2.75, 6 dp gives
     * 16.5, stored as 16.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    @Override
    public void onBindViewHolder(@NonNull RecommendedApp_Viewholder holder, int position) {
        final nerd_RecommendedApp_Arraylist recommendedApp = recomendedapp_arraylist.get(position);
        int paddingLeft = 3; // padding in dp
        int paddingRight = 3; // padding in dp
        int paddingTop = 5;
        int itemWidth = 100;
        int itemheight = 50;

        // Available width is the screen width minus 6 dp. With 1080 px at density 2.75 that is
        // 1064 px, and 1064 / 275 gives 3 columns of at least 100 dp.
        int availableWidth = displaymetrics.widthPixels - dpToPx(paddingLeft + paddingRight);
        int noOfColumns = (int) (availableWidth / (itemWidth * context.getResources().getDisplayMetrics().density));
        int resultwidth;
        // larger screens fit as many columns as the width allows, smaller ones use three
        if (getScreeninches() > 5) {
            resultwidth = availableWidth / noOfColumns;

        } else {
            resultwidth = availableWidth / 3;
        }
        // Width adds 5 dp, and height takes that 5 dp off and adds 50 dp; for a 354 px result at
        // density 2.75 this gives 354 + 13 = 367 and 354 - 13 + 137 = 478.
        width_item = resultwidth + dpToPx(paddingTop);
        height_item = resultwidth - dpToPx(paddingTop) + dpToPx(itemheight);
        holder.textview_recomnededapp.setText(recommendedApp.getRecommendedApp_name());

        // Errors while starting the Glide load are logged, and the row keeps its text without an
        // image.
        try {
            Glide.with(context).load(recommendedApp.getRecommendedApp_image()).into(holder.imageview_recomnededapp);
        } catch (Exception e){
            Log.e("ex", String.valueOf(e));
        }
        // The listener captures this row's entry, so a recycled holder gets a new listener on each
        // bind.
        holder.rl_recommendedapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Uri.parse does not check the URL; when no app can handle it, the tap is logged
                // and does nothing.
                i.setData(Uri.parse(recommendedApp.getRecommendedApp_url()));
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Log.e("ex", String.valueOf(e));
                }
            }
        });
    }

    /**
     * Estimates the diagonal in inches from pixel size over dpi on each axis: 1080 x 2340 px at
     * 420 dpi gives about 2.57 and 5.57, so roughly 6.1 inches. Any exception, such as a context
     * that is not an AppCompatActivity, leaves 0, which sends onBindViewHolder to the three-column
     * branch.
     */
    public double getScreeninches() {

        double screeninches = 0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float x = metrics.widthPixels / metrics.xdpi;
            float y = metrics.heightPixels / metrics.ydpi;

            screeninches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screeninches;
    }
    @Override
    public int getItemCount() {
        return recomendedapp_arraylist.size();
    }
}
