package com.zenrarel.stk.inventories

import android.view.View
import com.zenrarel.stk.inventories.activities.InitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstStartShowsTheSignInForm() {
        assertTrue(RuntimeEnvironment.getApplication() is StockInventoriesApplication)
        val activity = Robolectric.buildActivity(InitActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qlc_init_url).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qlc_init_sign_in).visibility)
    }
}
