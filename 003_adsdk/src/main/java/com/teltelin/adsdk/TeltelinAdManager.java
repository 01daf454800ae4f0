package com.teltelin.adsdk;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAd;

import java.util.LinkedList;

/**
 * TeltelinAdManager
 * <p>
 * Main class to interact with TeltelinAdSDK. Keeps configuration information and provides method to add
 * event listener and notify ad status.
 * <p>
 */
public class TeltelinAdManager {
    public TeltelinAd mConfig;
    private static TeltelinAdManager sInstance;
    private LinkedList<BaseAd> mAdList;
    private AdListener mAdListener;

    private final static String TAG = TeltelinAdManager.class.getName();

    public static void create(TeltelinAd config) {
        sInstance = new TeltelinAdManager(config);
    }

    public static TeltelinAdManager getInstance() {
        return sInstance;
    }

    private TeltelinAdManager(TeltelinAd config) {
        this.mConfig = config;
    }

    /**
     * Adds an ad listener to current manager. The listener is notified through {@link #notifyStatus}.
     *
     * @param listener {@link AdListener}
     */
    public void addAdListener(AdListener listener) {
        this.mAdListener = listener;
    }

    /**
     * Remove any previously attached ad listener.
     */
    public void removeAdListener() {
        this.mAdListener = null;
    }

    /**
     * Get the current ad configurator.
     *
     * @return {@link TeltelinAd}
     */
    public TeltelinAd getmConfig() {
        return mConfig;
    }

    /**
     * Initialize prioritizing of ads.
     */
    public void prioritize() {
        this.mAdList = (LinkedList<BaseAd>) this.mConfig.prioritize().clone();
    }

    /**
     * Tries to pop an element from list of prioritize ad list. Returns null if none exist.
     *
     * @return {@link BaseAd}
     */
    public BaseAd getNextAd() {
        if (mAdList == null || mAdList.isEmpty())
            return null;
        return mAdList.pop();
    }

    /**
     * Notify current status on the ad flow like ad requested, finished, etc events.
     * See also {@link com.teltelin.adsdk.ad.AdStatus}
     *
     * @param adSource {@link com.teltelin.adsdk.ad.AdSource} source of the ad
     * @param status   current {@link com.teltelin.adsdk.ad.AdStatus}
     */
    public void notifyStatus(AdSource adSource, int status) {
        if (mAdListener == null)
            return;
        switch (status) {
            case AdStatus.FLOW_START:
                mAdListener.onAdFlowStart();
                break;
            case AdStatus.REQUESTED:
                mAdListener.onAdRequested(adSource);
                break;
            case AdStatus.STARTED:
                mAdListener.onAdStarted(adSource);
                break;
            case AdStatus.NOT_FOUND:
                mAdListener.onAdNotFound(adSource);
                break;
            case AdStatus.FINISHED:
                mAdListener.onAdFinished(adSource, false);
                break;
            case AdStatus.FINISHED_WITH_ERROR:
                mAdListener.onAdFinished(adSource, true);
                break;
            case AdStatus.FLOW_FINISHED:
                mAdListener.onAdFlowFinished();
                break;
            default:
                break;
        }
    }

    /**
     * Main listener to be notified of various ad events. Includes event when ad is requested,
     * not available, started, finished(w or wo error) and ending of ads.
     */
    public interface AdListener {
        void onAdFlowStart();
        void onAdRequested(AdSource source);
        void onAdNotFound(AdSource source);
        void onAdStarted(AdSource source);
        void onAdFinished(AdSource source, boolean withError);
        void onAdFlowFinished();
    }
}
