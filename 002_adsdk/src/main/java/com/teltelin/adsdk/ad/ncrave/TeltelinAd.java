/*
 * Holds one ad network's publisher ID, API key and SSL flag, and sets its source to the TeltelinAd
 * value. Instances can be written to and rebuilt from a Parcel through CREATOR.
 */
package com.teltelin.adsdk.ad.ncrave;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.BaseAd;

public class TeltelinAd extends BaseAd implements Parcelable{
  private String apiKey;
  private String publisherId;
  /**
   * SSL stays on unless enableSSL(false) is called.
   */
  private boolean isSslEnabled = true;

  public TeltelinAd(String publisherId, String apiKey) {
    setSource(AdSource.TeltelinAd);
    this.apiKey = apiKey;
    this.publisherId = publisherId;
  }

  /**
   * Must read the base fields first, then its own fields in exactly the order writeToParcel writes
   * them. If either order changes, the fields are restored incorrectly.
   */
  protected TeltelinAd(Parcel in) {
    super(in);
    apiKey = in.readString();
    publisherId = in.readString();
    // The flag travels as an int, 1 for true and 0 for false, and any nonzero value reads back as
    // true.
    isSslEnabled = in.readInt() != 0;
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

  public void enableSSL(boolean isSSL) {
    isSslEnabled = isSSL;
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
    super.writeToParcel(parcel, i);
    parcel.writeString(apiKey);
    parcel.writeString(publisherId);
    parcel.writeInt(isSslEnabled ? 1 : 0);
  }
}
