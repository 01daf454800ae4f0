package com.teltelin.adsdk.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltelin.adsdk.ad.hyprmediate.MyHyprMX;
import com.teltelin.adsdk.ad.ncrave.TeltelinAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * The type Teltelin ad config.
 */
public class TeltelinAdConfig implements Parcelable {

    private boolean isTestMode = false;
    private boolean isLocation = false;
    private boolean isWinner = false;
    private String data;
    private LinkedList<BaseAd> adLinkedList;
    private String adTitleText = "";
    private int pageLoadTimeout = 0;
    private String deviceUid;
    private String memberId;
    private boolean enablePauseButton;
    private boolean xRequestedWithEnable;

    private String xRequestedWithText = "";

    /**
     * Instantiates a new Teltelin ad config.
     *
     * @param ad the ad
     */
    private TeltelinAdConfig(LinkedList<BaseAd> ad) {
        adLinkedList = ad;
    }

    private TeltelinAdConfig(Parcel in) {

    }

    /**
     * Is enable pause button boolean.
     *
     * @return the boolean
     */
    public boolean isEnablePauseButton() {
        return enablePauseButton;
    }

    /**
     * In TeltelinAd boolean:
     * by default pause button is disabled. By enabling this it will show pause buttons.
     *
     * @param enablePauseButton the enable pause button
     */
    public void setEnablePauseButton(boolean enablePauseButton) {
        this.enablePauseButton = enablePauseButton;
    }

    /**
     * Gets device uid.
     *
     * @return the device uid
     */
    public String getDeviceUid() {
        return deviceUid;
    }

    /**
     * Sets device uid.
     *
     * @param deviceUid the device uid
     */
    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    /**
     * Is test mode enabled boolean.
     *
     * @return the boolean
     */
    public boolean isTestModeEnabled() {
        return isTestMode;
    }

    /**
     * Is location boolean.
     *
     * @return the boolean
     */
    public boolean isLocation() {
        return isLocation;
    }

    /**
     * Is winner boolean.
     *
     * @return the boolean
     */
    public boolean isWinner() {
        return isWinner;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * Prioritize linked list.
     *
     * @return the linked list
     */
    public LinkedList<BaseAd> prioritize() {
        Collections.sort(adLinkedList, new Comparator<BaseAd>() {
            @Override
            public int compare(BaseAd o1, BaseAd o2) {
                return o1.getPriority() < o2.getPriority()? -1 : o1.getPriority() == o2.getPriority() ? 0 : 1;
            }
        });
        return adLinkedList;
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<TeltelinAdConfig> CREATOR = new Parcelable.Creator<TeltelinAdConfig>() {
        @Override
        public TeltelinAdConfig createFromParcel(Parcel in) {
            return new TeltelinAdConfig(in);
        }

        @Override
        public TeltelinAdConfig[] newArray(int size) {
            return new TeltelinAdConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    /**
     * Gets ad title text.
     *
     * @return the ad title text
     */
    public String getAdTitleText() {
        return adTitleText;
    }

    /**
     * Gets page load timeout.
     *
     * @return the page load timeout
     */
    public int getPageLoadTimeout() {
        return pageLoadTimeout;
    }

    /**
     * Gets member id.
     *
     * @return the member id
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * Is x requested with enable boolean.
     *
     * @return the boolean
     */
    public boolean isXRequestedWithEnable() {
        return xRequestedWithEnable;
    }

    /**
     * Sets x requested with enable.
     *
     * @param xRequestedWithEnable the x requested with enable
     */
    public void setXRequestedWithEnable(boolean xRequestedWithEnable) {
        this.xRequestedWithEnable = xRequestedWithEnable;
    }

    /**
     * X requested with text string.
     *
     * @return the string
     */
    public String xRequestedWithText() {
        return xRequestedWithText;
    }


    /**
     * The type Builder.
     */
    public static class Builder {
        private boolean isTestMode = false;
        private boolean isLocation = false;
        private boolean isWinner = false;
        private LinkedList<BaseAd> adLinkedList = new LinkedList<>();
        private TeltelinAd ad;
        private MyHyprMX hyprMediateAd;
        private String adTitleText = "";
        private int pageLoadTimeout = 0;
        private String deviceUid;
        private String memberId;
        private boolean enablePauseButton;
        private String data;
        private boolean xRequestedWithEnable;
        private String xRequestedWithText = "";

        /**
         * Is enable pause button boolean.
         *
         * @return the boolean
         */
        public boolean isEnablePauseButton() {
            return enablePauseButton;
        }

        /**
         * In TeltelinAd boolean:
         * by default pause button is disabled. By enabling this it will show pause buttons.
         *
         * @param enablePauseButton the enable pause button
         * @return the builder
         */
        public Builder setEnablePauseButton(boolean enablePauseButton) {
            this.enablePauseButton = enablePauseButton;
            return this;
        }

        /**
         * Is x requested with enable boolean.
         *
         * @return the boolean
         */
        public boolean isxRequestedWithEnable() {
            return xRequestedWithEnable;
        }

        /**
         * Set x requested with enable builder.
         *
         * @param xRequestedWithEnable the x requested with enable
         * @return the builder
         */
        public Builder setxRequestedWithEnable(boolean xRequestedWithEnable) {
            this.xRequestedWithEnable = xRequestedWithEnable;
            return this;
        }

        /**
         * Set x requested with text builder.
         *
         * @param xRequestedWithText the x requested with text
         * @return the builder
         */
        public Builder setxRequestedWithText(String xRequestedWithText) {
            this.xRequestedWithText = xRequestedWithText;
            return this;
        }

        /**
         * Sets data
         *
         * @param data the data
         * @return the builder
         */
        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        /**
         * Sets device idfa.
         *
         * @param deviceIDFA the device idfa
         * @return the builder
         */
        public Builder setDeviceIDFA(String deviceIDFA) {
            this.deviceUid = deviceIDFA;
            return this;
        }

        /**
         * Enable test mode builder.
         *
         * @param enable the enable
         * @return the builder
         */
        public Builder enableTestMode(boolean enable) {
            this.isTestMode = enable;
            return this;
        }

        /**
         * Enable location builder.
         *
         * @param enable the enable
         * @return the builder
         */
        public Builder enableLocation(boolean enable) {
            this.isLocation = enable;
            return this;
        }


        /**
         * Sets ads queue.
         *
         * @param adsQueue the ads queue
         * @return the builder
         */
        public Builder setAdsQueue(LinkedList<BaseAd> adsQueue) {
            this.adLinkedList = adsQueue;
            return this;
        }

        /**
         * Sets ad title text.
         * @param adTitleText the ad title text
         * @return the builder
         */
        public Builder setAdTitleText(String adTitleText) {
            this.adTitleText = adTitleText;
            return this;
        }

        /**
         * Sets page load timeout.
         * @param pageLoadTimeout the page load timeout
         * @return the builder
         */
        public Builder setPageLoadTimeout(int pageLoadTimeout) {
            this.pageLoadTimeout = pageLoadTimeout;
            return this;
        }


        /**
         * Build Configuration with the specified parameters.
         * @return the teltelin ad config
         */
        public TeltelinAdConfig build() {
            TeltelinAdConfig ad = new TeltelinAdConfig(adLinkedList);
            ad.isTestMode = isTestMode;
            ad.isWinner = isWinner;
            ad.isLocation = isLocation;
            ad.deviceUid = deviceUid;
            ad.memberId = memberId;
            ad.adTitleText = adTitleText;
            ad.pageLoadTimeout = pageLoadTimeout;
            ad.enablePauseButton = enablePauseButton;
            ad.data= data;
            ad.xRequestedWithEnable = xRequestedWithEnable;
            ad.xRequestedWithText = xRequestedWithText;
            return ad;
        }

        /**
         * Sets winner.
         *
         * @param winner the winner
         * @return the builder
         */
        public Builder setWinner(boolean winner) {
            isWinner = winner;
            return this;
        }

        /**
         * Sets member id.
         *
         * @param memberId the member id
         * @return the builder
         */
        public Builder setMemberId(String memberId) {
            this.memberId = memberId;
            return this;
        }
    }
}
