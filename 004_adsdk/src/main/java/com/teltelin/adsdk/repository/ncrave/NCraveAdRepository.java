/*
 * Holds one shared instance that gets a token and an ad through the REST interface. refreshToken
 * reads the stored token from preferences, calls the token endpoint only when that value is empty,
 * and saves the returned token back. getAd defines no local load or fetch check, and its
 * saveCallResult is empty, so the ad response is never stored. updateRetrofit swaps the client,
 * and because both createCall methods read the api field when they run, later calls use the new
 * client.
 */
package com.teltelin.adsdk.repository.ncrave;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teltelin.adsdk.AppExecutors;
import com.teltelin.adsdk.net.ApiResponse;
import com.teltelin.adsdk.net.RestApi;
import com.teltelin.adsdk.net.RetrofitCreator;
import com.teltelin.adsdk.repository.ApiUtils;
import com.teltelin.adsdk.repository.NetworkBoundResource;
import com.teltelin.adsdk.repository.PureNetworkBoundResource;
import com.teltelin.adsdk.storage.AdPreferences;
import com.teltelin.adsdk.vo.Resource;

public class NCraveAdRepository {

    private static NCraveAdRepository sInstance;
    private final AppExecutors appExecutors;
    private RestApi api;
    private final AdPreferences preferences;

    /**
     * Builds the instance on first use with an HTTPS, live client and an empty user agent. Later
     * calls return that same instance and ignore their application argument.
     */
    public static NCraveAdRepository create(Application application) {
        if (sInstance == null) {
            sInstance = new NCraveAdRepository(new AppExecutors(), RetrofitCreator.create(true, true, ""),
                    AdPreferences.create(application));
        }
        return sInstance;
    }

    private NCraveAdRepository(final AppExecutors appExecutors, final RestApi api, final AdPreferences preferences) {
        this.appExecutors = appExecutors;
        this.api = api;
        this.preferences = preferences;
    }

    /**
     * Affects only calls whose createCall runs after this point. Calls already created keep the
     * old client.
     */
    public void updateRetrofit(boolean isHttps, boolean isLive, String userAgent) {
        this.api = RetrofitCreator.create(isHttps, isLive, userAgent);
    }

    public LiveData<Resource<String>> refreshToken(final NCraveTokenRequest request) {
        return new NetworkBoundResource<String, NCraveTokenResponse>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull NCraveTokenResponse item) {
                preferences.save(AdPreferences.NCRAVE_TOKEN, item.getToken());
            }

            @Override
            protected boolean shouldFetch(@Nullable String data) {
                // AdPreferences.get returns "" when no token is stored, so empty counts as missing
                // and triggers the token call. A non-empty stored token is served from preferences
                // with no request.
                return data == null || data.equals("");
            }

            @NonNull @Override
            protected LiveData<String> loadFromDb() {
                return ApiUtils.successCall(preferences.get(AdPreferences.NCRAVE_TOKEN));
            }

            @NonNull @Override
            protected LiveData<ApiResponse<NCraveTokenResponse>> createCall() {
                return api.getToken(request);
            }
        }.asLiveData();
    }

    public LiveData<Resource<NCraveAdResponse>> getAd(final NCraveAdRequest request) {
        return new PureNetworkBoundResource<NCraveAdResponse, NCraveAdResponse>(appExecutors) {
            // Left empty because the ad response goes straight to the caller and is not stored.
            @Override
            protected void saveCallResult(@NonNull NCraveAdResponse item) {
            }

            @NonNull @Override
            protected LiveData<ApiResponse<NCraveAdResponse>> createCall() {
                return api.getAd(request);
            }
        }.asLiveData();
    }
}
