// Replacement of the maker's library com.zenrarel.qualiacmodule: adds the account's credentials to each request.
package com.zenrarel.qualiacmodule.services;

import android.content.Context;

import com.zenrarel.qualiacmodule.qualiacaccountmanager.CgdAccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Headers: "X-Api-Key: appKey" and, once signed in, "Authorization: Bearer token".
 */
public class AuthenticationInterceptor implements Interceptor {

    private final String appKey;
    private final CgdAccountManager accountManager;

    public AuthenticationInterceptor(Context context, String appKey, CgdAccountManager accountManager) {
        this.appKey = appKey;
        this.accountManager = accountManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder().header("X-Api-Key", appKey);
        if (accountManager.getToken() != null) {
            request.header("Authorization", "Bearer " + accountManager.getToken());
        }
        return chain.proceed(request.build());
    }
}
