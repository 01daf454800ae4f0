/*
 * Holds the SDK settings: member id, test-mode and location flags, and a queue of `BaseAd`
 * entries. Settings come from the nested `Builder`, and `build()` copies its values into a new
 * config. Only the member id can change afterwards, through `setMemberId`. `prioritize` orders the
 * queue in place, so every caller sees the same list in sorted order.
 */
package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.hyprmediate.MyHyprMX;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class TeltelinAdConfig implements Parcelable {

    /**
     * Collects settings before `build()`. The queue starts as an empty `LinkedList`, and both
     * flags default to false.
     */
    public static class Builder {
        private String memberId;
        private boolean isTestMode = false;
        private boolean isLocation = false;
        private LinkedList<BaseAd> adLinkedList = new LinkedList<>();
        private TeltelinAd ad;
        private MyHyprMX hyprMediateAd;

        public Builder() {

        }

        /**
         * The given value becomes the config's member id. `getMemberId` returns it until
         * `setMemberId` replaces it.
         */
        public Builder setDeviceIDFA(String idfa) {
            this.memberId = idfa;
            return this;
        }

        public Builder enableTestMode(boolean isTestMode) {
            this.isTestMode = isTestMode;
            return this;
        }

        public Builder enableLocation(boolean isLocation) {
            this.isLocation = isLocation;
            return this;
        }

        /**
         * Keeps the caller's list object itself. Later edits to that list by the caller also show
         * in the built config. Passing null makes `prioritize` throw a `NullPointerException`.
         */
        public Builder setAdsQueue(LinkedList<BaseAd> adLinkedList) {
            this.adLinkedList = adLinkedList;
            return this;
        }


        /**
         * Hands the builder's queue reference to the new config and copies the flags and member
         * id. Each `build()` call on the same builder shares one queue object.
         */
        public TeltelinAdConfig build() {
            TeltelinAdConfig config = new TeltelinAdConfig(adLinkedList);
            config.isTestMode = this.isTestMode;
            config.isLocation = this.isLocation;
            config.memberId = this.memberId;
            return config;
        }

    }

    private TeltelinAdConfig(LinkedList<BaseAd> ads) {
        this.adLinkedList = ads;
    }

    private String memberId;

    private LinkedList<BaseAd> adLinkedList;
    private boolean isTestMode = false;
    private boolean isLocation = false;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isTestModeEnabled() {
        return isTestMode;
    }

    public boolean isLocation() {
        return isLocation;
    }

    /**
     * Sorts the queue in place by ascending `getPriority()` and returns that same list. For
     * example, priorities 3, 1, 2 become 1, 2, 3. `Collections.sort` is stable, so ads with equal
     * priority keep their insertion order.
     */
    public LinkedList<BaseAd> prioritize() {
        Collections.sort(adLinkedList, new Comparator<BaseAd>() {
            @Override
            public int compare(BaseAd o1, BaseAd o2) {
                // Returns -1 when `o1` has the lower priority, 0 when they are equal, and 1
                // otherwise. This puts the smallest priority value first.
                return o1.getPriority() < o2.getPriority() ? -1 : (o1.getPriority() == o2.getPriority()) ? 0 : 1;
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

    private TeltelinAdConfig(Parcel in) {
    }

    public static final Parcelable.Creator<TeltelinAdConfig> CREATOR = new Parcelable.Creator<TeltelinAdConfig>() {
        @Override
        public TeltelinAdConfig createFromParcel(Parcel parcel) {
            return new TeltelinAdConfig(parcel);
        }

        @Override
        public TeltelinAdConfig[] newArray(int i) {
            return new TeltelinAdConfig[i];
        }
    };
}
