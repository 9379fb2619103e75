/*
 * Holds helpers shared by the fragment tests, plus tests of NewMainActivity's in-progress
 * inventories tab and its search form. Every test begins with startMain, which signs in and waits
 * until four inventories are in the default Realm. From there the tests act as a user would:
 * clicks, a touch drag, picks in popups and dialogs. Because server answers arrive asynchronously,
 * the tests wait for them with waitUntil. The assertions check both the views and what ends up
 * stored in Realm. Activities opened from the main screen are read from Robolectric's record of
 * starts for result.
 */
package com.zenrarel.stk.inventories.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrarel.qualiacmodule.ui.EmptyRecyclerView
import com.zenrarel.qualiacmodule.viewmodel.DynamicFormViewModel
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.activities.InventoryDetailActivity
import com.zenrarel.stk.inventories.activities.NewMainActivity
import com.zenrarel.stk.inventories.model.InProgressInventory
import com.zenrarel.stk.inventories.model.LocationParameter
import com.zenrarel.stk.inventories.model.StkLocation
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.StockLocation
import com.zenrarel.stk.inventories.waitUntil
import io.realm.Realm
import io.realm.RealmObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.time.Duration
import java.util.GregorianCalendar

/** Signs in as a user does and opens NewMainActivity; waits until the current inventories are stored. */
fun startMain(server: StockServerRule): NewMainActivity {
    val init = server.signIn()
    val intent = shadowOf(init).nextStartedActivity
    shadowOf(init).nextStartedActivityForResult // the same start, also listed with its request code
    val main = Robolectric.buildActivity(NewMainActivity::class.java, intent).setup().get()
    // Four is the number of inventories the server returns here, so waiting for it guarantees the
    // list answer is stored before a test touches the list.
    waitUntil { Realm.getDefaultInstance().where(InProgressInventory::class.java).findAll().size == 4 }
    return main
}

/** The view of the row at [position], laid out as on screen. */
fun RecyclerView.row(position: Int): View {
    // Scrolling, then advancing the main looper by 50 ms, lets the RecyclerView bind and lay out
    // the row. Without it, findViewHolderForAdapterPosition returns null for an off-screen row and
    // the !! fails.
    scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Text of the TextView with the given id inside this view, as a String.
 */
fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Drags the list down far enough to start its refresh, as a finger does. */
fun pullToRefresh(layout: SwipeRefreshLayout) {
    // All events share one down time, so they form a single gesture. The y value goes 10, 60, 400,
    // 900 so the drag passes the layout's trigger distance before ACTION_UP, after which the
    // layout reports that it is refreshing.
    val time = SystemClock.uptimeMillis()
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f,
            MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)) {
        // The obtain arguments are down time, event time, action, x, y and meta state.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50f, y, 0))
    }
    assertTrue(layout.isRefreshing)
    // Robolectric draws no frame, so the spinner's move to its place is ended as the last frame would end it
    val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.first { it !is RecyclerView }
    spinner.javaClass.getMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
}

/**
 * All objects of the class in the default Realm, returned as live RealmResults.
 */
fun <T : RealmObject> stored(clazz: Class<T>) = Realm.getDefaultInstance().where(clazz).findAll()

/** The message of the dialog on screen, if any. */
fun shownMessage() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** The in-progress inventories tab (list, open, integrate) and the search form tab. */
@RunWith(RobolectricTestRunner::class)
class InventoriesTabsTest {

    @get:Rule
    val server = StockServerRule()

    // This is a getter, so every use calls Realm.getDefaultInstance() again rather than holding a
    // single instance.
    private val realm get() = Realm.getDefaultInstance()

    // Looks up an inventory by its identifier; !! makes the test fail at once if none is stored.
    private fun inventory(identifier: String) =
        realm.where(InProgressInventory::class.java).equalTo("identifier", identifier).findFirst()!!

    @Test
    fun listsInProgressInventoriesAndRefreshesThem() {
        val main = startMain(server)
        val recycler = main.findViewById<EmptyRecyclerView>(R.id.fragment_in_progress_inventories_recycler)
        // The adapter is waited on separately, because four rows in Realm do not mean the list has
        // already bound them.
        waitUntil { recycler.adapter?.itemCount == 4 }
        // Rows ordered by identifier (warehouse, entity, date, type): W01 Q, W01 S, W02 E01, W02 E02
        val row = recycler.row(1)
        assertEquals("Quarterly count main store", row.text(R.id.inventory_title))
        assertEquals("Warehouse: Main store", row.text(R.id.inventory_warehouse))
        assertEquals("Entity: North site", row.text(R.id.inventory_entity))
        // GregorianCalendar months start at zero, so 5 is June and this is 3 June 2024, formatted
        // in the default locale's short style.
        val date = DateFormat.getDateInstance(DateFormat.SHORT).format(GregorianCalendar(2024, 5, 3).time)
        assertEquals(date, row.text(R.id.inventory_date))
        assertEquals(View.GONE, recycler.emptyView!!.visibility)

        // A date that is not well-formed is hidden; with no inventory stored the empty view shows
        realm.executeTransaction { inventory("W01E012024-06-03S").date = "03/06/2024" }
        assertEquals(View.GONE, recycler.row(1).findViewById<View>(R.id.inventory_date).visibility)
        realm.executeTransaction { it.where(InProgressInventory::class.java).findAll().deleteAllFromRealm() }
        // Idling the main looper lets the list react to the deletion before the empty view is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, recycler.emptyView!!.visibility)
        assertEquals("No inventories in progress", recycler.emptyView!!.text(R.id.qlc_empty_view_title))

        // Pull to refresh asks the server again and stops the spinner
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.fragment_in_progress_inventories_swipe_refresh)
        // The refresh must refill the four rows from the server, hide the empty view again and
        // show the date once more for the row edited above.
        pullToRefresh(swipe)
        waitUntil { recycler.adapter?.itemCount == 4 && !swipe.isRefreshing }
        assertEquals(View.GONE, recycler.emptyView!!.visibility)
        assertEquals(date, recycler.row(1).text(R.id.inventory_date))
    }

    @Test
    fun opensAnInventoryWithItsArticlesAndLocations() {
        val main = startMain(server)
        val recycler = main.findViewById<RecyclerView>(R.id.fragment_in_progress_inventories_recycler)
        recycler.row(1).performClick()
        // waitForStartedActivity also checks the request code before the target class is compared.
        assertEquals(InventoryDetailActivity::class.java.name, waitForStartedActivity(main).component!!.className)
        // Six articles in three locations, two per location, including the "." location.
        assertEquals(6, stored(StockArticle::class.java).size)
        // Articles stored with their locations, and the locations of W01 / E01 fetched
        val locations = stored(StockLocation::class.java)
        assertEquals(listOf(".", "B1-ZA-A01-R1-P1", "B1-ZB-A02-R2-P2"), locations.map { it.code }.sorted())
        assertTrue(locations.all { it.articles.size == 2 })
        // The StkLocation rows arrive after the activity starts, hence the wait. Their
        // warehouseEntity key is written "W01^E01", warehouse and entity joined by a caret.
        waitUntil { stored(StkLocation::class.java).size == 2 }
        assertEquals(2, realm.where(StkLocation::class.java).equalTo("warehouseEntity", "W01^E01").findAll().size)

        // An inventory without articles shows the "no inventory" dialog and opens nothing
        recycler.row(3).performClick()
        waitUntil { shownMessage() != null }
        assertEquals("No inventory matches this search", shownMessage())
        // waitForStartedActivity has already consumed the earlier start, so null here means the
        // second click opened nothing.
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun integratesAnInventoryAndShowsARefusal() {
        val main = startMain(server)
        val recycler = main.findViewById<RecyclerView>(R.id.fragment_in_progress_inventories_recycler)
        // Chooses integrate from the row's menu; waitUntil holds until the stored flag is set.
        chooseIntegrate(recycler.row(1))
        waitUntil { inventory("W01E012024-06-03S").integrationInProgress }
        val row = recycler.row(1)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.inventory_in_progress_integration).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.inventory_button_more).visibility)
        // A row under integration shows its progress marker, hides its menu button, is drawn at
        // half alpha and has no click listener, so it cannot be opened.
        assertEquals(0.5f, row.alpha)
        assertFalse(row.hasOnClickListeners())
        // Still dimmed when a refresh puts it back into the list
        realm.executeTransaction { inventory("W01E012024-06-03S").deleteFromRealm() }
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.fragment_in_progress_inventories_swipe_refresh)
        pullToRefresh(swipe)
        waitUntil { recycler.adapter?.itemCount == 4 && !swipe.isRefreshing }
        // The extra second of idling lets pending main-looper work run before alpha is read on the
        // refreshed row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0.5f, recycler.row(1).alpha)

        // Integrating it again (say, from a stale list) is refused by the server: the error dialog shows why
        realm.executeTransaction { inventory("W01E012024-06-03S").integrationInProgress = false }
        chooseIntegrate(recycler.row(1))
        waitUntil { shownMessage() != null }
        assertEquals("The integration of inventory \"Quarterly count main store\" is already in progress", shownMessage())
    }

    private fun chooseIntegrate(row: View) {
        row.findViewById<View>(R.id.inventory_button_more).performClick()
        // The menu button opens a popup whose content is a ListView; clicking position 0 selects
        // integrate.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        list.performItemClick(null, 0, 0)
    }

    @Test
    fun searchesInventoriesByForm() {
        val main = startMain(server)
        // Fourteen is 2+2+3+2+3+2 parameters across the six types; waiting for all of them means
        // every pick list in the form is filled.
        waitUntil { stored(LocationParameter::class.java).size == 14 }
        main.findViewById<View>(R.id.search_inventories_form_fragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fields = ViewModelProvider(main)[DynamicFormViewModel::class.java].fields
        assertEquals(listOf("warehouse", "entity", "date", "category", "premise", "zone", "alley", "row", "position"),
            fields.map { it.fieldIdValue })
        // drop(3) skips warehouse, entity and date, leaving the six parameter fields in the form's
        // order: category, premise, zone, alley, row, position.
        assertEquals(listOf("PAL SHF", "B1 B2", "ZA ZB ZC", "A01 A02", "R1 R2 R3", "P1 P2"),
            fields.drop(3).map { field -> field.values.joinToString(" ") { it.key } })

        val form = main.findViewById<RecyclerView>(R.id.fragment_search_inventories_recycler)
        val search = main.findViewById<View>(R.id.fragment_search_inventories_button_search)
        // Search stays disabled until both warehouse and entity hold text; the date is not needed
        // to enable it.
        assertFalse(search.isEnabled)
        form.row(0).findViewById<EditText>(R.id.qlc_form_row_input).setText("W01")
        assertFalse(search.isEnabled)
        form.row(1).findViewById<EditText>(R.id.qlc_form_row_input).setText("E01")
        assertTrue(search.isEnabled)
        // Day 3 is the date of the W01/E01 inventories.
        pickDate(form, 3)
        // Category "Pallet rack": only the lines at B1-ZA-A01-R1-P1
        form.row(3).findViewById<View>(R.id.qlc_form_row_input).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        search.performClick()
        assertEquals(InventoryDetailActivity::class.java.name, waitForStartedActivity(main).component!!.className)
        // The stored articles are exactly the two lines of the chosen category.
        assertEquals(listOf("ART-1001", "ART-1002"), stored(StockArticle::class.java).map { it.code })

        // A date without inventory: the "no inventory" dialog
        pickDate(form, 4)
        search.performClick()
        waitUntil { shownMessage() != null }
        assertEquals("No inventory matches this search", shownMessage())
    }

    /** Picks June [day], 2024 in the date field's calendar. */
    private fun pickDate(form: RecyclerView, day: Int) {
        // Row 2 is the date field, and its click opens the DatePickerDialog. updateDate also uses
        // zero-based months. Idling after the positive button delivers the pick to the form.
        form.row(2).findViewById<View>(R.id.qlc_form_row_input).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2024, 5, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitForStartedActivity(main: NewMainActivity): Intent {
        // nextStartedActivityForResult removes the record it returns, so the record is kept in
        // started at the poll that sees it. The request code is checked before the intent is
        // returned.
        var started: IntentForResult? = null
        waitUntil { shadowOf(main).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(NewMainActivity.SELECT_ARTICLE_REQUEST_CODE, started!!.requestCode)
        return started!!.intent
    }
}
