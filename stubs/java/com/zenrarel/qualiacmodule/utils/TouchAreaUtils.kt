// Replacement of the maker's library com.zenrarel.qualiacmodule: larger touch areas through the parent's TouchDelegate.
package com.zenrarel.qualiacmodule.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object TouchAreaUtils {

    private const val EXTRA_DP = 16

    /** Extends the hit area of [view] by 16dp on each side, once its parent is laid out. */
    @JvmStatic
    fun increaseTouchArea(view: View) {
        val parent = view.parent as View
        parent.post {
            val area = Rect()
            view.getHitRect(area)
            val extra = (EXTRA_DP * view.resources.displayMetrics.density).toInt()
            area.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(area, view)
        }
    }

    /** Back to the view's own bounds. */
    @JvmStatic
    fun reduceTouchArea(view: View) {
        (view.parent as View).touchDelegate = null
    }
}
