/*
 * Builds the RestApi interface on a Retrofit client. The OkHttp layer sets an optional User-Agent
 * header, a 30-second connect timeout and basic logging. Gson converts bodies, with a custom
 * deserializer for token responses, and a call adapter returns results as LiveData.
 */
package com.teltelin.adsdk.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltelin.adsdk.net.wrapper.LiveDataCallAdapterFactory;
import com.teltelin.adsdk.net.wrapper.NCraveTokenResponseDeserializer;
import com.teltelin.adsdk.repository.ncrave.NCraveTokenResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitCreator{

  public static RestApi create(boolean https, boolean isLive, String userAgent, String testUrl){
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // Request and response bodies carry the API key and token, so only the request lines are logged
    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
    OkHttpClient okHttpClient;

    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
    // A null or empty user agent adds no interceptor, so OkHttp's default User-Agent header is
    // sent.
    if (!TextUtils.isEmpty(userAgent)) {
      // Application interceptors run in the order they are added, so the header is already set
      // when the logging interceptor sees the request.
      okBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build()));
    }
    // Only connecting is limited to API_TIME_OUT; reads and writes keep OkHttp's default timeouts.
    okHttpClient = okBuilder
        .connectTimeout(RestConstants.API_TIME_OUT, TimeUnit.MILLISECONDS)
        .addInterceptor(logging)
        .build();

    return new Retrofit.Builder()
        .baseUrl(RestConstants.getBaseUrl(https, isLive, testUrl))
        .client(okHttpClient)
        .addConverterFactory(createGsonConverter())
        .addCallAdapterFactory(new LiveDataCallAdapterFactory())
        .build()
        .create(RestApi.class);
  }

  private static Converter.Factory createGsonConverter() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    // Token responses go through the custom deserializer; every other type uses Gson's default
    // field mapping.
    gsonBuilder.registerTypeAdapter(NCraveTokenResponse.class, new NCraveTokenResponseDeserializer());

    Gson gson = gsonBuilder.create();
    return GsonConverterFactory.create(gson);
  }
}
