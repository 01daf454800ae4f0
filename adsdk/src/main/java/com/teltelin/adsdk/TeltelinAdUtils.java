package com.teltelin.adsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ui.activities.MainAdsActivity;

/**
 * The type Teltelin ad utils.
 */
public class TeltelinAdUtils {
    private static final String TAG = TeltelinAdUtils.class.getName();

    /**
     * Initialise sdk with configuration
     *
     * @param app    the application
     * @param config the configuration
     */
    public static void init(Application app, TeltelinAdConfig config) {
        if (config == null) throw new RuntimeException("TeltelinAdSDk must be initialized with TeltelinAdConfig Configuration in the application class");
        initSdk(app, config);


    }

    /**
     * check if ad SDK is initialized or not
     * @return true if the SDK is initialized
     */
    public static boolean isInitialized()
    {
        return TeltelinAdManager.getInstance() != null;
    }

    private static void initSdk(Application app, TeltelinAdConfig config) {

        TeltelinAdManager.create(app,config);
    }
    /**
     * set user id in ad
     * @param userId the user id
     */
    public static void setUserId(String userId)
    {
        TeltelinAdManager adManager = TeltelinAdManager.getInstance();

        if(adManager!=null)
        {
            adManager.mConfig.setDeviceUid(userId);
        }
        else
        {
            Log.e(TAG,"TeltelinAdSDK must be initialized before calling any of its method.");
        }

    }


    /**
     * Launch void.
     * initialize ad listener
     *
     * @param context   the context
     * @param listener  the listener
     * @param colorCode the loader color code
     */
    public static void launch(Context context, TeltelinAdManager.AdListener listener, String colorCode) {
        try {
            if (TeltelinAdManager.getInstance() == null) {
                throw new RuntimeException("Teltelin Ad SDK must be initialized with a TeltelinAdConfig configuration");
            }
            TeltelinAdManager.getInstance().addAdListener(listener);
            TeltelinAdManager.getInstance().setLoaderColor(colorCode);
            Intent in = new Intent(context, MainAdsActivity.class);
            context.startActivity(in);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


}
