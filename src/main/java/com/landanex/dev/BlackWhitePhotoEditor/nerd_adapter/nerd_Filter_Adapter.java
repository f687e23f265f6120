/*
 * Shows a list of filter previews built from one demo drawable. The constructor decodes that
 * drawable once and runs it through the filter of each model at indices 1 to 16, keeping the
 * sixteen results in fields, while position 0 shows the unfiltered image. onBindViewHolder then
 * only picks the stored bitmap for the bound position and shows or hides the selection mark from
 * the model's flag, read fresh on each bind. The list passed in needs at least 17 models, or the
 * constructor throws IndexOutOfBoundsException.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_EffectModel;

import java.util.ArrayList;

public class nerd_Filter_Adapter extends RecyclerView.Adapter<nerd_Filter_Adapter.Effect_Viewholder> {
    /**
     * The empty list from the initializer is replaced by the caller's list in the constructor, so
     * binding and getItemCount read the caller's list and see changes made to its models.
     */
    ArrayList<nerd_EffectModel> effectModels = new ArrayList<>();
    Activity activity;
    /**
     * i_orignale is the decoded demo image shown at position 0, and bn holds the preview shown at
     * position n.
     */
    Bitmap i_orignale, b1, b2, b3,b4,b5,b6,b7,b8, b9, b10, b11, b12, b13, b14, b15, b16;

    public class Effect_Viewholder extends RecyclerView.ViewHolder {
        ImageView iv_effects, iv_selected;
        public Effect_Viewholder(View view) {
            super(view);
             iv_effects = view.findViewById(R.id.iv_effects1);
             iv_selected = view.findViewById(R.id.iv_selected);
        }
    }

    public nerd_Filter_Adapter(Activity activity, ArrayList<nerd_EffectModel> effectModels) {
        this.activity = activity;
        this.effectModels = effectModels;
        // Every filter call below receives this same source bitmap. If decoding fails,
        // BitmapFactory returns null and the check in onBindViewHolder then sets no image at all.
        i_orignale = BitmapFactory.decodeResource(activity.getResources(), R.drawable.nerd_filter_demo);
        // Model n's filter is asked for the method matching n, so model 1 gets one and model 16
        // gets sixteen. All sixteen previews are computed synchronously here, so building the
        // adapter costs sixteen filter runs before the list can show anything.
        b1 = effectModels.get(1).getPhotoFilter().one(activity, i_orignale);
        b2 = effectModels.get(2).getPhotoFilter().two(activity, i_orignale);
        b3 = effectModels.get(3).getPhotoFilter().three(activity, i_orignale);
        b4 = effectModels.get(4).getPhotoFilter().four(activity, i_orignale);
        b5 = effectModels.get(5).getPhotoFilter().five(activity, i_orignale);
        b6 = effectModels.get(6).getPhotoFilter().six(activity, i_orignale);
        b7 = effectModels.get(7).getPhotoFilter().seven(activity, i_orignale);
        b8 = effectModels.get(8).getPhotoFilter().eight(activity, i_orignale);
        b9 = effectModels.get(9).getPhotoFilter().nine(activity, i_orignale);
        b10 = effectModels.get(10).getPhotoFilter().ten(activity, i_orignale);
        b11 = effectModels.get(11).getPhotoFilter().eleven(activity, i_orignale);
        b12 = effectModels.get(12).getPhotoFilter().twelve(activity, i_orignale);
        b13 = effectModels.get(13).getPhotoFilter().thirteen(activity, i_orignale);
        b14 = effectModels.get(14).getPhotoFilter().fourteen(activity, i_orignale);
        b15 = effectModels.get(15).getPhotoFilter().fifteen(activity, i_orignale);
        b16 = effectModels.get(16).getPhotoFilter().sixteen(activity, i_orignale);

    }

    @Override
    public Effect_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params come from the XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_custom_effects, parent, false);
        return new Effect_Viewholder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(Effect_Viewholder viewholder, int position) {
        // Both branches set visibility because holders are recycled; without the else, a reused
        // row could keep the mark of a previously selected item.
        if (effectModels.get(position).get_is_selcted()){
            viewholder.iv_selected.setVisibility(View.VISIBLE);
        }else{
            viewholder.iv_selected.setVisibility(View.GONE);
        }

        // When the demo image failed to decode, no branch runs and the recycled view keeps
        // whatever bitmap it showed before.
        if (this.i_orignale != null) {

            // Position n shows bn, the demo image through the filter of the effect at n. Position
            // 17 or higher matches no branch and keeps whatever image the recycled view already had.
            if (position==0)
            {
                viewholder.iv_effects.setImageBitmap(this.i_orignale);
            }
            else if (position==1)
            {
                viewholder.iv_effects.setImageBitmap(b1);
            }
            else if (position==2)
            {
                viewholder.iv_effects.setImageBitmap(b2);
            }
            else if (position==3)
            {
                viewholder.iv_effects.setImageBitmap(b3);
            }
            else if (position==4)
            {
                viewholder.iv_effects.setImageBitmap(b4);
            }
            else if (position==5)
            {
                viewholder.iv_effects.setImageBitmap(b5);
            }
            else if (position==6)
            {
                viewholder.iv_effects.setImageBitmap(b6);
            }
            else if (position==7)
            {
                viewholder.iv_effects.setImageBitmap(b7);
            }
            else if (position==8)
            {
                viewholder.iv_effects.setImageBitmap(b8);
            }
            else if (position==9)
            {
                viewholder.iv_effects.setImageBitmap(b9);
            }
            else if (position==10)
            {
                viewholder.iv_effects.setImageBitmap(b10);
            }
            else if (position==11)
            {
                viewholder.iv_effects.setImageBitmap(b11);
            }
            else if (position==12)
            {
                viewholder.iv_effects.setImageBitmap(b12);
            }
            else if (position==13)
            {
                viewholder.iv_effects.setImageBitmap(b13);
            }
            else if (position==14)
            {
                viewholder.iv_effects.setImageBitmap(b14);
            }
            else if (position==15)
            {
                viewholder.iv_effects.setImageBitmap(b15);
            }
            else if (position==16)
            {
                viewholder.iv_effects.setImageBitmap(b16);
            }


        }


    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so a list longer than 17 produces rows that fall
        // through every image branch.
        return effectModels.size();
    }
}
