package com.teltelin.adsdk.ui.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltelin.adsdk.TeltelinAdManager;
import com.teltelin.adsdk.R;
import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.AdStatus;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;
import com.teltelin.adsdk.databinding.ActivityMainBinding;
import com.teltelin.adsdk.repository.ncrave.NCraveAdRequest;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenRequest;
import com.teltelin.adsdk.storage.AdPreferences;
import com.teltelin.adsdk.ui.common.NavigationController;
import com.teltelin.adsdk.utils.DeviceInfo;
import com.teltelin.adsdk.utils.LocationFinder;
import com.teltelin.adsdk.utils.MSupport;
import com.teltelin.adsdk.vo.Status;

/**
 * Drives the ad flow. It first obtains the location, then takes ads from TeltelinAdManager one at
 * a time. Each TeltelinAd goes through a token request, then an ad request, then the ad screen. A
 * result with request code 100 records the outcome and moves on to the next ad.
 */
public class MainAdsActivity extends BaseActivity {

    public static final String TAG = MainAdsActivity.class.getName();
    public NavigationController mNavigationController;

    TeltelinAdManager mAdManager;
    LocationFinder mLocationFinder;
    //My ViewModel
    MainAdsViewModel mMainAdsViewModel;
    ActivityMainBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        //initialize default busy values
        busy(false);

        mNavigationController = new NavigationController(this);
        // Get the ViewModel.
        mMainAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);
        mAdManager = TeltelinAdManager.getInstance();
        // To prioritize options selected by the sdk user
        mAdManager.prioritize();
        //start or teltelinAd
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_START);
        //lets proceed to get current user location
        getLocation();
    }

    /**
     * The listener is removed first so that one fix starts the flow once. The location is saved as
     * "latitude,longitude", for example "51.5,-0.12", under "current_loc" for getTokenRequest.
     */
    private LocationFinder.LocationFinderListener mLocationListener = location -> {
        //remove location listeners
        mLocationFinder.removeListener();
        //store current location
        AdPreferences.create(getApplication()).save("current_loc", String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
        //go to the next ad
        nextAd();
    };

    private void getLocation() {
        // Request code 12 must match onRequestPermissionsResult. When this returns false, the flow
        // continues from that callback instead.
        if (MSupport.requestPermission(this, MSupport.LOCATION_PERMISSION, 12, "Allow us to serve you better content with your access to your location")) {
            mLocationFinder = new LocationFinder(this, mLocationListener);
            mLocationFinder.find();
        }
    }

    private void nextAd() {
        BaseAd ad = mAdManager.getNextAd();
        if (ad != null) {
            // Only TeltelinAd instances are handled here.
            if (ad instanceof TeltelinAd)
                initNCrave((TeltelinAd) ad);
        } else
            endAds();
    }

    // To actually run our ncrave ad, the flow is:
    // Request a token, if it is successful, then request the ad
    private void initNCrave(TeltelinAd ncrave) {
        //change our busy loader
        busy(true);

        // updateRetrofit gets false only when the publisher id equals the literal
        // "PUBLISHER_ID_PLACEHOLDER" and SSL is disabled. The publisher id must not be null.
        mMainAdsViewModel.updateRetrofit(!ncrave.getPublisherId().equals("PUBLISHER_ID_PLACEHOLDER") || ncrave.isSSLEnabled());
        //notify that the ad is being initialized
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);

        mMainAdsViewModel.setTokenRequest(getTokenRequest(ncrave));
        // Initiate the token request and listen for the change in it
        mMainAdsViewModel.getToken().removeObservers(this);
        mMainAdsViewModel.getToken().observe(this, resource -> {
            //if the response is not null
            if (resource != null) {
                //we have received a response, it is no longer loading
                if (resource.status != Status.LOADING) {

                    if (resource.data != null) {
                        //we have a successful token, lets proceed to request for an ad
                        mMainAdsViewModel.setAdRequest(getAdRequest(resource.data));
                    } else {
                        //we have no token, lets move on to the next ad
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.TOKEN_NOT_AVAILABLE);
                        nextAd();
                    }
                }
            }
        });

        mMainAdsViewModel.getAd().removeObservers(this);
        mMainAdsViewModel.getAd().observe(this, resource -> {
            //if the response is not null
            if (resource != null) {
                //we have received a response, it is no longer loading
                if (resource.status != Status.LOADING) {
                    //loading has completed
                    busy(false);

                    //lets review the success of our response
                    if (resource.data != null && resource.data.size() > 0) {
                        //we have ads, lets proceed to show them
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED);
                        mNavigationController.navigateToNCraveAds();

                    } else {
                        //we have no ads, lets move on to the next ad
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                        nextAd();
                    }
                }
            }
        });
    }

    /**
     * Shows or hides the busy loader
     */
    public void busy(boolean loading) {
        if (loading) {
            //display the loader
            if (mBinding.turnImage.isShown()) {
                mBinding.turnImage.clearAnimation();
                mBinding.turnImage.setVisibility(View.GONE);
            }
            mBinding.turnImage.setVisibility(View.VISIBLE);
            mBinding.turnImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely));
        }
        //hide the loader
        else {
            mBinding.turnImage.clearAnimation();
            mBinding.turnImage.setVisibility(View.GONE);
        }
    }

    /**
     * Assemble a token request object to send to nCrave
     */
    private NCraveTokenRequest getTokenRequest(TeltelinAd ncrave) {
        //lets retrieve the rest of the token fields from the TeltelinAdConfig object
        TeltelinAdConfig cfg = mAdManager.getmConfig();

        // Returns null when the manager holds no config.
        if (cfg != null) {
            return new NCraveTokenRequest(ncrave.getPublisherId(), ncrave.getApiKey(), cfg.getMemberId(),
                    cfg.isTestModeEnabled() ? "com.sportly.views" : getPackageName(), "Android",
                    DeviceInfo.OS_VERSION, DeviceInfo.DEVICE_MODEL,
                    AdPreferences.create(getApplication()).get("current_loc"),
                    String.valueOf(DeviceInfo.getAppVersion(this)), true,
                    cfg.isTestModeEnabled());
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
            case 100:
                // RESULT_OK counts as finished. Any other code, including a cancel, counts as
                // finished with error, and either way the next ad follows.
                mAdManager.notifyStatus(AdSource.TeltelinAd, resultCode == RESULT_OK ? AdStatus.FINISHED : AdStatus.FINISHED_WITH_ERROR);
                nextAd();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12:
                // If granted, getLocation runs again and now starts the lookup. If denied, the
                // whole flow ends.
                if (MSupport.wasPermissionGranted(grantResults))
                    getLocation();
                else
                    endAds();
                break;
        }
    }

    /**
     * This is also the exit when no ads remain. It reports FLOW_FINISHED before closing the
     * activity.
     */
    private void endAds() {
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_FINISHED);
        finish();
    }
}
