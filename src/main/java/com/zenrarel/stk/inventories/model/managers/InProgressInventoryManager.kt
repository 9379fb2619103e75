/*
 * Reads in-progress inventory records from a Realm passed in by the caller, without writing
 * anything. Lookups go either by identifier or by the warehouse, entity, date and type
 * combination, each returning the first match or null.
 */
package com.zenrarel.stk.inventories.model.managers

import com.zenrarel.stk.inventories.model.InProgressInventory
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

object InProgressInventoryManager {

    fun getInProgressInventories(realm: Realm): RealmResults<InProgressInventory> = realm.where(
        InProgressInventory::class.java
    ).findAll().sort(InProgressInventory.FIELD_NAME_IDENTIFIER, Sort.ASCENDING)

    fun getInProgressInventory(realm: Realm, identifier: String): InProgressInventory? = realm.where(
        InProgressInventory::class.java
    ).findAll()
        .where()
        .equalTo(InProgressInventory.FIELD_NAME_IDENTIFIER, identifier)
        .findFirst()

    /**
     * All four values must match, each applied as a further filter on the previous results.
     */
    fun getInProgressInventory(
        realm: Realm,
        warehouse: String,
        entity: String,
        date: String,
        inventoryClassOrType: String
    ): InProgressInventory? = realm.where(InProgressInventory::class.java).findAll().where()
        .equalTo(InProgressInventory.FIELD_NAME_WAREHOUSE, warehouse).findAll()
        .where().equalTo(InProgressInventory.FIELD_NAME_ENTITY, entity).findAll()
        .where().equalTo(InProgressInventory.FIELD_NAME_DATE, date).findAll()
        .where().equalTo(InProgressInventory.FIELD_NAME_TYPE, inventoryClassOrType).findFirst()

    /**
     * Identifiers are collected into a set, so duplicates collapse to one entry; an empty table
     * gives an empty set.
     */
    fun getInProgressInventoryInternalNumber(realm: Realm): Set<String> = realm.where(
        InProgressInventory::class.java
    ).findAll().map { it.identifier }.toMutableSet()
}
