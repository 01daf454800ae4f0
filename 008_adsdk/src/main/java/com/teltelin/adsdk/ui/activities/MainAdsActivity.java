/*
 * Runs a full-screen sequence of ads taken one at a time from the shared TeltelinAdManager,
 * reporting each stage to it through notifyStatus. onCreate calls prioritize and reports
 * FLOW_START. It then fetches the location, or skips it, and stores it in AdPreferences before the
 * first nextAd call. nextAd picks a path from the ad's runtime class. A TeltelinAd goes through a
 * token request and an ad request on the view model, is shown by the navigation controller, and
 * its result comes back through onActivityResult. A MyHyprMX starts the HyprMX SDK once and loads
 * its "Rewarded" placement. Each completion or failure path calls nextAd again, and the flow ends
 * in endAds, which reports FLOW_FINISHED and closes the activity.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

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
import com.teltelin.adsdk.vo.Resource;
import com.teltelin.adsdk.vo.Status;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements the HyprMX initialization listener itself, so initializationComplete and
 * initializationFailed below receive the result of the SDK start-up begun in initialize.
 */
public class MainAdsActivity extends BaseActivity implements HyprMXIf.HyprMXInitializationListener {
    public static final String TAG = MainAdsActivity.class.getName();
    ActivityMainScreenBinding mBinding;
    MainAdsViewModel mMainAdsViewModel;
    TeltelinAdManager mAdManager;
    LocationFinder mLocationFinder;
    public NavigationController mNavigationController;
    /**
     * Attached to the rewarded placement in request. The closed, display-error and not-available
     * callbacks each report a status and call nextAd(false), so the sequence goes on whether or
     * not the ad played.
     */
    RewardedPlacementListener rewardedPlacementListener = new RewardedPlacementListener() {
        @Override
        public void onAdRewarded(@NonNull Placement placement, @NonNull String rewardItemName, int rewardAmount) {
            Log.e(TAG, "onAdRewarded");
        }

        @Override
        public void onAdStarted(@NonNull Placement placement) {
            Log.e(TAG, "onAdStarted");
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.STARTED);
        }

        @Override
        public void onAdClosed(@NonNull Placement placement, boolean finished) {
            Log.e(TAG, "onAdClosed");
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED);
            nextAd(false);
        }

        @Override
        public void onAdDisplayError(@NonNull Placement placement, @NonNull HyprMXErrors error) {
            Log.e(TAG, "onAdDisplayError");
            busy(false);
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED_WITH_ERROR);
            nextAd(false);
        }

        @Override
        public void onAdAvailable(@NonNull Placement placement) {
            Log.e(TAG, "onAdAvailable");
            // The ad is shown as soon as it loads; the availability check keeps showAd from
            // running on a placement that reports no ad.
            if (placement.isAdAvailable())
                placement.showAd();
        }

        @Override
        public void onAdNotAvailable(@NonNull Placement placement) {
            Log.e(TAG, "onAdNotAvailable");
            busy(false);
            // NOT_FOUND is followed by FINISHED, the same pair initializationFailed sends when the
            // SDK cannot start.
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.NOT_FOUND);
            mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED);
            nextAd(false);
        }
    };

    //region Override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_screen);
        // The loader starts hidden and is shown only while initNCrave or initialize is fetching an
        // ad.
        busy(false);
        mNavigationController = new NavigationController(this);
        mMainAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);
        mAdManager = TeltelinAdManager.getInstance();
        // Without a manager instance there is no ad list or config, so the activity closes at
        // once. The null check below keeps the loader-colour step from running in that case.
        if (mAdManager != null) {
            mAdManager.prioritize();
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_START);
            getLocation();
        } else {
            Log.e(TAG, "TeltelinAdManager instance is null");
            finish();
        }

        if (mAdManager != null && mAdManager.getLoaderColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // catch logs it and the loader keeps its default colour.
            try {
                AVLoadingIndicatorView mLoader = findViewById(R.id.loader);
                mLoader.getIndicator().setColor(Color.parseColor(mAdManager.getLoaderColor()));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Color Code Invalid");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 100 is reported against AdSource.TeltelinAd: RESULT_OK maps to FINISHED
            // and any other result maps to FINISHED_WITH_ERROR. nextAd(true) then ends the flow,
            // so no further ad follows one that was shown.
            case 100:
                mAdManager.notifyStatus(AdSource.TeltelinAd, resultCode == Activity.RESULT_OK ? AdStatus.FINISHED : AdStatus.FINISHED_WITH_ERROR);
                nextAd(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 12 is handled as the location permission reply. If granted, getLocation runs
            // again; if refused, the whole ad flow ends rather than going on without a location.
            case 12:
                if (MSupport.wasPermissionGranted(grantResults)) {
                    getLocation();
                } else {
                    endAds();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing, the back button is ignored
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero enter and exit animations on resume and pause, so switching between this activity
        // and an ad screen shows no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
    //endregion

    //region General
    private void getLocation() {
        // Without the location permission the lookup is skipped and onLocationFetched(null) stores
        // "0,0", so nextAd is reached either way.
        if (MSupport.hasPermissions(this, MSupport.LOCATION_PERMISSION)) {
            mLocationFinder = new LocationFinder(this, mLocationListener);
            mLocationFinder.find();
        } else {
            onLocationFetched(null);
        }
    }

    /**
     * Detaches itself from the finder before passing the fix on.
     */
    private LocationFinder.LocationFinderListener mLocationListener = (location) -> {
        mLocationFinder.removeListener();
        onLocationFetched(location);
    };

    /**
     * Stores "lat,lng" under current_loc only when a fix exists and the config enables location;
     * for example 51.5 and -0.12 give "51.5,-0.12". In every other case "0,0" is saved.
     * getTokenRequest later reads this value.
     */
    private void onLocationFetched(Location location) {
        if (location != null && mAdManager.mConfig.isLocation())
            AdPreferences.create(getApplication())
                    .save("current_loc",
                            String.valueOf(location.getLatitude()) + "," +
                                    String.valueOf(location.getLongitude()));
        else
            AdPreferences.create(getApplication()).save("current_loc", "0,0");
        nextAd(false);
    }

    /**
     * If wasLastAdShown is true, the flow always ends, although getNextAd is still called first.
     * If it is false, the next ad is dispatched by its runtime class, and a null or unrecognised
     * ad also ends the flow.
     */
    private void nextAd(boolean wasLastAdShown) {
        Log.v(TAG, "nextAd() - wasLastAdShown = " + String.valueOf(wasLastAdShown));
        BaseAd ad = mAdManager.getNextAd();
        if (!wasLastAdShown) {
            if (ad != null) {
                if (ad instanceof TeltelinAd) {
                    initNCrave((TeltelinAd) ad);
                } else if (ad instanceof MyHyprMX) {
                    initialize((MyHyprMX) ad);
                } else {
                    endAds();
                }
            } else
                endAds();
        } else
            endAds();
    }
    //endregion

    //region NCrave
    private void initNCrave(TeltelinAd ncrave) {
        busy(true);
        // The view model is reconfigured with this ad's SSL, live-URL and user-agent flags before
        // any request is sent.
        mMainAdsViewModel.updateRetrofit(
                ncrave.isSSLEnabled(), ncrave.isLiveUrl(), ncrave.getUserAgent()
        );
        // When nothing is stored under ncrave_token, a token is requested first; once it arrives
        // it is cached and used for the ad request. When a token is stored, the token request is
        // skipped.
        if (AdPreferences.create(getApplication()).get("ncrave_token").isEmpty()) {
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setTokenRequest(getTokenRequest(ncrave));
            // Old observers are removed first, so repeated initNCrave calls do not stack callbacks
            // that would each send an ad request.
            mMainAdsViewModel.getToken().removeObservers(this);
            mMainAdsViewModel.getToken().observe(this, (token) -> {
                // LOADING emissions are ignored. A finished result without data reports
                // TOKEN_NOT_AVAILABLE and moves on to the next ad.
                if (token != null && token.status != Status.LOADING) {
                    if (token.data != null) {
                        AdPreferences.create(getApplication())
                                .save("ncrave_token", token.data);
                        mMainAdsViewModel.setAdRequest(getAdRequest(token.data));
                    } else {
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.TOKEN_NOT_AVAILABLE);
                        nextAd(false);
                    }
                }
            });
        } else {
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setAdRequest(getAdRequest(AdPreferences.create(getApplication())
                    .get("ncrave_token")));
        }
        // The ad observer is registered on both branches, so it catches the response whether the
        // token came from storage or from the request above.
        mMainAdsViewModel.getAd().removeObservers(this);
        mMainAdsViewModel.getAd().observe(this, (ad) -> {
            if (ad != null && ad.status != Status.LOADING) {
                busy(false);
                NCraveAdResponse response = ad.data;
                // Only the first ad of the response is used. It gets the config's exit timeout,
                // title text and pause-button flag before navigateToNCraveAds opens it. A null or
                // empty list reports NOT_FOUND and tries the next ad.
                if (response != null && response.getAds() != null && response.getAds().length > 0) {
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED);
                    response.getAds()[0].setExitTime(mAdManager.getmConfig().getExitTimeout());
                    response.getAds()[0].setAdTitleText(mAdManager.getmConfig().getAdTitleText());
                    response.getAds()[0].setEnablePauseButton(mAdManager.getmConfig().isEnablePauseButton());

                    mNavigationController.navigateToNCraveAds(response.getAds()[0]);
                } else {
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                    nextAd(false);
                }
            }
        });
    }

    /**
     * Builds the request from the ad's publisher id and API key plus config, device data and the
     * current_loc value saved by onLocationFetched. In test mode a fixed package name replaces
     * getPackageName. Returns null when the manager has no config.
     */
    private NCraveTokenRequest getTokenRequest(TeltelinAd ncrave) {
        TeltelinAdConfig config = mAdManager.getmConfig();
        if (config != null)
            return new NCraveTokenRequest(
                    ncrave.getPublisherId(),
                    ncrave.getApiKey(),
                    config.getMemberId(),
                    config.isTestModeEnabled() ? "com.sportly.views" : getPackageName(),
                    "Android",
                    DeviceInfo.OS_VERSION,
                    DeviceInfo.DEVICE_MODEL,
                    AdPreferences.create(getApplication()).get("current_loc"),
                    String.valueOf(DeviceInfo.getAppVersion(this)),
                    true,
                    config.isTestModeEnabled()
            );
        return null;
    }

    private NCraveAdRequest getAdRequest(String authToken) {
        return new NCraveAdRequest(authToken);
    }

    //endregion

    //region UI Stuff
    public void busy(boolean status) {
        // Switches the bound loader between VISIBLE and GONE, so the hidden loader takes no layout
        // space.
        if (status)
            mBinding.loader.setVisibility(View.VISIBLE);
        else
            mBinding.loader.setVisibility(View.GONE);
    }
    //endregion
    private void endAds() {
        // FLOW_FINISHED is always reported against AdSource.TeltelinAd, whichever source ran last;
        // transitions are disabled as in onResume.
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_FINISHED);
        finish();
        overridePendingTransition(0, 0);
    }


    //////////////////////////////////////////////////////////////////////
    /////////////////////// Hyprmx related implementation ///////////////
    /////////////////////////////////////////////////////////////////////

    private boolean isHyprMxInitialized = false;

    /**
     * The SDK is initialized only until initializationComplete sets the flag; after that, later
     * HyprMX ads in this activity go straight to request. Consent is always passed as
     * CONSENT_GIVEN.
     */
    public void initialize(MyHyprMX myHyprMX) {
        busy(true);
        if (!isHyprMxInitialized) {
            HyprMX.INSTANCE.initialize(getApplicationContext(), myHyprMX.getToken(), myHyprMX.getMemberId(), ConsentStatus.CONSENT_GIVEN, this);
        } else {
            request();
        }
    }

    public void request() {

        // Loads the placement named "Rewarded"; the outcome arrives through
        // rewardedPlacementListener.
        Placement rewardedPlacement = HyprMX.INSTANCE.getPlacement("Rewarded");
        rewardedPlacement
                .setPlacementListener(rewardedPlacementListener)
                .loadAd();

    }

    // HyprMX SDK initialized
    @Override
    public void initializationComplete() {
        isHyprMxInitialized = true;
        // REQUESTED is reported here only for the first HyprMX ad, because the already-initialized
        // branch in initialize calls request without it.
        mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.REQUESTED);
        request();
    }

    // HyprMX SDK initialization failed
    @Override
    public void initializationFailed() {
        // A failed start-up leaves isHyprMxInitialized false, so the next HyprMX ad in this
        // activity tries to initialize again.
        busy(false);
        mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.NOT_FOUND);
        mAdManager.notifyStatus(AdSource.HyprMediate, AdStatus.FINISHED);
        nextAd(false);
    }


}
