package com.teltelin.adsdk;

import android.app.Application;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;

import java.util.LinkedList;

public class TeltelinAdManager {

    private String colorCode = null;
    public TeltelinAdConfig mConfig;
    private static TeltelinAdManager sInstance;
    private static final String TAG = TeltelinAdManager.class.getName();

    private Application mApp;

    public interface AdListener {
        void onAdFlowStart();
        void onAdRequested(AdSource source);
        void onAdNotFound(AdSource source, String errorCode);
        void onAdStarted(AdSource source);
        void onAdFinished(AdSource source, boolean isCanceled);

        void onAdFlowFinished();
    }

    private AdListener mAdListener;
    private LinkedList<BaseAd> mAdList;

    public static TeltelinAdManager getInstance() {
        return sInstance;
    }

    public static void create(Application app, TeltelinAdConfig config) {
        sInstance = new TeltelinAdManager(app, config);
    }

    public void addAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public String getLoaderColor() {
        return colorCode;
    }

    public void setLoaderColor(String colorCode) {
        this.colorCode = colorCode;
    }

    public void removeAdListener() {
        mAdListener = null;
    }

    private TeltelinAdManager(Application app, TeltelinAdConfig config) {
        mConfig = config;
        mApp = app;
    }

    public TeltelinAdConfig getmConfig() {
        return mConfig;
    }

    public void prioritize() {
        mAdList = (LinkedList<BaseAd>) mConfig.prioritize().clone();
    }

    public BaseAd getNextAd() {
        if (mAdList != null && !mAdList.isEmpty()) {
            return mAdList.pop();
        }
        return null;
    }

    public void notifyStatus(AdSource source, int status) {
        if (mAdListener == null) return;
        switch (status) {
            case 0:
                mAdListener.onAdFlowStart();
                break;
            case 1:
                mAdListener.onAdRequested(source);
                break;
            case 2:
                mAdListener.onAdStarted(source);
                break;
            case 3:
                mAdListener.onAdNotFound(source, "Ad not found");
                break;
            case 4:
                mAdListener.onAdNotFound(source, "No valid ad token found. Please check your publisher ID and API key");
                break;
            case 5:
                mAdListener.onAdFinished(source, false);
                break;
            case 6:
                mAdListener.onAdFinished(source, true);
                break;
            case 7:
                mAdListener.onAdFlowFinished();
                break;
        }
    }
}
