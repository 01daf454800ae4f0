/*
 * Holds an ad's source and integer priority and carries both through Android Parcels. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them, so the two must
 * change together.
 */
package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAd implements Parcelable {
  private int priority;
  private AdSource source;

  public AdSource getSource() {
    return source;
  }

  public void setSource(AdSource source) {
    this.source = source;
  }

  protected BaseAd() {}

  protected BaseAd(Parcel in) {
    priority = in.readInt();
    // The source travels as a Serializable, so this cast relies on the parcel having been written
    // by writeToParcel.
    source = (AdSource)in.readSerializable();
  }

  public static final Creator<BaseAd> CREATOR = new Creator<BaseAd>() {
    @Override
    public BaseAd createFromParcel(Parcel in) {
      return new BaseAd(in);
    }

    @Override
    public BaseAd[] newArray(int size) {
      return new BaseAd[size];
    }
  };

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(priority);
    parcel.writeSerializable(source);
  }
}
