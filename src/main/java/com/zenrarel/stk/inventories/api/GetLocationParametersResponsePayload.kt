/*
 * Holds the six location parameter lists returned by getLocationParameters. Gson fills the
 * properties despite their private setters, and a list missing from the response stays null.
 */
package com.zenrarel.stk.inventories.api

import com.zenrarel.stk.inventories.model.LocationParameter

class GetLocationParametersResponsePayload {

    var categories: List<LocationParameter>? = null
        private set
    var premises: List<LocationParameter>? = null
        private set
    var zones: List<LocationParameter>? = null
        private set
    var alleys: List<LocationParameter>? = null
        private set
    var rows: List<LocationParameter>? = null
        private set
    var positions: List<LocationParameter>? = null
        private set

    companion object {
        /**
         * These singular ids match SearchArticlesBody's field names, not the plural property names
         * that Gson fills here.
         */
        const val FIELD_NAME_CATEGORIES = "category"
        const val FIELD_NAME_PREMISES = "premise"
        const val FIELD_NAME_ZONES = "zone"
        const val FIELD_NAME_ALLEYS = "alley"
        const val FIELD_NAME_ROWS = "row"
        const val FIELD_NAME_POSITIONS = "position"
    }
}
