/*
 * Stores SDK values such as a token, a location and ad data in one private SharedPreferences file,
 * reached through a single lazily created instance. Writes go through save and reads go through
 * get or getBoolean, which return defaults when a key is missing.
 */
package com.teltelin.adsdk.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {

    private static final String SHARED_PREF = "teltelin-ad-shared-pref";

    public static final String NCRAVE_TOKEN = "ncrave_token";
    public static final String CURRENT_LOC ="current_loc";
    public static final String ADS_DATA = "ads_data";
    public static  final String IS_UPDATED = "isUpdated";


    private final Context mContext;
    private static AdPreferences sInstance;

    private AdPreferences(Context context){
        this.mContext = context;
    }
    /**
     * Only the first call builds the instance. Later calls return that same instance and ignore
     * the Application they pass.
     */
    public static AdPreferences create(Application mContext){
        if(sInstance == null)
            sInstance = new AdPreferences(mContext);
        return  sInstance;
    }
    public void save(String key, String value){
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so a following get in
        // the same process already sees the new value.
        editor.apply();
    }
    public void save(String key, boolean value){
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key returns an empty string, so callers cannot tell an absent value from a stored
     * empty one.
     */
    public String get(String key){
        return getPreferences().getString(key, "");
    }


    public Boolean getBoolean(String key){
        return getPreferences().getBoolean(key, false);
    }

    private SharedPreferences getPreferences(){
        return mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }
}
