/*
 * Holds the request paths and a timeout value for the REST client. getBaseUrl builds the scheme
 * and host, choosing between a fixed live host and a caller-supplied test host.
 */
package com.teltelin.adsdk.net;

public class RestConstants {
    static final int API_TIME_OUT = 30_000;
    static final String NCRAVE_TOKEN_URL = "/mobile/token";
    static final String NCRAVE_AD_URL = "/feed/?type=mobileads";

// This will return the base url
    public static String getBaseUrl(boolean useSSL, boolean isLiveUrl, String testUrl) {
        // Both branches overwrite this empty start, so the result always begins with a scheme.
        String finalBaseUrl = "";
        if(useSSL){
            finalBaseUrl ="https://";
        }else{
            finalBaseUrl ="http://";
        }

        // For the live host, testUrl is ignored and may be null.
        if(isLiveUrl){
            finalBaseUrl = finalBaseUrl + "api.adfeed.example";
        }else{
            finalBaseUrl = finalBaseUrl + testUrl;

        }
        return  finalBaseUrl;
    }
}
