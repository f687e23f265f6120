/*
 * Lists effect thumbnails that Glide loads at 100×100 pixels, with position 0 kept as a text-only
 * "no effect" entry instead of an image. Each row's selection mark follows its model's flag, which
 * is read again on every bind.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_BrokenLightModel;

import java.util.ArrayList;

public class nerd_Light_Adapter extends RecyclerView.Adapter<nerd_Light_Adapter.Light_Viewholder> {
    /**
     * The empty initial list is replaced by the caller's list in the constructor.
     */
    ArrayList<nerd_BrokenLightModel> light_arraylist = new ArrayList<>();
    Activity context;

    public class Light_Viewholder extends RecyclerView.ViewHolder {
        ImageView iv_effects, iv_selected;
        TextView tv_noeffect;

        public  Light_Viewholder(View v) {
            super(v);
            iv_effects = v.findViewById(R.id.iv_effects);
            iv_selected = v.findViewById(R.id.iv_selected);
            tv_noeffect = v.findViewById(R.id.tv_noeffect);
        }
    }

    public nerd_Light_Adapter(Activity context, ArrayList<nerd_BrokenLightModel> light_list) {
        this.context = context;
        this.light_arraylist = light_list;
    }

    @Override
    public Light_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_custom_brokenlight, parent, false);
        return new Light_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Light_Viewholder holder, int position) {
        // Both branches are needed because a recycled holder keeps the visibility left by its
        // previous item.
        if (light_arraylist.get(position).get_is_selcted()){
            holder.iv_selected.setVisibility(View.VISIBLE);
        }else{
            holder.iv_selected.setVisibility(View.GONE);
        }

           // Position 0 never loads a thumbnail and shows only the text. Every other position
           // flips both views back, so a holder recycled from position 0 does not keep showing the
           // text over the image.
           if (position==0)
           {
               holder.iv_effects.setVisibility(View.GONE);
               holder.tv_noeffect.setVisibility(View.VISIBLE);
           }
           else {
               holder.iv_effects.setVisibility(View.VISIBLE);
               holder.tv_noeffect.setVisibility(View.GONE);
               // override(100, 100) makes Glide decode at that pixel size rather than the view's
               // size. Glide.with(context) ties the request to the Activity's lifecycle.
               Glide.with(context).load(light_arraylist.get(position).getThumbnail()).apply(new RequestOptions().override(100, 100)).into(holder.iv_effects);
           }


    }

    @Override
    public int getItemCount() {
        return light_arraylist.size();
    }
}
