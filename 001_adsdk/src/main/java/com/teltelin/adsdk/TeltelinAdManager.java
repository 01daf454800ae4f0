package com.teltelin.adsdk;

import android.app.Application;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.vo.NCraveAd;

import java.util.LinkedList;

/**
 * The type Teltelin ad manager.
 */
public class TeltelinAdManager {

    private static final String TAG = TeltelinAdManager.class.getName();
    private static TeltelinAdManager sInstance;

    /**
     * The M ad list.
     */
    private LinkedList<BaseAd> mAdList;
    /**
     * The M config.
     */
    public TeltelinAdConfig mConfig;
    /**
     * The M app.
     */
    private Application mApp;

    /**
     * The M ad listener.
     */
    private AdListener mAdListener;
    private String colorCode =  null;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static TeltelinAdManager getInstance() {
        // Stays null until create() has been called.
        return sInstance;
    }

    /**
     * Create void.
     *
     * @param app    the app
     * @param config the config
     */
    public static void create(Application app, TeltelinAdConfig config) {
        // Each call replaces the instance, so the earlier listener, ad list and loader color are
        // lost.
        sInstance = new TeltelinAdManager(app, config);
    }

    private TeltelinAdManager(Application app, TeltelinAdConfig config) {
        mConfig = config;
        mApp = app;
    }

    /**
     * The interface Ad listener.
     */
    public interface AdListener {
        /**
         * On ad flow start.
         */
        void onAdFlowStart();

        /**
         * On ad requested.
         *
         * @param adSource the ad source
         */
        void onAdRequested(AdSource adSource);

        /**
         * On ad not found.
         *
         * @param adSource the ad source
         * @param message  the message
         */
        void onAdNotFound(AdSource adSource, String message);

        /**
         * On ad started.
         *
         * @param adSource the ad source
         * @param nCraveAd the n crave ad
         */
        void onAdStarted(AdSource adSource, NCraveAd nCraveAd);

        /**
         * On ad finished.
         *
         * @param adSource   the ad source
         * @param isCanceled true if the ad did not run to its end
         */
        void onAdFinished(AdSource adSource, boolean isCanceled);

        /**
         * On ad flow finished.
         */
        void onAdFlowFinished();
    }

    /**
     * Add ad listener.
     *
     * @param listener the listener
     */
    public void addAdListener(AdListener listener) {
        // Only one listener is kept, and a new one replaces the previous one.
        mAdListener = listener;
    }

    /**
     * Gets Custom Loader Custom Color Code.
     */
    public String getLoaderColor() {
        return colorCode;
    }

    /**
     * Sets custom loader Color Code.
     */
    public void setLoaderColor(String colorCode) {
        this.colorCode = colorCode;
    }
    /**
     * Remove ad listener.
     */
    public void removeAdListener() {
        mAdListener = null;
    }

    /**
     * Gets m config.
     *
     * @return the m config
     */
    public TeltelinAdConfig getmConfig() {
        return mConfig;
    }

    /**
     * Prioritize.
     */
    public void prioritize() {
        // Works on a shallow copy so that popping in getNextAd never removes entries from the list
        // returned by mConfig. The BaseAd objects are still shared. The cast requires prioritize()
        // to return a LinkedList.
        mAdList = (LinkedList<BaseAd>) mConfig.prioritize().clone();
    }

    /**
     * Gets next ad.
     *
     * @return the next ad
     */
    public BaseAd getNextAd() {
        // Each ad is handed out once, from the head. Returns null if prioritize() was never called
        // or the list is used up.
        if (mAdList != null && !mAdList.isEmpty()) return mAdList.pop();
        return null;
    }

    /**
     * Notify status.
     *
     * @param source the source
     * @param status the status
     */
    public void notifyStatus(AdSource source, int status) {
        // Passes no ad, so onAdStarted would receive null here.
        notifyStatus(source, status, null);

    }

    /**
     * Notify status.
     *
     * @param source   the source
     * @param status   the status
     * @param nCraveAd the n crave ad
     */
    public void notifyStatus(AdSource source, int status, NCraveAd nCraveAd) {
        // With no listener set, every status is dropped. Status values without a case below are
        // ignored too.
        if (mAdListener == null) return;

        switch (status) {
            case AdStatus.FLOW_START:
                mAdListener.onAdFlowStart();
                break;
            case AdStatus.REQUESTED:
                mAdListener.onAdRequested(source);
                break;
            case AdStatus.STARTED:
                mAdListener.onAdStarted(source, nCraveAd);
                break;
            case AdStatus.NOT_FOUND:
                mAdListener.onAdNotFound(source, "Ad not found");
                break;
            case AdStatus.TOKEN_NOT_AVAILABLE:
                // A missing token is reported through onAdNotFound, told apart only by its
                // message.
                mAdListener.onAdNotFound(source, "No valid ad token found. Please check your publisher ID and API key");
                break;
            case AdStatus.FINISHED:
                mAdListener.onAdFinished(source, false);
                break;
            case AdStatus.FINISHED_WITH_ERROR:
                // An error finish is reported as isCanceled true, the same as an ad that did not
                // run to its end.
                mAdListener.onAdFinished(source, true);
                break;

            case AdStatus.FLOW_FINISHED:
                mAdListener.onAdFlowFinished();
                break;

        }
    }

}
