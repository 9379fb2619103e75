/*
 * Builds Retrofit instances for the stock inventory API inside the activity-retained graph. The
 * account manager supplies the server URL. The interceptor, built from the account manager and the
 * module's API key, is attached only to the authenticated Retrofit. That authenticated Retrofit is
 * the one behind StockService. None of the providers is scoped, so each injection builds a fresh
 * instance.
 */
package com.zenrarel.stk.inventories.di

import android.content.Context

import com.zenrarel.qualiacmodule.qualiacaccountmanager.CgdAccountManager
import com.zenrarel.qualiacmodule.services.AuthenticationInterceptor
import com.zenrarel.qualiacmodule.utils.network.RetrofitBuilderUtils
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.api.StockService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
@InstallIn(ActivityRetainedComponent::class)
class NetworkModule {

    /**
     * Retrofit for calls that need authentication: its client carries the injected
     * AuthenticationInterceptor, and its RxJava2 adapter subscribes calls on the io scheduler.
     */
    @Provides
    @AuthenticateOkHttpClient
    fun provideAuthenticateRetrofit(@ApplicationContext context: Context, authenticationInterceptor: AuthenticationInterceptor,
                                    cgdAccountManager: CgdAccountManager) : Retrofit{
        // The base URL is read from the account manager singleton, while the client builder takes
        // the injected instance's userServerUrl.
        val accountManager = CgdAccountManager.getInstance(context)
        val builder =  RetrofitBuilderUtils.getBuilderClient(context, cgdAccountManager.userServerUrl)
        // The interceptor has to be added before build(), because only the built client is handed
        // to Retrofit.
        builder.addInterceptor(authenticationInterceptor)
        return  Retrofit.Builder()
                .baseUrl(accountManager.userServerUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
    }

    /**
     * Same setup as the authenticated Retrofit, but with no interceptor and no RxJava call
     * adapter.
     */
    @Provides
    @NotAuthenticateOkHttpClient
    fun provideRetrofit(@ApplicationContext context: Context,
                        cgdAccountManager: CgdAccountManager) : Retrofit{
        val accountManager = CgdAccountManager.getInstance(context)
        val builder =  RetrofitBuilderUtils.getBuilderClient(context, cgdAccountManager.userServerUrl)
        return  Retrofit.Builder()
                .baseUrl(accountManager.userServerUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    /**
     * StockService is always created from the authenticated Retrofit.
     */
    @Provides
    fun provideStockInventoriesService(@AuthenticateOkHttpClient retrofit: Retrofit): StockService =
            retrofit.create(StockService::class.java)

    @Provides
    fun provideAuthenticatorInterceptor(
            @ApplicationContext context: Context,
            cgdAccountManager: CgdAccountManager
    ) : AuthenticationInterceptor {
        // The interceptor combines the module's API key with the account manager.
        return AuthenticationInterceptor(context, StockInventoriesConstants.API_KEY, cgdAccountManager)
    }

    /**
     * Supplies the CgdAccountManager injected into the providers above.
     */
    @Provides
    fun provideAccountManager(
            @ApplicationContext context: Context) = CgdAccountManager.getInstance(context)

}
