package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.hyprmediate.MyHyprMX;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Ad configuration.
 */
public class TeltelinAdConfig implements Parcelable {

    private boolean isTestMode = false;
    private boolean isLocation = false;
    private String memberId;
    private LinkedList<BaseAd> adLinkedList;

    private String adTitleText = "";
    private int exitTimeout = 0;
    private boolean enablePauseButton;

    public boolean isEnablePauseButton() {
        return enablePauseButton;
    }

    public void setEnablePauseButton(boolean enablePauseButton) {
        this.enablePauseButton = enablePauseButton;
    }

    private TeltelinAdConfig(LinkedList<BaseAd> ad) {
        adLinkedList = ad;
    }

    public String getMemberId(){
        return memberId;
    }

    public void setMemberId(String deviceIDFA){
        memberId = deviceIDFA;
    }

    public boolean isTestModeEnabled() {
        return isTestMode;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public LinkedList<BaseAd> prioritize() {
        Collections.sort(adLinkedList, new Comparator<BaseAd>() {
            @Override
            public int compare(BaseAd o1, BaseAd o2) {
                return o1.getPriority() < o2.getPriority() ? -1 : o1.getPriority() == o2.getPriority() ? 0 : 1;
            }
        });
        return adLinkedList;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {

    }

    public String getAdTitleText() {
        return adTitleText;
    }

    public int getExitTimeout() {
        return exitTimeout;
    }

    public static class Builder {
        private TeltelinAd ad;
        private MyHyprMX hyprMediateAd;

        private boolean isTestMode = false;
        private boolean isLocation = false;
        private String memberId;
        private LinkedList<BaseAd> adLinkedList = new LinkedList<>();

        private String adTitleText = "";
        private int exitTimeout = 0;
        private boolean enablePauseButton;

        public boolean isEnablePauseButton() {
            return enablePauseButton;
        }

        public Builder setEnablePauseButton(boolean enablePauseButton) {
            this.enablePauseButton = enablePauseButton;
            return this;
        }


        public Builder setDeviceIDFA(String deviceIDFA){
            this.memberId = deviceIDFA;
            return this;
        }

        public Builder enableTestMode(boolean enable) {
            isTestMode = enable;
            return this;
        }

        public Builder enableLocation(boolean enable) {
            isLocation = enable;
            return this;
        }

        public Builder setAdsQueue(LinkedList<BaseAd> adsQueue) {
            adLinkedList = adsQueue;
            return this;
        }

        public Builder setAdTitleText(String adTitleText) {
            this.adTitleText = adTitleText;
            return this;
        }

        public Builder setExitTimeout(int exitTimeout) {
            this.exitTimeout = exitTimeout;
            return this;
        }

        public TeltelinAdConfig build() {
            TeltelinAdConfig ad = new TeltelinAdConfig(adLinkedList);
            ad.isTestMode = isTestMode;
            ad.isLocation = isLocation;
            ad.memberId = memberId;
            ad.adTitleText = adTitleText;
            ad.exitTimeout = exitTimeout;
            ad.enablePauseButton = enablePauseButton;

            return ad;
        }
    }

    private TeltelinAdConfig(Parcel in) {

    }

    public static final Parcelable.Creator<TeltelinAdConfig> CREATOR =
            new Parcelable.Creator<TeltelinAdConfig>() {
                public TeltelinAdConfig createFromParcel(Parcel in) {
                    return new TeltelinAdConfig(in);
                }

                public TeltelinAdConfig[] newArray(int size) {
                    return new TeltelinAdConfig[size];
                }
            };
}
