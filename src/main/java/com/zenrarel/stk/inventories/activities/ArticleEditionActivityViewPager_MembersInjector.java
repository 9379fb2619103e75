/*
 * Fills the service field of an ArticleEditionActivityViewPager with a StockService from the held
 * provider; injectMembers fetches the service and passes it to injectService.
 */
package com.zenrarel.stk.inventories.activities;

import com.zenrarel.stk.inventories.api.StockService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleEditionActivityViewPager_MembersInjector implements MembersInjector<ArticleEditionActivityViewPager> {
  /**
   * Queried on each injectMembers call, not at construction.
   */
  private final Provider<StockService> serviceProvider;

  public ArticleEditionActivityViewPager_MembersInjector(Provider<StockService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ArticleEditionActivityViewPager> create(
      Provider<StockService> serviceProvider) {
    return new ArticleEditionActivityViewPager_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ArticleEditionActivityViewPager instance) {
    injectService(instance, serviceProvider.get());
  }

  /**
   * Static, so a caller can assign a service directly without a provider; it overwrites whatever
   * the field already held.
   */
  public static void injectService(ArticleEditionActivityViewPager instance, StockService service) {
    instance.service = service;
  }
}
