package com.zenrarel.stk.inventories.utils.ui

import android.view.View

import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/**
 * This must stay below 1, because the alpha formula divides by 1 - MIN_SCALE.
 */
internal const val MIN_SCALE = 0.85f
internal const val MIN_ALPHA = 0.5f

/**
 * Implements a ViewPager zoom out effect
 */
class ZoomOutPageTransformer : ViewPager.PageTransformer {

    /**
     * position is the page's offset from the centre in page widths: 0 is centred, -1 is one page
     * to the left and 1 is one page to the right.
     */
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.alpha = 0f

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            val scaleFactor = max(MIN_SCALE, 1 - abs(position))
            // At position 0.1, scaleFactor is 0.9 and alpha is 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67.
            // From |position| 0.15 on, both stay at their minimums.
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            // Pages beyond -1 or 1 only have alpha set, so their scale and translation keep their
            // last values.
            if (position < 0) {
                view.translationX = horzMargin - vertMargin / 2
            } else {
                view.translationX = -horzMargin + vertMargin / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor

            // Fade the page relative to its size.
            view.alpha = (MIN_ALPHA +
                    (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA)))

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.alpha = 0f
        }
    }
}
