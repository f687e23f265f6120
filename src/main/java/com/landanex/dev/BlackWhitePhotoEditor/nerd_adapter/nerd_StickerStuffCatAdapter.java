/*
 * Shows sticker categories as tiles, each a quarter of the screen width, with bottom_view visible
 * under the selected category. Each icon is loaded with Glide from the sticker category directory
 * plus the model's photo name, directly in that directory. nerd_StickerStuffAdapter builds its
 * sticker paths from the same directory with the category name as a subfolder. Selection lives in
 * the models, so after changing a flag the caller must rebind, for example by notifying the
 * adapter, before the underline moves.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_StickerStuffCatModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_GlobalClass;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_SharedPreferenceClass;

import java.io.File;
import java.util.ArrayList;

public class nerd_StickerStuffCatAdapter extends RecyclerView.Adapter<nerd_StickerStuffCatAdapter.Category_Sticker_Viewholder> {
    Activity context;
    nerd_GlobalClass globalUsageMethodClass;
    LayoutInflater inflater;
    ArrayList<nerd_StickerStuffCatModel> stickerStuffCatModels;
    nerd_SharedPreferenceClass sharedPreferenceClass;
    nerd_DatabaseHelper databaseHelper;
    /**
     * Holds the tile container whose width is set per bind, the selection underline and the icon
     * view.
     */
    public class Category_Sticker_Viewholder extends RecyclerView.ViewHolder {
        LinearLayout ll_emoji;
        View  bottom_view;
        ImageView iv_emoji;

        public Category_Sticker_Viewholder(View v) {
            super(v);
            ll_emoji = v.findViewById(R.id.ll_emoji);
            bottom_view = v.findViewById(R.id.bottom_view);
            iv_emoji = v.findViewById(R.id.iv_emoji);
        }
    }
    /**
     * Creates its helper objects once per adapter; globalUsageMethodClass supplies the directory
     * used in onBindViewHolder.
     */
    public nerd_StickerStuffCatAdapter(Activity context,
                                       ArrayList<nerd_StickerStuffCatModel> category_list) {
        this.context = context;
        this.stickerStuffCatModels = category_list;
       globalUsageMethodClass=new nerd_GlobalClass(context);
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreferenceClass=new nerd_SharedPreferenceClass(context);
        databaseHelper=new nerd_DatabaseHelper(context);

    }
    @Override
    public Category_Sticker_Viewholder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_custom_category_item, parent, false);
        return new Category_Sticker_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Category_Sticker_Viewholder holder, final int position) {


        // Integer division truncates: a 1080 px wide screen gives 270 px tiles, and a 1081 px
        // screen also gives 270, leaving one pixel spare. Changing the params width alone does not
        // remeasure the view, so requestLayout is needed for the new width to take effect.
        int width = context.getResources().getDisplayMetrics().widthPixels / 4;
        holder.ll_emoji.getLayoutParams().width = width;
        holder.ll_emoji.requestLayout();

        // Both branches run so a recycled tile does not keep the underline of a previously
        // selected category.
        if (stickerStuffCatModels.get(position).getIs_selcted()){
            holder.bottom_view.setVisibility(View.VISIBLE);
        }else{
            holder.bottom_view.setVisibility(View.GONE);
        }
        // The category icon sits directly in the category directory, with no category-name
        // subfolder.
        Glide.with(context).load(globalUsageMethodClass.get_stickercat_dir() + File.separator+stickerStuffCatModels.get(position).getPhoto()).apply(new RequestOptions()).into(holder.iv_emoji);

    }

    /**
     * Multiplies by the system display density and truncates toward zero. For example, 10 dp at
     * density 2.625 gives 26.25, which becomes 26 px. Resources.getSystem() lets it run without a
     * Context.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return stickerStuffCatModels.size();
    }
}
