// Replacement of the maker's library com.zenrarel.qualiacmodule: builds the view listing label/value lines.
package com.zenrarel.qualiacmodule.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrarel.qualiacmodule.model.DynamicInformation
import com.zenrarel.stk.inventories.R

object DynamicInformationUtil {

    /**
     * One row (label above value) per information, in a vertical layout that the caller adds to [parent].
     * [level] and [levels] are taken as the callers give them; every line is shown alike.
     */
    fun getDynamicInformationLayout(activity: Activity, inflater: LayoutInflater, parent: LinearLayout,
                                    dynamicInformations: List<DynamicInformation>, level: Int, levels: IntArray): View {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        for (information in dynamicInformations) {
            val row = inflater.inflate(R.layout.qlc_dynamic_information_row, layout, false)
            row.findViewById<TextView>(R.id.qlc_dynamic_information_label).text = information.keyValueObject.key
            row.findViewById<TextView>(R.id.qlc_dynamic_information_value).text = information.keyValueObject.value
            layout.addView(row)
        }
        return layout
    }
}
