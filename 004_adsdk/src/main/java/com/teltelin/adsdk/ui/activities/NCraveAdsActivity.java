/*
 * Shows a single NCrave ad in a WebView. It asks NCraveViewModel for the saved ads and passes the
 * first one to an NCraveWebViewWrapper, which reports page progress, the remaining time and
 * completion back through WebViewWrapCallback. The activity finishes with RESULT_OK when the
 * wrapper reports success and with RESULT_CANCELED on failure, timeout or back press. onStart and
 * onStop pause and resume the wrapper.
 */
package com.teltelin.adsdk.ui.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import com.teltelin.adsdk.R;
import com.teltelin.adsdk.databinding.ActivityNcraveAd2Binding;
import com.teltelin.adsdk.vo.NCraveAd;
import com.teltelin.adsdk.vo.Resource;
import com.teltelin.adsdk.vo.Status;

import java.util.List;

/**
 * NCraveAdsActivity is a class that hosts a single instance of a {@code WebView} that displays an advertisement.
 *
 */

public class NCraveAdsActivity extends BaseActivity implements NCraveWebViewWrapper.WebViewWrapCallback {

  private ActivityNcraveAd2Binding mBinding;
  private NCraveWebViewWrapper mWeb;
  private NCraveViewModel mNCraveViewModel;
  public static final int INTENT_REQUEST_CODE = 100;
  private static final String TAG = NCraveAdsActivity.class.getName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ncrave_ad2);
    mWeb = new NCraveWebViewWrapper(mBinding.nCraveWebView);
    mWeb.setCallback(this);
    mNCraveViewModel = ViewModelProviders.of(this, viewModelFactory).get(NCraveViewModel.class);
    // The current time is used as the request key, so each onCreate passes a new value that the
    // view model does not drop as a duplicate, and the saved ad is queried again.
    mNCraveViewModel.setGetSavedAdRequest(String.valueOf(System.currentTimeMillis()));
    // Updates that are null, have no data, have an empty list or are still LOADING are ignored;
    // only the first ad of a finished result is shown.
    mNCraveViewModel.getAds().observe(this, adResource -> {
      if (adResource == null) return;
      if (adResource.data == null) return;
      if (adResource.data.size() <= 0) return;
      if (adResource.status == Status.LOADING) return;
      NCraveAd ad = adResource.data.get(0);
      // loadAd reads the ad back from the binding, so it has to be set here before loadAd runs.
      mBinding.setMAd(ad);
      loadAd();
    });
  }

  private void loadAd() {
    if (mWeb != null) {
      // With the timeout on, the wrapper gives up if the ad countdown has not started within its
      // navigation limit.
      mWeb.enableTimeout(true);
      mWeb.setAd(mBinding.getMAd());
      mWeb.load();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mWeb != null) {
      mWeb.setStopped(true);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (mWeb != null) {
      mWeb.setStopped(false);
    }
  }

  @Override
  public void onPageProgressChanged(boolean loading, int progress) {
    // The bar is made visible on each progress update and hidden again once progress reaches 100.
    if (!mBinding.webViewProgressBar.isShown()) {
      mBinding.webViewProgressBar.setVisibility(View.VISIBLE);
    }
    mBinding.webViewProgressBar.setProgress(progress);
    if (progress == 100) {
      mBinding.webViewProgressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onTimeOut() {
  }

  @Override
  public void onUpdateAdElapsedTimer(String time) {
    String timerMsg = String.format(getString(R.string.please_watch_for), time);
    SpannableString str = new SpannableString(timerMsg);
    // The formatted time is located inside the message so that only that part is bolded; for
    // example, a time of "01:30" bolds just those characters.
    int start = timerMsg.indexOf(time);
    str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mBinding.ncraveTimer.setText(str);
  }

  @Override
  public void onAdComplete(boolean success) {
    Log.v(TAG, "Moving on to next");
    Intent intent = new Intent();
    // The intent carries no extras; the caller learns the outcome only from the result code.
    setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
    finish();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releasing the wrapper also cancels its timers, so no timer tick reaches the destroyed
    // WebView.
    mBinding.webViewContainer.removeAllViews();
    if (mWeb != null) {
      mWeb.releaseWebView();
    }
  }

  @Override
  public void onBackPressed() {
    // Back is handled as an unsuccessful completion, so the activity finishes with
    // RESULT_CANCELED.
    onAdComplete(false);
  }
}
