/*
 * Fills the service field of an ArticleEditionActivity with a StockService from the held provider;
 * create builds the injector, and injectMembers hands off to injectService.
 */
package com.zenrarel.stk.inventories.activities;

import com.zenrarel.stk.inventories.api.StockService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleEditionActivity_MembersInjector implements MembersInjector<ArticleEditionActivity> {
  /**
   * Queried on each injectMembers call rather than at construction, so the service is resolved at
   * injection time.
   */
  private final Provider<StockService> serviceProvider;

  public ArticleEditionActivity_MembersInjector(Provider<StockService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ArticleEditionActivity> create(
      Provider<StockService> serviceProvider) {
    return new ArticleEditionActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ArticleEditionActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(ArticleEditionActivity instance, StockService service) {
    instance.service = service;
  }
}
