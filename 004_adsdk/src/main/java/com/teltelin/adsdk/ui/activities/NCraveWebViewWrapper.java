/*
 * Drives a WebView through loading an ad URL and counting down the ad's display time once the
 * final page has settled. It reports progress, the remaining time and completion on the Handler's
 * thread. Two java.util.Timers tick once per second on their own threads. The navigation timer
 * counts seconds from load and, when timeouts are enabled, ends the ad as a failure after 90
 * seconds if the countdown never began. The ad timer decrements the remaining time and ends with
 * success. setAd must precede load, setStopped pauses the countdown, and releaseWebView cancels
 * both timers and destroys the view.
 */
package com.teltelin.adsdk.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltelin.adsdk.utils.DateFormatter;
import com.teltelin.adsdk.vo.NCraveAd;

import java.util.Timer;
import java.util.TimerTask;

public class NCraveWebViewWrapper {
  private static final String TAG = NCraveWebViewWrapper.class.getName();
  /**
   * Seconds of navigation allowed before timing out, counted by the navigation timer.
   */
  private static final int EXIT_OUT_TIME_IN_SECONDS = 90;
  private int TOTAL_ELAPSED_TIME = 0;
  /**
   * Flags shared between the timer threads and the WebView callbacks; isAdTimerStarted keeps the
   * countdown from starting twice, and isFinish keeps success from being reported twice.
   */
  private boolean isAdTimerStarted, isTimerCancelled, isFinish, canTimeOut = false, isStop = false;
  private Timer mAdTimer, mNavigationTimer;
  private TimerTask mAdTimerTask, mNavigationTimerTask;
  private WebView mWeb;
  /**
   * mProgress holds the last WebView progress value and is checked by onPageFinished; mRemainTime
   * holds the seconds left on the ad.
   */
  private int mProgress = 0, mRemainTime;
  /**
   * Together these track a redirect chain so that only the finish of the final page can start the
   * countdown.
   */
  boolean loadingFinished = true, redirect = false;
  private WebViewWrapCallback mCallback;
  private NCraveAd mAd;
  /**
   * Bound to the looper of the thread that builds the wrapper; every callback is posted through
   * it.
   */
  private Handler mHandler = new Handler();

  public NCraveWebViewWrapper(WebView webView) {
    this.mWeb = webView;
    prepare();
  }

  public interface WebViewWrapCallback {
    void onPageProgressChanged(boolean isLoading, int progress);
    void onUpdateAdElapsedTimer(String elapsedTime);
    void onAdComplete(boolean isComplete);
    void onTimeOut();
  }

  public void setCallback(WebViewWrapCallback callback) {
    this.mCallback = callback;
  }


  public void enableTimeout(boolean enable) {
    this.canTimeOut = enable;
  }

  public void setAd(NCraveAd ad) {
    this.mAd = ad;
  }

  public void load() {
    // setAcceptThirdPartyCookies is used only from API 21 upward, and only when the ad asks for
    // it.
    if ((mAd.isEnableThirdPartyCookies() == true) && (Build.VERSION.SDK_INT >= 21)) {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptThirdPartyCookies(mWeb, true);
    }
    mRemainTime = mAd.getTime();
    // A time of zero or less skips loading entirely and reports failure.
    if (mRemainTime > 0) {
      mWeb.loadUrl(mAd.getUrl());
      // Now that we have started to load the ad, let's start the navigation timer.
      startNavigationTimer();
    } else {
      moveOn(false);
    }
  }

  public void setStopped(boolean stopped) {
    this.isStop = stopped;
  }

  private void prepare() {
    loadingFinished = true;
    redirect = false;
    mWeb.setBackgroundColor(Color.TRANSPARENT);
    mWeb.getSettings().setJavaScriptEnabled(true);
    mWeb.getSettings().setSupportZoom(true);
    mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    mWeb.getSettings().setDomStorageEnabled(true);
    mWeb.getSettings().setBuiltInZoomControls(true);
    mWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    mWeb.getSettings().setMediaPlaybackRequiresUserGesture(false);  // Required to play html5 media
    mWeb.setScrollbarFadingEnabled(false);
    mWeb.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        Log.d(TAG, "shouldOverrideUrlLoading - " + urlNewString);
        // A new URL arriving before the previous page has finished marks a redirect; every URL is
        // loaded in this same WebView.
        if (!loadingFinished) {
          redirect = true;
        }
        loadingFinished = false;
        view.loadUrl(urlNewString);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(TAG, "onPageStarted - " + url);
        loadingFinished = false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        Log.d(TAG, "onPageFinished - " + url);
        // A finish that arrives while a redirect is pending belongs to an intermediate page, so
        // loadingFinished stays false and the else branch clears the redirect for the next finish.
        if (!redirect) {
          loadingFinished = true;
        }

        // The countdown starts only after a non-redirected finish with progress of at least 90;
        // the JavaScript is injected at that same moment, once, and only if it is non-empty.
        if (loadingFinished && !redirect && mProgress >= 90) {
          if (!isAdTimerStarted) {
            isAdTimerStarted = true;
            startAdTimer();
              String injectJs = mAd.getJs();
              if (injectJs != null && !injectJs.equalsIgnoreCase("")) {
                mWeb.evaluateJavascript(injectJs, null);
                Log.i(TAG, "Javascript injected ##########");
              }
          }
        } else {
          redirect = false;
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.e(TAG, "Error received loading this url - " + error);
        // Only main-frame failures end the ad; errors on subresources are ignored.
        if (request.isForMainFrame()) {
          moveOn(false);
        }
      }
    });

    mWeb.setWebChromeClient(new ProgressWebChromeClient());
    // Show the initial remaining time.
    updateTime();
  }


  // Show the time left on ad.
  private void startAdTimer() {
    mAdTimerTask = new TimerTask() {
      @Override
      public void run() {
        // While stopped, ticks are skipped, so the countdown pauses without losing time.
        if (isStop || isTimerCancelled) return;
        isAdTimerStarted = true;
        // With a time of 3, the fourth tick, about 4 seconds after the start, finds 0 and reports
        // success.
        if (mRemainTime > 0) {
          updateTime();
          mRemainTime--;
        } else {
          if (!isFinish) {
            moveOn(true);
          }
          isFinish = true;
          isTimerCancelled = true;
          mAdTimer.cancel();
        }
      }
    };
    mAdTimer = new Timer();
    // The first tick runs after 1 second and then repeats every second.
    mAdTimer.schedule(mAdTimerTask, 1000, 1000);
  }


  // Timer helpers.
  private void updateTime() {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // mRemainTime is read when the post runs on the Handler thread, not when it is queued.
        if (mCallback != null) mCallback.onUpdateAdElapsedTimer(DateFormatter.format(mRemainTime));
      }
    });
  }

  // Moves on if the ad timer has not started within the navigation time limit.
  private void startNavigationTimer() {
    // Each load restarts the count from zero.
    TOTAL_ELAPSED_TIME = 0;
    mNavigationTimerTask = new TimerTask() {
      @Override
      public void run() {
        // Counts even while stopped; with canTimeOut false it never times out and keeps ticking
        // until cancelTimers.
        TOTAL_ELAPSED_TIME++;
        Log.v(TAG, "Total Spent time on nCrave - " + TOTAL_ELAPSED_TIME + " Seconds");
        if (canTimeOut && TOTAL_ELAPSED_TIME >= EXIT_OUT_TIME_IN_SECONDS) {
          mNavigationTimer.cancel();
          Log.v(TAG, "Navigation Timer Cancelled");
          // If the ad timer has not started yet, the ad has to be dismissed.
          if (!isAdTimerStarted) {
            Log.v(TAG, "The Ad timer has not started yet. We should move on");
            if (mAdTimer != null) {
              mAdTimer.cancel();
              Log.v(TAG, "Ad timer cancelled");
            }

            // onTimeOut and moveOn are posted to the Handler thread because the callbacks act on
            // UI.
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                 if (mCallback != null) mCallback.onTimeOut();
                 moveOn(false);
              }
            });
          }
        }
      }
    };
    mNavigationTimer = new Timer();
    mNavigationTimer.schedule(mNavigationTimerTask, 1000, 1000);
  }


  // Cancels both timers.
  private void cancelTimers() {
    if (mAdTimer != null) mAdTimer.cancel();
    if (mNavigationTimer != null) mNavigationTimer.cancel();
  }

  // clean up webview to release resources.
  void releaseWebView() {
    cancelTimers();
    if (mWeb != null) {
      mWeb.setTag(null);
      mWeb.clearHistory();
      mWeb.removeAllViews();
      mWeb.destroy();
      // Clearing the field makes a repeated release skip the WebView steps.
      mWeb = null;
    }
  }

  // WebChromeClient.
  private class ProgressWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // Stored for the 90-percent check in onPageFinished before the update is posted.
      mProgress = newProgress;
      Log.d(TAG, "Progress - " + newProgress);
      updateProgress();
      super.onProgressChanged(view, newProgress);
    }
  }

  // Reports the page progress to the callback.
  private void updateProgress() {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // Progress updates are dropped while stopped.
        if (mCallback != null && !isStop)
          mCallback.onPageProgressChanged(true, mProgress);
      }
    });
  }

  private void moveOn(boolean isSuccess) {
    // Posted so that completion runs on the Handler thread whether it was triggered by a timer
    // thread or by a WebView callback.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // If a fill was made, hit up the callback URL then go to the next ad.
        if (isSuccess) {
          Log.v(TAG, "Indicating a fill by calling the callback url of the ad");
          // A successful ad signals its fill by loading the ad's callback URL in the same WebView
          // before onAdComplete is called.
          String callbackUrl = mAd.getCallback();
          mWeb.loadUrl(callbackUrl);
        }
        // Cancel timers.
        cancelTimers();
        // Ad is complete, go to the next ad in the chain.
        if (mCallback != null) mCallback.onAdComplete(isSuccess);
      }
    });
  }
}
