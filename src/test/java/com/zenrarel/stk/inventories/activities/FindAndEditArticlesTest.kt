/*
 * Exercises the inventory detail screen under Robolectric against the StockServerRule server:
 * searching an article by code, editing one article, and editing several page by page. Tests move
 * between screens the same way each time. They take the intent a screen started from its shadow,
 * build the next activity from it with startScreen, and hand that activity's result code and
 * intent back through receiveResult. The internal top-level helpers are reused by other test files
 * of this package. Stored outcomes are checked by querying the default Realm with stored.
 */
package com.zenrarel.stk.inventories.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenrarel.qualiacmodule.qualiacbarcodereader.ScanActivity
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.fragments.row
import com.zenrarel.stk.inventories.fragments.startMain
import com.zenrarel.stk.inventories.fragments.text
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import com.zenrarel.stk.inventories.waitUntil
import io.realm.Realm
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
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Taps the W01/E01 2024-06-03 stock inventory (row 1 of the in-progress list) and starts the screen it opens. */
internal fun openStockInventory(main: NewMainActivity): InventoryDetailActivity {
    // Row 1 depends on the order of the in-progress list built from the server's data; the click
    // starts the detail screen for a result, which startedBy then reads.
    main.findViewById<RecyclerView>(R.id.fragment_in_progress_inventories_recycler).row(1).performClick()
    return startScreen(InventoryDetailActivity::class.java, startedBy(main).intent)
}

/** The next screen [activity] started for a result. */
internal fun startedBy(activity: Activity): IntentForResult {
    // The intent is captured in the same poll that finds it, because nextStartedActivityForResult
    // removes it from the shadow's queue and a second read would return the following start or
    // null.
    var started: IntentForResult? = null
    waitUntil { shadowOf(activity).nextStartedActivityForResult?.also { started = it } != null }
    return started!!
}

/**
 * setup() takes the activity through create, start and resume; idling the main looper afterwards
 * runs the work those steps posted, so lists and fragments are filled before the caller asserts.
 */
internal fun <A : Activity> startScreen(clazz: Class<A>, intent: Intent): A =
    Robolectric.buildActivity(clazz, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

/** The rows of a dynamic form (the view of its fragment). */
internal fun formRows(form: View) = (form as RecyclerView).let { list -> (0 until list.adapter!!.itemCount).map { list.row(it) } }

/**
 * Throws if no dialog has been shown yet or if the latest one is not an androidx AlertDialog.
 */
internal fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * android.R.id.message is the text view in which an AlertDialog shows its message.
 */
internal fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

/** Whether a text view showing [text] is on screen under this view (e.g. a snackbar). */
internal fun View.shows(text: String): Boolean =
    this is TextView && this.text.toString() == text || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

/**
 * Uses the default Realm on the calling thread; an unknown code gives an empty list, so the [0]
 * used by callers throws there.
 */
internal fun stored(code: String): List<StockArticle> = Realm.getDefaultInstance().where(StockArticle::class.java).equalTo("code", code).findAll()

/** Finding an article by code, editing one, editing page by page. */
@RunWith(RobolectricTestRunner::class)
class FindAndEditArticlesTest {

    // JUnit creates a new rule instance for each test method, so server state does not carry over
    // between tests.
    @get:Rule
    val server = StockServerRule()

    // A getter rather than a stored value, so each use asks for the main looper's shadow afresh.
    private val looper get() = shadowOf(Looper.getMainLooper())

    // "f0" is the tag FragmentStateAdapter gives the page at position 0, so this is the list of
    // the "All" tab; requireView throws if that page has no view yet.
    private fun allArticles(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.fragment_articles_recycler)

    private fun codes(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.row(it).text(R.id.article_code) }

    private fun input(row: View) = row.findViewById<EditText>(R.id.qlc_form_row_input)

    // One long scenario: the code field, the detail screen and the shadow's queue of started
    // intents carry over from step to step.
    @Test
    fun findsAnArticleByCode() {
        val main = startMain(server)
        val detail = openStockInventory(main)
        val code = detail.findViewById<EditText>(R.id.search_article_edit_code)
        val search = detail.findViewById<View>(R.id.inventory_detail_button_search)
        // Search stays disabled while the code field is empty.
        assertFalse(search.isEnabled)

        // One match in the inventory, search button: its edition opens
        code.setText("ART-1001")
        search.performClick()
        val edition = startedBy(detail)
        assertEquals(ArticleEditionActivity::class.java.name, edition.intent.component!!.className)
        // The edition screen is keyed by the article's internal number, which is compared with the
        // value stored in Realm for that code.
        assertEquals(stored("ART-1001")[0].internalNumber,
            edition.intent.getStringExtra(ArticleEditionActivity.KEY_EXTRA_ARTICLE_INTERNAL_NUMBER))
        shadowOf(detail).receiveResult(edition.intent, Activity.RESULT_CANCELED, null)
        // A cancelled edition clears the code field, ready for the next search.
        assertEquals("", code.text.toString())

        // Tab, as a scanner ends a code, pressed and released: one search, one edition
        code.setText("ART-1001")
        // Both the press and the release are sent; the asserts below check that they lead to a
        // single search.
        code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB))
        code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TAB))
        looper.idleFor(Duration.ofMillis(10))
        val byTab = startedBy(detail)
        // A real sleep rather than looper time, because server answers do not arrive on the main
        // looper; the idle that follows then delivers anything posted, and a null next start
        // proves no second edition opened.
        Thread.sleep(500) // a second search would have its answer by now
        looper.idle()
        assertNull(shadowOf(detail).nextStartedActivityForResult)
        shadowOf(detail).receiveResult(byTab.intent, Activity.RESULT_CANCELED, null)

        // Several, IME search: the three lists show only that code
        code.setText("ART-2001")
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // ART-2001 appears twice in this inventory, which matches the six codes asserted in
        // editsArticlesPageByPage.
        waitUntil { codes(allArticles(detail)) == listOf("ART-2001", "ART-2001") }
        val tabs = detail.findViewById<TabLayout>(R.id.fgt_inventory_detail_tab_layout)
        // Counts for All, Processed and Unprocessed: 2 matches split as 1 processed and 1
        // unprocessed.
        assertEquals(listOf("2", "1", "1"), (0..2).map { tabs.getTabAt(it)!!.customView!!.text(R.id.tab_numb_item) })

        // None in the inventory, Enter: the creation opens with the article found on the server
        code.setText("ART-4002")
        // Only the release of Enter is dispatched, and it is enough to start the search.
        code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        looper.idleFor(Duration.ofMillis(10))
        val creation = startedBy(detail).intent
        assertEquals(ArticleCreationActivity::class.java.name, creation.component!!.className)
        // Checks whether any extra holds the server's article name, without depending on the key
        // it is stored under.
        assertTrue(creation.extras!!.keySet().any { creation.getStringExtra(it)?.contains("Nitrile gloves size M") == true })

        // A code the server does not know, through the scan screen
        detail.findViewById<View>(R.id.search_article_button_scan_article_code).performClick()
        // Read without waiting, because the scan button starts its screen synchronously.
        val scanRequest = shadowOf(detail).nextStartedActivityForResult.intent
        val scan = startScreen(ScanActivity::class.java, scanRequest)
        scan.findViewById<EditText>(R.id.qlc_scan_code).setText("0000000000000")
        scan.findViewById<View>(R.id.qlc_scan_validate).performClick()
        // Forwards the scan screen's own result code and intent, as the system would on return.
        shadowOf(detail).receiveResult(scanRequest, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        // The dialog only appears once the server's answer to the scanned code has arrived.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("No element found", latestDialog().message())
        latestDialog().dismiss()

        // In selection mode the search is disabled
        allArticles(detail).row(0).performLongClick()
        assertFalse(search.isEnabled)
        assertFalse(code.isEnabled)

        // With location grouping, the default location's search refuses an article managed by location
        StockInventoriesUtils.setLocationGroupingPreference(main, true)
        val grouped = openStockInventory(main)
        // Master row 0 is a section header and row 1 is the default location, as
        // InventoryDetailTest also asserts.
        grouped.findViewById<RecyclerView>(R.id.fragment_inventory_master_recycler).row(1).performClick()
        // That location screen is started with a plain start, not for a result, so it is read with
        // nextStartedActivity.
        val location = startScreen(InventoryDetailArticlesActivity::class.java, shadowOf(grouped).nextStartedActivity)
        location.findViewById<EditText>(R.id.search_article_edit_code).setText("ART-1001")
        location.findViewById<View>(R.id.inventory_detail_button_search).performClick()
        waitUntil { latestDialog().isShowing }
        assertEquals(location.getString(R.string.error_article_manage_location), latestDialog().message())
    }

    @Test
    fun editsOneArticle() {
        // Each test starts from a fresh rule, so ART-1001 is back at its server quantity of 350.
        val detail = openStockInventory(startMain(server))
        val code = detail.findViewById<EditText>(R.id.search_article_edit_code)
        val search = detail.findViewById<View>(R.id.inventory_detail_button_search)
        code.setText("ART-1001")
        search.performClick()
        val started = startedBy(detail)
        val edition = startScreen(ArticleEditionActivity::class.java, started.intent)
        // The title is the article name followed by " - Edit".
        assertEquals("Hex bolt M8x40 - Edit", edition.supportActionBar!!.title)
        // A lambda so that each use reads the rows again after the form rebinds; the last row
        // holds the quantity.
        val form = { formRows(edition.supportFragmentManager.findFragmentByTag(ArticleEditionActivity.TAG_FRAGMENT_FORM)!!.requireView()) }
        val validate = edition.findViewById<View>(R.id.activity_article_edition_btn_validate)
        assertEquals("350", input(form().last()).text.toString())
        // Validate stays disabled until the quantity differs from its initial value.
        assertFalse(validate.isEnabled)

        // The stepper adds the packaging quantity; validate sends it and stores the server's line
        form().last().findViewById<View>(R.id.qlc_form_row_plus).performClick()
        // One tap of plus adds a step of 50: 350 + 50 = 400.
        assertEquals("400", input(form().last()).text.toString())
        assertTrue(validate.isEnabled)
        validate.performClick()
        // Validation finishes the screen only after the server has answered, hence the wait.
        waitUntil { edition.isFinishing }
        assertEquals(StockInventoriesConstants.RESULT_CODE_ARTICLE_EDITED, shadowOf(edition).resultCode)
        assertEquals(400f, stored("ART-1001")[0].quantity!!.decimalValue)
        assertTrue(stored("ART-1001")[0].processed)
        // The detail screen reacts to the edited result by showing a snackbar.
        shadowOf(detail).receiveResult(started.intent, shadowOf(edition).resultCode, shadowOf(edition).resultIntent)
        looper.idle()
        assertTrue(detail.window.decorView.shows("Article updated"))

        // No quantity (a lone decimal point): the screen closes as cancelled, nothing is sent
        code.setText("ART-3001")
        search.performClick()
        val second = startScreen(ArticleEditionActivity::class.java, startedBy(detail).intent)
        val secondForm = formRows(second.supportFragmentManager.findFragmentByTag(ArticleEditionActivity.TAG_FRAGMENT_FORM)!!.requireView())
        input(secondForm.last()).setText(".")
        second.findViewById<View>(R.id.activity_article_edition_btn_validate).performClick()
        // Checked without waiting: with no number to send, the screen finishes at once as
        // cancelled and the stored quantity stays null.
        assertTrue(second.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
        assertNull(stored("ART-3001")[0].quantity)
    }

    @Test
    fun editsArticlesPageByPage() {
        val detail = openStockInventory(startMain(server))
        val list = allArticles(detail)
        // Six rows in the "All" list, with ART-2001 at positions 1 and 4.
        assertEquals(listOf("ART-1002", "ART-2001", "ART-3001", "ART-1001", "ART-2001", "ART-3002"), codes(list))
        // Row 2 (ART-3001) opens the pager screen on that article, so the counter reads position +
        // 1 over the count: 3/6.
        list.row(2).performClick()
        val started = startedBy(detail)
        assertEquals(ArticleEditionActivityViewPager::class.java.name, started.intent.component!!.className)
        // The controller is kept so the screen can be recreated later.
        val screen = Robolectric.buildActivity(ArticleEditionActivityViewPager::class.java, started.intent).setup()
        var pager = screen.get()
        looper.idle()
        val counter = pager.findViewById<TextView>(R.id.preparation_counter_text_view)
        // Reads pager at each call, so pages are found on the new activity after recreation; pages
        // use the "f" + position tags of FragmentStateAdapter.
        val page = { position: Int -> formRows(pager.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()) }
        // Each navigation click is followed by two seconds of looper time, letting the page change
        // settle before asserting.
        val go = { buttonId: Int -> pager.findViewById<View>(buttonId).performClick(); looper.idleFor(Duration.ofSeconds(2)) }
        assertEquals("3/6", counter.text.toString())
        assertEquals("Copper wire 2.5 mm2", input(page(2)[0]).text.toString())
        go(R.id.preparation_button_next)
        assertEquals("4/6", counter.text.toString())
        assertEquals("Hex bolt M8x40", input(page(3)[0]).text.toString())
        go(R.id.preparation_button_previous)
        assertEquals("3/6", counter.text.toString())

        // Leaving a changed page sends its update
        page(2).last().findViewById<View>(R.id.qlc_form_row_plus).performClick()
        // For this article the plus step gives 0.50, unlike the 50 added to ART-1001.
        assertEquals("0.50", input(page(2).last()).text.toString())
        go(R.id.preparation_button_next)
        // Moving to another page sends the changed page's update; the stored quantity changes once
        // the server answers.
        waitUntil { stored("ART-3001")[0].quantity?.decimalValue == 0.5f }

        // Back on a changed page asks, also once the screen is recreated (rotated); saving returns the
        // article, which the inventory screen sends
        screen.recreate()
        pager = screen.get()
        looper.idle()
        // Page 3 is ART-1001; plus takes it from 350 to 400 without leaving the page.
        page(3).last().findViewById<View>(R.id.qlc_form_row_plus).performClick()
        pager.onBackPressed()
        val dialog = latestDialog()
        assertEquals(listOf("Save", "Don't save", "Cancel"), listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
            AlertDialog.BUTTON_NEUTRAL).map { dialog.getButton(it).text.toString() })
        // Choosing Save finishes the pager with the multi-article result instead of sending the
        // update itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertTrue(pager.isFinishing)
        assertEquals(StockInventoriesConstants.RESULT_CODE_MULTI_ARTICLE_UPDATED, shadowOf(pager).resultCode)
        // Still 350: nothing was sent by the pager on Save.
        assertEquals(350f, stored("ART-1001")[0].quantity!!.decimalValue)
        shadowOf(detail).receiveResult(started.intent, shadowOf(pager).resultCode, shadowOf(pager).resultIntent)
        // Only after the detail screen receives the result does it send the update, and the stored
        // quantity reaches 400.
        waitUntil { stored("ART-1001")[0].quantity!!.decimalValue == 400f }
        assertTrue(detail.window.decorView.shows("Article updated"))
    }
}
