/*
 * A Realm-stored and Gson-mapped record of an inventory that is in progress, keyed by a string
 * identifier that initIdentifier can derive from warehouse, entity, date and type.
 */
package com.zenrarel.stk.inventories.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class InProgressInventory: RealmObject() {

    @PrimaryKey
    var identifier: String = ""

    @SerializedName("inventoryClassOrType")
    var type: String = ""

    @Expose(serialize = false)
    @SerializedName("inventoryType")
    var stockOrQuarantine: String? = null

    var description: String = ""

    var date: String = ""

    var entity: String = ""

    var entityDescription: String = ""

    var warehouse: String = ""

    var warehouseDescription: String = ""

    var integrationInProgress: Boolean = false

    /**
     * Builds the key by joining four fields with no separator; for example, warehouse "A", entity
     * "B", date "C" and type "D" give "ABCD". It returns the key but does not assign identifier.
     */
    fun initIdentifier(): String {
        return warehouse + entity + date + type
    }

    /**
     * These strings match the property names declared above.
     */
    companion object {
        const val FIELD_NAME_TYPE: String = "type"
        const val FIELD_NAME_DATE: String = "date"
        const val FIELD_NAME_ENTITY: String = "entity"
        const val FIELD_NAME_WAREHOUSE: String = "warehouse"
        const val FIELD_NAME_IDENTIFIER: String = "identifier"
    }
}
