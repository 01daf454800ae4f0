package com.teltelin.adsdk.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {

    private static final String SHARED_PREF = "teltelin-ad-shared-pref";

    private static AdPreferences sInstance;

    public static AdPreferences create(Application application) {
        if (sInstance == null) {
            sInstance = new AdPreferences(application);
        }
        return sInstance;
    }

    public static final String NCRAVE_TOKEN = "ncrave_token";
    public static final String CURRENT_LOC = "current_loc";

    private final Context mContext;

    private AdPreferences(Context context) {
        mContext = context;
    }

    /**
     * Method to save value in sharedPreference
     * @param key value for which to be stored
     * @param value store value
     */
    public void save(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Method to get value from SharedPreference
     * @param key to retrieve value
     * @return stored value in SharedPref
     */
    public String get(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * Method to get SharedPreference
     * @return SharedPreferences object
     */
    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }
}
