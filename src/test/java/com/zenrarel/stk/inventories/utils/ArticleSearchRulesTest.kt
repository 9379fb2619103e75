/*
 * Checks, under Robolectric, three things: how searching an article code ends, how the
 * multiple-edition pager reports its position, and when the edition screen counts a quantity as
 * changed. Each search runs against the StockServerRule server through an Outcome that records
 * which of the five listener callbacks fired, and the test polls until one has. The pager and
 * quantity tests use lines stored by storeArticles, whose internal numbers 1, 2, 3 follow the
 * argument order. They build the view model or the edition activity for one of those numbers. The
 * quantity test types into the last form row, takes the fragment's verdict on each text, and then
 * pauses the activity to trigger the check made when the page is left.
 */
package com.zenrarel.stk.inventories.utils

import android.widget.EditText
import com.zenrarel.qualiacmodule.model.QlcDecimalNumber
import com.zenrarel.qualiacmodule.model.QlcLongNumber
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.activities.ArticleEditionActivity
import com.zenrarel.stk.inventories.activities.formRows
import com.zenrarel.stk.inventories.activities.latestDialog
import com.zenrarel.stk.inventories.activities.message
import com.zenrarel.stk.inventories.activities.openStockInventory
import com.zenrarel.stk.inventories.activities.stored
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.fragments.ArticleEditionFragment
import com.zenrarel.stk.inventories.fragments.startMain
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel
import com.zenrarel.stk.inventories.waitUntil
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules finding and editing rest on: search outcomes, pager navigation, what counts as a changed quantity. */
@RunWith(RobolectricTestRunner::class)
class ArticleSearchRulesTest {

    @get:Rule
    val server = StockServerRule()

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The base search body that the single-article searches and both screens are built from.
     */
    private val body = SearchArticlesBody.getSearchArticlesBody("W01", "E01", "2024-06-03", "S", false)

    /** Records the one outcome a search reports. */
    private class Outcome : StockInventoriesRequestUtils.OnSearchArticlesRequestListener {
        // Stays null until a callback arrives, which is what the waiting in search relies on.
        var value: String? = null
        override fun onNoArticleFoundSearchArticles() { value = "none" }
        override fun onErrorSearchArticles(error: String?) { value = "error: $error" }
        override fun onNewArticleFound(newArticle: StockArticle) { value = "new ${newArticle.code}" }
        override fun onOneArticleFound(internalNumber: String) { value = "one $internalNumber" }
        override fun onMultipleArticlesFound(code: String, supplierBatch: String?, productionBatch: String?) {
            value = "several $code"
        }
    }

    @Test
    fun searchOutcomes() {
        val detail = openStockInventory(startMain(server))
        val realm = Realm.getDefaultInstance()
        // Each call builds a one-code body from the shared base body, starts the search and blocks
        // until Outcome holds an answer. The location goes both into the body and to the call as
        // the selected location.
        val search = { code: String, location: String?, outOfInventory: Boolean ->
            val outcome = Outcome()
            StockInventoriesRequestUtils.searchArticleToAdd(detail, detail.service, outcome, realm,
                SearchArticlesBody.getSearchArticleBody(body, location, null, code, null), outOfInventory, location)
            waitUntil { outcome.value != null }
            outcome.value
        }
        // The expected answer for ART-1001, built from the internal number of its stored line.
        val bolt = "one " + stored("ART-1001")[0].internalNumber
        assertEquals(bolt, search("ART-1001", null, false))
        assertEquals("several ART-2001", search("ART-2001", null, false))
        assertEquals("new ART-4002", search("ART-4002", null, false))
        assertEquals("none", search("UNKNOWN", null, false))
        // Out-of-inventory validation: always a new article, even an unknown or a listed one
        assertEquals("new null", search("UNKNOWN", null, true))
        assertEquals("new ART-1001", search("ART-1001", null, true))
        // A selected location narrows the local matches
        assertEquals(bolt, search("ART-1001", "B1-ZA-A01-R1-P1", false))
        // ART-1001 has no stored line on ".", so it is reported as new.
        assertEquals("new ART-1001", search("ART-1001", ".", false))

        // Grouping on: an article must match the selected location's management
        StockInventoriesUtils.setLocationGroupingPreference(detail, true)
        assertEquals("error: " + app.getString(R.string.error_article_manage_location), search("ART-1001", ".", false))
        assertEquals("error: " + app.getString(R.string.error_article_not_manage_location),
            search("ART-3002", "B1-ZA-A01-R1-P1", false))
        assertEquals(bolt, search("ART-1001", "B1-ZA-A01-R1-P1", false))
        assertEquals("one " + stored("ART-3002")[0].internalNumber, search("ART-3002", ".", false))
        assertEquals("one " + stored("ART-3002")[0].internalNumber, search("ART-3002", null, false))
    }

    /**
     * One transaction stores one line per argument. The internal and sequence numbers start at 1,
     * but the code and description use the 0-based index: storeArticles(3f, null) stores "1"
     * (ART-0, quantity 3, processed) and "2" (ART-1, no quantity, not processed).
     */
    private fun storeArticles(vararg quantities: Float?) = Realm.getDefaultInstance().executeTransaction { realm ->
        quantities.forEachIndexed { index, quantity ->
            realm.insertOrUpdate(StockArticle().apply {
                internalNumber = "${index + 1}"
                sequenceNumber = QlcLongNumber(index + 1)
                code = "ART-$index"
                description = "Article $index"
                date = "2024-06-03"
                warehouse = "W01"
                entity = "E01"
                inventoryType = "S"
                this.quantity = quantity?.let { QlcDecimalNumber(it) }
                processed = quantity != null
            })
        }
    }

    @Test
    fun pagerNavigationFlagsAndCounter() {
        storeArticles(null, null, null)
        // Builds a pager over the stored lines with the given internal number selected.
        val model = { selected: String ->
            ArticleMultipleEditionViewModel.ArticleMultipleEditionViewModelFactory(app, Realm.getDefaultInstance(), 0, null, null,
                body, null, null, null, selected).create(ArticleMultipleEditionViewModel::class.java)
        }
        val state = { it: ArticleMultipleEditionViewModel ->
            listOf(it.couldNavigateToPreviousArticle.value, it.couldNavigateToNextArticle.value, it.counterString.value)
        }
        val pager = model("1")
        // Selecting "1", the first of three, allows only going forward, and the counter reads
        // "1/3".
        assertEquals(listOf(false, true, "1/3"), state(pager))
        pager.setUpSelectedViewPagerPosition(1)
        assertEquals(listOf(true, true, "2/3"), state(pager))
        // Page 1 shows internal number "2", whose description uses the 0-based index 1.
        assertEquals("Article 1", pager.currentArticle!!.description)
        assertEquals(listOf(true, false, "3/3"), state(model("3")))
        // An article not in the list selects nothing
        assertEquals(listOf(true, true, ""), state(model("9")))
    }

    @Test
    fun changedQuantityRule() {
        server.signIn()
        storeArticles(3f, null)
        // Opens the edition screen for one stored line and returns its controller with a function
        // that types a text into the quantity input (the last form row) and returns the fragment's
        // changed verdict.
        val edit = { internalNumber: String ->
            val activity = Robolectric.buildActivity(ArticleEditionActivity::class.java,
                ArticleEditionActivity.getIntent(app, internalNumber, body, null, null)).setup()
            val form = activity.get().supportFragmentManager.findFragmentByTag(ArticleEditionActivity.TAG_FRAGMENT_FORM) as ArticleEditionFragment
            val quantity = formRows(form.requireView()).last().findViewById<EditText>(R.id.qlc_form_row_input)
            activity to { text: String -> quantity.setText(text); form.isCurrentArticleChangedInViewPager() }
        }
        val (counted, changed) = edit("1")
        // Compared as numbers; only a number counts
        assertEquals(listOf(false, false, true, false, false), listOf("3", "3.0", "3.5", "abc", "").map(changed))
        // Clearing a counted quantity is refused when the page is left
        counted.pause()
        assertEquals(app.getString(R.string.quantity_must_be_input), latestDialog().message())
        val (_, uncounted) = edit("2")
        // On a line with no quantity, "0" is a change and "" is not.
        assertEquals(listOf(true, false), listOf("0", "").map(uncounted))
    }
}
