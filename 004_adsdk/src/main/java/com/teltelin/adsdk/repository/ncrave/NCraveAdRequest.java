package com.teltelin.adsdk.repository.ncrave;

import com.google.gson.annotations.SerializedName;

public class NCraveAdRequest {

    public NCraveAdRequest(String token) {
        this.token = token;
    }

    /**
     * Token retrieved from the mobile/token call.
     */
    @SerializedName("Token")
    private String token;
}
