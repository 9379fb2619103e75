package com.zenrarel.stk.inventories.utils.ui

/**
 * This must stay below 1, because the alpha formula divides by 1 - MIN_SCALE.
 */
internal const val MIN_SCALE = 0.85f
internal const val MIN_ALPHA = 0.5f
