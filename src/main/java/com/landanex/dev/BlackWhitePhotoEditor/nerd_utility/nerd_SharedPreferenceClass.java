/*
 * Reads and writes app settings in the private SharedPreferences file named by
 * nerd_Constants.SHAREDPREFRENCE_NAME, using key strings from nerd_Constants. Each method reopens
 * that file through the stored context. Writes use apply, which updates memory at once and saves
 * to disk in the background, so a get right after a set sees the new value.
 */
package com.landanex.dev.BlackWhitePhotoEditor.nerd_utility;

import android.content.Context;
import android.content.SharedPreferences;

public class nerd_SharedPreferenceClass {
    Context context;

    public nerd_SharedPreferenceClass(Context context) {
        this.context = context;
    }
    public void set_last_synced(String last_synced) {
        SharedPreferences prefs = context.getSharedPreferences(
                nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(nerd_Constants.last_synced, last_synced);
        edit.apply();
    }

    public void set_sticker_category(String sticker_category) {
        SharedPreferences prefs = context.getSharedPreferences(
                nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(nerd_Constants.sticker_category, sticker_category);
        edit.apply();
    }

    public String getlast_synced() {
        SharedPreferences prefs = context.getSharedPreferences(
                nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no sync time has been saved yet.
        return prefs.getString(nerd_Constants.last_synced, "");
    }

    public void set_no_Ads(boolean no_ads) {
        SharedPreferences prefs = context.getSharedPreferences(
                nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(nerd_Constants.no_ads, no_ads);
        edit.apply();
    }

    public Boolean get_no_Ads() {
        SharedPreferences prefs = context.getSharedPreferences(
                nerd_Constants.SHAREDPREFRENCE_NAME, Context.MODE_PRIVATE);
        // Defaults to false when nothing has been saved. The result is autoboxed from a primitive,
        // so it is never null.
        return prefs.getBoolean(nerd_Constants.no_ads, false);
    }
}
