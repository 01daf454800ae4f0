/*
 * Builds the REST API client. `create` builds an OkHttp client with a connect timeout and a
 * logging interceptor, then gives it to Retrofit together with the Gson converter from
 * `createGsonConverter` and a call adapter factory. Each call to `create` makes a new client and
 * Retrofit instance, sharing no state between calls.
 */
package com.teltelin.adsdk.net;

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

/**
 * RetrofitCreator
 * <p>
 * Creates the {@link RestApi} client backed by {@link retrofit2.Retrofit}.
 * <p>
 */
public class RetrofitCreator {
    public static RestApi create() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Bodies carry auth tokens, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Only the connect timeout is set, read as milliseconds; read and write timeouts keep
        // OkHttp's defaults.
        OkHttpClient client = okBuilder
                .connectTimeout(RestConstants.API_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(RestConstants.BASE_URL).client(client)
                .addConverterFactory(createGsonConverter())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
        // Retrofit returns a generated proxy that implements the `RestApi` interface methods.
        return retrofit.create(RestApi.class);
    }

    private static Converter.Factory createGsonConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // `NCraveTokenResponse` bodies go through the custom deserializer instead of Gson's
        // reflective mapping, while other types keep the default mapping.
        gsonBuilder.registerTypeAdapter(NCraveTokenResponse.class, new NCraveTokenResponseDeserializer());
        Gson gson = gsonBuilder.create();
        return GsonConverterFactory.create(gson);
    }
}
