package com.teltelin.adsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teltelin.adsdk.ad.TeltelinAd;
import com.teltelin.adsdk.ui.activities.MainAdsActivity;
import com.teltelin.adsdk.utils.DummyData;

/**
 * TeltelinAdUtils
 * <p>
 * Helper class to initialize TeltelinAdSdk and launch ads screen.
 * <p>
 */
public class TeltelinAdUtils {

    private final static String TAG = TeltelinAdUtils.class.getName();

    /**
     * Method to initialize TeltelinAdSdk. If config is null, a default ad configuration will be used.
     *
     * @param application {@link Application}
     * @param config      {@link TeltelinAd}
     */
    public static void init(Application application, TeltelinAd config) {
        if (config == null)
            initSdk(application, DummyData.getDefaultTeltelinAdConfiguration());
        else
            initSdk(application, config);
    }

    private static void initSdk(Application application, TeltelinAd config) {
        TeltelinAdManager.create(config);
    }

    /**
     * Sets the user id for current member on the current ad configuration.
     *
     * @param userId user identifier
     */
    public static void setUserId(String userId) {
        TeltelinAdManager adManager = TeltelinAdManager.getInstance();
        if (adManager != null) {
            adManager.getmConfig().setMemberId(userId);
        } else
            Log.e(TAG, "TeltelinAdSDK must be initialized before calling any of its method.");
    }

    /**
     * Main method to launch the ads screen. Provide the listener to be notified on various ad events.
     *
     * @param context  source context
     * @param listener {@link com.teltelin.adsdk.TeltelinAdManager.AdListener}
     */
    public static void launch(Context context, TeltelinAdManager.AdListener listener) {
        if (TeltelinAdManager.getInstance() != null) {
            TeltelinAdManager.getInstance().addAdListener(listener);
            Intent in = new Intent(context, MainAdsActivity.class);
            context.startActivity(in);
        } else
            throw new RuntimeException("Teltelin Ad SDK must be initialized with a TeltelinAd configuration");
    }
}
