/*
 * Supplies a CgdAccountManager by asking the held NetworkModule to build one from a Context taken
 * from a provider. Nothing is cached here, so each get() call asks the module again.
 */
package com.zenrarel.stk.inventories.di;

import android.content.Context;

import com.zenrarel.qualiacmodule.qualiacaccountmanager.CgdAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAccountManagerFactory implements Factory<CgdAccountManager> {
    private final NetworkModule   module;
    private final Provider<Context> contextProvider;

    public NetworkModule_ProvideAccountManagerFactory(NetworkModule module, Provider<Context>
            contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CgdAccountManager get() {
        // The Context is resolved when get() is called, not when the factory is built.
        return provideAccountManager(module, contextProvider.get());
    }

    public static NetworkModule_ProvideAccountManagerFactory create(NetworkModule module,
                                                                    Provider<Context>
                                                                            contextProvider) {
        return new NetworkModule_ProvideAccountManagerFactory(module, contextProvider);
    }

    /**
     * Static, so code that already holds a module and a Context can get the manager without a
     * factory instance. A null from the module becomes a NullPointerException here instead of
     * reaching callers.
     */
    public static CgdAccountManager provideAccountManager(NetworkModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(context));
    }
}
