package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;

/**
 * Caches typefaces loaded from assets, keyed by asset path, holding at most 25 before evicting the
 * least recently used.
 */
public class nerd_TypefaceManager{
    private final LruCache<String, Typeface> mCache;
    private final AssetManager mAssetManager;
    Context context;
    public nerd_TypefaceManager(AssetManager assetManager, Context _context){
        mAssetManager = assetManager;
        context = _context;
        mCache = new  LruCache<>(25);
    }

    /**
     * Loads the specified font from assets, caching it for later calls.
     */
    private Typeface getTypeface(String tf) {
        // A miss loads and caches the font; a later lookup with the same path reuses that
        // instance.
        Typeface t = mCache.get(tf);
        if (t == null) {
            // load the font from assets with the asset manager
            t = Typeface.createFromAsset(mAssetManager, tf);
            //putting it in cache
            mCache.put(tf, t);
        } return t;
    }
}
