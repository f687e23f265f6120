/*
 * Backs a list or grid of sticker images read from files on disk. Each row's path is the sticker
 * category directory from nerd_GlobalClass, then the item's category name, then its photo file
 * name, so a category "animals" with photo "cat.png" loads <dir>/animals/cat.png.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_models.nerd_StickerStuffModel;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_DatabaseHelper;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_GlobalClass;

import java.io.File;
import java.util.ArrayList;

public class nerd_StickerStuffAdapter extends BaseAdapter {
	Activity context;
	ArrayList<nerd_StickerStuffModel> sticker_arraylist;
	nerd_DatabaseHelper databaseHelper;
	nerd_GlobalClass globalFunction;
	/**
	 * The inflater is static, so it is shared by all instances, and each new adapter overwrites it
	 * with the inflater from its own Activity.
	 */
	private static LayoutInflater inflater = null;
	public nerd_StickerStuffAdapter(Activity context,
			ArrayList<nerd_StickerStuffModel> sticker_list) {
		this.context = context;
		this.sticker_arraylist = sticker_list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		databaseHelper=new nerd_DatabaseHelper(context);
		// globalFunction supplies the base directory used for every path built in getView.
		globalFunction=new nerd_GlobalClass(context);
	}

	@Override
	public int getCount() {
		return sticker_arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the model, so getItemAtPosition gives back an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		ImageView img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder = new Holder();
		View rowView;
		// convertView is not reused, so every call inflates a new row. With a null root, the
		// inflater does not apply the layout attributes on the row's root.
		rowView = inflater.inflate(R.layout.nerd_custom_sticker_image, null);
		holder.img = rowView.findViewById(R.id.thumbnails_imageView);

		Glide.with(context).load(globalFunction.get_stickercat_dir() + File.separator+sticker_arraylist.get(position).getCategory_name()
				+File.separator+sticker_arraylist.get(position).getPhoto()).apply(new RequestOptions()).into(holder.img);

		return rowView;
	}
}
