// Replacement of the maker's library com.zenrarel.qualiacmodule: server and local date formats.
package com.zenrarel.qualiacmodule.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateTimeUtils {

    const val SERVER_DATE_FORMAT = "yyyy-MM-dd"

    fun getServerDateFormat(): DateFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US)

    /** The device's short date, also the edit format of the date fields. */
    fun getLocalDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    /** Server date to the device's short date. */
    fun printDateToLocalFormat(date: String): String = getLocalDateFormat().format(getServerDateFormat().parse(date)!!)

    /** Server date to the edit format of the date fields, the same short date. */
    fun getToEditDateFormat(date: String): String = printDateToLocalFormat(date)
}
