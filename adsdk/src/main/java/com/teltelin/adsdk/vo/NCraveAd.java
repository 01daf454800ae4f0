package com.teltelin.adsdk.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO class for holding ad information
 */
public class NCraveAd implements Serializable {

    @SerializedName("adID")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("timer")
    private int time;

    @SerializedName("injectJS")
    private String js;

    @SerializedName("user_agent")
    private String userAgent;

    @SerializedName("layout")
    private String layout;

    @SerializedName("ac")
    private String ac;

    @SerializedName("callback")
    private String callback;

    @SerializedName("enableThirdPartyCookies")
    private boolean enableThirdPartyCookies;

    private int pageLoadTime = 0;

    public int getPageLoadTime() {
        return pageLoadTime;
    }

    public boolean isEnablePauseButton() {
        return enablePauseButton;
    }

    public void setEnablePauseButton(boolean enablePauseButton) {
        this.enablePauseButton = enablePauseButton;
    }

    private boolean enablePauseButton;

    public void setPageLoadTime(int pageLoadTime) {
        this.pageLoadTime = pageLoadTime;
    }

    public String getAdTitleText() {
        return adTitleText;
    }

    public void setAdTitleText(String adTitleText) {
        this.adTitleText = adTitleText;
    }

    private String adTitleText = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public boolean isEnableThirdPartyCookies() {
        return enableThirdPartyCookies;
    }

    public void setEnableThirdPartyCookies(boolean enableThirdPartyCookies) {
        this.enableThirdPartyCookies = enableThirdPartyCookies;
    }
}
