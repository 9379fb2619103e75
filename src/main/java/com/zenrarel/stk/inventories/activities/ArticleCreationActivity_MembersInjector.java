/*
 * Fills the service field of an ArticleCreationActivity with a StockService taken from the held
 * provider; create builds the injector, and injectMembers hands off to injectService.
 */
package com.zenrarel.stk.inventories.activities;

import com.zenrarel.stk.inventories.api.StockService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleCreationActivity_MembersInjector implements MembersInjector<ArticleCreationActivity> {
  /**
   * Queried on each injectMembers call rather than at construction, so the service is resolved
   * when an activity is injected.
   */
  private final Provider<StockService> serviceProvider;

  public ArticleCreationActivity_MembersInjector(Provider<StockService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ArticleCreationActivity> create(
      Provider<StockService> serviceProvider) {
    return new ArticleCreationActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ArticleCreationActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(ArticleCreationActivity instance, StockService service) {
    instance.service = service;
  }
}
