/*
 * Collects ad entries and a test-mode flag through a Builder, then hands back the entries sorted
 * by priority. The Builder holds one TeltelinAd and the flag, and build wraps them in a new
 * config. The member id is set afterwards through its setter.
 */
package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.ncrave.TeltelinAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class TeltelinAdConfig implements Parcelable {

  private String memberId;
  private LinkedList<BaseAd> adLinkedList;
  private boolean isTestMode = false;

  private TeltelinAdConfig(LinkedList<BaseAd> ad) {
    adLinkedList = ad;
  }

  public String getMemberId() {
    return memberId;
  }

  private TeltelinAdConfig(Parcel in) {
  }

  public static final Creator<TeltelinAdConfig> CREATOR = new Creator<TeltelinAdConfig>() {
    @Override
    public TeltelinAdConfig createFromParcel(Parcel in) {
      return new TeltelinAdConfig(in);
    }

    @Override
    public TeltelinAdConfig[] newArray(int size) {
      return new TeltelinAdConfig[size];
    }
  };

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

  public boolean isTestModeEnabled() {
    return isTestMode;
  }

  /**
   * Sorts the stored list in place, lowest priority first, and returns that same list, so callers
   * share it with this config. Collections.sort is stable, so equal priorities keep their
   * insertion order; priorities 3, 1, 2 come back as 1, 2, 3.
   */
  public LinkedList<BaseAd> prioritize(){
    Collections.sort(adLinkedList, new Comparator<BaseAd>() {
      @Override
      public int compare(BaseAd o1, BaseAd o2) {
        // Comparing with < and == instead of subtracting cannot overflow, even for priorities near
        // the int limits.
        return o1.getPriority() < o2.getPriority() ? -1 : o1.getPriority() == o2.getPriority() ? 0 : 1;
      }
    });

    return adLinkedList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
  }

  public static class Builder {

    private boolean isTestMode = false;
    private TeltelinAd ad;
    private LinkedList<BaseAd> adLinkedList;

    public Builder(){
      adLinkedList = new LinkedList<>();
    }

    /**
     * This takes TeltelinAd config object initialized with publisherId
     * */
    public Builder enableTeltelinAd(TeltelinAd ad) {
      this.ad = ad;
      return this;
    }

    /**
     * Use this builder to enable test mode in call the ads
     * */
    public Builder enableTestMode(boolean isTest){
      isTestMode = isTest;
      return this;
    }

    /**
     * Returns TeltelinAd configuration which you can use to Initialize the SDK
     * */
    public TeltelinAdConfig build(){
      // Each call adds the held ad to the same list, so calling build twice on one Builder puts
      // the ad in twice, and both configs share that list.
      adLinkedList.add(ad);
      TeltelinAdConfig ad = new TeltelinAdConfig(adLinkedList);
      // Set directly on the new instance because the private constructor takes only the list.
      ad.isTestMode = isTestMode;
      return ad;
    }
  }
}
