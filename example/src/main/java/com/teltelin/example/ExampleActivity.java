package com.teltelin.example;

import android.app.Activity;
import android.os.Bundle;

import com.teltelin.adsdk.TeltelinAdManager;
import com.teltelin.adsdk.TeltelinAdUtils;
import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;
import com.teltelin.adsdk.repository.ncrave.NCraveAdResponse;

import java.util.LinkedList;

/**
 * The host app's part: sets up the Teltelin Ad SDK, launches the ad flow and prints each event.
 */
public class ExampleActivity extends Activity {

    /** The ad server: the stand-in of stubs/adserver on this machine, at the port example/run.sh gives. */
    static final String AD_SERVER = "127.0.0.1:" + System.getProperty("example.port", "8765");
    static final String PUBLISHER_ID = "pub-demo";
    static final String API_KEY = System.getProperty("example.apiKey", "key-demo");

    private boolean flowFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TeltelinAd ad = new TeltelinAd(PUBLISHER_ID, API_KEY);
        ad.enableSSL(false);
        ad.enableLiveUrl(false);
        ad.setTestUrl(AD_SERVER);
        LinkedList<BaseAd> ads = new LinkedList<>();
        ads.add(ad);
        TeltelinAdConfig config = new TeltelinAdConfig.Builder()
                .setAdsQueue(ads)
                .setMemberId("member-1")
                .setPageLoadTimeout(2)
                .build();

        TeltelinAdUtils.init(getApplication(), config);
        TeltelinAdUtils.setUserId("example-user");
        TeltelinAdUtils.launch(this, new TeltelinAdManager.AdListener() {
            @Override
            public void onAdFlowStart() {
                System.out.println("[app] onAdFlowStart");
            }

            @Override
            public void onAdRequested(AdSource source) {
                System.out.println("[app] onAdRequested " + source);
            }

            @Override
            public void onAdNotFound(AdSource source, String message) {
                System.out.println("[app] onAdNotFound " + source + ": " + message);
            }

            @Override
            public void onAdStarted(AdSource source, NCraveAdResponse extra) {
                System.out.println("[app] onAdStarted " + source + ", ad " + extra.getFirstAds().getId()
                        + ", Data " + extra.getData());
            }

            @Override
            public void onAdFinished(AdSource source, boolean isCanceled) {
                System.out.println("[app] onAdFinished " + source + ", canceled: " + isCanceled);
            }

            @Override
            public void onAdFlowFinished() {
                System.out.println("[app] onAdFlowFinished");
                flowFinished = true;
            }
        }, "#3F51B5");
    }

    boolean isFlowFinished() {
        return flowFinished;
    }
}
