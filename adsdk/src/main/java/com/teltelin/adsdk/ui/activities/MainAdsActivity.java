/*
 * Runs the ad flow on a screen that shows only a loading indicator. It sorts the manager's ads,
 * stores the device location, then takes ads from the manager one at a time. For each TeltelinAd
 * it makes sure a token exists, either reusing the stored one or requesting a new one, then
 * requests an ad with it through the view model and opens the ad screen. Any other ad type, a
 * missing ad or a returned ad result ends the flow. Status updates go to the manager at each step.
 * The token, member id, location and ads data live in AdPreferences between runs.
 */
package com.teltelin.adsdk.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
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

    public static final String TAG= MainAdsActivity.class.getName();

    TeltelinAdManager mAdManager;
    LocationFinder mLocationFinder;
    public NavigationController mNavigationController;

    ActivityMainScreenBinding mBinding;

    MainAdsViewModel mMainAdsViewModel;

    /**
     * Removes the listener after the first location, so the flow goes on only once.
     */
    private LocationFinder.LocationFinderListener mLocationListener = location -> {
        mLocationFinder.removeListener();
        onLocationFetched(location);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_screen);
        // Hides the loader until a request is in flight.
        busy(false);
        mNavigationController = new NavigationController(this);
        mMainAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);

        // Without a manager there are no ads or config to use, so the screen closes; the color
        // block below checks for null for the same reason.
        mAdManager= TeltelinAdManager.getInstance();
        if(mAdManager!=null) {
            mAdManager.prioritize();
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_START);
            getLocation();
        }
        else
        {
            Log.e(TAG, "TeltelinAdManager instance is null");
            finish();
        }
        // Color.parseColor throws on text it cannot read; the exception is logged and the loader
        // keeps its default color.
        if(mAdManager!=null && mAdManager.getLoaderColor()!=null) {
            try {

                AVLoadingIndicatorView loader= findViewById(R.id.loader);
                loader.getIndicator().setColor(Color.parseColor(mAdManager.getLoaderColor()));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();

                Log.e(TAG, "Color Code Invalid");
            }
        }
    }

    /**
     * Without location permission the flow goes on with no location instead of asking for it here.
     */
    private void getLocation()
    {
        if(MSupport.hasPermissions(this,MSupport.LOCATION_PERMISSION)) {
            mLocationFinder = new LocationFinder(this,mLocationListener);
            mLocationFinder.find();
        }
        else
        {

            onLocationFetched(null);
        }
    }

    /**
     * Stores "latitude,longitude" only when a location was found and the config allows location;
     * otherwise it stores "0,0", for example when permission is missing. The token request sends
     * this value as LatLong.
     */
    private void onLocationFetched(Location location)
    {
        if(location!=null && mAdManager.mConfig.isLocation()) {
            AdPreferences.create(getApplication()).save(AdPreferences.CURRENT_LOC, String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
        }
        else
        {
            AdPreferences.create(getApplication()).save(AdPreferences.CURRENT_LOC, "0,0");
        }
        nextAd(false);
    }

    /**
     * Asks the manager for the next ad before checking the flag. After a shown ad (true) the flow
     * always ends. Otherwise a TeltelinAd is loaded, and any other type or null ends the flow.
     */
    private void nextAd(boolean wasLastAdShown)
    {
        Log.v(TAG, "nextAd() - wasLastAdShown = "+String.valueOf(wasLastAdShown));
        BaseAd ad= mAdManager.getNextAd();
        if(!wasLastAdShown)
        {
            if (ad != null) {

                if (ad instanceof TeltelinAd) {

                    initNCrave((TeltelinAd) ad);
                } else {

                    endAds();
                }
            } else {

                endAds();
            }
        }
        else
        {
            endAds();
        }
    }


    private void initNCrave(TeltelinAd ncrave)
    {
        // Shows the loader; the ad observer hides it once a result that is not LOADING arrives.
        busy(true);

        // Passes this ad's connection settings to the view model before any request is made.
        mMainAdsViewModel.updateRetrofit(ncrave.isSSLEnabled(), ncrave.isLiveUrl(),ncrave.getUserAgent(),ncrave.getTestUrl());

        // clear ncrave token on member change
        try
        {
            if(mAdManager!=null)
            {
                // Compares the config's member id with the stored one. When none is stored or they
                // differ, the old token is cleared and the new id stored, so the check below
                // requests a fresh token. A null config member id makes equalsIgnoreCase throw,
                // and the empty catch leaves both stored values as they were.
                String savedMemberId = AdPreferences.create(getApplication()).get(AdPreferences.USER_MEMBER_ID);
                if(TextUtils.isEmpty(savedMemberId) || !mAdManager.getmConfig().getMemberId().equalsIgnoreCase(savedMemberId)) {
                    AdPreferences.create(getApplication()).save(AdPreferences.NCRAVE_TOKEN, "");
                    AdPreferences.create(getApplication()).save(AdPreferences.USER_MEMBER_ID, mAdManager.getmConfig().getMemberId());

                }
            }
        }
        catch (Exception ex)
        {

        }


        // The stored token is reused only when it is not empty and IS_UPDATED is true. A first
        // run, or a run after the token was cleared, takes the token path instead.
        if(!AdPreferences.create(getApplication()).get(AdPreferences.NCRAVE_TOKEN).isEmpty() && AdPreferences.create(getApplication()).getBoolean(AdPreferences.IS_UPDATED))
        {
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setAdRequest(getAdRequest(AdPreferences.create(getApplication()).get(AdPreferences.NCRAVE_TOKEN), mAdManager.getmConfig().isWinner(), AdPreferences.create(getApplication()).get(AdPreferences.ADS_DATA)));
        }
        else
        {
            // Set before the token request, so later runs can reuse the token once it is saved.
            AdPreferences.create(getApplication()).save(AdPreferences.IS_UPDATED,true);
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setTokenRequest(getTokenRequest(ncrave));
            // Removing old observers first keeps one observer per load, so each token result
            // starts only one ad request, even after several ads in the flow.
            mMainAdsViewModel.getToken().removeObservers(this);
            mMainAdsViewModel.getToken().observe(this, stringResource -> {
                // LOADING results are skipped. A finished result with no data counts as no token,
                // and the flow moves on to the next ad.
                if(stringResource!=null && stringResource.status!= Status.LOADING)
                {
                    if(stringResource.data!=null)
                    {
                        AdPreferences.create(getApplication()).save(AdPreferences.NCRAVE_TOKEN, stringResource.data);

                        // Saves the new token first, then requests the ad with it, the winner flag
                        // and the last saved ads data.
                        mMainAdsViewModel.setAdRequest(getAdRequest(stringResource.data, mAdManager.getmConfig().isWinner(), AdPreferences.create(getApplication()).get(AdPreferences.ADS_DATA)));
                    }
                    else
                    {
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.TOKEN_NOT_AVAILABLE);
                        nextAd(false);
                    }
                }
            });
        }

        // Registered on both paths, since each ends in setAdRequest and a response here.
        mMainAdsViewModel.getAd().removeObservers(this);
        mMainAdsViewModel.getAd().observe(this, (Resource<NCraveAdResponse> ncraveAdResponseResource) -> {

            if(ncraveAdResponseResource!=null && ncraveAdResponseResource.status!= Status.LOADING)
            {
                busy(false);
                NCraveAdResponse response = ncraveAdResponseResource.data;

                // Only the first ad in the array is used. It gets the config's page load timeout,
                // title text and pause setting before the screen opens.
                if(response!=null && response.getAds()!=null && response.getAds().length>0)
                {
                    response.getAds()[0].setPageLoadTime(mAdManager.getmConfig().getPageLoadTimeout());
                    response.getAds()[0].setAdTitleText(mAdManager.getmConfig().getAdTitleText());
                    response.getAds()[0].setEnablePauseButton(mAdManager.getmConfig().isEnablePauseButton());
                    // Ads data and the STARTED status are recorded before the daily limit check,
                    // so a limited response still updates both.
                    saveAdsData(response.getData());
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED, response);

                    if(response.isHitDailyLimit())
                    {
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                        nextAd(false);
                    }
                    else
                    {
                        mNavigationController.navigateToNCraveAds(response.getAds()[0]);
                    }
                }
                else
                {
                    // With no ads, a daily limit or scoring flag still saves the data and reports
                    // STARTED before NOT_FOUND.
                    if(response!=null && (response.isHitDailyLimit() || response.isScoringRequired())) {

                        // Save to disk
                        saveAdsData(response.getData());
                        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED, response);
                    }

                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                    // to next ad
                    nextAd(false);
                }
            }
        });
    }

    /**
     * Keeps the stored data when the new value is empty but the stored one is not, so a stored
     * non-empty value survives a response with empty data. Every other case overwrites the stored
     * value, including empty over empty.
     */
    private void saveAdsData(String data)
    {
        String existingData = AdPreferences.create(getApplication()).get(AdPreferences.ADS_DATA);
        if (TextUtils.isEmpty(data) && !TextUtils.isEmpty(existingData)) {
            // Ignore saving empty data
        } else {
            AdPreferences.create(getApplication()).save(AdPreferences.ADS_DATA, data);
        }
    }

    /**
     * Returns null when the manager has no config. In test mode a fixed bundle id replaces the
     * app's package name. Auto-close is always requested, and the location is the value
     * onLocationFetched stored.
     */
    private NCraveTokenRequest getTokenRequest(TeltelinAd ad)
    {
        NCraveTokenRequest requestObject = null;

        TeltelinAdConfig config = mAdManager.getmConfig();

        if(config!=null)
        {
            requestObject = new NCraveTokenRequest(ad.getPublisherId(),
                    config.getMemberId(),
                    ad.getApiKey(),
                    config.getDeviceUid(),
                    config.isTestModeEnabled() ? "com.sportly.views" : this.getPackageName(),
                    "Android",
                    DeviceInfo.OS_VERSION ,
                    DeviceInfo.DEVICE_MODEL,
                    AdPreferences.create(getApplication()).get(AdPreferences.CURRENT_LOC),
                    true,
                    config.isTestModeEnabled(),
                    config.getEnablingReward());
        }
        return requestObject;
    }

    private NCraveAdRequest getAdRequest(String token, boolean isWinner, String data)
    {
        return new NCraveAdRequest(token, isWinner, data);
    }

    public void busy(boolean value) {
        if (value) {
            mBinding.loader.setVisibility(View.VISIBLE);

        } else {
            mBinding.loader.setVisibility(View.GONE);
        }
    }

    /**
     * Only results from the ad screen are handled. RESULT_OK reports FINISHED and any other code
     * FINISHED_WITH_ERROR, then nextAd(true) ends the flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TeltelinAdsActivity.INTENT_REQUEST_CODE:
                if(mAdManager!=null) {
                    mAdManager.notifyStatus(AdSource.TeltelinAd, resultCode == Activity.RESULT_OK ? AdStatus.FINISHED : AdStatus.FINISHED_WITH_ERROR);
                }
                nextAd(true);
                break;
            default:
                break;
        }
    }

    /**
     * For request code 12, a grant retries getLocation and a denial ends the flow without ads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12: {
                if (MSupport.wasPermissionGranted(grantResults)) {
                    getLocation();
                }
                else {
                    endAds();
                }
                break;
            }
        }
    }

    /**
     * Reports FLOW_FINISHED before closing, and turns off the close animation.
     */
    private void endAds()
    {
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_FINISHED);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The back press is ignored, so the screen closes only through endAds or the null-manager
     * path.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Resume and pause also pass zero animations, so the screen appears and leaves without a
     * transition.
     */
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
