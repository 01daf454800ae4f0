/*
 * Runs a full-screen ad flow on top of the ad manager singleton: on creation it asks the manager
 * to prioritize, reports FLOW_START, resolves a location and then pulls ads from the manager. For
 * a TeltelinAd it uses a cached token or fetches one, requests an ad through the view model and
 * hands the first returned ad to the navigation controller. Every step reports progress through
 * notifyStatus. Any other ad, a missing ad, a shown ad or a failure leads to endAds, which reports
 * FLOW_FINISHED and closes the screen.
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

import com.teltelin.adsdk.TeltelinAdManager;
import com.teltelin.adsdk.R;
import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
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

public class MainAdsActivity extends BaseActivity {


    public static final String TAG = MainAdsActivity.class.getName();


    ActivityMainScreenBinding mBinding;

    MainAdsViewModel mMainAdsViewModel;

    TeltelinAdManager mAdManager;

    LocationFinder mLocationFinder;

    /**
     * The listener detaches from the finder before going on, so later location updates do not
     * start the ad flow again.
     */
    private LocationFinder.LocationFinderListener mLocationListener = location -> {
        mLocationFinder.removeListener();
        onLocationFetched(location);
    };

    public NavigationController mNavigationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_screen);

        // The loader stays hidden until a request is in flight.
        busy(false);

        mNavigationController = new NavigationController(this);


        mMainAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);
        mAdManager = TeltelinAdManager.getInstance();
        // Without a manager instance nothing can be reported, so the screen finishes at once and
        // the loader-colour block below is skipped.
        if (mAdManager != null) {
            mAdManager.prioritize();
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_START);
            getLocation();
        } else {
            Log.e(TAG, "TeltelinAdManager instance is null");
            finish();
        }

        if (mAdManager!=null){
            if (mAdManager.getLoaderColor() != null){

                try {
                    AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.loader);
                    // Color.parseColor throws on a malformed colour string, and the catch below
                    // absorbs it, so the loader keeps its default colour.
                    avLoadingIndicatorView.getIndicator().setColor(Color.parseColor(mAdManager.getLoaderColor()));
                }

                    catch (Exception e){

                    e.printStackTrace();
                        Log.e(TAG, "Color Code Invalid");
                    }
                }
                }
        }




    private void getLocation() {
        // Without location permission the flow still continues, with a null location that is saved
        // as "0,0".
        if (MSupport.hasPermissions(this, MSupport.LOCATION_PERMISSION)) {
            mLocationFinder = new LocationFinder(this, mLocationListener);
            mLocationFinder.find();
        } else {
            onLocationFetched(null);
        }
    }

    private void onLocationFetched(Location location) {
        // A fix is saved only when the config allows location, as "lat,lng": latitude 12.5 and
        // longitude 77.25 give "12.5,77.25". The token request later reads this value back from
        // preferences.
        if (location != null && mAdManager.mConfig.isLocation()) {
            AdPreferences.create(getApplication())
                    .save("current_loc", String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
        } else {
            AdPreferences.create(getApplication())
                    .save("current_loc", "0,0");
        }
        nextAd(false);
    }

    private void nextAd(boolean wasLastAdShown) {
        Log.v(TAG, "nextAd() - wasLastAdShown = " + String.valueOf(wasLastAdShown));
        // The manager is asked for the next ad even when wasLastAdShown is true, but in that case
        // the ad is dropped and the flow ends.
        BaseAd baseAd = mAdManager.getNextAd();
        if (!wasLastAdShown) {
            if (baseAd != null) {
                if (baseAd instanceof TeltelinAd) {
                    initNCrave((TeltelinAd) baseAd);
                } else {
                    // Only TeltelinAd is handled here.
                    endAds();
                }
            } else {
                endAds();
            }
        } else {
            endAds();
        }
    }

    private void initNCrave(TeltelinAd nCraveAd) {
        busy(true);

        // The view model's HTTP client is rebuilt from this ad's SSL, live-URL and user-agent
        // settings before any request is made.
        mMainAdsViewModel.updateRetrofit(nCraveAd.isSSLEnabled(), nCraveAd.isLiveUrl(), nCraveAd.getUserAgent());
        String nCraveToken = AdPreferences.create(getApplication()).get("ncrave_token");


        // An empty stored token means none is cached yet, so a token is fetched first and the ad
        // request is chained from the token observer.
        if (nCraveToken.isEmpty()) {
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setTokenRequest(getTokenRequest(nCraveAd));
            // Old observers are removed first, so that when a later ad repeats this method, the
            // callback does not fire once for each earlier registration.
            mMainAdsViewModel.getToken().removeObservers(this);
            mMainAdsViewModel.getToken().observe(this, token -> {

                Resource<String> tokenResource = (Resource<String>) token;
                // LOADING emissions are ignored. Only a finished result acts, and a received token
                // is saved so later flows skip this step.
                if (tokenResource != null && tokenResource.status != Status.LOADING) {
                    if (tokenResource.data != null) {
                        AdPreferences.create(getApplication())
                                .save("ncrave_token", tokenResource.data);
                        mMainAdsViewModel.setAdRequest(getAdRequest(tokenResource.data, mAdManager.getmConfig().isWinner(), mAdManager.getmConfig().getData()));
                    } else {
                        // Without a token this ad cannot be requested, so the flow moves on to the
                        // next ad.
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.TOKEN_NOT_AVAILABLE);
                        nextAd(false);
                    }
                }
            });
        } else {
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setAdRequest(getAdRequest(AdPreferences.create(getApplication())
                    .get("ncrave_token"), mAdManager.getmConfig().isWinner(), mAdManager.getmConfig().getData()));
        }

        // The ad observer is registered in both branches; in the token branch it receives the
        // result of the request started inside the token callback.
        mMainAdsViewModel.getAd().removeObservers(this);
        mMainAdsViewModel.getAd().observe(this, ad -> {

            Resource<NCraveAdResponse> nCraveAdResource = (Resource<NCraveAdResponse>) ad;
            if (nCraveAdResource != null && nCraveAdResource.status != Status.LOADING) {
                busy(false);

                NCraveAdResponse response = nCraveAdResource.data;
                // A null response or an empty ads array counts as NOT_FOUND. Otherwise only the
                // first ad is used, and the config and response-level values are copied onto it
                // for the ad screen.
                if (response != null && response.getAds() != null && response.getAds().length > 0) {
                    response.getAds()[0].setPageLoadTime(mAdManager.getmConfig().getPageLoadTimeout());
                    response.getAds()[0].setAdTitleText(mAdManager.getmConfig().getAdTitleText());
                    response.getAds()[0].setEnablePauseButton(mAdManager.getmConfig().isEnablePauseButton());
                    response.getAds()[0].setData(response.getData());
                    response.getAds()[0].setHitDailyLimit(response.isHitDailyLimit());
                    response.getAds()[0].setScoringRequired(response.isScoringRequired());
                    // STARTED is reported before the daily-limit check, so a capped response
                    // reports STARTED and then NOT_FOUND before the flow moves on.
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED, response.getAds()[0]);
                    if (response.isHitDailyLimit())
                    {
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                        nextAd(false);
                    } else
                    {
                        mNavigationController.navigateToNCraveAds(response.getAds()[0]);
                    }
                } else {
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                    nextAd(false);
                }
            }
        });
    }



    /**
     * The request carries the saved "current_loc" string, so onLocationFetched must run first.
     * When the config is missing, null is returned. In test mode, a fixed package name replaces
     * the real one.
     */
    private NCraveTokenRequest getTokenRequest(TeltelinAd nCraveAd) {
        TeltelinAdConfig adConfig = mAdManager.getmConfig();
        if (adConfig != null) {
           return new NCraveTokenRequest(
                  nCraveAd.getPublisherId(),
                    adConfig.getMemberId(),
                    nCraveAd.getApiKey(),
                    adConfig.getDeviceUid(),
                    adConfig.isTestModeEnabled()?"com.example.demoapp":this.getPackageName(),
                    "Android",
                    DeviceInfo.OS_VERSION,
                    DeviceInfo.DEVICE_MODEL,
                   AdPreferences.create(getApplication()).get("current_loc"),
                    String.valueOf(DeviceInfo.getAppVersion(MainAdsActivity.this)),
                    true,
                    adConfig.isTestModeEnabled()
            );
        }
        return null;
    }

    private NCraveAdRequest getAdRequest(String token, boolean isWinner, String data) {

        return new NCraveAdRequest(
             token,
                isWinner,
                data
        );
    }

    /**
     * true shows the loader and false removes it from the layout entirely.
     */
    public void busy(boolean busy) {
        if (busy) {
            mBinding.loader.setVisibility(View.VISIBLE);
        } else {
            mBinding.loader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 100, RESULT_OK reports FINISHED and any other result code reports
            // FINISHED_WITH_ERROR. nextAd(true) then always ends the flow.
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
            // For request code 12, a granted permission retries the location lookup. A denial ends
            // the flow without requesting any ad.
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
        // FLOW_FINISHED is reported before finish(), so listeners hear of the end even though the
        // screen is closing.
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_FINISHED);
        finish();
        // Passing zero for both animations makes the screen close without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * With an empty body, back does nothing, so the screen closes only through its own finish
     * calls.
     */
    @Override
    public void onBackPressed() {
        // Inactive
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Transition animations are suppressed whenever the screen comes to the front.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same suppression applies when the screen goes to the background.
        overridePendingTransition(0, 0);
    }
}
