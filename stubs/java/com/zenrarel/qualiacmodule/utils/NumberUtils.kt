// Replacement of the maker's library com.zenrarel.qualiacmodule: localised number printing.
package com.zenrarel.qualiacmodule.utils

import java.text.NumberFormat

object NumberUtils {

    /** [value] in the device locale with exactly [decimals] decimals. */
    fun printLocalizedFloat(value: Float, decimals: Int): String = NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = decimals
        maximumFractionDigits = decimals
    }.format(value)
}
