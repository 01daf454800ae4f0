package com.teltelin.adsdk.net;

/**
 * RestConstants
 * <p>
 * List of values for rest apis
 * <p>
 */
public class RestConstants {
    static final String BASE_URL = "https://api.feed.example";
    static final String NCRAVE_TOKEN_URL = "/mobile/token";
    static final String NCRAVE_AD_URL = "/feed/?type=mobileads";
    static final int API_TIME_OUT = 30 * 1000;
}
