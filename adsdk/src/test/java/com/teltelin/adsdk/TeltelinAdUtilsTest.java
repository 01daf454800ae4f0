package com.teltelin.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.teltelin.adsdk.ad.TeltelinAdConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class TeltelinAdUtilsTest extends AdFlowTestBase {

    @Test
    public void initRefusesANullConfigAndAcceptsOne() {
        Application app = RuntimeEnvironment.getApplication();

        assertThrows(RuntimeException.class, () -> TeltelinAdUtils.init(app, null));
        assertFalse(TeltelinAdUtils.isInitialized());

        TeltelinAdConfig config = config(testAd("pub-1", "key-1")).build();
        TeltelinAdUtils.init(app, config);
        assertTrue(TeltelinAdUtils.isInitialized());
        assertEquals(config, TeltelinAdManager.getInstance().getmConfig());
    }

    @Test
    public void beforeInitSetUserIdOnlyLogsAndLaunchStartsNothing() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        TeltelinAdUtils.setUserId("idfa-1");
        TeltelinAdUtils.launch(app, listener, null);

        assertFalse(TeltelinAdUtils.isInitialized());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(events.isEmpty());
        assertTrue(ShadowLog.getLogsForTag(TeltelinAdUtils.class.getName()).stream().anyMatch(log ->
                "Teltelin Ad SDK must be initialized with a TeltelinAdConfig configuration".equals(log.msg)));
    }

    @Test
    public void setUserIdIsSentAsDeviceIdfa() throws Exception {
        enqueueToken("tok-1");
        enqueueAds("[]", "", false, false);
        TeltelinAdConfig config = config(testAd("pub-1", "key-1")).setDeviceIDFA("from-builder").build();
        TeltelinAdUtils.init(RuntimeEnvironment.getApplication(), config);

        TeltelinAdUtils.setUserId("user-42");
        launch(config, null);
        waitFor(() -> events.contains("flowFinished"));

        assertEquals("user-42", takeRequest("/mobile/token").get("DeviceIDFA").getAsString());
    }
}
