/*
 * Lets a component fill the fields of a NewMainActivity.
 */
package com.zenrarel.stk.inventories.activities;

public interface NewMainActivity_GeneratedInjector {
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
