/*
 * Checks, under Robolectric, two things: the fields ArticleFormConverter builds for creating and
 * editing an article, and what ArticleRequestUtils leaves in Realm after the server answers an
 * update, a post and a delete. The form tests build one StockArticle with article() and turn it
 * into a form keyed by field id with creationForm or editionForm. They then compare each field's
 * type, editability and posted value through state(). The grouping and displayed-batch preferences
 * are set part way through a test, and every form built after that point in the test follows them.
 * The request test opens an inventory screen first, because its context and service are passed to
 * each request, and it waits for each listener callback before reading the stored lines.
 */
package com.zenrarel.stk.inventories.utils

import com.zenrarel.qualiacmodule.model.DynamicFormField
import com.zenrarel.qualiacmodule.model.KeyValueObject
import com.zenrarel.qualiacmodule.model.QlcDecimalNumber
import com.zenrarel.qualiacmodule.model.QlcLongNumber
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.activities.openStockInventory
import com.zenrarel.stk.inventories.activities.stored
import com.zenrarel.stk.inventories.api.DeleteArticlesBody
import com.zenrarel.stk.inventories.fragments.startMain
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.managers.StockLocationManager
import com.zenrarel.stk.inventories.utils.forms.ArticleFormConverter
import com.zenrarel.stk.inventories.waitUntil
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules that editing and creating articles rest on: the article forms of ArticleFormConverter and the local effects of ArticleRequestUtils. */
@RunWith(RobolectricTestRunner::class)
class ArticleFormRulesTest {

    @get:Rule
    val server = StockServerRule()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The only location the pickers are offered; passing its key as the location also makes
     * creationForm pass its value as the location description.
     */
    private val rack = KeyValueObject("B1-ZA-A01-R1-P1", "Rack B1 A01 row 1")

    /** A line placed on a shelf, with batches, expiry, and a step of 0.5 with 2 decimals. */
    private fun article(managed: Boolean, quantity: Float? = null) = StockArticle().apply {
        // One flag sets both location and batch management, so a managed article needs both a
        // location and batches, and an unmanaged one gets the fixed "." values.
        isManagedLocation = managed
        isManagedBatch = managed
        location = "B1-ZB-A02-R2-P2"
        locationDescription = "Shelf B1 A02 row 2"
        productionBatch = "L2403-118"
        supplierBatch = "HV46-5521"
        expirationDate = "2026-03-31"
        packagingQuantity = QlcDecimalNumber(0.5f)
        numberOfDecimal = QlcLongNumber(2)
        // A null quantity leaves the stepper empty, as on a line not yet counted.
        this.quantity = quantity?.let { QlcDecimalNumber(it) }
    }

    /**
     * The description is passed only when the location equals the rack key. associateBy keeps
     * insertion order, so form.keys lists the fields in the order the converter built them.
     */
    private fun creationForm(article: StockArticle, location: String? = null, type: String? = "S", barcode1: String? = "3760001020016") =
        ArticleFormConverter.getCreateArticleForm(context, article, true, location, rack.value.takeIf { location == rack.key },
            listOf(rack), StockInventoriesUtils.getInventoryTypesList("Stock", "Quarantine"), barcode1, null, type)
            .associateBy { it.fieldIdValue }

    /**
     * Unlike creation, no type, barcodes or descriptions are passed, and the edition form has no
     * fields for them.
     */
    private fun editionForm(article: StockArticle, location: String? = null) =
        ArticleFormConverter.getEditionForm(context, article, false, location, null, listOf(rack)).associateBy { it.fieldIdValue }

    /**
     * Bundles the three properties most assertions compare, so one assertEquals checks a whole
     * field.
     */
    private fun DynamicFormField.state() = listOf(fieldType, editable, postValue)

    @Test
    fun creationFormFollowsTheArticleAndTheLocationChoice() {
        // Grouping off, location and batch managed: type locked, a location picker, batch and expiry to enter
        creationForm(article(true)).let { form ->
            assertEquals(listOf("inventoryType", "barCode1", "barCode2", "description", "location", "productionBatch",
                "expirationDate", "quantity.decimalValue"), form.keys.toList())
            // A type given by the caller ("S" by default) is posted but locked.
            assertEquals(listOf(DynamicFormField.TYPE_VALUES_LIST, false, "S"), form["inventoryType"]!!.state())
            assertEquals("3760001020016", form["barCode1"]!!.postValue)
            assertTrue(form["barCode2"]!!.editable)
            assertEquals(listOf(DynamicFormField.TYPE_VALUES_LIST, true, null), form["location"]!!.state())
            assertEquals(listOf(rack), form["location"]!!.values)
            assertEquals(listOf(DynamicFormField.TYPE_TEXT, true, "L2403-118"), form["productionBatch"]!!.state())
            assertEquals(listOf(DynamicFormField.TYPE_DATE, true, "2026-03-31"), form["expirationDate"]!!.state())
            // The quantity starts empty, and its helper shows the step: packagingQuantity 0.5
            // written with numberOfDecimal 2 decimals gives "0.50".
            assertEquals(listOf(DynamicFormField.TYPE_STEPPER, true, null), form["quantity.decimalValue"]!!.state())
            assertEquals("Step: 0.50", form["quantity.decimalValue"]!!.helperText)
        }
        // Not managed, type unknown, no code: type to pick (stock first), the default location and "." as batch, fixed
        creationForm(article(false).apply { location = null }, type = null, barcode1 = null).let { form ->
            assertEquals(listOf(DynamicFormField.TYPE_VALUES_LIST, true, "S"), form["inventoryType"]!!.state())
            // With no first barcode, the second cannot be entered.
            assertFalse(form["barCode2"]!!.editable)
            // An unmanaged article has no location picker: "." is posted in a fixed key-value
            // field, and "." also fills the batch.
            assertEquals(listOf(DynamicFormField.TYPE_KEY_VALUE, false, "."), form["location"]!!.state())
            assertEquals(listOf(DynamicFormField.TYPE_TEXT, false, "."), form["productionBatch"]!!.state())
            assertFalse(form["expirationDate"]!!.editable)
        }

        // Grouping on: the selected location is fixed; the default one gets no field for a location-managed article
        StockInventoriesUtils.setLocationGroupingPreference(context, true)
        // Once grouping is on, the location chosen before opening the form is fixed rather than
        // picked.
        assertEquals(listOf(DynamicFormField.TYPE_KEY_VALUE, false, rack.key), creationForm(article(true), rack.key)["location"]!!.state())
        // The display value joins the rack key and description with " - ".
        assertEquals("B1-ZA-A01-R1-P1 - Rack B1 A01 row 1", creationForm(article(true), rack.key)["location"]!!.displayValue)
        // With grouping on, a location-managed article on the "." location gets no location field
        // at all, while an unmanaged one (next line) keeps the fixed "." field.
        assertNull(creationForm(article(true), ".")["location"])
        assertEquals(listOf(DynamicFormField.TYPE_KEY_VALUE, false, "."), creationForm(article(false), ".")["location"]!!.state())

        // Supplier batch displayed: it replaces the production batch
        StockInventoriesUtils.setDisplayBatchPreference(context, "S")
        // Grouping is still on from above, so the location stays fixed here too.
        creationForm(article(true), rack.key).let { form ->
            assertNull(form["productionBatch"])
            assertEquals(listOf(DynamicFormField.TYPE_TEXT, true, "HV46-5521"), form["supplierBatch"]!!.state())
        }
    }

    @Test
    fun editionFormShowsTheArticleWithOnlyItsQuantityEditable() {
        // A quantity of 4 with 2 decimals is shown as "4.00", and it is the only editable field.
        editionForm(article(true, 4f)).let { form ->
            assertEquals(listOf("description", "location", "productionBatch", "expirationDate", "quantity.decimalValue"), form.keys.toList())
            assertEquals(listOf(DynamicFormField.TYPE_KEY_VALUE, false, "B1-ZB-A02-R2-P2"), form["location"]!!.state())
            assertEquals(listOf(DynamicFormField.TYPE_TEXT, false, "L2403-118"), form["productionBatch"]!!.state())
            assertEquals(listOf(DynamicFormField.TYPE_DATE, false, "2026-03-31"), form["expirationDate"]!!.state())
            assertEquals(listOf(DynamicFormField.TYPE_STEPPER, true, "4.00"), form["quantity.decimalValue"]!!.state())
        }
        StockInventoriesUtils.setLocationGroupingPreference(context, true)
        StockInventoriesUtils.setDisplayBatchPreference(context, "S")
        // Unlike the creation form, editing keeps a fixed "." location field for a managed article
        // while grouping is on.
        editionForm(article(true), ".").let { form ->
            assertEquals(listOf(DynamicFormField.TYPE_KEY_VALUE, false, "."), form["location"]!!.state())
            assertEquals(listOf(DynamicFormField.TYPE_TEXT, false, "HV46-5521"), form["supplierBatch"]!!.state())
        }
    }

    @Test
    fun requestsStoreTheServerLinesLocally() {
        val main = startMain(server)
        // Each read of nextStartedActivityForResult takes one started activity off Robolectric's
        // queue; the loop empties the queue before the inventory screen is opened.
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        val detail = openStockInventory(main)
        val realm = Realm.getDefaultInstance()
        val calls = mutableListOf<String>()
        // One listener takes all three kinds of callback and logs them in order, so `calls` holds
        // the order of the answers and how many have arrived.
        val listener = object : ArticleRequestUtils.OnUpdateArticleRequestListener,
            ArticleRequestUtils.OnAddArticleRequestListener, ArticleRequestUtils.OnDeleteArticlesRequestListener {
            override fun onPostUpdateArticle() { calls += "updated" }
            override fun onPostAddArticle(oneMore: Boolean) { calls += "added $oneMore" }
            override fun onPostDeleteArticles(numberOfDeletion: Int) { calls += "deleted $numberOfDeletion" }
        }

        // Update: the server's line replaces the local one under the same internal number
        val washer = realm.copyFromRealm(stored("ART-1002").single()).apply { quantity = QlcDecimalNumber(7f) }
        ArticleRequestUtils.updateArticle(detail, detail.service, listener, realm, washer, false)
        waitUntil { calls.size == 1 }
        // The line count is still 6 after the update, so the server's line replaced the local one
        // instead of being added beside it.
        assertEquals(6, realm.where(StockArticle::class.java).findAll().size)
        stored("ART-1002").single().let {
            assertEquals(washer.internalNumber, it.internalNumber)
            // An updated line is stored with the new quantity and marked processed.
            assertTrue(it.quantity!!.decimalValue == 7f && it.isProcessed)
        }

        // Post: stored under the sequence number the server gives, linked to the selected location
        val ties = StockArticle().apply {
            warehouse = "W01"; entity = "E01"; date = "2024-06-03"; inventoryType = "S"; code = "ART-3002"; quantity = QlcDecimalNumber(5f)
        }
        // The last argument comes back unchanged to onPostAddArticle, which produces the "added
        // true" entry checked below.
        ArticleRequestUtils.postArticle(detail, detail.service, listener, realm, ties, ".", true)
        waitUntil { calls.size == 2 }
        // Other ART-3002 lines are already stored, so the posted one is picked out by its quantity
        // of 5.
        val posted = stored("ART-3002").single { it.quantity!!.decimalValue == 5f }
        val number = posted.sequenceNumber!!.longValue!!
        // The internal number of a posted line is the server's sequence number as text, e.g. 123
        // becomes "123".
        assertEquals(number.toString(), posted.internalNumber)
        // The new line is also added to the articles of the location passed to postArticle.
        assertTrue(StockLocationManager.getLocation(realm, ".")!!.articles.any { it.internalNumber == "$number" })

        // Delete: the count reported is the count asked, also when a line is unknown
        ArticleRequestUtils.deleteArticles(detail, detail.service, listener,
            DeleteArticlesBody(listOf(number, 999).map { DeleteArticlesBody.StockArticleDeleteSequenceNumber(QlcLongNumber(it)) }))
        waitUntil { calls.size == 3 }
        assertEquals(listOf("updated", "added true", "deleted 2"), calls)
        // The deleted line no longer appears under its internal number.
        assertTrue(stored("ART-3002").none { it.internalNumber == "$number" })
    }
}
