/*
 * Lets a component fill the fields of an InventoryDetailArticlesActivity.
 */
package com.zenrarel.stk.inventories.activities;

public interface InventoryDetailArticlesActivity_GeneratedInjector {
  void injectInventoryDetailArticlesActivity(InventoryDetailArticlesActivity inventoryDetailArticlesActivity);
}
