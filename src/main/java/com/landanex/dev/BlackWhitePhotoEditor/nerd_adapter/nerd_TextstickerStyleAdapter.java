package com.landanex.dev.BlackWhitePhotoEditor.nerd_adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.landanex.dev.BlackWhitePhotoEditor.R;
import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_TypefaceManager;

/**
 * Lists font names, each drawn in its own typeface. The asset path for row n comes from entry n of
 * the R.array.font_type string array, so fontname must not be longer than that array. Typefaces
 * are loaded from assets once per path and kept in an LruCache sized to that array's length, so
 * every font fits without eviction.
 */
public class nerd_TextstickerStyleAdapter extends BaseAdapter {
	Activity activity;
   nerd_TypefaceManager typefaceManager;
	/**
	 * Keyed by asset path; this avoids reloading the font file each time a row is rebound while
	 * scrolling.
	 */
	LruCache<String, Typeface> mCache;
	String[] fontname;
	/**
	 * The static inflater is shared by all instances and replaced by each constructor.
	 */
	private static LayoutInflater inflater = null;

	public nerd_TextstickerStyleAdapter(Activity activity,
			String[] fontname) {
		this.activity = activity;
		this.fontname = fontname;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typefaceManager = new nerd_TypefaceManager(activity.getAssets(),activity);
		mCache = new LruCache<String, Typeface>(activity.getResources().getStringArray(R.array.font_type).length);
	}

	@Override
	public int getCount() {
		return fontname.length;
	}

	@Override
	public Object getItem(int position) {
		return fontname.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView;
		// Recycled rows are reused, so setText and setTypeface below must run on every call to
		// overwrite the previous row's values.
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.nerd_custom_font_style, null);
		} else {
			rowView = convertView;
		}

		TextView textview = rowView.findViewById(R.id.fontname);
		textview.setText(fontname[position]);
		// The string array is fetched on every call. A position beyond its length throws
		// ArrayIndexOutOfBoundsException.
		textview.setTypeface(getTypeface(activity.getResources().getStringArray(R.array.font_type)[position]));
		return rowView;
	}


	private Typeface getTypeface(String fontPath) {

		Typeface typeface = mCache.get(fontPath);

		// On a cache miss the typeface is created from assets and stored, so later rows with the
		// same path reuse that instance.
		if (typeface == null) {

			typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);

			mCache.put(fontPath, typeface);

		}

		return typeface;

	}
}
