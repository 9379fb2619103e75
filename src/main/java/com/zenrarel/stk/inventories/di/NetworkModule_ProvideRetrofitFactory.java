/*
 * Provides the Retrofit built by NetworkModule.provideRetrofit from a Context and a
 * CgdAccountManager. Unlike the factory that calls provideAuthenticateRetrofit, it takes no
 * AuthenticationInterceptor. Both providers are read on every get() and nothing is cached. Both
 * the factory path and direct static calls end in the same null check.
 */
package com.zenrarel.stk.inventories.di;

import android.content.Context;

import com.zenrarel.qualiacmodule.qualiacaccountmanager.CgdAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule   module;
    private final Provider<Context> contextProvider;
    private final Provider<CgdAccountManager> cgdAccountManagerProvider;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Context>
            contextProvider, Provider<CgdAccountManager> cgdAccountManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cgdAccountManagerProvider = cgdAccountManagerProvider;
    }

    @Override
    public Retrofit get() {
        // The context is resolved first, then the account manager, each from its own provider at
        // call time.
        return provideRetrofit(module, contextProvider.get(), cgdAccountManagerProvider.get());
    }

    public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
                                                              Provider<Context> contextProvider,
                                                              Provider<CgdAccountManager>
                                                                      cgdAccountManagerProvider) {
        return new NetworkModule_ProvideRetrofitFactory(module, contextProvider,
                cgdAccountManagerProvider);
    }

    /**
     * Static entry point shared by get() and by callers that already hold a module. A null result
     * fails here with a NullPointerException.
     */
    public static Retrofit provideRetrofit(NetworkModule instance, Context context,
                                           CgdAccountManager cgdAccountManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(context,
                cgdAccountManager));
    }
}
