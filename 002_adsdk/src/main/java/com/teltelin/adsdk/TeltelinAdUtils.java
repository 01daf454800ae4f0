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
   * Initializes the ADSDK with provided TeltelinAdConfig configuration
   * **/
  public static void init(Application app, TeltelinAdConfig config){
    //Throw error if config is null
    if(config == null)
      throw new RuntimeException("TeltelinAdSDk must be initialized with TeltelinAdConfig Configuration in the" +
              " application class");

    //Initialize the ADSDK
    initSdk(app, config);
  }

  private static void initSdk(Application app, TeltelinAdConfig config){
    //Create TeltelinAd manager instance
    TeltelinAdManager.create(config);
  }

  /**
   * Sets the user Id on the ADSDK TeltelinAdConfig
   * */
  public static void setUserId(String userId){
    TeltelinAdManager adManager = TeltelinAdManager.getInstance();
    if(adManager != null) {
      adManager.getmConfig().setMemberId(userId);
    } else {
      Log.e(TAG, "TeltelinAdSDK must be initialized before calling any of its method.");
    }
  }

  /**
   * Launches the ads activity
   * Throws runtime exception if the SDK has not been initialized
   * @param context required for launching the activity
   * @param listener if you want to keep track of your ads
   * */
  public static void launch(Context context, TeltelinAdManager.AdListener listener){
    if(TeltelinAdManager.getInstance() != null) {
      TeltelinAdManager.getInstance().addAdListener(listener);
      Intent in = new Intent(context, MainAdsActivity.class);
      context.startActivity(in);
    } else {
      throw new RuntimeException("Teltelin Ad SDK must be initialized with a TeltelinAdConfig configuration");
    }
  }
}
