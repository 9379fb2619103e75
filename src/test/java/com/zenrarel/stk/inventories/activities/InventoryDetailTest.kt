/*
 * Checks what InventoryDetailActivity and InventoryDetailArticlesActivity show for an inventory,
 * with and without location grouping, on a phone and on a tablet. openInventory writes the
 * grouping preference, taps the inventory and returns the started intent without building the
 * screen. That gap lets a test change Realm before the screen first reads it. Phone and tablet
 * layouts are chosen with Config qualifiers. Tests that measure text run in NATIVE graphics mode,
 * so widths and visible rects come from real text layout.
 */
package com.zenrarel.stk.inventories.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.text.Layout
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.zenrarel.qualiacmodule.ui.EmptyRecyclerView
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.fragments.pullToRefresh
import com.zenrarel.stk.inventories.fragments.row
import com.zenrarel.stk.inventories.fragments.startMain
import com.zenrarel.stk.inventories.fragments.text
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import com.zenrarel.stk.inventories.waitUntil
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Browsing an inventory in InventoryDetailActivity, on a phone and on a tablet. */
@RunWith(RobolectricTestRunner::class)
class InventoryDetailTest {

    /**
     * A new rule instance for each test, so deletions made in Realm do not leak into other tests.
     */
    @get:Rule
    val server = StockServerRule()

    /** Taps the in-progress inventory at [row] (0: W01 quarantine, 1: W01 stock) and returns the screen it starts. */
    private fun openInventory(row: Int, grouping: Boolean): Intent {
        val main = startMain(server)
        StockInventoriesUtils.setLocationGroupingPreference(main, grouping)
        main.findViewById<RecyclerView>(R.id.fragment_in_progress_inventories_recycler).row(row).performClick()
        var intent: Intent? = null
        // Polled because the click may start the screen only after earlier work completes.
        waitUntil { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    private fun <A : Activity> start(clazz: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(clazz, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Each tab is rendered as its word and count joined by a space, e.g. "All 2".
     */
    private fun tabs(activity: Activity) = activity.findViewById<TabLayout>(R.id.fgt_inventory_detail_tab_layout).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.let { v -> "${v.text(R.id.tab_word)} ${v.text(R.id.tab_numb_item)}" } }
    }

    /** Checks that each tab shows its whole word and count, none cut by its tab or by the bar. */
    private fun assertTabsShownWhole(activity: Activity) {
        // The text views must be laid out for these checks, which the callers do by running them
        // after start and idling.
        val tabs = activity.findViewById<TabLayout>(R.id.fgt_inventory_detail_tab_layout)
        for (tab in 0 until tabs.tabCount) for (id in listOf(R.id.tab_word, R.id.tab_numb_item)) {
            val view = tabs.getTabAt(tab)!!.customView!!.findViewById<TextView>(id)
            val shown = Rect()
            // getGlobalVisibleRect returns false when no part of the view is on screen.
            assertTrue(view.getGlobalVisibleRect(shown))
            // A visible width smaller than the view's width means the tab or the bar clips it.
            assertEquals(view.width, shown.width())
            // The view must be at least as wide as its text's unwrapped width plus horizontal
            // padding, so the word is neither wrapped nor ellipsized.
            assertTrue(view.width >= Layout.getDesiredWidth(view.layout.text, view.paint) + view.totalPaddingLeft + view.totalPaddingRight)
        }
    }

    /** The articles list of a page (0 all, 1 processed, 2 unprocessed). */
    private fun list(activity: AppCompatActivity, page: Int): EmptyRecyclerView =
        activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById(R.id.fragment_articles_recycler)

    private fun codes(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.row(it).text(R.id.article_code) }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun browsesTheArticlesByStateWithoutGrouping() {
        // Row 0 is the quarantine inventory, opened without grouping.
        val detail = start(InventoryDetailActivity::class.java, openInventory(0, false))
        assertEquals("Main store", detail.supportActionBar!!.title)
        assertEquals(listOf("All 2", "Processed 0", "Unprocessed 2"), tabs(detail))
        assertTabsShownWhole(detail)
        val all = list(detail, 0)
        assertEquals(listOf("ART-2002", "ART-2001"), codes(all))
        val row = all.row(1)
        assertEquals(listOf("Hydraulic oil 20 L", "Batch: L2311-007", "Quarantine", "Loc.: Shelf B1 A02 row 2"),
            listOf(R.id.article_title, R.id.article_batch, R.id.article_type, R.id.article_location).map { row.text(it) })
        // Neither article is processed, and this row shows no quantity view.
        assertEquals(View.GONE, row.findViewById<View>(R.id.article_quantity).visibility)

        // The processed tab has none: its empty view shows
        val tabLayout = detail.findViewById<TabLayout>(R.id.fgt_inventory_detail_tab_layout)
        // Switching tabs moves the pager; the idle lets the processed page create its view before
        // it is read.
        tabLayout.getTabAt(1)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val processed = list(detail, 1)
        assertEquals(View.VISIBLE, processed.emptyView!!.visibility)
        assertEquals("No articles", processed.emptyView!!.text(R.id.qlc_empty_view_title))

        // Pull to refresh fetches the articles again (one lost locally comes back) and stops the spinner
        Realm.getDefaultInstance().executeTransaction {
            it.where(StockArticle::class.java).equalTo("code", "ART-2001").findAll().deleteAllFromRealm()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("All 1", "Processed 0", "Unprocessed 1"), tabs(detail))
        tabLayout.getTabAt(0)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The list is expected to sit directly inside the SwipeRefreshLayout.
        val swipe = all.parent as SwipeRefreshLayout
        pullToRefresh(swipe)
        // Waits for both the restored count and the spinner stopping, since the refresh answer
        // arrives asynchronously.
        waitUntil { tabs(detail)[0] == "All 2" && !swipe.isRefreshing }
        assertEquals(listOf("ART-2002", "ART-2001"), codes(all))
    }

    @Test
    fun groupsByLocationOnAPhone() {
        val intent = openInventory(1, true)
        // The articles of one location were deleted: it moves to the second section
        Realm.getDefaultInstance().executeTransaction {
            it.where(StockArticle::class.java).equalTo("location", "B1-ZB-A02-R2-P2").findAll().deleteAllFromRealm()
        }
        val detail = start(InventoryDetailActivity::class.java, intent)
        // In grouped mode the search line is hidden on the locations screen.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.inventory_detail_search_line).visibility)
        val master = detail.findViewById<RecyclerView>(R.id.fragment_inventory_master_recycler)
        // Five rows: two section headers at positions 0 and 3, two locations with stock at 1 and
        // 2, one without stock at 4.
        assertEquals(5, master.adapter!!.itemCount)
        assertEquals(listOf("Locations with stock", "Locations without stock"), listOf(0, 3).map { master.row(it).text(R.id.qlc_section_text) })
        assertEquals(listOf("Default location", "Rack B1 A01 row 1", "Shelf B1 A02 row 2"),
            listOf(1, 2, 4).map { master.row(it).text(R.id.item_location_name) })
        // "1/2" matches the rack's tabs asserted below: 1 processed out of 2 articles.
        assertEquals("1/2", master.row(2).text(R.id.item_location_number))
        assertEquals(View.GONE, master.row(4).findViewById<View>(R.id.item_location_number).visibility)

        // Picking a location opens its articles
        master.row(2).performClick()
        // Read without waiting, because on a phone the location screen starts synchronously on
        // click.
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(InventoryDetailArticlesActivity::class.java.name, next.component!!.className)
        val articles = start(InventoryDetailArticlesActivity::class.java, next)
        assertEquals("Rack B1 A01 row 1", articles.supportActionBar!!.title)
        assertEquals(listOf("All 2", "Processed 1", "Unprocessed 1"), tabs(articles))
        val rows = list(articles, 0)
        assertEquals(listOf("ART-1002", "ART-1001"), codes(rows))
        assertTrue(rows.row(1).text(R.id.article_quantity).contains("350"))
        // The location is hidden on rows of a screen that already belongs to a single location.
        assertEquals(View.GONE, rows.row(1).findViewById<View>(R.id.article_location).visibility)
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-port")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsTheSelectedLocationInTheDetailPaneOnATablet() {
        // On this tablet layout the master list and the articles pane are shown together.
        val detail = start(InventoryDetailActivity::class.java, openInventory(1, true))
        val master = detail.findViewById<RecyclerView>(R.id.fragment_inventory_master_recycler)
        val pane = { list(detail, 0) }
        // The first location of the list is selected and its articles shown beside it
        assertTrue(master.row(1).isSelected)
        assertEquals("Default location", master.row(1).text(R.id.item_location_name))
        assertEquals(listOf("ART-3001", "ART-3002"), codes(pane()))

        // On a tablet the click replaces the pane's content instead of starting a new screen.
        master.row(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(master.row(1).isSelected)
        assertTrue(master.row(2).isSelected)
        // The pane lambda finds "f0" again, since the page showing the articles may be a new
        // fragment.
        assertEquals(listOf("ART-1002", "ART-1001"), codes(pane()))
        assertEquals(listOf("All 2", "Processed 1", "Unprocessed 1"), tabs(detail))
        assertTabsShownWhole(detail)
    }
}
