/*
 * Request body for StockService.integrate, made of four strings.
 */
package com.zenrarel.stk.inventories.api

class IntegrationBody(
    val warehouse: String,
    val entity: String,
    val date: String,
    val inventoryClassOrType: String
)
