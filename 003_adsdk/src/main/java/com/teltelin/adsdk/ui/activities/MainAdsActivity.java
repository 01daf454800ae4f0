/*
 * Runs an ad flow as an activity. On creation it orders the manager's ads, reports the flow start
 * and asks for location permission. Once a location fix is stored, nextAd takes ads from the
 * manager one at a time. For an NCrave ad it requests a token and then an ad list through the view
 * model's LiveData, showing a spinner while it waits. Empty results move on to the next ad. When
 * no ad remains or permission is refused, the flow is reported finished and the activity closes.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Activity;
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
import com.teltelin.adsdk.ad.TeltelinAd;
import com.teltelin.adsdk.ad.ncrave.NCrave;
import com.teltelin.adsdk.databinding.ActivityMainBinding;
import com.teltelin.adsdk.repository.ncrave.NCraveAdRequest;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenRequest;
import com.teltelin.adsdk.storage.AdPreferences;
import com.teltelin.adsdk.ui.common.NavigationController;
import com.teltelin.adsdk.utils.DeviceInfo;
import com.teltelin.adsdk.utils.LocationFinder;
import com.teltelin.adsdk.utils.MSupport;
import com.teltelin.adsdk.vo.Status;

public class MainAdsActivity extends BaseActivity {

    public static final String TAG = MainAdsActivity.class.getName();

    public NavigationController mNavigationController;
    TeltelinAdManager mAdManager;
    MainAdsViewModel mMainAdsViewModel;

    ActivityMainBinding mBinding;

    /**
     * Created only after the permission check passes; the location listener uses it to detach
     * itself.
     */
    LocationFinder mLocationFinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The spinner starts hidden and is shown by busy(true) only once an ad request begins.
        busy(false);
        mNavigationController = new NavigationController(this);
        mMainAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);
        mAdManager = TeltelinAdManager.getInstance();
        // Runs before nextAd makes its first getNextAd call.
        mAdManager.prioritize();

        mAdManager.notifyStatus(AdSource.NCRAVE, AdStatus.FLOW_START);

        getLocation();
    }

    private void getLocation() {
        // Request code 12 must match the case in onRequestPermissionsResult, which resumes the
        // flow after the user answers the prompt.
        if (MSupport.requestPermission(this, MSupport.LOCATION_PERMISSION, 12, "Allow us to serve you better content with your access to your location")) {
            mLocationFinder = new LocationFinder(this, mLocationListener);
            mLocationFinder.find();
        }
    }

    private LocationFinder.LocationFinderListener mLocationListener = location -> {
        // Detaching first means one location fix starts the ad chain only once, even if the finder
        // reports again.
        mLocationFinder.removeListener();
        // Stored as "latitude,longitude", so latitude 12.5 and longitude 77.25 give "12.5,77.25";
        // getTokenRequest reads it back under the same key.
        AdPreferences.create(getApplication()).save("current_loc", String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
        nextAd();
    };

    /**
     * Runs again after each NOT_FOUND, so ads are tried in turn until one returns results or the
     * manager returns null.
     */
    private void nextAd() {
        BaseAd ad = mAdManager.getNextAd();
        if (ad != null) {
            if (ad instanceof NCrave) {
                initNCrave((NCrave) ad);
            }
        } else {
            endAds();
        }
    }

    private void initNCrave(NCrave ncrave) {
        busy(true);
        mAdManager.notifyStatus(AdSource.NCRAVE, AdStatus.REQUESTED);
        mMainAdsViewModel.setTokenRequest(getTokenRequest(ncrave));
        // Removing earlier observers before observing again keeps a single observer per LiveData
        // when initNCrave runs for several ads in a row, so one result triggers only one reaction.
        mMainAdsViewModel.getToken().removeObservers(this);
        mMainAdsViewModel.getToken().observe(this, tokenResource -> {
            // LOADING emissions are ignored and only the final result acts. A token becomes the ad
            // request, and that triggers the getAd source observed below.
            if (tokenResource != null && tokenResource.status != Status.LOADING) {
                if (tokenResource.data != null) {
                    mMainAdsViewModel.setAdRequest(getAdRequest(tokenResource.data));
                } else {
                    // The spinner is cleared here only on failure; on success it stays until the
                    // ad result arrives.
                    busy(false);
                    mAdManager.notifyStatus(AdSource.NCRAVE, AdStatus.NOT_FOUND);
                    nextAd();
                }
            }
        });
        mMainAdsViewModel.getAd().removeObservers(this);
        mMainAdsViewModel.getAd().observe(this, nCraveAdResource -> {
            if (nCraveAdResource != null && nCraveAdResource.status != Status.LOADING) {
                busy(false);
                // A null list and an empty list both count as not found.
                if (nCraveAdResource.data != null && nCraveAdResource.data.size() > 0) {
                    mAdManager.notifyStatus(AdSource.NCRAVE, AdStatus.STARTED);
                    mNavigationController.navigateToNCraveAds();
                } else {
                    mAdManager.notifyStatus(AdSource.NCRAVE, AdStatus.NOT_FOUND);
                    nextAd();
                }
            }
        });
    }

    public void busy(boolean busy) {
        if (busy) {
            // If the image is already showing, its animation is stopped and it is hidden first, so
            // the rotation restarts from the beginning.
            if (mBinding.turnImage.isShown()) {
                mBinding.turnImage.clearAnimation();
                mBinding.turnImage.setVisibility(View.GONE);
            }
            mBinding.turnImage.setImageResource(R.drawable.white);
            mBinding.turnImage.setVisibility(View.VISIBLE);
            mBinding.turnImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely));
        } else {
            mBinding.turnImage.clearAnimation();
            mBinding.turnImage.setVisibility(View.GONE);
        }

    }

    private NCraveTokenRequest getTokenRequest(NCrave ncrave) {
        // With no config this returns null, and the view model maps a null request to
        // AbsentLiveData instead of calling the repository.
        TeltelinAd adConfig = mAdManager.getmConfig();
        if (adConfig != null) {
            // In test mode a fixed package name replaces the app's own, and the location is the
            // string the location listener saved.
            return new NCraveTokenRequest(
                    ncrave.getPublisherId(),
                    ncrave.getApiKey(),
                    adConfig.getMemberId(),
                    adConfig.isTestModeEnabled() ? "com.sportly.views" : getPackageName(),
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

    private NCraveAdRequest getAdRequest(String token) {
        return new NCraveAdRequest(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result for request code 100 maps RESULT_OK to FINISHED and any other result code
            // to FINISHED_WITH_ERROR.
            case 100:
                mAdManager.notifyStatus(AdSource.NCRAVE, resultCode == Activity.RESULT_OK ? AdStatus.FINISHED : AdStatus.FINISHED_WITH_ERROR);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12:
                if (MSupport.wasPermissionGranted(grantResults)) {
                    // Calls getLocation again to start the location finder now that permission was
                    // granted.
                    getLocation();
                } else {
                    endAds();
                }
                break;
        }
    }

    private void endAds() {
        // The finish status is reported before the activity closes.
        mAdManager.notifyStatus(AdSource.NCRAVE, AdStatus.FLOW_FINISHED);
        finish();
    }
}
