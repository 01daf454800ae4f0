package com.teltelin.adsdk.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.teltelin.adsdk.AdFlowTestBase;
import com.teltelin.adsdk.R;
import com.teltelin.adsdk.ad.TeltelinAdConfig;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;
import com.teltelin.adsdk.net.wrapper.NCraveAdResponseDeserializer;
import com.teltelin.adsdk.repository.ncrave.NCraveAdResponse;
import com.teltelin.adsdk.vo.NCraveAd;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

public class MainAdsActivityTest extends AdFlowTestBase {

    private static final String NO_TOKEN = "notFound:No valid ad token found. Please check your publisher ID and API key";

    private IntentForResult waitForAdScreen(MainAdsActivity main) {
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void launchGetsTokenAndAdShowsItAndTellsTheListener() throws Exception {
        enqueueToken("tok-1");
        enqueueAds(oneAd(1), "data-1", false, false);

        MainAdsActivity main = launch(config(testAd("pub-1", "key-1")).build(), null).get();
        IntentForResult adScreen = waitForAdScreen(main);

        assertEquals("pub-1", takeRequest("/mobile/token").get("PublisherID").getAsString());
        assertEquals("tok-1", takeRequest("/feed/?type=mobileads").get("Token").getAsString());
        assertEquals(TeltelinAdsActivity.class.getName(), adScreen.intent.getComponent().getClassName());
        assertEquals(TeltelinAdsActivity.INTENT_REQUEST_CODE, adScreen.requestCode);
        NCraveAd ad = (NCraveAd) adScreen.intent.getSerializableExtra(TeltelinAdsActivity.KEY_AD);
        assertEquals(server.url("/ad/1").toString(), ad.getUrl());
        assertEquals("data-1", startedResponse.getData());
        assertEquals(Arrays.asList("flowStart", "requested", "started"), events);

        shadowOf(main).receiveResult(adScreen.intent, Activity.RESULT_OK, new Intent());

        assertEquals(Arrays.asList("flowStart", "requested", "started", "finished:false", "flowFinished"), events);
        assertTrue(main.isFinishing());
    }

    @Test
    public void adResponseDeserializerReadsTheAdsList() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NCraveAdResponse.class, new NCraveAdResponseDeserializer()).create();

        NCraveAdResponse response = gson.fromJson("{\"Status\":\"OK\",\"ErrMsg\":\"\",\"Ads\":\""
                + oneAd(1).replace("\"", "\\\"") + "\"}", NCraveAdResponse.class);

        assertEquals("OK", response.getStatus());
        assertEquals(server.url("/ad/1").toString(), response.getFirstAds().getUrl());
    }

    @Test
    public void aCanceledAdScreenFinishesTheAdAsCanceled() {
        enqueueToken("tok-1");
        enqueueAds(oneAd(1), "", false, false);
        MainAdsActivity main = launch(config(testAd("pub-1", "key-1")).build(), null).get();

        shadowOf(main).receiveResult(waitForAdScreen(main).intent, Activity.RESULT_CANCELED, new Intent());

        assertEquals(Arrays.asList("flowStart", "requested", "started", "finished:true", "flowFinished"), events);
    }

    @Test
    public void tokenRequestCarriesTheConfig() throws Exception {
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, false);
        TeltelinAd ad = testAd("pub-1", "key-1");
        ad.setUserAgent("SdkAgent/5");
        TeltelinAdConfig config = config(ad).setDeviceIDFA("idfa-7").enableTestMode(true)
                .setEnablingReward("false").build();

        launch(config, null);
        waitFor(() -> events.contains("flowFinished"));

        JsonObject token = takeRequest("/mobile/token");
        assertEquals("key-1", token.get("Key").getAsString());
        assertEquals("member-1", token.get("memberID").getAsString());
        assertEquals("idfa-7", token.get("DeviceIDFA").getAsString());
        assertEquals("com.sportly.views", token.get("BundleID").getAsString());
        assertEquals("0,0", token.get("LatLong").getAsString());
        assertTrue(token.get("TestMode").getAsBoolean());
        assertFalse(token.get("enableRewarding").getAsBoolean());
        assertEquals("SdkAgent/5", server.takeRequest().getHeader("User-Agent"));
    }

    @Test
    public void savedTokenIsReusedUntilTheMemberChanges() throws Exception {
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, false);
        enqueueAds("[]", "", false, false);
        enqueueToken("tok-2");
        enqueueAds("[]", "", false, false);
        TeltelinAd ad = testAd("pub-1", "key-1");

        launch(config(ad).build(), null);
        waitFor(() -> events.contains("flowFinished"));
        events.clear();
        launch(config(ad).build(), null);
        waitFor(() -> events.contains("flowFinished"));
        events.clear();
        launch(config(ad).setMemberId("member-2").build(), null);
        waitFor(() -> events.contains("flowFinished"));

        takeRequest("/mobile/token");
        takeRequest("/feed/?type=mobileads");
        assertEquals("tok-1", takeRequest("/feed/?type=mobileads").get("Token").getAsString());
        assertEquals("member-2", takeRequest("/mobile/token").get("memberID").getAsString());
        assertEquals("tok-2", takeRequest("/feed/?type=mobileads").get("Token").getAsString());
    }

    @Test
    public void aRefusedTokenEndsThisAdAndTheFlowGoesOn() {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{}"));

        launch(config(testAd("pub-1", "bad-key")).build(), null);
        waitFor(() -> events.contains("flowFinished"));

        assertEquals(Arrays.asList("flowStart", "requested", NO_TOKEN, "flowFinished"), events);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void queueRunsInPriorityOrder() throws Exception {
        TeltelinAd second = testAd("pub-second", "key-2");
        second.setPriority(2);
        TeltelinAd first = testAd("pub-first", "key-1");
        first.setPriority(1);
        server.enqueue(new MockResponse().setResponseCode(500));
        enqueueToken("tok-2");
        enqueueAds(oneAd(1), "", false, false);

        MainAdsActivity main = launch(config(second, first).build(), null).get();
        waitForAdScreen(main);

        assertEquals("pub-first", takeRequest("/mobile/token").get("PublisherID").getAsString());
        assertEquals("pub-second", takeRequest("/mobile/token").get("PublisherID").getAsString());
        assertEquals("tok-2", takeRequest("/feed/?type=mobileads").get("Token").getAsString());
        assertEquals(Arrays.asList("flowStart", "requested", NO_TOKEN, "requested", "started"), events);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void adsDataIsSavedAndSentWithTheNextAdRequest() throws Exception {
        enqueueToken("tok-1");
        enqueueAds("[]", "data-1", false, true);
        enqueueAds("[]", "", false, true);
        enqueueAds("[]", "", false, false);
        TeltelinAdConfig config = config(testAd("pub-1", "key-1")).setWinner(true).build();

        for (int i = 0; i < 3; i++) {
            events.clear();
            launch(config, null);
            waitFor(() -> events.contains("flowFinished"));
        }

        takeRequest("/mobile/token");
        assertEquals("", takeRequest("/feed/?type=mobileads").get("Data").getAsString());
        JsonObject second = takeRequest("/feed/?type=mobileads");
        assertEquals("data-1", second.get("Data").getAsString());
        assertTrue(second.get("is_winner").getAsBoolean());
        assertEquals("data-1", takeRequest("/feed/?type=mobileads").get("Data").getAsString());
    }

    @Test
    public void answersWithNoAdToShowTellNotFound() {
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, true);
        enqueueAds("[]", "", false, false);
        TeltelinAdConfig config = config(testAd("pub-1", "key-1")).build();

        launch(config, null);
        waitFor(() -> events.contains("flowFinished"));
        assertEquals(Arrays.asList("flowStart", "requested", "started", "notFound:Ad not found", "flowFinished"), events);

        events.clear();
        launch(config, null);
        waitFor(() -> events.contains("flowFinished"));
        assertEquals(Arrays.asList("flowStart", "requested", "notFound:Ad not found", "flowFinished"), events);
    }

    @Test
    public void dailyLimitTellsStartedThenNotFoundAndShowsNoAd() {
        enqueueToken("tok-1");
        enqueueAds(oneAd(1), "", true, false);

        MainAdsActivity main = launch(config(testAd("pub-1", "key-1")).build(), null).get();
        waitFor(() -> events.contains("flowFinished"));

        assertEquals(Arrays.asList("flowStart", "requested", "started", "notFound:Ad not found", "flowFinished"), events);
        assertTrue(main.isFinishing());
        assertTrue(startedResponse.isHitDailyLimit());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void loaderTakesTheColourGivenToLaunch() {
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, false);

        MainAdsActivity main = launch(config(testAd("pub-1", "key-1")).build(), "#FF0000").get();

        AVLoadingIndicatorView loader = main.findViewById(R.id.loader);
        assertEquals(Color.RED, loader.getIndicator().getColor());
        waitFor(() -> events.contains("flowFinished"));
    }

    @Test
    public void anInvalidLoaderColourLeavesTheFlowGoing() {
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, false);

        launch(config(testAd("pub-1", "key-1")).build(), "not-a-colour");
        waitFor(() -> events.contains("flowFinished"));

        assertEquals(Arrays.asList("flowStart", "requested", "notFound:Ad not found", "flowFinished"), events);
    }

    private static ShadowLocationManager grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return shadowOf((LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void locationIsSentWhenEnabledAndPermitted() throws Exception {
        ShadowLocationManager locations = grantLocation();
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(-3.25);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, false);

        launch(config(testAd("pub-1", "key-1")).enableLocation(true).build(), null);
        waitFor(() -> events.contains("flowFinished"));

        assertEquals("12.5,-3.25", takeRequest("/mobile/token").get("LatLong").getAsString());
    }

    @Test
    public void locationIsZeroWhenNotEnabledAndAFreshFixIsWaitedFor() throws Exception {
        ShadowLocationManager locations = grantLocation();
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, false);

        launch(config(testAd("pub-1", "key-1")).build(), null);
        assertEquals(0, server.getRequestCount());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1);
        fix.setLongitude(2);
        locations.simulateLocation(fix);
        waitFor(() -> events.contains("flowFinished"));

        assertEquals("0,0", takeRequest("/mobile/token").get("LatLong").getAsString());
    }
}
