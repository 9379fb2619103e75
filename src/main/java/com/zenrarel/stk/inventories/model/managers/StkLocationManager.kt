/*
 * Queries and deletes locations in the caller's Realm by a combined warehouse and entity key;
 * getLocations is the base query that deletion and the expiry filter build on.
 */
package com.zenrarel.stk.inventories.model.managers

import com.zenrarel.stk.inventories.model.StkLocation
import io.realm.Realm
import io.realm.RealmResults

object StkLocationManager {

    /**
     * The key joins both values with a caret, so warehouse W1 and entity E2 match the stored value
     * W1^E2.
     */
    fun getLocations(realm: Realm, warehouse: String, entity: String): RealmResults<StkLocation> =
        realm.where(StkLocation::class.java).findAll()
            .where().equalTo(StkLocation.FIELD_NAME_WAREHOUSE_ENTITY, "$warehouse^$entity").findAll()

    fun deleteLocations(realm: Realm, warehouse: String, entity: String) {
        // Deleting results needs a write transaction, which this opens itself, so the caller must
        // not already be inside one.
        realm.executeTransaction {
            getLocations(realm, warehouse, entity).deleteAllFromRealm()
        }
    }

    /**
     * The comparison is strict, so a location whose expiration time equals currentTimeMillis is
     * left out.
     */
    fun getNotExpiredLocation(
        realm: Realm,
        currentTimeMillis: Long,
        warehouse: String,
        entity: String
    ): RealmResults<StkLocation> = getLocations(realm, warehouse, entity).where().greaterThan(
        "expirationTime", currentTimeMillis
    ).findAll()

    fun getLocation(realm: Realm, code: String): StkLocation? = realm.where(StkLocation::class.java)
        .findAll()
        .where()
        .equalTo(StkLocation.FIELD_NAME_CODE, code)
        .findFirst()
}
