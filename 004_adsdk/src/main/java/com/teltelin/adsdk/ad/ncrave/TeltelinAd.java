/*
 * Describes an ad entry tagged with `AdSource.TeltelinAd`. It holds a publisher id, an API key, a
 * user agent, and SSL and live-URL flags. It can be sent through an Android `Parcel`:
 * `writeToParcel` writes the fields after the `BaseAd` fields, and the `Parcel` constructor reads
 * them back in the same order.
 */
package com.teltelin.adsdk.ad.ncrave;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.BaseAd;

public class TeltelinAd extends BaseAd implements Parcelable {

    private String apiKey;
    private String publisherId;
    /**
     * Both flags default to true and the user agent to an empty string until the setters change
     * them.
     */
    private boolean isSslEnabled = true;
    private boolean isLiveUrl = true;
    private String userAgent = "";


    /**
     * Sets the source so code that checks `AdSource` can tell this entry apart from other `BaseAd`
     * types.
     */
    public TeltelinAd(String publisherId, String apikey) {
        setSource(AdSource.TeltelinAd);
        this.apiKey = apikey;
        this.publisherId = publisherId;
    }

    /**
     * Reads the `BaseAd` fields first through `super(in)`, then the fields here in the exact order
     * `writeToParcel` writes them. Reordering either method alone would shift every value that
     * follows.
     */
    protected TeltelinAd(Parcel in) {
        super(in);

        apiKey = in.readString();
        publisherId = in.readString();
        userAgent = in.readString();
        // Booleans travel as ints: nonzero is true, matching the 1/0 that `writeToParcel` writes.
        isSslEnabled = in.readInt() != 0;
        isLiveUrl = in.readInt() != 0;
    }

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

    public void enableSSL(boolean enable) {
        isSslEnabled = enable;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void enableLiveUrl(boolean enableLiveUrl) {
        isLiveUrl = enableLiveUrl;
    }

    public boolean isLiveUrl() {
        return isLiveUrl;
    }

    public boolean isSSLEnabled() {
        return isSslEnabled;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPublisherId() {
        return publisherId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass writes first so the read side can call `super(in)` before reading these
        // fields.
        super.writeToParcel(parcel, i);
        parcel.writeString(apiKey);
        parcel.writeString(publisherId);
        parcel.writeString(userAgent);
        parcel.writeInt(isSslEnabled ? 1 : 0);
        parcel.writeInt(isLiveUrl ? 1 : 0);
    }
}
