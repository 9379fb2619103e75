/*
 * Collects the five inventory model classes into one Realm library module.
 */
package com.zenrarel.stk.inventories.model

import io.realm.annotations.RealmModule

@RealmModule(
    classes = [LocationParameter::class,
        InProgressInventory::class,
        StockArticle::class,
        StkLocation::class,
        StockLocation::class],
    library = true
)
class StockInventoriesRealmModule
