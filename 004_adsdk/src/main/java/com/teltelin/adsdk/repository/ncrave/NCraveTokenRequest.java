package com.teltelin.adsdk.repository.ncrave;

import com.google.gson.annotations.SerializedName;

public class NCraveTokenRequest {

    public NCraveTokenRequest(String publisherId, String key, String deviceIDFA, String bundleId, String os,
                              String osVersion, String deviceModel, String latLong, String sdkVer, boolean autoCloseOnly, boolean testMode) {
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

    /**
     * publisher id
     */
    @SerializedName("PublisherID")
    private String publisherId;

    /**
     * publisher key
     */
    @SerializedName("Key")
    private String key;

    /**
     * the advertising identifier if available
     */
    @SerializedName("DeviceIDFA")
    private String deviceIDFA;

    /**
     * the application bundle id
     */
    @SerializedName("BundleID")
    private String bundleId;

    /**
     * platform ex. Android
     */
    @SerializedName("OS")
    private String os;

    /**
     * OS version
     */
    @SerializedName("OSVersion")
    private String osVersion;

    /**
     * device model
     */
    @SerializedName("DeviceModel")
    private String deviceModel;

    /**
     * (optional) location information
     */
    @SerializedName("LatLong")
    private String latLong;

    /**
     * sdk module version number
     */
    @SerializedName("SDKVer")
    private String sdkVer;

    /**
     * whether only auto close ads are requested
     */
    @SerializedName("AutoCloseOnly")
    private boolean autoCloseOnly;

    /**
     * Set to true if you are using test credentials.
     */
    @SerializedName("TestMode")
    private boolean testMode;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setDeviceIDFA(String deviceIDFA) {
        this.deviceIDFA = deviceIDFA;
    }
}
