package com.teltelin.adsdk.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RestConstantsTest {

    @Test
    public void baseUrlFollowsSslLiveAndTestUrl() {
        assertEquals("https://api.adfeed.example", RestConstants.getBaseUrl(true, true, "127.0.0.1:9"));
        assertEquals("http://api.adfeed.example", RestConstants.getBaseUrl(false, true, null));
        assertEquals("http://127.0.0.1:9", RestConstants.getBaseUrl(false, false, "127.0.0.1:9"));
        assertEquals("https://127.0.0.1:9", RestConstants.getBaseUrl(true, false, "127.0.0.1:9"));
    }
}
