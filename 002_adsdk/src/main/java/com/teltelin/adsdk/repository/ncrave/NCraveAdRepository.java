/*
 * Fetches ad-service tokens and ads through one shared instance built on a Retrofit client.
 * refreshToken supplies NetworkBoundResource with hooks that keep the token in preferences under
 * "ncrave_token" and call the API only when that stored value is missing or empty. getAd supplies
 * PureNetworkBoundResource with a call whose response is never stored. Both hand their result back
 * as LiveData of Resource.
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
  private final AppExecutors appExecutors;
  private RestApi api;
  private static NCraveAdRepository sInstance;
  private final AdPreferences preferences;

  /**
   * Only the first call builds the instance, with an HTTPS client; later calls return it and
   * ignore their application argument.
   */
  public static NCraveAdRepository create(Application application) {
    if(sInstance == null){
      sInstance = new NCraveAdRepository(new AppExecutors(), RetrofitCreator.create(true),
          AdPreferences.create(application));
    }
    return sInstance;
  }

  private NCraveAdRepository(AppExecutors appExecutors, RestApi api,AdPreferences preferences) {
    this.appExecutors = appExecutors;
    this.api = api;
    this.preferences = preferences;
  }

  /**
   * Only calls created after this use the new client, because createCall reads the api field when
   * it runs.
   */
  public void updateRetrofit(boolean isSsl) {
    api = RetrofitCreator.create(isSsl);
  }

  public LiveData<Resource<String>> refreshToken(NCraveTokenRequest apiRequest) {
    return new NetworkBoundResource<String, NCraveTokenResponse>(
        appExecutors) {

      @Override
      protected void saveCallResult(@NonNull NCraveTokenResponse item) {
        // Stored under the same key that loadFromDb reads, which lets a later refreshToken reuse
        // the token without a network call.
        preferences.save("ncrave_token", item.getToken());
      }

      @Override
      protected boolean shouldFetch(@Nullable String data) {
        // A stored token that is null or "" leads to a fetch; any other stored value is used as it
        // is.
        return (data == null || data.equals(""));
      }

      @NonNull
      @Override
      protected LiveData<String> loadFromDb() {
        return ApiUtils.successCall(preferences.get("ncrave_token"));
      }

      @NonNull
      @Override
      protected LiveData<ApiResponse<NCraveTokenResponse>> createCall() {
        return api.getToken(apiRequest);
      }
    }.asLiveData();
  }

  public LiveData<Resource<NCraveAdResponse>> getAd(NCraveAdRequest apiRequest) {
    return new PureNetworkBoundResource<NCraveAdResponse, NCraveAdResponse>(
        appExecutors) {

      @Override
      protected void saveCallResult(@NonNull NCraveAdResponse item) {
      }

      @NonNull
      @Override
      protected LiveData<ApiResponse<NCraveAdResponse>> createCall() {
        return api.getAd(apiRequest);
      }
    }.asLiveData();
  }
}
