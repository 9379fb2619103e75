// Replacement of the maker's library com.zenrarel.qualiacmodule: string templates and joins.
package com.zenrarel.qualiacmodule.utils

object StringUtils {

    private val PLACEHOLDER = Regex("\\$(\\d+)")

    /** Replaces $1, $2 ... with values[0], values[1] ...: "$1/$2" with ("3", "10") gives "3/10". */
    fun getStringWithValue(template: String, values: Array<out String?>): String =
        PLACEHOLDER.replace(template) {
            val index = it.groupValues[1].toInt() - 1
            if (index in values.indices) values[index].orEmpty() else it.value
        }

    /** Joins the non-empty values with [separator]. */
    fun getConcatenatedStringWithSeparator(values: List<String?>, separator: String): String =
        values.filter { !it.isNullOrEmpty() }.joinToString(separator)

    /** A count short enough for a badge: "999+" past 999. */
    fun printLimitedNumberThousand(number: Int): String = if (number > 999) "999+" else number.toString()
}
