/*
 * Holds either a stock location or a section label so one list type can carry both. Each factory
 * sets exactly one field, and each flag checks whether its field is non-null.
 */
package com.zenrarel.stk.inventories.model.ui

import com.zenrarel.stk.inventories.model.StockLocation

class LocationOrSection(val location: StockLocation?, val section: String?) {

    companion object {
        fun getLocationInstance(location: StockLocation) : LocationOrSection {
            return LocationOrSection(location = location, null)
        }

        fun getSectionInstance(section: String) : LocationOrSection {
            return LocationOrSection(null, section = section)
        }
    }

    val isSection get() = section != null

    val isLocation get() = location != null
}
