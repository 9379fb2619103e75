// Replacement of the maker's library com.zenrarel.qualiacmodule: OkHttp client builder for the user's server.
package com.zenrarel.qualiacmodule.utils.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitBuilderUtils {

    /** A builder with the library's timeouts; the caller adds its interceptors and builds it. */
    public static OkHttpClient.Builder getBuilderClient(Context context, String serverUrl) {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }
}
