/*
 * Lets a component fill the fields of an InventoryDynamicInformationsActivity instance.
 */
package com.zenrarel.stk.inventories.activities;

public interface InventoryDynamicInformationsActivity_GeneratedInjector {
  void injectInventoryDynamicInformationsActivity(InventoryDynamicInformationsActivity inventoryDynamicInformationsActivity);
}
