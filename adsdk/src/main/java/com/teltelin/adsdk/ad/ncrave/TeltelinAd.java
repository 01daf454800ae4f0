package com.teltelin.adsdk.ad.ncrave;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.BaseAd;

/**
 * The type Teltelin ad.
 */
public class TeltelinAd extends BaseAd implements Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Creator<TeltelinAd> CREATOR = new Creator<TeltelinAd>() {
        @Override
        public TeltelinAd createFromParcel(Parcel in) {
            return new TeltelinAd(in);
        }

        @Override
        public TeltelinAd[] newArray(int size) {
            return new TeltelinAd[size];
        }
    };
    private String apiKey, publisherId;
    private boolean isSslEnabled = true;
    private boolean isLiveUrl = true;
    private String userAgent = "";
    private String testUrl;
    /**
     * Instantiates a new Teltelin ad.
     *
     * @param publisherId the publisher id
     * @param apiKey      the api key
     */
    public TeltelinAd(String publisherId, String apiKey) {
        setSource(AdSource.TeltelinAd);
        this.apiKey = apiKey;
        this.publisherId = publisherId;
    }

    /**
     * Instantiates a new Teltelin ad.
     *
     * @param in the in
     */
    protected TeltelinAd(Parcel in) {
        super(in);
        apiKey = in.readString();
        publisherId = in.readString();
        userAgent = in.readString();
        isSslEnabled = in.readInt()!=0;
        isLiveUrl = in.readInt() !=0;
        testUrl = in.readString();
    }

    /**
     * Enable for SSL Connection.
     *
     * @param enable the enable
     */
    public void enableSSL(boolean enable) {
        isSslEnabled = enable;
    }

    /**
     * Gets user agent.
     *
     * @return the user agent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Sets user agent.
     *
     * @param userAgent the user agent
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Enable live url.
     *
     * @param enableliveUrl the enableliveUrl
     */
    public void enableLiveUrl(boolean enableliveUrl) {
        this.isLiveUrl = enableliveUrl;
    }

    /**
     * Is live url boolean.
     *
     * @return the boolean
     */
    public boolean isLiveUrl() {
        return isLiveUrl;
    }

    /**
     * Is ssl enabled boolean.
     *
     * @return the boolean
     */
    public boolean isSSLEnabled() {
        return isSslEnabled;
    }

    /**
     * Gets api key.
     *
     * @return the api key
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * Gets publisher id.
     *
     * @return the publisher id
     */
    public String getPublisherId() {
        return publisherId;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel,i);
        parcel.writeString(apiKey);
        parcel.writeString(publisherId);
        parcel.writeString(userAgent);
        parcel.writeInt(isSslEnabled?1:0);
        parcel.writeInt(isLiveUrl?1:0);
        parcel.writeString(testUrl);
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }
}
