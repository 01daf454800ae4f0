package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.hyprmediate.MyHyprMX;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class TeltelinAdConfig implements Parcelable {

    private LinkedList<BaseAd> adLinkedList;
    private String adTitleText = "";
    private boolean isTestMode = false;
    private boolean isLocation = false;
    private String deviceUid;
    private String memberId;
    private int pageLoadTimeout = 0;
    private boolean isWinner = false;
    private boolean enablePauseButton;
    private String data;

    private TeltelinAdConfig(LinkedList<BaseAd> ad) {
        this.adLinkedList = ad;
    }

    private TeltelinAdConfig(Parcel in) {
    }

    public boolean isEnablePauseButton() {
        return enablePauseButton;
    }

    public void setEnablePauseButton(boolean enablePauseButton) {
        this.enablePauseButton = enablePauseButton;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public boolean isTestModeEnabled() {
        return isTestMode;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public boolean isWinner() {
        return isWinner;
    }

    public String getData() {
        return data;
    }

    /**
     * Ordering the linked list of ads according to their priority
     *
     * @return the ad list sorted by ascending priority
     */
    public LinkedList<BaseAd> prioritize() {
        Collections.sort(adLinkedList, new Comparator<BaseAd>() {
            @Override
            public int compare(BaseAd o1, BaseAd o2) {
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

    public String getAdTitleText() {
        return adTitleText;
    }

    public int getPageLoadTimeout() {
        return pageLoadTimeout;
    }

    public String getMemberId() {
        return memberId;
    }

    public static class Builder {
        private LinkedList<BaseAd> adLinkedList = new LinkedList<>();
        private String adTitleText = "";
        private String memberId;
        private boolean isTestMode = false;
        private boolean isLocation = false;
        private int pageLoadTimeout = 0;
        private String deviceUid;
        private String data;
        private boolean isWinner = false;
        private boolean enablePauseButton;
        private TeltelinAd ad;
        private MyHyprMX hyprMediateAd;

        public boolean isEnablePauseButton() {
            return enablePauseButton;
        }

        public Builder setEnablePauseButton(boolean enablePauseButton) {
            this.enablePauseButton = enablePauseButton;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setDeviceIDFA(String deviceIDFA) {
            this.deviceUid = deviceIDFA;
            return this;
        }

        public Builder enableTestMode(boolean enable) {
            this.isTestMode = enable;
            return this;
        }

        public Builder enableLocation(boolean enable) {
            this.isLocation = enable;
            return this;
        }

        public Builder setAdsQueue(LinkedList<BaseAd> adsQueue) {
            this.adLinkedList = adsQueue;
            return this;
        }

        public Builder setAdTitleText(String adTitleText) {
            this.adTitleText = adTitleText;
            return this;
        }

        public Builder setPageLoadTimeout(int pageLoadTimeout) {
            this.pageLoadTimeout = pageLoadTimeout;
            return this;
        }

        public TeltelinAdConfig build() {
            TeltelinAdConfig ad = new TeltelinAdConfig(this.adLinkedList);
            ad.isTestMode = this.isTestMode;
            ad.isWinner = this.isWinner;
            ad.isLocation = this.isLocation;
            ad.deviceUid = this.deviceUid;
            ad.memberId = memberId;
            ad.adTitleText = this.adTitleText;
            ad.pageLoadTimeout = this.pageLoadTimeout;
            ad.enablePauseButton = this.enablePauseButton;
            ad.data = data;
            return ad;
        }

        public Builder setWinner(boolean winner) {
            isWinner = winner;
            return this;
        }

        public Builder setMemberId(String memberId) {
            this.memberId = memberId;
            return this;
        }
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
}
