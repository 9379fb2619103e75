/*
 * Fetches location parameters of one numeric type from the caller's Realm, as live results not
 * sorted here.
 */
package com.zenrarel.stk.inventories.model.managers

import com.zenrarel.stk.inventories.model.LocationParameter
import io.realm.Realm
import io.realm.RealmResults

object LocationParameterManager {

    fun getParameters(
        realm: Realm,
        type: Int
    ): RealmResults<LocationParameter> = realm.where(LocationParameter::class.java).findAll()
        .where().equalTo(LocationParameter.TYPE_FIELD_NAME, type).findAll()
}
