/*
 * Runs a chain of ads from TeltelinAdManager behind a full-screen loader: it first stores a
 * location string, then asks the manager for the next ad and dispatches it by type. NCrave ads
 * (TeltelinAd) go through MainAdsViewModel, where a cached or freshly fetched token feeds an ad
 * request and the first returned ad is opened through NavigationController. MyHyprMX ads
 * initialize HyprMX once per activity instance, then load the "Rewarded" placement. Each outcome
 * is reported to the manager and leads to nextAd, which closes the activity through endAds when no
 * ad is left or after an NCrave ad returns.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.core.HyprMXIf;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.RewardedPlacementListener;
import com.teltelin.adsdk.TeltelinAdManager;
import com.teltelin.adsdk.R;
import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ad.hyprmediate.MyHyprMX;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;
import com.teltelin.adsdk.databinding.ActivityMainScreenBinding;
import com.teltelin.adsdk.repository.ncrave.NCraveAdRequest;
import com.teltelin.adsdk.repository.ncrave.NCraveAdResponse;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenRequest;
import com.teltelin.adsdk.storage.AdPreferences;
import com.teltelin.adsdk.ui.common.NavigationController;
import com.teltelin.adsdk.utils.DeviceInfo;
import com.teltelin.adsdk.utils.LocationFinder;
import com.teltelin.adsdk.utils.MSupport;
import com.teltelin.adsdk.vo.Status;
import com.wang.avi.AVLoadingIndicatorView;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the Ads handed out by 'TeltelinAdManager' one after another.
 * <p>
 * Uses 'MainAdsViewModel' to retrieve the NCrave token and Ad.
 * <p>
 * {@link #nextAd(boolean)} is the decision maker on what Ad should or shouldn't be displayed.
 * <p>
 * Requests to either 'TeltelinAdsActivity' (TeltelinAd) or HyprMX (MyHyprMX)
 * <p>
 * And 'TeltelinAdManager' is notified of the status of each Ad.
 */
public class MainAdsActivity extends BaseActivity implements HyprMXIf.HyprMXInitializationListener {

    public static final String TAG = MainAdsActivity.class.getName();
    ActivityMainScreenBinding mBinding;
    public NavigationController mNavigationController;
    MainAdsViewModel mMainAdsViewModel;

    TeltelinAdManager mAdManager;

    LocationFinder mLocationFinder;

    /**
     * Set only by initializationComplete, so later HyprMX ads in the same activity skip initialize
     * and go straight to request.
     */
    private boolean isHyprMxInitialized = false;

    /**
     * Calls removeListener before continuing so that the flow is driven by the fix that triggered
     * this callback.
     */
    private LocationFinder.LocationFinderListener mLocationListener = location -> {
        mLocationFinder.removeListener();
        onLocationFetched(location);
    };

    /**
     * Callbacks of the "Rewarded" placement; closed, display error and not-available all report to
     * the manager and call nextAd(false), so a HyprMX ad lets the chain go on, unlike a returned
     * NCrave ad.
     */
    RewardedPlacementListener rewardedPlacementListener = new RewardedPlacementListener() {
        @Override
        public void onAdRewarded(@NotNull Placement placement, @NotNull String rewardName, int rewardValue) {
            Log.e(TAG, "onAdRewarded");
        }

        @Override
        public void onAdStarted(@NotNull Placement placement) {
            Log.e(TAG, "onAdStarted");
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.STARTED);
        }

        @Override
        public void onAdClosed(@NotNull Placement placement, boolean adWasCompleted) {
            Log.e(TAG, "onAdClosed");
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED);
            nextAd(false);
        }

        @Override
        public void onAdDisplayError(@NotNull Placement placement, @NotNull HyprMXErrors hyprMXErrors) {
            Log.e(TAG, "onAdDisplayError");
            busy(false);
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED_WITH_ERROR);
            nextAd(false);
        }

        @Override
        public void onAdAvailable(@NotNull Placement placement) {
            Log.e(TAG, "onAdAvailable");
            // The ad is shown as soon as it loads; if the placement reports no ad at this point,
            // nothing further is called here.
            if (placement.isAdAvailable()) {
                placement.showAd();

            }
        }

        @Override
        public void onAdNotAvailable(@NotNull Placement placement) {
            Log.e(TAG, "onAdNotAvailable");
            busy(false);
            // Same NOT_FOUND then FINISHED pair that initializationFailed reports.
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.NOT_FOUND);
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED);
            nextAd(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_screen);
        // The loader stays hidden until initNCrave or initialize starts a request.
        busy(false);
        mNavigationController = new NavigationController(this);

        mMainAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);
        mAdManager = TeltelinAdManager.getInstance();
        if (mAdManager != null) {

            // Ordering is prepared before the first getNextAd call, which happens once the
            // location step completes.
            mAdManager.prioritize();
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_START);

            getLocation();

        } else {
            Log.e(TAG, "TeltelinAdManager instance is null");
            // Finishes directly instead of through endAds, because endAds needs mAdManager.
            finish();
        }

        // A custom loader color string such as "#FF0000" is parsed; a malformed one makes
        // parseColor throw, which is caught so the loader keeps its default color.
        if (mAdManager != null && mAdManager.getLoaderColor() != null)
            try {
                AVLoadingIndicatorView avi = findViewById(R.id.loader);
                avi.getIndicator().setColor(Color.parseColor(mAdManager.getLoaderColor()));


            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Color Code Invalid");
            }
    }

    /**
     * @see LocationFinder
     */
    private void getLocation() {
        // With permission the lookup runs asynchronously and continues in mLocationListener;
        // without it the flow continues at once with no location.
        if (MSupport.hasPermissions(this, MSupport.LOCATION_PERMISSION)) {
            mLocationFinder = new LocationFinder(this, mLocationListener);
            mLocationFinder.find();
        } else {
            onLocationFetched(null);
        }
    }

    /**
     * Stores the fetched location (or "0,0") and requests the next Ad.
     */
    private void onLocationFetched(Location location) {
        // The fix is stored only when the config allows location; for example latitude 52.5 and
        // longitude 13.4 give "52.5,13.4", otherwise "0,0" is stored and later sent in the token
        // request.
        if (location != null && mAdManager.mConfig.isLocation()) {
            AdPreferences.create(getApplication()).save("current_loc", String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
        } else {
            AdPreferences.create(getApplication()).save("current_loc", "0,0");
        }

        nextAd(false);
    }

    /**
     * Decides which Ad next to be shown.
     * <p>
     * Once an Ad was shown, the ads end. Otherwise the next Ad from
     * 'TeltelinAdManager' is started, or the ads end when there is none left.
     *
     * @param wasLastAdShown true once an Ad was shown, which ends the ads.
     *                       Send false to request any Ad.
     */
    private void nextAd(boolean wasLastAdShown) {
        Log.v(TAG, "nextAd() - wasLastAdShown = " + String.valueOf(wasLastAdShown));
        // getNextAd is called before the flag is checked, even when the result is then dropped.
        BaseAd baseAd = mAdManager.getNextAd();
        if (!wasLastAdShown) {
            if (baseAd != null) {
                if (baseAd instanceof TeltelinAd) {
                    initNCrave((TeltelinAd) baseAd);
                } else if (baseAd instanceof MyHyprMX) {
                    initialize((MyHyprMX) baseAd);
                } else {
                    // An ad of any other type ends the whole flow rather than being skipped.
                    endAds();
                }
            } else {
                endAds();
            }
        } else {
            endAds();
        }
    }

    private void initNCrave(TeltelinAd ncraveAd) {
        busy(true);
        // Network settings are taken from each ad before any token or ad request.
        mMainAdsViewModel.updateRetrofit(ncraveAd.isSSLEnabled(), ncraveAd.isLiveUrl(), ncraveAd.getUserAgent());

        // The token persists in preferences, so the token request is made only when no token is
        // stored.
        if (AdPreferences.create(getApplication()).get("ncrave_token").isEmpty()) {

            // Need to retrieve token first
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setTokenRequest(getTokenRequest(ncraveAd));
            // initNCrave can run once per TeltelinAd, so older observers are removed first;
            // otherwise earlier lambdas would react to new results too.
            mMainAdsViewModel.getToken().removeObservers(this);
            mMainAdsViewModel.getToken().observe(this, tokenResponse -> {
                if (tokenResponse != null) {
                    // LOADING emissions are ignored; a final result with data is saved and chained
                    // into the ad request, and one without data skips to the next ad.
                    if (tokenResponse.status != Status.LOADING) {
                        if (tokenResponse.data != null) {
                            AdPreferences.create(getApplication()).save("ncrave_token", tokenResponse.data);
                            // setAdRequest drops a request equal to the current one, so no new ad
                            // is fetched for it.
                            mMainAdsViewModel.setAdRequest(getAdRequest(tokenResponse.data));
                        } else {
                            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.TOKEN_NOT_AVAILABLE);
                            nextAd(false);
                        }
                    }
                }
            });

        } else {
            // Token already available, so request for 'Ad'.
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setAdRequest(getAdRequest(AdPreferences.create(getApplication()).get("ncrave_token")));
        }

        // Registered in both token branches, after the request is set, so the ad result is handled
        // whether the token was cached or fetched.
        mMainAdsViewModel.getAd().removeObservers(this);
        mMainAdsViewModel.getAd().observe(this, ncraveAdResponse -> {

            if (ncraveAdResponse != null) {
                if (ncraveAdResponse.status != Status.LOADING) {
                    busy(false);

                    NCraveAdResponse adResponse = ncraveAdResponse.data;
                    // Only the first ad of the response is shown; null data or an empty array
                    // counts as NOT_FOUND.
                    if (adResponse != null && adResponse.getAds() != null && adResponse.getAds().length > 0) {

                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED);
                        // The outcome arrives in onActivityResult under
                        // TeltelinAdsActivity.INTENT_REQUEST_CODE.
                        mNavigationController.navigateToNCraveAds(adResponse.getAds()[0]);

                    } else {

                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                        nextAd(false);
                    }
                }
            }
        });
    }

    /**
     * Shows or hides our custom 'loader'.
     * @param enable
     */
    public void busy(boolean enable) {
        if (enable) {
            mBinding.loader.setVisibility(View.VISIBLE);
        } else {
            mBinding.loader.setVisibility(View.GONE);
        }
    }

    private NCraveTokenRequest getTokenRequest(TeltelinAd ncraveAd) {
        TeltelinAdConfig config = mAdManager.getmConfig();
        // Returns null when no config is set; the view model maps a null request to
        // AbsentLiveData.
        if (config != null) {
            return new NCraveTokenRequest(
                    ncraveAd.getPublisherId(),
                    ncraveAd.getApiKey(),
                    config.getMemberId(),
                    config.isTestModeEnabled() ? "com.sportly.views" : getPackageName(),
                    "Android", DeviceInfo.OS_VERSION, DeviceInfo.DEVICE_MODEL,
                    AdPreferences.create(getApplication()).get("current_loc"),
                    String.valueOf(DeviceInfo.getAppVersion(MainAdsActivity.this)),
                    true,
                    config.isTestModeEnabled());
        }
        return null;
    }

    private NCraveAdRequest getAdRequest(String token) {
        return new NCraveAdRequest(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case TeltelinAdsActivity.INTENT_REQUEST_CODE:
                // RESULT_OK reports FINISHED and any other result, including a cancel,
                // FINISHED_WITH_ERROR; nextAd(true) then ends the flow.
                mAdManager.notifyStatus(AdSource.TeltelinAd, resultCode == Activity.RESULT_OK ? AdStatus.FINISHED : AdStatus.FINISHED_WITH_ERROR);
                nextAd(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 12 is treated as the location permission result: granted retries
            // getLocation, denied ends the whole flow without showing ads.
            case 12:
                if (MSupport.wasPermissionGranted(grantResults)) {
                    getLocation();
                } else {
                    endAds();
                }
                break;
        }
    }

    private void endAds() {
        // FLOW_FINISHED is always reported under the TeltelinAd source, also when the last ad came
        // from HyprMX.
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_FINISHED);
        finish();
        // Closes without a transition animation, matching onResume and onPause.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Disabled, back button should not work.
    }

    public void initialize(MyHyprMX myHyprMX) {
        busy(true);
        // The first HyprMX ad initializes with consent given and continues in
        // initializationComplete or initializationFailed; later ones call request directly.
        if (!isHyprMxInitialized) {
            HyprMX hyprMx = HyprMX.INSTANCE;
            hyprMx.initialize(getApplicationContext(),
                    myHyprMX.getToken(),
                    myHyprMX.getMemberId(),
                    ConsentStatus.CONSENT_GIVEN,
                    this);
        } else {
            request();
        }
    }

    public void request() {
        Placement placement = HyprMX.INSTANCE.getPlacement("Rewarded");
        // The listener is attached before loadAd so the availability callbacks reach it.
        placement.setPlacementListener(rewardedPlacementListener).loadAd();
    }

    @Override
    public void initializationComplete() {
        isHyprMxInitialized = true;
        // REQUESTED is reported only on this path; when HyprMX is already initialized, initialize
        // calls request without it.
        mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.REQUESTED);

        request();
    }

    @Override
    public void initializationFailed() {
        // The flag stays false, so the next HyprMX ad tries initialization again.
        busy(false);
        mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.NOT_FOUND);
        mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED);
        nextAd(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }


}
