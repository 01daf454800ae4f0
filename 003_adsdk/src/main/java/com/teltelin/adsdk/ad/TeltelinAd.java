package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.ncrave.NCrave;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * TeltelinAd
 * <p>
 * Holds configurator for teltelin ad SDK. This configuration label contains information about ad providers.
 * Also holds information about current member id and test mode flag.
 * <p>
 */
public class TeltelinAd implements Parcelable {
    private LinkedList<BaseAd> adLinkedList;
    private boolean isTestMode = false;
    private String memberId;

    private TeltelinAd(LinkedList<BaseAd> ad) {
        this.adLinkedList = ad;
    }

    /**
     * sets the member id
     *
     * @param memberId member identifier
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * retrieve currently stored member id
     *
     * @return member id
     */
    public String getMemberId() {
        return this.memberId;
    }

    /**
     * check if test mode is enabled
     *
     * @return test mode flag
     */
    public boolean isTestModeEnabled() {
        return this.isTestMode;
    }

    /**
     * prioritize the ads, and return sorted list
     *
     * @return sorted linked list
     */
    public LinkedList<BaseAd> prioritize() {
        Collections.sort(adLinkedList, new Comparator<BaseAd>() {
            @Override
            public int compare(BaseAd o1, BaseAd o2) {
                return o1.getPriority() < o2.getPriority() ? -1 : (o1.getPriority() == o2.getPriority() ? 0 : 1);
            }
        });
        return this.adLinkedList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Parcelable.Creator<TeltelinAd> CREATOR = new Parcelable.Creator<TeltelinAd>() {
        @Override
        public TeltelinAd createFromParcel(Parcel parcel) {
            return new TeltelinAd(parcel);
        }

        @Override
        public TeltelinAd[] newArray(int i) {
            return new TeltelinAd[i];
        }
    };

    private TeltelinAd(Parcel parcel) {
    }

    /**
     * Builder for current config.
     */
    public static class Builder {
        private LinkedList<BaseAd> adLinkedList;
        private boolean isTestMode = false;

        private NCrave ncrave;

        public Builder() {
            this.adLinkedList = new LinkedList<>();
        }

        /**
         * Enables NCrave ad SDK with provided config
         * @param ncrave NCrave ad config
         * @return Builder
         */
        public Builder enableNCrave(NCrave ncrave) {
            this.ncrave = ncrave;
            return this;
        }

        /**
         * enable adcolony sdk
         * @return Builder
         */
        public Builder enableAdcolony() {
            return this;
        }

        /**
         * enables testing mode for all ad sdk
         * @param flag testing mode flag
         * @return Builder
         */
        public Builder enableTestMode(boolean flag) {
            this.isTestMode = flag;
            return this;
        }

        /**
         * Initialize the adsdk
         *
         * @return TeltelinAd
         */
        public TeltelinAd build() {
            this.adLinkedList.add(ncrave);
            TeltelinAd ad = new TeltelinAd(adLinkedList);
            ad.isTestMode = isTestMode;
            return ad;
        }
    }
}
