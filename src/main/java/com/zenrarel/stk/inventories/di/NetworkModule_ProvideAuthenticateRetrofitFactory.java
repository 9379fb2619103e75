/*
 * Builds the Retrofit for authenticated calls. It draws a Context, an AuthenticationInterceptor
 * and a CgdAccountManager from their providers and passes them to
 * NetworkModule.provideAuthenticateRetrofit. The module and the three providers are fixed at
 * construction, but the providers are read again on every get(). Whether each call receives fresh
 * dependencies therefore depends on how those providers are scoped. get() and outside callers both
 * go through the static helper, so they share a single null check.
 */
package com.zenrarel.stk.inventories.di;

import android.content.Context;

import com.zenrarel.qualiacmodule.qualiacaccountmanager.CgdAccountManager;
import com.zenrarel.qualiacmodule.services.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthenticateRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule   module;
    private final Provider<Context> contextProvider;
    private final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;
    private final Provider<CgdAccountManager> cgdAccountManagerProvider;

    public NetworkModule_ProvideAuthenticateRetrofitFactory(NetworkModule module, Provider<Context>
            contextProvider, Provider<AuthenticationInterceptor> authenticationInterceptorProvider,
                                                            Provider<CgdAccountManager> cgdAccountManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.cgdAccountManagerProvider = cgdAccountManagerProvider;
    }

    @Override
    public Retrofit get() {
        // Arguments are resolved left to right: the context, then the interceptor, then the
        // account manager. If any provider throws, the module is never called.
        return provideAuthenticateRetrofit(module, contextProvider.get(),
                authenticationInterceptorProvider.get(), cgdAccountManagerProvider.get());
    }

    public static NetworkModule_ProvideAuthenticateRetrofitFactory create(NetworkModule module,
                                                                          Provider<Context>
                                                                                  contextProvider, Provider<AuthenticationInterceptor> authenticationInterceptorProvider, Provider<CgdAccountManager> cgdAccountManagerProvider) {
        // create only wraps the constructor and does no work until get() is called.
        return new NetworkModule_ProvideAuthenticateRetrofitFactory(module, contextProvider,
                authenticationInterceptorProvider, cgdAccountManagerProvider);
    }

    public static Retrofit provideAuthenticateRetrofit(NetworkModule instance, Context context,
                                                       AuthenticationInterceptor authenticationInterceptor,
                                                       CgdAccountManager cgdAccountManager) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // get() never returns a null Retrofit.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthenticateRetrofit
                (context,
                        authenticationInterceptor, cgdAccountManager));
    }
}
