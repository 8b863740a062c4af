/*
 * Central factory for HTTP service interfaces: callers pass an interface, and createApi returns an
 * implementation backed by the one shared Retrofit instance.
 */
package com.zenvobex.shwaterquality.common.http;

import com.zenvobex.shwaterquality.common.constants.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the service interfaces. One Retrofit on Constants.BASE_URL is built on first use and
 * shared; replies are the model JSON itself, parsed with Gson, and services return RxJava 1
 * Observables.
 */
public class RetrofitUtilsToResult {

    private static Retrofit retrofit;

    /**
     * Synchronized so that two first calls on different threads cannot build two instances.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in "/", so Constants.BASE_URL
            // must end with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T createApi(Class<T> service) {
        return getRetrofit().create(service);
    }
}
