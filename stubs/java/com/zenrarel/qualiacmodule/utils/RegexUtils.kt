// Replacement of the maker's library com.zenrarel.qualiacmodule: format checks on strings.
package com.zenrarel.qualiacmodule.utils

object RegexUtils {

    /** Whether [date] has the server date format (DateTimeUtils.SERVER_DATE_FORMAT). */
    fun matchFormatDate(date: String?): Boolean = date != null && Regex("\\d{4}-\\d{2}-\\d{2}").matches(date)

    /** Whether [value] is a decimal number with a dot separator, as String.toFloat() reads it. */
    fun matchDouble(value: String?): Boolean = value != null && Regex("-?\\d+(\\.\\d+)?").matches(value)
}
