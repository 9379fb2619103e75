/*
 * Reads stock locations from the caller's Realm: all of them sorted by code ascending, or one by
 * code, giving the first match or null when none exists.
 */
package com.zenrarel.stk.inventories.model.managers

import com.zenrarel.stk.inventories.model.StockLocation
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

object StockLocationManager {

    fun getStockLocations(realm: Realm): RealmResults<StockLocation> = realm.where(
        StockLocation::class.java
    ).findAll().sort(StockLocation.CODE_FIELD_NAME, Sort.ASCENDING)

    fun getLocation(
        realm: Realm,
        locationCode: String?
    ): StockLocation? = realm.where(
        StockLocation::class.java
    ).findAll()
        .where()
        .equalTo(StockLocation.CODE_FIELD_NAME, locationCode)
        .findFirst()
}
