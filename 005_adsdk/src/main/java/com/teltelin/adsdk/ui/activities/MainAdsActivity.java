/*
 * Runs a full-screen ad flow. On create it takes the ad manager singleton, reports FLOW_START and
 * resolves a location, which is stored before nextAd picks the manager's next ad. For a
 * TeltelinAd, the view model first gets a token, either cached in AdPreferences or fetched, then
 * requests an ad. The ad response is observed, and the first ad is opened through
 * NavigationController. Each stage is reported to the manager through notifyStatus. The flow ends
 * through endAds, which reports FLOW_FINISHED and finishes the activity.
 */
package com.teltelin.adsdk.ui.activities;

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
    public static final String TAG = MainAdsActivity.class.getName();
    ActivityMainScreenBinding mBinding;
    MainAdsViewModel mMainAdsViewModel;
    LocationFinder mLocationFinder;
    TeltelinAdManager mAdManager;
    public NavigationController mNavigationController;
    /**
     * The listener detaches itself before continuing, so a later location update cannot start the
     * ad flow a second time; only the first fix is used.
     */
    private LocationFinder.LocationFinderListener mLocationListener = location -> {
        mLocationFinder.removeListener();
        onLocationFetched(location);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_screen);
        // The loader stays hidden until initNCrave starts a request.
        busy(false);
        mNavigationController = new NavigationController(this);
        mMainAdsViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainAdsViewModel.class);
        mAdManager = TeltelinAdManager.getInstance();
        if(mAdManager != null) {
            mAdManager.prioritize();
            // ad flow start
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_START);
            getLocation();
        }else{
            // With no manager, the activity closes before FLOW_START is sent or any location is
            // looked up.
            Log.e(TAG, "TeltelinAdManager instance is null");
            finish();
        }

        // The loader color is a string passed to Color.parseColor, such as "#FF0000". An
        // unparsable value throws; it is caught here, so the indicator keeps its default color.
        if(mAdManager != null && mAdManager.getLoaderColor() != null){
            try {
                AVLoadingIndicatorView indicatorView = findViewById(R.id.loader);
                indicatorView.getIndicator().setColor(Color.parseColor(mAdManager.getLoaderColor()));
            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG, "Color Code Invalid");
            }
        }
    }




    private void getLocation() {
        // Without location permission the flow still goes on, with a null location that is stored
        // as "0,0".
        if(MSupport.hasPermissions(this, MSupport.LOCATION_PERMISSION)){
            mLocationFinder = new LocationFinder(this, mLocationListener);
            mLocationFinder.find();
        }else{
            onLocationFetched(null);
        }

    }



    private void onLocationFetched(Location location) {
        // Coordinates are saved only when the config allows location, as "latitude,longitude". For
        // example, 52.5 and 13.4 become "52.5,13.4". This text later fills LatLong in the token
        // request.
        if(location != null && mAdManager.mConfig.isLocation()) {
            AdPreferences.create(getApplication()).save(AdPreferences.CURRENT_LOC,
                String.valueOf(location.getLatitude()).concat(",").concat(String.valueOf(location.getLongitude())));
        } else {
            AdPreferences.create(getApplication()).save(AdPreferences.CURRENT_LOC, "0,0");
        }
        nextAd(false);


    }

    /**
     * getNextAd is called on every path. When a shown ad has just returned (true), the flow ends
     * whatever the result. Otherwise only a TeltelinAd starts a request; any other ad type or null
     * ends the flow.
     */
    private void nextAd(boolean wasLastAdShown){
        Log.v(TAG, "nextAd() - wasLastAdShown = " + String.valueOf(wasLastAdShown));
        BaseAd ad = mAdManager.getNextAd();
        if(!wasLastAdShown){
            if(ad!=null){
                if(ad instanceof TeltelinAd){
                    initNCrave((TeltelinAd) ad);
                }
                else {
                    endAds();

                }

            }else{
                endAds();
            }
        }else {
            endAds();
        }

    }
    private void initNCrave(TeltelinAd ncrave){
        busy(true);
        // The network client is set up from the ad's SSL, URL and user-agent settings before any
        // token or ad request is made.
        mMainAdsViewModel.updateRetrofit(ncrave.isSSLEnabled(), ncrave.isLiveUrl(), ncrave.getUserAgent(), ncrave.getTestUrl());
        // The cached token is reused only if it is non-empty and IS_UPDATED is set. Otherwise
        // IS_UPDATED is set first, so a token fetched on this pass is reused on later passes.
        if(!AdPreferences.create(getApplication()).get(AdPreferences.NCRAVE_TOKEN).isEmpty() && AdPreferences.create(getApplication()).getBoolean(AdPreferences.IS_UPDATED)){
            // ad requested
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setAdRequest(getAdRequest(AdPreferences.create(getApplication()).get(AdPreferences.NCRAVE_TOKEN), mAdManager.getmConfig().isWinner(), AdPreferences.create(getApplication()).get(AdPreferences.ADS_DATA)));
        }else{
            AdPreferences.create(getApplication()).save(AdPreferences.IS_UPDATED, true);
            mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.REQUESTED);
            mMainAdsViewModel.setTokenRequest(getTokenRequest(ncrave));
            // Old observers are removed because initNCrave can run again through nextAd. Without
            // this, each pass would add one more observer, and a single result would be handled
            // several times.
            mMainAdsViewModel.getToken().removeObservers(this);
            mMainAdsViewModel.getToken().observe(this, v -> {
                Resource<String> res = (Resource<String>)v;
                // LOADING updates are skipped; only a finished result, with or without data, moves
                // the flow on.
                if(res == null || res.status == Status.LOADING)
                    return;
                if(res.data != null){
                    AdPreferences.create(getApplication()).save(AdPreferences.NCRAVE_TOKEN, res.data);
                    mMainAdsViewModel.setAdRequest(getAdRequest(res.data, mAdManager.getmConfig().isWinner(), AdPreferences.create(getApplication()).get(AdPreferences.ADS_DATA)));
                }else{
                    // no valid token
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.TOKEN_NOT_AVAILABLE);
                    nextAd(false);
                }
            });
        }
        // The ad observer is attached on both branches, after the token or ad request has been
        // set.
        mMainAdsViewModel.getAd().removeObservers(this);
        mMainAdsViewModel.getAd().observe(this, v -> {

            Resource<NCraveAdResponse> res = (Resource<NCraveAdResponse>)v;
            if(res == null || res.status == Status.LOADING)
                return;
            busy(false);
            NCraveAdResponse response = res.data;
            // Only the first ad in the response is used. The page-load timeout, title text and
            // pause-button flag from the config are copied onto it before navigation.
            if(response != null && response.getAds() != null && response.getAds().length > 0) {
                response.getAds()[0].setPageLoadTime(mAdManager.getmConfig().getPageLoadTimeout());
                response.getAds()[0].setAdTitleText(mAdManager.getmConfig().getAdTitleText());
                response.getAds()[0].setEnablePauseButton(mAdManager.getmConfig().isEnablePauseButton());
                saveAdsData(response.getData());
                // ad started
                mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED, response);
                // Even when ads came back, a hit daily limit reports STARTED and then NOT_FOUND
                // and skips to the next ad instead of showing one.
                if (response.isHitDailyLimit()) {
                    // ad not found
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                    nextAd(false);
                } else {
                    mNavigationController.navigateToNCraveAds(response.getAds()[0]);
                }
            }else{
                // With no ads, a daily-limit or scoring-required response still saves its data and
                // reports STARTED with the response, followed by NOT_FOUND.
                if(response!=null && (response.isHitDailyLimit() || response.isScoringRequired())) {
                    saveAdsData(response.getData());
                    mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.STARTED, response);
                }
                mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.NOT_FOUND);
                nextAd(false);
            }
        });
    }

    /**
     * Stored data is overwritten only if the new data is non-empty or nothing is stored yet. For
     * example, a stored "abc" and a new "" keep "abc", while a stored "" and a new "x" save "x".
     */
    private void saveAdsData(String data) {
        String prevData = AdPreferences.create(getApplication()).get(AdPreferences.ADS_DATA);
        if(!TextUtils.isEmpty(data) || TextUtils.isEmpty(prevData)) {
            AdPreferences.create(getApplication()).save(AdPreferences.ADS_DATA, data);
        }
    }

    /**
     * In test mode a fixed bundle ID replaces the app's package name, and autoCloseOnly is always
     * true. Returns null when the manager has no config.
     */
    private NCraveTokenRequest getTokenRequest(TeltelinAd ncrave){
        TeltelinAdConfig config = mAdManager.getmConfig();
        if(config != null){
            return new NCraveTokenRequest(ncrave.getPublisherId(),
                    config.getMemberId(),
                    ncrave.getApiKey(),
                    config.getDeviceUid(),
                    config.isTestModeEnabled() ? "com.sportly.views" : getPackageName(),
                    "Android",
                    DeviceInfo.OS_VERSION,
                    DeviceInfo.DEVICE_MODEL,
                    AdPreferences.create(getApplication()).get(AdPreferences.CURRENT_LOC),
                    String.valueOf(DeviceInfo.getAppVersion(this)),
                    true,
                    config.isTestModeEnabled());
        }
        return null;
    }
    private NCraveAdRequest getAdRequest(String token, boolean isWinner, String data){
        return new NCraveAdRequest(token, isWinner, data);

    }
    public void busy(boolean busy){
        if(busy){
            mBinding.loader.setVisibility(View.VISIBLE);
        }else{
            mBinding.loader.setVisibility(View.GONE);

        }
    }

    /**
     * Back presses are ignored, so the user cannot leave mid-flow. The activity closes only
     * through endAds or the early finish in onCreate.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // returning from the ad screen
            case 100:
                // RESULT_OK reports FINISHED; any other result code reports FINISHED_WITH_ERROR.
                // In both cases nextAd(true) then ends the flow.
                if(mAdManager!= null)
                    mAdManager.notifyStatus(AdSource.TeltelinAd, resultCode == RESULT_OK ? AdStatus.FINISHED : AdStatus.FINISHED_WITH_ERROR);
                nextAd(true);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // location permission request
            case 12:
                // Once permission is granted, the location lookup is retried. A denial ends the
                // flow without requesting any ad.
                if (MSupport.wasPermissionGranted(grantResults)) {
                    getLocation();
                }else{
                    endAds();
                }
        }
    }

    private void endAds() {
        // ad flow finished
        mAdManager.notifyStatus(AdSource.TeltelinAd, AdStatus.FLOW_FINISHED);
        finish();
        // A zero transition removes the closing animation; onResume and onPause do the same for
        // their transitions.
        overridePendingTransition(0,0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0,0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0,0);

    }
}
