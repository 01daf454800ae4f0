/*
 * Keeps one process-wide manager, built by create() from a config, that serves ads in priority
 * order and relays status codes to a listener. prioritize() copies the config's ordered ad list
 * into a private queue, and getNextAd() then pops from that queue one ad at a time. notifyStatus()
 * turns an integer status code into the matching call on the single registered listener.
 * getInstance() returns null until create() has run, and getNextAd() returns null until
 * prioritize() has filled the queue.
 */
package com.teltelin.adsdk;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;

import java.util.LinkedList;

public class TeltelinAdManager {
  private LinkedList<BaseAd> mAdList;
  public TeltelinAdConfig mConfig;

  public interface AdListener {
    void onAdFlowStart();
    void onAdRequested(AdSource source);
    void onAdNotFound(AdSource source, String error);
    void onAdStarted(AdSource source);
    void onAdFinished(AdSource source, boolean isCanceled);
    void onAdFlowFinished();
  }

  /**
   * Each call to create() replaces this instance, which drops the previous queue and listener.
   */
  private static TeltelinAdManager sInstance;
  /**
   * Holds at most one listener, because addAdListener() overwrites any earlier one.
   */
  private AdListener mAdListener;
  private static final String TAG = TeltelinAdManager.class.getName();

  public static void create(TeltelinAdConfig config) {
    sInstance = new TeltelinAdManager(config);
  }

  public static TeltelinAdManager getInstance() {
    return sInstance;
  }

  private TeltelinAdManager(TeltelinAdConfig config) {
    mConfig = config;
  }

  public void addAdListener(AdListener listener) {
    this.mAdListener = listener;
  }

  public void removeAdListener() {
    this.mAdListener = null;
  }

  public TeltelinAdConfig getmConfig() {
    return mConfig;
  }

  public void prioritize(){
    // The copy lets getNextAd() pop ads without emptying the config's own list, so a later
    // prioritize() starts again from the full order.
    mAdList = (LinkedList<BaseAd>) mConfig.prioritize().clone();
  }

  public BaseAd getNextAd() {
    // Returns null both before prioritize() and once the queue is used up, so callers treat null
    // as the end of the flow.
    if(mAdList == null || mAdList.isEmpty())
      return null;
    return mAdList.pop();
  }

  public void notifyStatus(AdSource adSource, int status) {
    // If no listener is registered, status updates are dropped.
    if(mAdListener == null)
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
        mAdListener.onAdNotFound(adSource, "Ad not found");
        break;
      case AdStatus.TOKEN_NOT_AVAILABLE:
        mAdListener.onAdNotFound(adSource, "No valid ad token found. Please check your publisher ID and API key");
        break;
      case AdStatus.FINISHED:
        mAdListener.onAdFinished(adSource, false);
        break;
      // An error finish is reported as canceled (isCanceled true).
      case AdStatus.FINISHED_WITH_ERROR:
        mAdListener.onAdFinished(adSource, true);
        break;
      case AdStatus.FLOW_FINISHED:
        mAdListener.onAdFlowFinished();
        break;
      // Unknown status codes are ignored.
      default:
    }
  }
}
