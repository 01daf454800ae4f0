package com.teltelin.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.BaseAd;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;
import com.teltelin.adsdk.repository.ncrave.NCraveAdRepository;
import com.teltelin.adsdk.repository.ncrave.NCraveAdResponse;
import com.teltelin.adsdk.storage.AdPreferences;
import com.teltelin.adsdk.ui.activities.MainAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the SDK as an app joins it, against MockWebServer on 127.0.0.1 standing for the ad server,
 * and records what the app's AdListener is told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdFlowTestBase {

    protected MockWebServer server;
    protected final List<String> events = new ArrayList<>();
    protected NCraveAdResponse startedResponse;

    protected final TeltelinAdManager.AdListener listener = new TeltelinAdManager.AdListener() {
        @Override
        public void onAdFlowStart() {
            events.add("flowStart");
        }

        @Override
        public void onAdRequested(AdSource source) {
            events.add("requested");
        }

        @Override
        public void onAdNotFound(AdSource source, String message) {
            events.add("notFound:" + message);
        }

        @Override
        public void onAdStarted(AdSource source, NCraveAdResponse extra) {
            startedResponse = extra;
            events.add("started");
        }

        @Override
        public void onAdFinished(AdSource source, boolean isCanceled) {
            events.add("finished:" + isCanceled);
        }

        @Override
        public void onAdFlowFinished() {
            events.add("flowFinished");
        }
    };

    @Before
    public void startServer() throws Exception {
        // The SDK keeps these for the life of the app; each test is a new app.
        clearStatic(TeltelinAdManager.class);
        clearStatic(NCraveAdRepository.class);
        clearStatic(AdPreferences.class);
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void clearStatic(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    protected TeltelinAd testAd(String publisherId, String apiKey) {
        TeltelinAd ad = new TeltelinAd(publisherId, apiKey);
        ad.enableSSL(false);
        ad.enableLiveUrl(false);
        ad.setTestUrl("127.0.0.1:" + server.getPort());
        return ad;
    }

    protected static TeltelinAdConfig.Builder config(BaseAd... ads) {
        return new TeltelinAdConfig.Builder()
                .setAdsQueue(new LinkedList<>(Arrays.asList(ads)))
                .setMemberId("member-1");
    }

    protected void enqueueToken(String token) {
        server.enqueue(new MockResponse().setBody(
                "{\"Status\":\"OK\",\"ErrMsg\":\"\",\"Token\":\"" + token + "\"}"));
    }

    /**
     * An ad answer; ads is the JSON list of ads.
     */
    protected void enqueueAds(String ads, String data, boolean hitDailyLimit, boolean scoringRequired) {
        server.enqueue(new MockResponse().setBody("{\"Status\":\"OK\",\"ErrMsg\":\"\",\"Ads\":" + ads
                + ",\"Data\":\"" + data + "\",\"HitDailyLimit\":" + hitDailyLimit
                + ",\"ScoringRequired\":" + scoringRequired + "}"));
    }

    protected String oneAd(int seconds) {
        return "[{\"adID\":\"ad-1\",\"url\":\"" + server.url("/ad/1") + "\",\"timer\":" + seconds
                + ",\"callback\":\"" + server.url("/callback/1") + "\",\"user_agent\":\"AdAgent/1\"}]";
    }

    /**
     * Initialises the SDK and launches the ad flow from an app's activity, as an app does.
     */
    protected ActivityController<MainAdsActivity> launch(TeltelinAdConfig config, String loaderColor) {
        TeltelinAdUtils.init(RuntimeEnvironment.getApplication(), config);
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TeltelinAdUtils.launch(app, listener, loaderColor);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainAdsActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(MainAdsActivity.class, started).setup();
    }

    /**
     * Idles the main looper until the condition holds, waiting for the network and the timers.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out; listener events " + events);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected JsonObject takeRequest(String path) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(path, request.getPath());
        return new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    }
}
