/*
 * A one-method interface whose implementer receives a StockInventoriesApplication instance to
 * inject into.
 */
package com.zenrarel.stk.inventories;

public interface StockInventoriesApplication_GeneratedInjector {
  void injectStockInventoriesApplication(StockInventoriesApplication stockInventoriesApplication);
}
