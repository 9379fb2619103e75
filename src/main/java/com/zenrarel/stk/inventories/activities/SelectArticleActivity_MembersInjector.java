/*
 * Fills the service field of a SelectArticleActivity with a StockService from the held provider;
 * create builds the injector, and injectMembers hands off to injectService.
 */
package com.zenrarel.stk.inventories.activities;

import com.zenrarel.stk.inventories.api.StockService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectArticleActivity_MembersInjector implements MembersInjector<SelectArticleActivity> {
  /**
   * Queried on each injectMembers call rather than at construction, so resolution happens at
   * injection.
   */
  private final Provider<StockService> serviceProvider;

  public SelectArticleActivity_MembersInjector(Provider<StockService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SelectArticleActivity> create(
      Provider<StockService> serviceProvider) {
    return new SelectArticleActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(SelectArticleActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(SelectArticleActivity instance, StockService service) {
    instance.service = service;
  }
}
