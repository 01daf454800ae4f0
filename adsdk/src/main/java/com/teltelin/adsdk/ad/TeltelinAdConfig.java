/*
 * Holds the settings for one ad flow, built with the nested Builder and read through getters by
 * the code that runs the ads. The Builder collects each value with chainable setters, starting
 * from an empty ad list. build() then copies every value into a new config through the private
 * constructor. The config keeps the ad list it was given, and prioritize() sorts that list in
 * place by each ad's priority, so everyone holding that list sees the new order after the call. A
 * few values (pause button, X-Requested-With flag, reward setting, device uid) can still be
 * changed through setters after build.
 */
package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.hyprmediate.MyHyprMX;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class TeltelinAdConfig implements Parcelable
{

    private boolean isTestMode = false;
    private boolean isLocation = false;
    private boolean isWinner = false;
    private String deviceUid;
    private String memberId;
    /**
     * Ad queue handed over by the Builder; prioritize() sorts this same list object, not a copy of
     * it.
     */
    private LinkedList<BaseAd> adLinkedList;

    private String adTitleText = "";
    /**
     * Passed unchanged to the shown ad as its page load time; stays 0 unless the Builder set it.
     */
    private int pageLoadTimeout = 0;
    private String data;

    /**
     * Only the Builder creates configs this way, passing its own list reference.
     */
    private TeltelinAdConfig(LinkedList<BaseAd> ad)
    {
        adLinkedList=ad;
    }

    /**
     * Kept as text; NCraveTokenRequest turns it into a boolean, treating null, empty or any letter
     * case of "true" as true.
     */
    private String enablingReward;

    public boolean isEnablePauseButton() {
        return enablePauseButton;
    }

    public void setEnablePauseButton(boolean enablePauseButton) {
        this.enablePauseButton = enablePauseButton;
    }

    private boolean enablePauseButton;

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public boolean isTestModeEnabled()
    {
        return isTestMode;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public boolean isWinner()
    {
        return isWinner;
    }

    public String getData() {
        return data;
    }

    /**
     * Sorts the ad list in place by ascending priority value and returns that same list. The
     * comparator returns -1, 0 or 1, so priorities 3, 1, 2 end up as 1, 2, 3. Collections.sort is
     * stable, so ads with equal priority keep their queue order. A list set to null through
     * setAdsQueue(null) makes the sort throw a NullPointerException.
     */
    public LinkedList<BaseAd> prioritize()
    {
        Collections.sort(adLinkedList, new Comparator<BaseAd>() {
            @Override
            public int compare(BaseAd o1, BaseAd o2) {
                return o1.getPriority() < o2.getPriority() ? -1 : o1.getPriority() == o2.getPriority() ? 0 : 1;

            }
        });

        return adLinkedList;
    }

    private TeltelinAdConfig(Parcel in)
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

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

    public String getAdTitleText() {
        return adTitleText;
    }

    public int getPageLoadTimeout() {
        return pageLoadTimeout;
    }

    public String getMemberId() {
        return memberId;
    }

    public boolean isXRequestedWithEnable() {
        return xRequestedWithEnable;
    }

    public void setXRequestedWithEnable(boolean xRequestedWithEnable) {
        this.xRequestedWithEnable = xRequestedWithEnable;
    }

    public String xRequestedWithText() {
        return xRequestedWithText;
    }

    private boolean xRequestedWithEnable;
    private String xRequestedWithText="";

    public String getEnablingReward() {
        return enablingReward;
    }

    public void setEnablingReward(String enablingReward) {
        this.enablingReward = enablingReward;
    }

    /**
     * Collects settings with setters that each return the builder so calls can be chained; no
     * value is checked before build().
     */
    public static class Builder
    {
        private boolean isTestMode = false;
        private boolean isLocation = false;
        private boolean isWinner = false;
        private String deviceUid;
        private String memberId;

        private String adTitleText = "";
        private int pageLoadTimeout = 0;
        private String data;


        public boolean isEnablePauseButton() {
            return enablePauseButton;
        }

        public Builder setEnablePauseButton(boolean enablePauseButton) {
            this.enablePauseButton = enablePauseButton;
            return this;
        }

        private boolean enablePauseButton;


        private LinkedList<BaseAd> adLinkedList;

        private MyHyprMX hyprMediateAd;
        private TeltelinAd ad;

        /**
         * Starts with an empty queue, so build() without setAdsQueue still gives a config whose
         * prioritize() sorts an empty list.
         */
        public Builder()
        {
            adLinkedList = new LinkedList<>();
        }

        public boolean isxRequestedWithEnable() {
            return xRequestedWithEnable;
        }

        public Builder setxRequestedWithEnable(boolean xRequestedWithEnable) {
            this.xRequestedWithEnable = xRequestedWithEnable;
            return this;
        }

        private boolean xRequestedWithEnable;

        public Builder setEnablingReward(String enablingReward) {
            this.enablingReward = enablingReward;
            return this;
        }

        private String enablingReward;
        public Builder setxRequestedWithText(String xRequestedWithText) {
            this.xRequestedWithText = xRequestedWithText;
            return this;
        }

        private String xRequestedWithText="";

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        /**
         * Stored as the config's device uid, which the token request later sends in its DeviceIDFA
         * field.
         */
        public Builder setDeviceIDFA(String deviceIDFA)
        {
            this.deviceUid = deviceIDFA;
            return this;
        }

        public Builder enableTestMode(boolean enable)
        {
            this.isTestMode = enable;
            return this;
        }

        public Builder enableLocation(boolean enable)
        {
            this.isLocation = enable;
            return this;
        }

        /**
         * Keeps the caller's list itself in place of the empty default, so later changes to it,
         * including the sort in prioritize(), are shared with the caller.
         */
        public Builder setAdsQueue(LinkedList<BaseAd> adsQueue)
        {
            this.adLinkedList= adsQueue;
            return this;
        }

        public Builder setAdTitleText(String adTitleText)
        {
            this.adTitleText= adTitleText;
            return this;
        }

        public Builder setPageLoadTimeout(int pageLoadTimeout)
        {
            this.pageLoadTimeout= pageLoadTimeout;
            return this;
        }

        /**
         * Copies every collected value, including isWinner and memberId, whose setters sit at the
         * end of the builder, into a fresh config. Calling build() twice gives two configs that
         * share one ad list.
         */
        public TeltelinAdConfig build()
        {
            TeltelinAdConfig ad = new TeltelinAdConfig(adLinkedList);
            ad.isTestMode = isTestMode;
            ad.isWinner = isWinner;
            ad.isLocation = isLocation;
            ad.deviceUid = deviceUid;
            ad.memberId= memberId;
            ad.adTitleText= adTitleText;
            ad.pageLoadTimeout= pageLoadTimeout;
            ad.enablePauseButton = enablePauseButton;
            ad.data=data;
            ad.xRequestedWithEnable=xRequestedWithEnable;
            ad.xRequestedWithText=xRequestedWithText;
            ad.enablingReward=enablingReward;

            return ad;
        }

        public Builder setWinner(boolean winner) {
            isWinner = winner;
            return this;
        }

        public Builder setMemberId(String memberId)
        {
            this.memberId = memberId;
            return this;
        }
    }
}
