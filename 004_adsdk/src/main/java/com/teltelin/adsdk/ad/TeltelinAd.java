/*
 * Holds an ordered queue of ad sources that callers sort with prioritize and then drain with
 * hasAds and getNextAd. The Builder collects settings and, in build, appends the NCrave source if
 * one was given before wrapping its list in a new instance together with the test-mode flag.
 */
package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.ncrave.NCrave;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class TeltelinAd implements Parcelable {
  private LinkedList<BaseAd> adLinkedList;
  private String memberId;
  private boolean isTestMode = false;

  private TeltelinAd(LinkedList<BaseAd> ad) {
    this.adLinkedList = ad;
  }

  public String getMemberId() {
    return memberId;
  }

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

  public boolean isTestModeEnabled() {
    return isTestMode;
  }

  public void prioritize() {
    // Sorts ascending, so the lowest getPriority value is served first (priorities 3, 1 become 1,
    // 3). Collections.sort is stable, so ads with equal priority keep their insertion order.
    Collections.sort(adLinkedList, new Comparator<BaseAd>() {
      @Override
      public int compare(BaseAd o1, BaseAd o2) {
        return (o1.getPriority() < o2.getPriority() ? -1 :
                (o1.getPriority() == o2.getPriority() ? 0 : 1));
      }
    });
  }

  public boolean hasAds() {
    return !adLinkedList.isEmpty();
  }

  public BaseAd getNextAd() {
    // pop removes and returns the head and throws NoSuchElementException when the list is empty,
    // so callers check hasAds first.
    return adLinkedList.pop();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  private TeltelinAd(Parcel parcel) {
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

  public static class Builder {

    private NCrave ncrave;
    private LinkedList<BaseAd> adLinkedList = new LinkedList<>();
    private boolean isTestMode = false;

    public Builder enableNCrave(NCrave ncrave) {
      this.ncrave = ncrave;
      return this;
    }

    /**
     * Adds no source; only enableNCrave affects the list that build produces.
     */
    public Builder enableAdcolony() {
      return this;
    }

    public Builder enableTestMode(boolean enable) {
      this.isTestMode = enable;
      return this;
    }

    public TeltelinAd build() {
      // A null ncrave is skipped, so a Builder with no sources builds an instance whose hasAds is
      // false.
      if (ncrave != null) {
        adLinkedList.add(ncrave);
      }
      TeltelinAd ad = new TeltelinAd(adLinkedList);
      ad.isTestMode = isTestMode;
      return ad;
    }
  }
}
