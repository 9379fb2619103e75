/*
 * Lets a component fill the fields of an InventoryDetailActivity.
 */
package com.zenrarel.stk.inventories.activities;

public interface InventoryDetailActivity_GeneratedInjector {
  void injectInventoryDetailActivity(InventoryDetailActivity inventoryDetailActivity);
}
