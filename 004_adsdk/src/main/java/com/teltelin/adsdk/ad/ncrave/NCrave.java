/*
 * Holds a publisher ID and API key for an ad tagged with the NCRAVE source, and carries both
 * through a Parcel after the base ad's own fields.
 */
package com.teltelin.adsdk.ad.ncrave;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.AdSource;
import com.teltelin.adsdk.ad.BaseAd;

public class NCrave extends BaseAd implements Parcelable {

  private String apiKey, publisherId;

  /**
   * The publisher ID comes first here but is written to the parcel second.
   */
  public NCrave(String publisherId, String apiKey) {
    super();
    setSource(AdSource.NCRAVE);
    this.apiKey = apiKey;
    this.publisherId = publisherId;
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
    // Base fields go first, then apiKey, then publisherId; the Parcel constructor must read them
    // back in this exact order.
    super.writeToParcel(parcel, i);
    parcel.writeString(this.apiKey);
    parcel.writeString(this.publisherId);
  }

  protected NCrave(Parcel in) {
    super(in);
    this.apiKey = in.readString();
    this.publisherId = in.readString();
  }

  /**
   * Rebuilds instances through the protected Parcel constructor.
   */
  public static final Creator<NCrave> CREATOR = new Creator<NCrave>() {
    @Override
    public NCrave createFromParcel(Parcel in) {
      return new NCrave(in);
    }

    @Override
    public NCrave[] newArray(int size) {
      return new NCrave[size];
    }
  };
}
