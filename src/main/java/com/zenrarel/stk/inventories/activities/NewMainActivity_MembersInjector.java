/*
 * Fills the service field of a NewMainActivity with a StockService from the held provider; create
 * builds the injector, and injectMembers hands off to injectService.
 */
package com.zenrarel.stk.inventories.activities;

import com.zenrarel.stk.inventories.api.StockService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMainActivity_MembersInjector implements MembersInjector<NewMainActivity> {
  /**
   * Queried on each injectMembers call rather than at construction.
   */
  private final Provider<StockService> serviceProvider;

  public NewMainActivity_MembersInjector(Provider<StockService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<NewMainActivity> create(Provider<StockService> serviceProvider) {
    return new NewMainActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(NewMainActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(NewMainActivity instance, StockService service) {
    instance.service = service;
  }
}
