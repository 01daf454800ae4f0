/*
 * Static entry point to the SDK. `init` rejects a null config and passes it to
 * `TeltelinAdManager.create`, which the other methods depend on. `isInitialized`, `setUserId` and
 * `launch` all look up `TeltelinAdManager.getInstance()` and act only when it is non-null, so
 * `init` must run first.
 */
package com.teltelin.adsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ui.activities.MainAdsActivity;

public class TeltelinAdUtils {

    private static final String TAG = TeltelinAdUtils.class.getName();

    /**
     * Fails fast with a `RuntimeException` on a null config, so the manager is never created
     * without one.
     */
    public static void init(Application app, TeltelinAdConfig config) {
        if (config == null) {
            throw new RuntimeException("TeltelinAdSDk must be initialized with TeltelinAdConfig Configuration in the application class");
        }
        initSdk(app, config);
    }


    /**
     * Reports true once `TeltelinAdManager.getInstance()` returns a non-null manager, which in
     * this class only `init` sets up.
     */
    public static boolean isInitialized() {
        return TeltelinAdManager.getInstance() != null;
    }

    private static void initSdk(Application application, TeltelinAdConfig config) {
        TeltelinAdManager.create(application, config);
    }

    /**
     * Writes the id into the manager's config as its member id, replacing any id set earlier.
     * Unlike `launch`, it only logs an error when the SDK is not initialized, so the call has no
     * effect.
     */
    public static void setUserId(String userId) {
        TeltelinAdManager mgr = TeltelinAdManager.getInstance();
        if (mgr != null) {
            mgr.mConfig.setMemberId(userId);
        } else {
            Log.e(TAG, "TeltelinAdSDK must be initialized before calling any of its method.");
        }
    }


    /**
     * Registers the listener and loader colour on the manager before starting `MainAdsActivity`,
     * so they are in place when that screen opens. Throws if `init` has not run.
     */
    public static void launch(Context context, TeltelinAdManager.AdListener adListener, String hexColorcode) {
        if (TeltelinAdManager.getInstance() != null) {
            TeltelinAdManager.getInstance().addAdListener(adListener);
            TeltelinAdManager.getInstance().setLoaderColor(hexColorcode);
            Intent in = new Intent(context, MainAdsActivity.class);
            context.startActivity(in);
        } else {
            throw new RuntimeException("Teltelin Ad SDK must be initialized with a TeltelinAdConfig configuration");
        }
    }


}
