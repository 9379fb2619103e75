/*
 * A Realm-stored location parameter: code plus description, tagged with one of the TYPE_ kinds and
 * carrying an expiration time, which can be turned into key-value pairs.
 */
package com.zenrarel.stk.inventories.model

import com.google.gson.annotations.SerializedName
import com.zenrarel.qualiacmodule.model.KeyValueObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LocationParameter: RealmObject() {

    @PrimaryKey
    @SerializedName("id")
    var code: String = ""

    @SerializedName("description")
    var description: String = ""

    /**
     * Holds one of the TYPE_ constants below; the default of 0 matches none of them.
     */
    var parameterType: Int = 0

    var expirationTime: Long = 0L

    companion object {

        const val TYPE_ALLEY = 1
        const val TYPE_CATEGORY = 2
        const val TYPE_POSITION = 3
        const val TYPE_PREMISE = 4
        const val TYPE_ROW = 5
        const val TYPE_ZONE = 6

        const val TYPE_FIELD_NAME: String = "parameterType"

        const val lifeTime: Long = 360_000L

        /**
         * Maps each parameter in list order, passing code first and description second.
         */
        fun toKeyValueObjects(parameters: List<LocationParameter>): List<KeyValueObject> {
            return parameters.map { KeyValueObject(it.code, it.description) }
        }
    }

}
