package com.zenrarel.stk.inventories.activities

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.ActionBarContextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.fragments.ArticleCreationFragment
import com.zenrarel.stk.inventories.fragments.row
import com.zenrarel.stk.inventories.fragments.startMain
import com.zenrarel.stk.inventories.fragments.text
import com.zenrarel.stk.inventories.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.DateFormat
import java.util.GregorianCalendar

/** Creating articles, deleting articles, the inventory information. */
@RunWith(RobolectricTestRunner::class)
class CreateDeleteArticlesTest {

    @get:Rule
    val server = StockServerRule()

    /** The W01/E01 2024-06-03 stock inventory, opened from the main screen. */
    private fun openInventory(): InventoryDetailActivity {
        val main = startMain(server)
        // Drops the main screen's own start, still listed
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        return openStockInventory(main)
    }

    /**
     * The all-articles list is the recycler in the fragment tagged f0. requireView throws if that
     * fragment has no view yet.
     */
    private fun allArticles(activity: InventoryDetailActivity) =
        activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.fragment_articles_recycler)

    private fun ArticleCreationActivity.formRow(position: Int) = (supportFragmentManager
        .findFragmentByTag(ArticleCreationActivity.TAG_FRAGMENT_FORM) as ArticleCreationFragment).recyclerViewEdition.row(position)

    /**
     * As the assertions use them, position 0 is the inventory type, 1 the barcode, 3 the
     * description, 4 the location and 7 the quantity.
     */
    private fun ArticleCreationActivity.field(position: Int) = formRow(position).findViewById<EditText>(R.id.qlc_form_row_input)

    /**
     * Depth-first search for the first TextView whose text equals the given one; it returns null
     * when there is none.
     */
    private fun View.find(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(text) } }

    /** Taps [title] in the popup menu shown last (the last window on screen). */
    private fun clickPopupItem(title: String) {
        // Idling first lets the popup's window be attached before it is searched.
        waitUntil { true }
        val global = Class.forName("android.view.WindowManagerGlobal")
        // The popup is its own window, outside the activity's view tree, so the list of root views
        // is read by reflection from WindowManagerGlobal's mViews.
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        var item = (windows.last() as View).find(title)!!
        // Climbs from the matching text to the row that is a direct child of the ListView, because
        // performItemClick needs that row and its position.
        while (item.parent !is ListView) item = item.parent as View
        (item.parent as ListView).let { it.performItemClick(item, it.getPositionForView(item), 0) }
        waitUntil { true }
    }

    /**
     * Presses the positive button of the dialog shown last.
     */
    private fun confirm() = latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun createsArticles() {
        val detail = openInventory()
        // A code the inventory lacks (ART-2002) opens the creation with the article the server found
        val code = detail.findViewById<EditText>(R.id.search_article_edit_code)
        code.setText("3760001020023")
        // The search action submits the code. The start it causes is recorded on the detail
        // screen, and startedBy and startScreen replay it below.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val request = startedBy(detail)
        val creation = startScreen(ArticleCreationActivity::class.java, request.intent)
        val validate = creation.findViewById<View>(R.id.activity_article_creation_btn_validate)
        val more = creation.findViewById<View>(R.id.activity_article_creation_btn_validate_and_create)
        assertEquals("Stock", creation.field(0).text.toString())
        // The type comes from the inventory and cannot be edited.
        assertFalse(creation.field(0).isEnabled)
        assertEquals("3760001020023", creation.field(1).text.toString())
        assertEquals("Epoxy adhesive 250 ml", creation.field(3).text.toString())
        // Both buttons stay disabled until a quantity is entered.
        assertFalse(validate.isEnabled)
        creation.field(7).setText("3")
        assertTrue(validate.isEnabled && more.isEnabled)

        // Save and create another: stored under its sequence number, the screen stays with a blank form
        more.performClick()
        // The second button opens a popup, and this item picks saving without closing the screen.
        clickPopupItem("Save and create another")
        // The save goes through the server, so the test waits until the line is stored.
        waitUntil { stored("ART-2002").isNotEmpty() }
        stored("ART-2002").single().let {
            // The internal number is the server's sequence number as text.
            assertEquals(it.sequenceNumber!!.longValue.toString(), it.internalNumber)
            assertEquals(3f, it.quantity!!.decimalValue)
        }
        // The result is set even though the screen stays open, as the next assertion shows.
        assertEquals(StockInventoriesConstants.RESULT_CODE_ARTICLE_CREATED, shadowOf(creation).resultCode)
        assertFalse(creation.isFinishing || validate.isEnabled || more.isEnabled)
        assertTrue(creation.field(1).text.isEmpty() && creation.field(3).text.isEmpty())

        // A barcode typed in the blank form is looked up; a location-managed article needs its location
        creation.field(1).apply { setText("3760001010017") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { creation.field(3).text.toString() == "Hex bolt M8x40" }
        creation.formRow(7).findViewById<View>(R.id.qlc_form_row_plus).performClick()
        assertFalse(validate.isEnabled)
        creation.field(4).performClick()
        // Picks the entry at index 1 of the location choice dialog.
        latestDialog().listView.performItemClick(null, 1, 1)
        assertEquals("Rack B1 A01 row 1", creation.field(4).text.toString())
        assertTrue(validate.isEnabled)
        validate.performClick()
        waitUntil { creation.isFinishing }
        assertTrue(stored("ART-1001").any { it.location == "B1-ZA-A01-R1-P1" && it.quantity?.decimalValue == 50f })

        // The creation's result is handed to the detail screen by hand, and that is what makes it
        // show the confirmation.
        shadowOf(detail).receiveResult(request.intent, shadowOf(creation).resultCode, null)
        waitUntil { detail.window.decorView.shows("Article created") }
    }

    @Test
    fun deletesArticles() {
        val detail = openInventory()
        val list = allArticles(detail)
        // A lambda, so the action mode bar is looked up on each call rather than once before it
        // exists.
        val contextBar = { detail.findViewById<ActionBarContextView>(R.id.action_mode_bar) }

        // One, from its row's menu, with its confirmation
        assertEquals("ART-1002", list.row(0).text(R.id.article_code))
        list.row(0).findViewById<View>(R.id.article_other).performClick()
        clickPopupItem("Delete")
        assertEquals("Delete this article?", latestDialog().message())
        confirm()
        // Six rows before and five after; the wait also covers the server answer and the message.
        waitUntil { list.adapter!!.itemCount == 5 && detail.window.decorView.shows("Article deleted") }
        assertTrue(stored("ART-1002").isEmpty())

        // Several: long press, then taps in the action mode; leaving it clears the selection
        list.row(0).performLongClick()
        assertEquals("1 article", contextBar().title.toString())
        assertFalse(contextBar().shows("Edit"))
        list.row(1).performClick()
        assertEquals("2 articles", contextBar().title.toString())
        detail.findViewById<View>(R.id.action_mode_close_button).performClick()
        waitUntil { true }
        // Closing the action mode clears the selection and re-enables the code search.
        assertFalse(list.row(0).isSelected || list.row(1).isSelected)
        assertTrue(detail.findViewById<View>(R.id.search_article_edit_code).isEnabled)
        // Codes are read before the second selection, from rows 1 and 2 of the five-row list.
        val deleted = listOf(list.row(1).text(R.id.article_code), list.row(2).text(R.id.article_code))
        list.row(1).performLongClick()
        list.row(2).performClick()
        assertEquals("2 articles", contextBar().title.toString())
        contextBar().find("Delete")!!.performClick()
        assertEquals("Delete the 2 selected articles?", latestDialog().message())
        confirm()
        // Five rows less the two deleted leaves three.
        waitUntil { list.adapter!!.itemCount == 3 && detail.window.decorView.shows("2 articles deleted") }
        assertEquals(listOf("ART-3001", "ART-1001"), deleted)
        assertTrue(deleted.all { stored(it).isEmpty() })

        // A deletion whose screen is closed before the answer comes changes nothing here
        val screen = Robolectric.buildActivity(InventoryDetailActivity::class.java, detail.intent).setup()
        val kept = allArticles(screen.get()).row(0).apply { findViewById<View>(R.id.article_other).performClick() }.text(R.id.article_code)
        val count = stored(kept).size
        clickPopupItem("Delete")
        confirm()
        // Destroyed right after confirming, before the server answer is delivered.
        screen.pause().stop().destroy()
        // The sleep lets the io thread finish, and idling then delivers any answer to the
        // destroyed screen.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // The number of lines stored under that code is unchanged.
        assertEquals(count, stored(kept).size)
    }

    @Test
    fun showsInventoryInformation() {
        val detail = openInventory()
        shadowOf(detail).clickMenuItem(R.id.menu_inventory_detail_informations)
        val info = startScreen(InventoryDynamicInformationsActivity::class.java, shadowOf(detail).nextStartedActivity)
        // Month 5 is June, because GregorianCalendar months start at 0. The date is formatted in
        // the default locale's short style, as the screen is expected to show it.
        val date = DateFormat.getDateInstance(DateFormat.SHORT).format(GregorianCalendar(2024, 5, 3).time)
        listOf("Information", "Warehouse", "Main store", "Date", date).forEach { assertTrue(it, info.window.decorView.shows(it)) }
    }
}
