/*
 * Shows an ad passed in an intent inside a wrapped WebView and reports to the launching activity
 * whether the ad completed. The static start method puts the ad under KEY_AD and launches for a
 * result with INTENT_REQUEST_CODE. onCreate reads the ad back, binds it and hands it to
 * AdWebViewWrapper, which then drives the activity through callbacks for page progress,
 * elapsed-time text and completion. onStart and onStop forward the stopped state to the wrapper,
 * and its WebView is released when the window detaches.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.teltelin.adsdk.R;
import com.teltelin.adsdk.databinding.ActivityNcraveScreenBinding;
import com.teltelin.adsdk.vo.NCraveAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Being called from 'MainAdsActivity' to render an NCrave Ad in a WebView.
 * <p>
 * Finishes with RESULT_OK when the Ad completed, RESULT_CANCELED otherwise.
 */
public class TeltelinAdsActivity extends BaseActivity implements AdWebViewWrapper.WebViewWrapCallback {

    /**
     * Written by start and read in onCreate, so both must use this same key.
     */
    public static final String KEY_AD = "ad";
    /**
     * The caller's onActivityResult can match this code to tell this activity's result apart.
     */
    public static final int INTENT_REQUEST_CODE = 100;

    private ActivityNcraveScreenBinding mBinding;
    private AdWebViewWrapper mWeb;
    /**
     * Toggled by the play/pause button; it starts false, so the first tap pauses.
     */
    private boolean mPaused;

    private static final String TAG = TeltelinAdsActivity.class.getName();

    /**
     * Shortcut method to start this activity for a result with the given Ad.
     * @param activity
     * @param ad - Contains everything required to launch WebView
     */
    public static void start(Activity activity, NCraveAd ad) {
        Intent intent = new Intent(activity, TeltelinAdsActivity.class);
        intent.putExtra(KEY_AD, ad);
        activity.startActivityForResult(intent, INTENT_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ncrave_screen);
        Map<String, String> extraHeaders = new HashMap<>();
        // The header is added only when mAdManager exists and its config enables it; otherwise the
        // wrapper gets an empty map.
        if (mAdManager != null && mAdManager.getmConfig().isXRequestedWithEnable()) {
            extraHeaders.put("X-Requested-With", mAdManager.getmConfig().xRequestedWithText());
        }
        mWeb = new AdWebViewWrapper(mBinding.nCraveWebView, extraHeaders);
        // The callback is set before loadAd so that progress, timer and completion events reach
        // this activity from the first load.
        mWeb.setCallback(this);

        // Retrieve the Ad, and pass it into the view (activity_ncrave_screen).
        NCraveAd ad = (NCraveAd) getIntent().getSerializableExtra(KEY_AD);
        // With no ad extra the activity ends without calling setResult, so the caller receives
        // Android's default RESULT_CANCELED.
        if (ad == null) {
            finish();
        } else {
            mBinding.setMAd(ad);
            mBinding.playPauseBtn.setVisibility(ad.isEnablePauseButton() ? View.VISIBLE : View.GONE);
            mBinding.playPauseBtn.setOnClickListener(v -> {
                mPaused = !mPaused;
                // After the flip, true means paused, false means resumed.
                mWeb.timerStatus(mPaused);
            });
            loadAd();
        }
    }

    /**
     * Passes the Ad to the 'AdWebViewWrapper' and loads it with a timeout.
     */
    private void loadAd() {
        if (null != mWeb) {
            mWeb.enableTimeout(true);
            // The ad is read back from the binding, so loadAd must run only after setMAd in
            // onCreate.
            mWeb.setAd(mBinding.getMAd());
            mWeb.load();
        }
    }

    @Override
    public void onBackPressed() {
        // Disabled, back button should not work.
    }

    /**
     * Stops and restarts the WebView along with the activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mWeb) {
            mWeb.setStopped(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mWeb) {
            mWeb.setStopped(false);
        }
    }

    // WebView ProgressView
    @Override
    public void onPageProgressChanged(boolean show, int progress) {
        // The bar is shown on any progress event and hidden once progress hits 100, so a call with
        // 40 shows it and a call with 100 sets then hides it.
        if (!mBinding.webViewProgressBar.isShown()) {
            mBinding.webViewProgressBar.setVisibility(View.VISIBLE);
        }
        mBinding.webViewProgressBar.setProgress(progress);
        if (progress == 100) {
            mBinding.webViewProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * @see AdWebViewWrapper.WebViewWrapCallback#onTimeOut()
     */
    @Override
    public void onTimeOut() {
    }

    /**
     * @see AdWebViewWrapper.WebViewWrapCallback#onUpdateAdElapsedTimer(String)
     */
    @Override
    public void onUpdateAdElapsedTimer(String time) {
        try {
            String text = String.format(getString(R.string.please_watch_for), time);
            /*
             * making time element bold
             * */
            SpannableString styledText = new SpannableString(text);
            // The span covers only the first occurrence of time; if time is absent, indexOf gives
            // -1, setSpan throws, and the catch below leaves the old text.
            styledText.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(time), text.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.ncraveTimer.setText(styledText);
        } catch (Exception e) {
            Log.e(TAG, "onUpdateAdElapsedTimer Exception - " + e.getMessage());
        }
    }

    @Override
    public void onAdComplete(boolean complete) {
        Log.v(TAG, "Moving on to next");

        Intent intent = new Intent();
        // true maps to RESULT_OK and false to RESULT_CANCELED; the empty intent carries no extras.
        setResult(complete ? RESULT_OK : RESULT_CANCELED, intent);

        finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The container is emptied before the wrapper releases its WebView.
        mBinding.webViewContainer.removeAllViews();

        if (null != mWeb) {
            mWeb.releaseWebView();
        }
    }
}
