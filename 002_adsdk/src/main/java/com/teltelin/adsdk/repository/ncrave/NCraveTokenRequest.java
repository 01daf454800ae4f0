/*
 * Carries the fields of a token request, which Gson writes under the JSON keys named in each
 * SerializedName annotation, such as PublisherID and TestMode. After construction only testMode
 * can be changed.
 */
package com.teltelin.adsdk.repository.ncrave;

import com.google.gson.annotations.SerializedName;

public class NCraveTokenRequest {
  @SerializedName("PublisherID")
  private String publisherId;
  @SerializedName("Key")
  private String key;
  @SerializedName("DeviceIDFA")
  private String deviceIDFA;
  @SerializedName("BundleID")
  private String bundleId;
  @SerializedName("OS")
  private String os;
  @SerializedName("OSVersion")
  private String osVersion;
  @SerializedName("DeviceModel")
  private String deviceModel;
  @SerializedName("LatLong")
  private String latLong;
  @SerializedName("SDKVer")
  private String sdkVer;
  @SerializedName("AutoCloseOnly")
  private boolean autoCloseOnly;
  @SerializedName("TestMode")
  private boolean testMode;

  /**
   * Arguments are positional, and most of them are Strings, so swapping two of them still compiles
   * but sends each value under the wrong key.
   */
  public NCraveTokenRequest(String publisherId, String key, String deviceIDFA, String
      bundleId,
      String os, String osVersion, String deviceModel, String latLong, String sdkVer, boolean
      autoCloseOnly, boolean testMode) {
    this.publisherId = publisherId;
    this.key = key;
    this.deviceIDFA = deviceIDFA;
    this.bundleId = bundleId;
    this.os = os;
    this.osVersion = osVersion;
    this.deviceModel = deviceModel;
    this.latLong = latLong;
    this.sdkVer = sdkVer;
    this.autoCloseOnly = autoCloseOnly;
    this.testMode = testMode;
  }

  public void setTestMode(boolean testMode) {
    this.testMode = testMode;
  }

}
