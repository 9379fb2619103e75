package com.zenrarel.stk.inventories.activities

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.waitUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateDeleteArticlesTest {

    @get:Rule val server = StockServerRule()

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun rows(recycler: RecyclerView): List<View> {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun openInventory(): InventoryDetailActivity {
        val main = com.zenrarel.stk.inventories.fragments.startMain(server)
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        return openStockInventory(main)
    }

    private fun idle() = repeat(100) { Thread.sleep(10); org.robolectric.shadows.ShadowLooper.idleMainLooper() }

    /** The views of the windows on screen (activities, dialogs, popups), last shown last. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun clickPopupItem(text: String) {
        val list = windows().last().let { w -> generateSequence(listOf(w)) { l -> l.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }.flatten().first { it is android.widget.ListView } } as android.widget.ListView
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
    }

    @Test
    fun exploreDelete() {
        val detail = openInventory()
        idle()
        val recycler = detail.findViewById<RecyclerView>(R.id.fragment_articles_recycler)
        val rs = rows(recycler)
        println("WINDOWS0 " + windows())
        rs[0].findViewById<View>(R.id.article_other).performClick()
        idle()
        println("WINDOWS1 " + windows() + " " + texts(windows().last()))
        clickPopupItem("Delete")
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        println("DDIALOG " + texts(dialog.window!!.decorView))
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rows(recycler).size == 5 }
        idle()
        println("DROWS " + rows(recycler).map { texts(it) })
        println("DSNACK " + texts(detail.window.decorView))
        rows(recycler)[0].performLongClick()
        idle()
        println("AM1 " + texts(detail.window.decorView))
        rows(recycler)[2].performClick()
        idle()
        println("AM2 " + texts(detail.window.decorView))
        find(detail.window.decorView, "Delete")!!.performClick()
        idle()
        val dialog2 = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        println("DDIALOG2 " + texts(dialog2.window!!.decorView))
        dialog2.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rows(recycler).size == 3 }
        idle()
        println("DROWS2 " + rows(recycler).map { texts(it) })
        println("DSNACK2 " + texts(detail.window.decorView))
        detail.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_inventory_detail_informations))
        val info = Robolectric.buildActivity(InventoryDynamicInformationsActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        println("INFO " + texts(info.window.decorView))
    }

    @Test
    fun exploreGrouping() {
        com.zenrarel.stk.inventories.utils.StockInventoriesUtils.setLocationGroupingPreference(org.robolectric.RuntimeEnvironment.getApplication(), true)
        val detail = openInventory()
        idle()
        val master = detail.findViewById<RecyclerView>(R.id.fragment_inventory_master_recycler)
        println("MASTER " + rows(master).map { texts(it) })
        val loc = rows(master).first { texts(it).contains("Rack B1 A01 row 1") }
        loc.performClick()
        idle()
        val intent = shadowOf(detail).nextStartedActivity
        println("GINTENT " + intent + " " + intent.extras)
        val articles = Robolectric.buildActivity(InventoryDetailArticlesActivity::class.java, intent).setup().get()
        idle()
        println("GROWS " + texts(articles.window.decorView))
        articles.findViewById<View>(R.id.section_with_button_button).performClick()
        val started = shadowOf(articles).nextStartedActivityForResult
        println("GCREATE " + started.intent.extras)
        val creation = Robolectric.buildActivity(ArticleCreationActivity::class.java, started.intent).setup().get()
        idle()
        val form = (creation.supportFragmentManager.findFragmentByTag(ArticleCreationActivity.TAG_FRAGMENT_FORM) as com.zenrarel.stk.inventories.fragments.ArticleCreationFragment).recyclerViewEdition
        println("GFORM " + rows(form).map { texts(it) } + " title " + creation.supportActionBar?.title)
        val barcode = rows(form)[1].findViewById<EditText>(R.id.qlc_form_row_input)
        barcode.setText("3760001010024")
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { texts(rows(form)[3]).any { it.startsWith("Flat") } }
        idle()
        rows(form)[7].findViewById<View>(R.id.qlc_form_row_plus).performClick()
        idle()
        val validate = creation.findViewById<View>(R.id.activity_article_creation_btn_validate)
        println("GFORM2 " + rows(form).map { texts(it) } + " enabled " + validate.isEnabled)
        validate.performClick()
        waitUntil { creation.isFinishing }
        shadowOf(articles).receiveResult(started.intent, shadowOf(creation).resultCode, null)
        idle()
        println("GCREATED " + texts(articles.window.decorView))
        val realm = io.realm.Realm.getDefaultInstance()
        println("GLOC " + realm.where(com.zenrarel.stk.inventories.model.StockLocation::class.java).findAll().map { it.code + ":" + it.articles.map { a -> a.internalNumber + "/" + a.code + "/" + a.sequenceNumber?.longValue + "/" + a.quantity?.decimalValue } })
    }

    @org.junit.Ignore @Test
    fun explore() {
        val detail = openInventory()
        waitUntil { true }
        val recycler = detail.findViewById<RecyclerView>(R.id.fragment_articles_recycler)
        println("ROWS " + rows(recycler).map { texts(it) })
        detail.findViewById<View>(R.id.section_with_button_button).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult
        println("CREATE " + started.intent.extras + " " + started.requestCode)
        val creation = Robolectric.buildActivity(ArticleCreationActivity::class.java, started.intent).setup().get()
        waitUntil { true }
        val form = (creation.supportFragmentManager.findFragmentByTag(ArticleCreationActivity.TAG_FRAGMENT_FORM) as com.zenrarel.stk.inventories.fragments.ArticleCreationFragment).recyclerViewEdition
        println("FORM " + rows(form).map { texts(it) })
        val barcode = rows(form)[1].findViewById<EditText>(R.id.qlc_form_row_input)
        barcode.setText("3760001030015")
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(); idle()
        println("FORM2 " + rows(form).map { texts(it) })
        println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) })
        val validate = creation.findViewById<View>(R.id.activity_article_creation_btn_validate)
        println("ENABLED0 " + validate.isEnabled + " type editable " + rows(form)[0].findViewById<View>(R.id.qlc_form_row_layout).isEnabled)
        rows(form)[7].findViewById<EditText>(R.id.qlc_form_row_input).setText("2.5")
        idle()
        println("ENABLED1 " + validate.isEnabled)
        creation.findViewById<View>(R.id.activity_article_creation_btn_validate_and_create).performClick()
        idle()
        clickPopupItem("Save and create another")
        waitUntil { rows(form).size > 0 && texts(rows(form)[3]).none { it.startsWith("Copper") } }
        idle()
        println("FORM3 " + rows(form).map { texts(it) } + " finishing " + creation.isFinishing + " " + shadowOf(creation).resultCode + " enabled " + validate.isEnabled)
        val barcode2 = rows(form)[1].findViewById<EditText>(R.id.qlc_form_row_input)
        barcode2.setText("3760001010017")
        barcode2.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { texts(rows(form)[3]).any { it.startsWith("Hex") } }
        idle()
        println("FORM4 " + rows(form).map { texts(it) } + " enabled " + validate.isEnabled)
        rows(form)[7].findViewById<View>(R.id.qlc_form_row_plus).performClick()
        idle()
        println("FORM5 " + rows(form).map { texts(it) } + " enabled " + validate.isEnabled)
        rows(form)[4].findViewById<View>(R.id.qlc_form_row_input).performClick()
        idle()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        println("PICKER " + (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it) })
        picker.listView.performItemClick(null, 1, 1)
        idle()
        println("FORM6 " + rows(form).map { texts(it) } + " enabled " + validate.isEnabled)
        validate.performClick()
        waitUntil { creation.isFinishing }
        println("RESULT " + shadowOf(creation).resultCode)
        shadowOf(detail).receiveResult(started.intent, shadowOf(creation).resultCode, shadowOf(creation).resultIntent)
        idle()
        println("CREATED " + texts(detail.window.decorView))
        println("ROWS2 " + rows(recycler).map { texts(it) })
        // search line with a code the inventory lacks
        val code = detail.findViewById<EditText>(R.id.search_article_edit_code)
        code.setText("3760001020023")
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(); idle()
        println("SEARCHED " + code.isEnabled + " " + detail.findViewById<View>(R.id.inventory_detail_button_search).isEnabled + " " + windows() + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) })
        waitUntil { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val started2 = shadowOf(detail).nextStartedActivityForResult
        println("CREATE2 " + started2.intent.extras)
        val creation2 = Robolectric.buildActivity(ArticleCreationActivity::class.java, started2.intent).setup().get()
        idle()
        val form2 = (creation2.supportFragmentManager.findFragmentByTag(ArticleCreationActivity.TAG_FRAGMENT_FORM) as com.zenrarel.stk.inventories.fragments.ArticleCreationFragment).recyclerViewEdition
        rows(form2)[7].findViewById<EditText>(R.id.qlc_form_row_input).setText("3")
        idle()
        println("EXTRAS " + started2.intent.extras)
        println("FORM7 " + rows(form2).map { texts(it) } + " enabled " + creation2.findViewById<View>(R.id.activity_article_creation_btn_validate).isEnabled)
    }
}
