// Replacement of the maker's library com.zenrarel.qualiacmodule: swipe-refresh spinner in the theme's colour.
package com.zenrarel.qualiacmodule.utils.ui

import android.content.Context
import android.util.TypedValue
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrarel.stk.inventories.R

object QlcSwipeRefreshUtils {

    fun setSwipeRefreshProgressIndicatorColor(context: Context, layout: SwipeRefreshLayout) {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, value, true)
        layout.setColorSchemeColors(value.data)
    }
}
