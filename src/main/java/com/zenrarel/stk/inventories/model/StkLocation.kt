/*
 * A Realm-stored location scoped to one warehouse and entity pair, with an expiration time;
 * neither of those fields is written when Gson serializes with @Expose, and the entries can be
 * listed as key-value pairs.
 */
package com.zenrarel.stk.inventories.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrarel.qualiacmodule.model.KeyValueObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class StkLocation : RealmObject() {

    @PrimaryKey
    @SerializedName("id")
    var code: String? = null

    @SerializedName("description")
    var description: String? = null

    @Expose(serialize = false)
    var warehouseEntity: String? = null

    @Expose(serialize = false)
    var expirationTime: Long = 0L

    /**
     * Joins both values with "^", so warehouse "W" and entity "E" give "W^E".
     */
    fun initWarehouseEntity(warehouse: String, entity: String) {
        warehouseEntity = "${warehouse}^${entity}"
    }

    companion object {
        const val FIELD_NAME_CODE = "code"
        const val FIELD_NAME_WAREHOUSE_ENTITY = "warehouseEntity"

        const val lifeTime: Long = 360000L

        /**
         * The code can be null and is passed through unchanged.
         */
        fun toKeyValueObjects(locations: List<StkLocation>): List<KeyValueObject> {
            return locations.map { item -> KeyValueObject(item.code, item.description) }
        }
    }

}
