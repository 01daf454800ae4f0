/*
 * Declares two Retrofit POST calls with JSON-style bodies: one fetches a token and the other
 * fetches an ad. Each wraps its response type in ApiResponse inside LiveData. Returning LiveData
 * needs a matching call adapter on the Retrofit instance.
 */
package com.teltelin.adsdk.net;

import androidx.lifecycle.LiveData;

import com.teltelin.adsdk.repository.ncrave.NCraveAdRequest;
import com.teltelin.adsdk.repository.ncrave.NCraveAdResponse;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenRequest;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RestApi {

    @POST(RestConstants.NCRAVE_TOKEN_URL)
    LiveData<ApiResponse<NCraveTokenResponse>> getToken(@Body NCraveTokenRequest nCraveTokenRequest);

    /**
     * The query string is part of the path. Because the path starts with "/", it resolves from the
     * host root of the base URL.
     */
    @POST(RestConstants.NCRAVE_AD_URL)
    LiveData<ApiResponse<NCraveAdResponse>> getAd(@Body NCraveAdRequest nCraveAdRequest);
}
