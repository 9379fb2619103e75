package com.zenrarel.stk.inventories;

/**
 * Empty trigger class for data binding code generation in this module.
 */

public class DataBindingTriggerClass {

}
