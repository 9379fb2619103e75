// Replacement of the maker's library com.zenrarel.qualiacmodule: row backgrounds in and out of multi-selection.
package com.zenrarel.qualiacmodule.utils

import android.util.TypedValue
import android.view.View
import com.zenrarel.stk.inventories.R

object MultiSelectionUtils {

    /** The theme's touch feedback background. */
    fun setUpNotMultiSelectionLayout(view: View) {
        val value = TypedValue()
        view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        view.setBackgroundResource(value.resourceId)
    }

    /** A background that marks the row while it is selected (View.isSelected). */
    fun setUpSelectableItemLayout(view: View) {
        view.setBackgroundResource(R.drawable.qlc_selected_item_background)
    }
}
