/*
 * An empty final class: it declares no fields, constructors or methods.
 */
package com.zenrarel.stk.inventories;

public final class StockInventoriesApplication_ComponentTreeDeps {


}
