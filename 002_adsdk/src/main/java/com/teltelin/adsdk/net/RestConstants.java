/*
 * Holds the request paths, the two base URLs and the 30-second timeout used to build API calls;
 * getBaseUrl returns the HTTPS host when its flag is true and the plain HTTP host otherwise.
 */
package com.teltelin.adsdk.net;

public class RestConstants {
  static final String NCRAVE_TOKEN_URL = "/mobile/token";
  static final String NCRAVE_AD_URL = "/feed/?type=mobileads";
  private static final String HTTP_BASE_URL = "http://feed.adservice.example";
  private static final String HTTPS_BASE_URL = "https://feed.adservice.example";

  // Timeout in milliseconds
  static final int API_TIME_OUT = 30000;

  public static String getBaseUrl(boolean isSsl) {
    return isSsl ? HTTPS_BASE_URL : HTTP_BASE_URL;
  }
}
