/*
 * Qualifier that marks the Retrofit instance built without the authentication interceptor.
 */
package com.zenrarel.stk.inventories.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NotAuthenticateOkHttpClient
