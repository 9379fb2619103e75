/*
 * Turns a Retrofit instance into the StockService API by delegating to
 * NetworkModule.provideStockInventoriesService and rejecting a null result. Which Retrofit it
 * receives depends on whoever supplies retrofitProvider, since two factories in this package
 * produce one.
 */
package com.zenrarel.stk.inventories.di;

import com.zenrarel.stk.inventories.api.StockService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideStockInventoriesServiceFactory implements Factory<StockService> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideStockInventoriesServiceFactory(NetworkModule module,
                                                               Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StockService get() {
        // The Retrofit is taken from its provider on every call, so each get() asks the module for
        // a service built on whatever instance that provider returns.
        return provideStockInventoriesService(module, retrofitProvider.get());
    }

    public static NetworkModule_ProvideStockInventoriesServiceFactory create(NetworkModule
                                                                                     module, Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvideStockInventoriesServiceFactory(module, retrofitProvider);
    }

    /**
     * Usable without a factory instance. A null service from the module causes a
     * NullPointerException here instead of a later failure at the first API call.
     */
    public static StockService provideStockInventoriesService(NetworkModule instance, Retrofit
            retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideStockInventoriesService
                (retrofit));
    }
}
