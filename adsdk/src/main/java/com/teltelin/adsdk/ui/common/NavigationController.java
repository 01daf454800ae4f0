package com.teltelin.adsdk.ui.common;

import android.app.Activity;

import com.teltelin.adsdk.ui.activities.TeltelinAdsActivity;
import com.teltelin.adsdk.vo.NCraveAd;

/**
 * Moves between the SDK's screens.
 */
public class NavigationController {

    private final Activity mActivity;

    public NavigationController(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts the ad screen for a result with the ad.
     *
     * @param ad the ad to show
     */
    public void navigateToNCraveAds(NCraveAd ad) {
        TeltelinAdsActivity.start(mActivity, ad);
    }
}
