/*
 * Injects this activity from its Hilt activity component when its context becomes available, using
 * a listener registered in the constructor. The component manager is created once, lazily, behind
 * a double-checked lock. The injected flag makes injection a one-time step. The ViewModel factory
 * is Hilt's, built over the superclass's default one.
 */
package com.zenrarel.stk.inventories.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written in the form Hilt 2.51.1 generates: injects the activity from its activity component
 * as soon as a context exists.
 */
public abstract class Hilt_ArticleEditionActivity extends BaseAbstractActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked read in componentManager never sees a partly published manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Raised before injecting, so a repeated inject call does nothing.
   */
  private boolean injected = false;

  Hilt_ArticleEditionActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * This is an override point for another manager; componentManager calls it only while no manager
   * is stored.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check avoids locking after creation. The check under the lock keeps two racing
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ArticleEditionActivity_GeneratedInjector) this.generatedComponent()).injectArticleEditionActivity(UnsafeCasts.<ArticleEditionActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt-known view models come from the component and others from
    // the superclass.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
