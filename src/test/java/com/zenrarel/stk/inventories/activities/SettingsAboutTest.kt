/*
 * Covers the settings and about screens reached from the main screen's menu. mainScreen signs in
 * through the rule and builds NewMainActivity from the intent that the sign-in screen started. One
 * test follows a saved grouping preference from the settings result to the message on main and to
 * the search body sent when an inventory is opened. Another checks the save button and that the
 * switch state survives recreation.
 */
package com.zenrarel.stk.inventories.activities

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import com.zenrarel.stk.inventories.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsAboutTest {

    @get:Rule
    val server = StockServerRule()

    /**
     * signIn returns the screen reached after sign-in, whose next started intent opens the main
     * screen.
     */
    private fun mainScreen(): NewMainActivity {
        val init = server.signIn()
        return Robolectric.buildActivity(NewMainActivity::class.java, shadowOf(init).nextStartedActivity).setup().get()
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
     */
    private fun android.app.Activity.viewsWithText(text: String) =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun savedGroupingIsAnnouncedAndOpensInventoriesGrouped() {
        val main = mainScreen()
        // clickMenuItem runs the options-item callback as a tap on that menu entry would.
        shadowOf(main).clickMenuItem(R.id.qlc_menu_settings)
        val started = shadowOf(main).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started.intent).setup().get()
        val switch = settings.findViewById<SwitchCompat>(R.id.settings_location_grouping_switch)
        val save = settings.findViewById<Button>(R.id.qlc_settings_save)
        assertFalse(switch.isChecked)
        switch.performClick()
        save.performClick()

        assertTrue(settings.isFinishing)
        // Saving finishes settings with result 7001 and has already stored the preference when
        // main receives the result.
        assertEquals(7001, shadowOf(settings).resultCode)
        assertTrue(StockInventoriesUtils.getLocationGroupingPreference(main))
        shadowOf(main).receiveResult(started.intent, 7001, null)
        waitUntil { main.viewsWithText(main.getString(R.string.location_grouping_enabled)).isNotEmpty() }
        // Shown above the bottom bar, not over it.
        val message = main.viewsWithText(main.getString(R.string.location_grouping_enabled)).single()
        // Returns the view's top edge in window coordinates.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        // The message's bottom edge must not go below the bottom bar's top edge.
        assertTrue(top(message) + message.height <= top(main.findViewById(R.id.main_bottom_navigation_view)))

        waitUntil { (main.findViewById<RecyclerView>(R.id.fragment_in_progress_inventories_recycler)?.adapter?.itemCount ?: 0) > 0 }
        val list = main.findViewById<RecyclerView>(R.id.fragment_in_progress_inventories_recycler)
        // Measuring and laying out by hand makes the RecyclerView create its child views, so
        // getChildAt(0) has a row to click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        // peek does not remove the intent, so the next line can still read its extras.
        waitUntil { shadowOf(main).peekNextStartedActivityForResult()?.requestCode == NewMainActivity.SELECT_ARTICLE_REQUEST_CODE }
        val extras = shadowOf(main).nextStartedActivityForResult.intent.extras!!
        // The key is matched by suffix, and its value is the search body as JSON, parsed with
        // Gson.
        val json = extras.getString(extras.keySet().first { it.endsWith("SEARCH_BODY") })
        assertTrue(Gson().fromJson(json, SearchArticlesBody::class.java).grouping)
    }

    @Test
    fun saveIsEnabledOnlyWhileTheSwitchDiffersAndSurvivesRecreation() {
        // Stored before the activity is built, so the switch starts checked.
        StockInventoriesUtils.setLocationGroupingPreference(RuntimeEnvironment.getApplication(), true)
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        var switch = controller.get().findViewById<SwitchCompat>(R.id.settings_location_grouping_switch)
        // A lambda so that the button is found again on the recreated activity; switch is
        // reassigned for the same reason.
        val save = { controller.get().findViewById<Button>(R.id.qlc_settings_save) }
        assertTrue(switch.isChecked)
        // Save is enabled only while the switch differs from the stored preference; switching back
        // disables it again.
        assertFalse(save().isEnabled)
        switch.performClick()
        assertTrue(save().isEnabled)
        switch.performClick()
        assertFalse(save().isEnabled)

        switch.performClick()
        // The unchecked state survives recreation, and save stays enabled because the stored
        // preference is still true.
        controller.recreate()
        switch = controller.get().findViewById(R.id.settings_location_grouping_switch)
        assertFalse(switch.isChecked)
        assertTrue(save().isEnabled)
        switch.performClick()
        assertFalse(save().isEnabled)
    }

    @Test
    fun aboutShowsNameVersionAndBuildType() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.qlc_menu_about)
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Each of the app name, version and build type must appear in at least one view of the
        // about screen.
        listOf(main.getString(R.string.app_name), "2.7.13", "release").forEach {
            assertTrue(it, about.viewsWithText(it).isNotEmpty())
        }
    }
}
