package com.zenrarel.stk.inventories.model.managers

import com.zenrarel.stk.inventories.model.InProgressInventory
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

object InProgressInventoryManager {

    /**
     * Returns every in-progress inventory as live results, ordered by identifier ascending.
     */
    fun getInProgressInventories(realm: Realm): RealmResults<InProgressInventory> = realm.where(
        InProgressInventory::class.java
    ).findAll().sort("identifier", Sort.ASCENDING)

    /**
     * First inventory whose identifier matches, or null when none does.
     */
    fun getInProgressInventory(realm: Realm, identifier: String): InProgressInventory? = realm.where(
        InProgressInventory::class.java
    ).findAll()
        .where()
        .equalTo("identifier", identifier)
        .findFirst()

    /**
     * All four fields must match; inventoryClassOrType is compared against the "type" field.
     * Returns the first match, or null.
     */
    fun getInProgressInventory(
        realm: Realm,
        warehouse: String,
        entity: String,
        date: String,
        inventoryClassOrType: String
    ): InProgressInventory? = realm.where(InProgressInventory::class.java).findAll().where()
        .equalTo("warehouse", warehouse).findAll()
        .where().equalTo("entity", entity).findAll()
        .where().equalTo("date", date).findAll()
        .where().equalTo("type", inventoryClassOrType).findFirst()

    /**
     * Identifiers of all in-progress inventories; duplicates collapse into one entry.
     */
    fun getInProgressInventoryInternalNumber(realm: Realm): Set<String> = realm.where(
        InProgressInventory::class.java
    ).findAll().map { it.identifier }.toMutableSet()
}
