package com.zenrarel.stk.inventories

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the superclass, which creates the application-level component at startup.
 */
@HiltAndroidApp
class StockInventoriesApplication : Hilt_StockInventoriesApplication()
