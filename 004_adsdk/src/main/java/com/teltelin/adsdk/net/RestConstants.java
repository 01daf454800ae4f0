/*
 * Builds the ad service base address from two flags, and holds request path strings and a timeout
 * value that code in this package can use.
 */
package com.teltelin.adsdk.net;

public class RestConstants {

    private static final String HTTPS_BASE_URL = "https://ads-live.example";
    private static final String HTTP_BASE_URL = "http://ads-live.example";

    public static String getBaseUrl(boolean useHttps, boolean isLive) {
        String finalBaseUrl = "";
        if (useHttps) {
            finalBaseUrl = "https://";
        } else {
            finalBaseUrl = "http://";
        }
        if (isLive) {
            finalBaseUrl = finalBaseUrl + "ads-live.example";
        } else {
            finalBaseUrl = finalBaseUrl + "ads-staging.example";
        }
        return finalBaseUrl;
    }

    static final String NCRAVE_TOKEN_URL = "/mobile/token";
    static final String NCRAVE_AD_URL = "/feed/?type=mobileads";
    static final int API_TIME_OUT = 30000;
}
