/*
 * Builds the app's singleton Dagger component when it is first needed, through
 * ApplicationComponentManager, and uses it to inject the application. onCreate calls
 * hiltInternalInject before the superclass's onCreate, so injected fields are already set when
 * base-class startup code reads them. The injected flag is set before injecting, so a second call
 * returns without injecting again.
 */
package com.zenrarel.stk.inventories;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written in the form Hilt 2.51.1 generates: owns the application component (built by Dagger
 * from StockInventoriesApplication_HiltComponents) and injects the application before its onCreate.
 */
public abstract class Hilt_StockInventoriesApplication extends BaseStockInventoriesApplication implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs when the manager first asks for the component, and it passes the application
   * itself as the application context module.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerStockInventoriesApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_StockInventoriesApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((StockInventoriesApplication_GeneratedInjector) generatedComponent()).injectStockInventoriesApplication(UnsafeCasts.<StockInventoriesApplication>unsafeCast(this));
    }
  }
}
