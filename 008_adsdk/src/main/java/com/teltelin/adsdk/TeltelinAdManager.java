package com.teltelin.adsdk;

import android.app.Application;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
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
            case AdStatus.FLOW_START:
                mAdListener.onAdFlowStart();
                break;
            case AdStatus.REQUESTED:
                mAdListener.onAdRequested(source);
                break;
            case AdStatus.STARTED:
                mAdListener.onAdStarted(source);
                break;
            case AdStatus.NOT_FOUND:
                mAdListener.onAdNotFound(source, "Ad not found");
                break;
            case AdStatus.TOKEN_NOT_AVAILABLE:
                mAdListener.onAdNotFound(source, "No valid ad token found. Please check your publisher ID and API key");
                break;
            case AdStatus.FINISHED:
                mAdListener.onAdFinished(source, false);
                break;
            case AdStatus.FINISHED_WITH_ERROR:
                mAdListener.onAdFinished(source, true);
                break;
            case AdStatus.FLOW_FINISHED:
                mAdListener.onAdFlowFinished();
                break;
        }
    }
}
