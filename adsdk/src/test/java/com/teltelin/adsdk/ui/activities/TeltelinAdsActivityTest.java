package com.teltelin.adsdk.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teltelin.adsdk.AdFlowTestBase;
import com.teltelin.adsdk.R;
import com.teltelin.adsdk.TeltelinAdUtils;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ui.common.NavigationController;
import com.teltelin.adsdk.vo.NCraveAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Set;

public class TeltelinAdsActivityTest extends AdFlowTestBase {

    private NCraveAd ad(int seconds) {
        NCraveAd ad = new NCraveAd();
        ad.setUrl(server.url("/ad/1").toString());
        ad.setCallback(server.url("/callback/1").toString());
        ad.setTime(seconds);
        ad.setUserAgent("AdAgent/1");
        return ad;
    }

    /**
     * Starts the ad screen as MainAdsActivity's NavigationController does.
     */
    private TeltelinAdsActivity show(TeltelinAdConfig.Builder config, NCraveAd ad) {
        TeltelinAdUtils.init(RuntimeEnvironment.getApplication(), config.build());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        new NavigationController(main).navigateToNCraveAds(ad);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TeltelinAdsActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.nCrave_WebView));
    }

    private static String timerText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.ncrave_timer)).getText().toString();
    }

    @Test
    public void adScreenLoadsTheAdCountsDownAfterThePageLoadsAndCallsBack() {
        TeltelinAdsActivity screen = show(config(), ad(1));
        WebView view = screen.findViewById(R.id.nCrave_WebView);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(server.url("/ad/1").toString(), web(screen).getLastLoadedUrl());
        assertEquals("AdAgent/1", view.getSettings().getUserAgentString());
        assertEquals("Please watch for 00:01", timerText(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.play_pause_btn).getVisibility());

        // a page with no redirect finishes once
        web(screen).getWebChromeClient().onProgressChanged(view, 100);
        web(screen).getWebViewClient().onPageStarted(view, server.url("/ad/1").toString(), null);
        web(screen).getWebViewClient().onPageFinished(view, server.url("/ad/1").toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(screen::isFinishing);

        assertEquals(server.url("/callback/1").toString(), web(screen).getLastLoadedUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void pageLoadTimeoutStartsTheTimerWhenThePageNeverFinishes() {
        NCraveAd ad = ad(1);
        ad.setPageLoadTime(1);
        TeltelinAdsActivity screen = show(config(), ad);

        waitFor(screen::isFinishing);

        assertEquals(server.url("/callback/1").toString(), web(screen).getLastLoadedUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aDestroyedAdScreenStopsItsTimers() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        NCraveAd ad = ad(1);
        ad.setPageLoadTime(1);
        ActivityController<TeltelinAdsActivity> screen = Robolectric.buildActivity(TeltelinAdsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeltelinAdsActivity.class)
                        .putExtra(TeltelinAdsActivity.KEY_AD, ad)).setup();

        screen.pause().stop().destroy();
        Thread.sleep(2500);

        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)));
    }

    @Test
    public void anAdWithoutTimeFinishesCanceledWithoutCallingBack() {
        TeltelinAdsActivity screen = show(config(), ad(0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(web(screen).getLastLoadedUrl());
    }

    @Test
    public void xRequestedWithIsSentOnlyWhenEnabled() {
        TeltelinAdsActivity with = show(config().setxRequestedWithEnable(true).setxRequestedWithText("com.example.app"), ad(5));
        assertEquals("com.example.app", web(with).getLastAdditionalHttpHeaders().get("X-Requested-With"));

        TeltelinAdsActivity without = show(config().setxRequestedWithText("com.example.app"), ad(5));
        assertFalse(web(without).getLastAdditionalHttpHeaders().containsKey("X-Requested-With"));
    }

    @Test
    public void pauseButtonStopsAndRestartsTheCountdown() throws Exception {
        NCraveAd ad = ad(1);
        ad.setPageLoadTime(1);
        ad.setEnablePauseButton(true);
        TeltelinAdsActivity screen = show(config(), ad);
        View pause = screen.findViewById(R.id.play_pause_btn);
        assertEquals(View.VISIBLE, pause.getVisibility());

        pause.performClick();
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        pause.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
