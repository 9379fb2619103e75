/*
 * Injects an InventoryDetailActivity once its context becomes available, by casting the component
 * from the activity's component holder to the matching injector interface and passing itself in.
 */
package com.zenrarel.stk.inventories.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InventoryDetailActivity extends SelectArticleActivity {
  private boolean injected = false;

  Hilt_InventoryDetailActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for this listener rather than running in the constructor.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Overrides the superclass's inject(), so on this instance a call to inject() targets the
   * InventoryDetailActivity injector.
   */
  @Override
  protected void inject() {
    // The flag turns later calls into no-ops, so fields are injected at most once per instance.
    if (!injected) {
      injected = true;
      ((InventoryDetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectInventoryDetailActivity(UnsafeCasts.<InventoryDetailActivity>unsafeCast(this));
    }
  }
}
