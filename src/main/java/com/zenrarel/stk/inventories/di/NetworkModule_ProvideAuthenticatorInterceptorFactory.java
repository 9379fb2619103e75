/*
 * Produces the AuthenticationInterceptor by passing a Context and a CgdAccountManager, both taken
 * from providers, to NetworkModule.provideAuthenticatorInterceptor. The module and providers stay
 * the same for the factory's lifetime and are read again on each get(). Callers can either build a
 * factory with create or get an interceptor directly from a module they already hold. Both routes
 * pass through the same null check.
 */
package com.zenrarel.stk.inventories.di;

import android.content.Context;

import com.zenrarel.qualiacmodule.qualiacaccountmanager.CgdAccountManager;
import com.zenrarel.qualiacmodule.services.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthenticatorInterceptorFactory implements Factory<AuthenticationInterceptor> {
    private final NetworkModule   module;
    private final Provider<Context> contextProvider;
    private final Provider<CgdAccountManager> cgdAccountManagerProvider;

    public NetworkModule_ProvideAuthenticatorInterceptorFactory(NetworkModule module,
                                                                Provider<Context> contextProvider,
                                                                Provider<CgdAccountManager> cgdAccountManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cgdAccountManagerProvider = cgdAccountManagerProvider;
    }

    @Override
    public AuthenticationInterceptor get() {
        // The Context is fetched before the account manager, and neither is kept between calls.
        return provideAuthenticatorInterceptor(module, contextProvider.get(),
                cgdAccountManagerProvider.get());
    }

    public static NetworkModule_ProvideAuthenticatorInterceptorFactory create(NetworkModule
                                                                                      module, Provider<Context> contextProvider, Provider<CgdAccountManager> cgdAccountManagerProvider) {
        return new NetworkModule_ProvideAuthenticatorInterceptorFactory(module, contextProvider,
                cgdAccountManagerProvider);
    }

    /**
     * A null return from the module is turned into a NullPointerException here, so consumers of
     * the interceptor never see null.
     */
    public static AuthenticationInterceptor provideAuthenticatorInterceptor(NetworkModule instance, Context context, CgdAccountManager cgdAccountManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideAuthenticatorInterceptor
                (context,
                        cgdAccountManager));
    }
}
