/*
 * Keeps one process-wide ad coordinator that hands out ads in priority order and reports their
 * progress. create stores a new instance for getInstance to return, so getInstance yields null
 * until create has run. prioritize copies the config's ordered ad list, and getNextAd then pops
 * entries from its front one at a time. notifyStatus turns numeric status codes into calls on the
 * single registered listener. The loader color is only a stored string for other code to read.
 */
package com.teltelin.adsdk;

import android.app.Application;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;

import java.util.LinkedList;

public class TeltelinAdManager {
    public TeltelinAdConfig mConfig;
    private Application mApp;
    private static TeltelinAdManager sInstance;
    private AdListener mAdListener;
    private LinkedList<BaseAd> mAdList;
    private String colorCode=null;

    public static void create(Application app, TeltelinAdConfig config) {
        // Each call replaces any earlier instance without locking, so callers should create it
        // once, before getInstance is used.
        sInstance = new TeltelinAdManager(app, config);
    }

    private static final String TAG = TeltelinAdManager.class.getName();

    public static TeltelinAdManager getInstance() {
        return sInstance;
    }

    private TeltelinAdManager(Application app, TeltelinAdConfig config) {
        mConfig = config;
        mApp = app;

    }

    public void addAdListener(AdListener listener) {
        // Only one listener is held, so a second call replaces the first rather than adding to it.
        this.mAdListener = listener;
    }

    public void setLoaderColor(String colorCode){
        this.colorCode=colorCode;
    }

    public String getLoaderColor(){
        return colorCode;
    }
    public void removeAdListener() {
        this.mAdListener = null;
    }

    public TeltelinAdConfig getmConfig() {
        return mConfig;
    }

    public void prioritize() {
        // The clone is a separate list, so popping it later leaves the list returned by the config
        // with all its entries; calling again refills the queue in the config's order.
        mAdList = (LinkedList<BaseAd>) mConfig.prioritize().clone();
    }

    public BaseAd getNextAd() {
        // Also covers getNextAd being called before prioritize, which returns null the same way an
        // exhausted queue does.
        if (mAdList == null || mAdList.isEmpty())
            return null;

        // pop takes the head, so ads come out in list order and each one only once per prioritize
        // call.
        return mAdList.pop();
    }


    public void notifyStatus(AdSource source, int state) {
        if (mAdListener == null)
            return;

        // Codes with no case are ignored. NOT_FOUND and TOKEN_NOT_AVAILABLE both reach
        // onAdNotFound but carry different messages, and FINISHED versus FINISHED_WITH_ERROR pass
        // false or true as isCanceled.
        switch (state) {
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


    public interface AdListener {
        void onAdFlowStart();

        void onAdRequested(AdSource source);

        void onAdNotFound(AdSource source, String msg);

        void onAdStarted(AdSource source);

        void onAdFinished(AdSource source, boolean isCanceled);

        void onAdFlowFinished();
    }
}
