/*
 * Tests how StockArticle turns form input into article data and how it formats its values for
 * display. A creation form built by ArticleFormConverter is filled the way the form fragment fills
 * it. fromDynamicFormFields then maps each field id onto the returned article, treating the id as
 * a property path such as quantity.decimalValue. Another test stores the article in the default
 * Realm and merges a Gson-parsed server line into it with updateFromJson. JUnit creates a new
 * instance for each test method, so each test gets a fresh article fixture.
 */
package com.zenrarel.stk.inventories.model

import com.google.gson.Gson
import com.zenrarel.qualiacmodule.model.DynamicFormField
import com.zenrarel.qualiacmodule.model.KeyValueObject
import com.zenrarel.qualiacmodule.model.QlcDecimalNumber
import com.zenrarel.qualiacmodule.model.QlcLongNumber
import com.zenrarel.stk.inventories.model.managers.StockArticleManager
import com.zenrarel.stk.inventories.utils.forms.ArticleFormConverter
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class StockArticleTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Fixture values feed the display checks below: unit "can", one decimal and quantity 2.
     */
    private val article = StockArticle().apply {
        internalNumber = "7"; code = "ART-2001"; description = "Hydraulic oil"; isManagedBatch = true; isManagedLocation = true
        unitDescription = "can"; numberOfDecimal = QlcLongNumber(1); quantity = QlcDecimalNumber(2f)
    }

    /** The creation form's fields, built by ArticleFormConverter, with the supplier batch field too. */
    private fun form() = ArticleFormConverter.getCreateArticleForm(context, article, true, null, null,
        listOf(KeyValueObject("L1", "Rack 1")), listOf(KeyValueObject("S", "Stock"), KeyValueObject("Q", "Quarantine")),
        "3760001020016", null, "Q") + ArticleFormConverter.getSupplierBatchField(context, true, "")

    /**
     * first throws NoSuchElementException when no field has the id, so a renamed field fails the
     * test here.
     */
    private fun field(fields: List<DynamicFormField>, id: String) = fields.first { it.fieldIdValue == id }

    @Test
    fun formFieldsAreWrittenToTheirPropertyPaths() {
        val fields = form()
        // As the form fragment stores what the user types, picks or scans
        field(fields, "barCode2").setEnteredText("OIL-HV46")
        field(fields, "location").setFieldKeyValue(KeyValueObject("L1", "Rack 1"))
        field(fields, "productionBatch").setEnteredText("LOT-9")
        field(fields, "supplierBatch").setEnteredText("SUP-9")
        field(fields, "expirationDate").setFieldKeyValue(DynamicFormField.toDateKeyValue(GregorianCalendar(2025, 0, 31).time))
        field(fields, "quantity.decimalValue").setEnteredText("12.5")
        // The description typed as "changed" must not reach the result: it stays "Hydraulic oil",
        // and internalNumber "7" is kept from the article.
        field(fields, "description").setEnteredText("changed")
        val result = StockArticle.fromDynamicFormFields(article, fields)
        assertEquals("Q", result.inventoryType)
        assertEquals("3760001020016", result.barCode1)
        assertEquals("OIL-HV46", result.barCode2)
        assertEquals("L1", result.location)
        assertEquals("Rack 1", result.locationDescription)
        assertEquals("LOT-9", result.productionBatch)
        assertEquals("SUP-9", result.supplierBatch)
        // The date picked as 31 January 2025 (month 0) comes back as yyyy-MM-dd text.
        assertEquals("2025-01-31", result.expirationDate)
        assertEquals(12.5f, result.quantity?.decimalValue)
        assertEquals("Hydraulic oil", result.description)
        assertEquals("7", result.internalNumber)
    }

    @Test
    fun emptyQuantityClearsItAndNoPickedLocationKeepsIt() {
        // The location is set before the form is built, and no location is picked, so "L0" must
        // survive. An empty quantity text must give a null quantity, not zero.
        article.location = "L0"
        val fields = form()
        field(fields, "quantity.decimalValue").setEnteredText("")
        val result = StockArticle.fromDynamicFormFields(article, fields)
        assertNull(result.quantity)
        assertEquals("L0", result.location)
    }

    @Test
    fun serverLineMergedKeepsLocalInternalNumberAndLocalValuesItLeavesOut() {
        val realm = Realm.getDefaultInstance()
        article.internalNumber = "local-1"
        article.quantity = null
        realm.executeTransaction { it.insertOrUpdate(article) }
        // copyFromRealm returns an unmanaged copy, so updateFromJson merges into an article
        // detached from the Realm.
        val local = realm.copyFromRealm(StockArticleManager.getArticle(realm, "local-1")!!)
        // The JSON carries no internal number and no unit, so the stored result must keep
        // "local-1" and "can". A count of one shows the merge updated the stored article instead
        // of adding a second one.
        val fromServer = Gson().fromJson("""{"sequenceNumber":{"longValue":42},"code":"ART-2001","description":"Oil 20 L",
            "quantity":{"decimalValue":4}}""", StockArticle::class.java)
        realm.executeTransaction { it.insertOrUpdate(StockArticle.updateFromJson(it, local, fromServer)) }
        val stored = StockArticleManager.getArticle(realm, "local-1")!!
        assertEquals(42, stored.sequenceNumber?.longValue)
        assertEquals("Oil 20 L", stored.description)
        assertEquals(4f, stored.quantity?.decimalValue)
        assertTrue(stored.isProcessed)
        assertEquals("can", stored.unitDescription)
        assertEquals(1, realm.where(StockArticle::class.java).findAll().size)
    }

    @Test
    fun displayQuantityShowsLabelUnitAndDecimals() {
        // With unit "can" and one decimal, 2f shows as "2.0". Without a unit or decimal count, the
        // parentheses go and two decimals are shown. A quantity holding null gives null.
        assertEquals("Quantity (can): 2.0", article.getDisplayQuantity(context))
        article.unitDescription = null
        article.numberOfDecimal = null
        assertEquals("Quantity: 2.00", article.getDisplayQuantity(context))
        article.quantity = QlcDecimalNumber(null)
        assertNull(article.getDisplayQuantity(context))
    }

    @Test
    fun displayTypeAndBatch() {
        article.productionBatch = "LOT-1"
        article.supplierBatch = "SUP-1"
        // false selects the production batch and true the supplier batch.
        assertEquals("LOT-1", article.getDisplayBatch(false))
        assertEquals("SUP-1", article.getDisplayBatch(true))
        // Sets the type, then reads its label: "S" and "Q" map to the labels passed in, and null
        // gives null.
        val type = { t: String? -> article.inventoryType = t; article.getDisplayType("Stock", "Quarantine") }
        assertEquals("Stock", type("S"))
        assertEquals("Quarantine", type("Q"))
        assertNull(type(null))
    }
}
