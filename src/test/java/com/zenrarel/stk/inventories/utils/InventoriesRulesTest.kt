/*
 * Checks, under Robolectric, what the stock requests and helpers leave behind: location parameters
 * and current inventories stored from server answers, articles and locations stored from an
 * inventory search, the location list with its sections, the search body built from form fields,
 * and the article lists of the inventory detail view model. No real server is used: answering()
 * makes a proxy StockService whose every method returns the given JSON as a parsed server answer.
 * Most request calls here are subscribed with blockingSubscribe and checked at once. For
 * searchInventoryArticles, the test instead idles the main looper before checking. HostActivity
 * gives searchInventoryArticles the screen it takes as first argument, and all checks read the one
 * default Realm held in the realm field.
 */
package com.zenrarel.stk.inventories.utils

import android.os.Looper
import com.google.gson.Gson
import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.qualiacmodule.model.KeyValueObject
import com.zenrarel.qualiacmodule.model.QlcDecimalNumber
import com.zenrarel.qualiacmodule.model.QlcLongNumber
import com.zenrarel.qualiacmodule.utils.network.CgdResponse
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.api.StockService
import com.zenrarel.stk.inventories.model.InProgressInventory
import com.zenrarel.stk.inventories.model.LocationParameter
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.StockLocation
import com.zenrarel.stk.inventories.model.managers.LocationParameterManager
import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy

/** A screen to run requests from. */
class HostActivity : BaseAbstractActivity() {
    override fun getToolbarId(): Int? = null
    override fun getApplicationApiKey() = ""
    override fun getBuildType() = ""
    /**
     * These two overrides do nothing, so service errors raised while these tests run are not
     * logged anywhere.
     */
    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {}
    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {}
}

/** The rules that loading, listing, searching and browsing inventories rest on: what the answers leave in the database, the location list, the search body, the article lists. */
@RunWith(RobolectricTestRunner::class)
class InventoriesRulesTest {

    /**
     * The default Realm, shared by the helpers that store and by the assertions that read back.
     */
    private val realm = Realm.getDefaultInstance()
    private val app = RuntimeEnvironment.getApplication()

    /** A service whose every call answers {"payload": [payload]}, read as a server answer is. */
    private fun answering(payload: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StockService::class.java)) { _, method, _ ->
        val type = ((method.genericReturnType as ParameterizedType).actualTypeArguments[0] as ParameterizedType).actualTypeArguments[0]
        // The method's generic return type is read two levels deep (for Observable<Result<X>>, X)
        // so Gson parses the payload into the answer type that method declares, and the answer is
        // wrapped as a successful response.
        Observable.just(Result.response(Response.success(Gson().fromJson<CgdResponse<*>>("{\"payload\": $payload}", type))))
    } as StockService

    /**
     * insertOrUpdate replaces a stored object that has the same primary key, and all objects go in
     * one transaction.
     */
    private fun store(vararg objects: RealmObject) = realm.executeTransaction { r -> objects.forEach { r.insertOrUpdate(it) } }

    private fun parameter(code: String, type: Int) = LocationParameter().apply { this.code = code; parameterType = type }

    /**
     * A counted line is marked processed and given quantity 1; an uncounted one keeps a null
     * quantity.
     */
    private fun article(number: Int, code: String, location: String, counted: Boolean, date: String = "2024-06-03") = StockArticle().apply {
        internalNumber = "$number"; sequenceNumber = QlcLongNumber(number); this.code = code; this.location = location
        warehouse = "W01"; entity = "E01"; this.date = date; inventoryType = "S"; processed = counted
        if (counted) quantity = QlcDecimalNumber(1f)
    }

    private fun body() = SearchArticlesBody.getSearchArticlesBody("W01", "E01", "2024-06-03", "S", false)

    @Test
    fun locationParametersAreReplacedPerTypeWithTheirExpiry() {
        // Stored before the answer: one row each of types 2, 1 and 6, none of which the answer
        // contains.
        store(parameter("OLD", 2), parameter("A99", 1), parameter("ZOLD", 6))
        StockInventoriesRequestUtils.getLocationParameters(answering(
            """{"categories": [{"id": "PAL", "description": "Pallet rack"}, {"id": "SHF", "description": "Shelving"}], "zones": []}"""), 1000)
            .blockingSubscribe()
        val categories = LocationParameterManager.getParameters(realm, 2)
        assertEquals(listOf("PAL", "SHF"), categories.map { it.code })
        // Each row stores its type and the same expiry, 361000, derived from the time 1000 passed
        // to the call.
        assertTrue(categories.all { it.expirationTime == 361000L && it.parameterType == 2 })
        assertEquals("Pallet rack", categories[0].description)
        // A list left out keeps its type's rows; an empty one clears them
        assertEquals(listOf("A99"), LocationParameterManager.getParameters(realm, 1).map { it.code })
        assertTrue(LocationParameterManager.getParameters(realm, 6).isEmpty())
    }

    @Test
    fun currentInventoriesReplaceTheStoredOnes() {
        // An inventory the answer does not mention, expected to be gone after the answer is
        // stored.
        store(InProgressInventory().apply { identifier = "W09E092024-01-01S"; warehouse = "W09" })
        val inventories = """[{"inventoryClassOrType": "S", "inventoryType": "S", "date": "2024-06-03", "entity": "E01", "warehouse": "W01"},
            {"inventoryClassOrType": "Q", "inventoryType": "S", "date": "2024-06-03", "entity": "E01", "warehouse": "W01"}]"""
        StockInventoriesRequestUtils.getCurrentInventories(answering(inventories)).blockingSubscribe()
        val stored = realm.where(InProgressInventory::class.java).findAll()
        // The identifier joins warehouse, entity, date and inventoryClassOrType: "W01" + "E01" +
        // "2024-06-03" + "S" gives "W01E012024-06-03S". The second entry differs only by class Q.
        assertEquals(listOf("W01E012024-06-03S", "W01E012024-06-03Q"), stored.map { it.identifier })
        // No payload changes nothing
        StockInventoriesRequestUtils.getCurrentInventories(answering("null")).blockingSubscribe()
        assertEquals(2, realm.where(InProgressInventory::class.java).findAll().size)
    }

    @Test
    fun searchedArticlesToInventoryAreStoredWithTheirLocations() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        store(article(7, "OLD", "L1", false), article(8, "OTHER DAY", "L1", false, "2024-06-10"), StockLocation("L9", "Gone", RealmList()))
        val results = mutableListOf<Boolean>()
        val listener = object : StockInventoriesRequestUtils.OnSearchInventoriesRequestListener {
            override fun onPostSearchArticles(searchBody: SearchArticlesBody, noArticles: Boolean, inventoryType: String?) {
                results += noArticles
            }

            override fun onPostRefreshArticles() {}
        }
        // The fields every answered line shares, pasted into each JSON item below.
        val line = """"locationDescription": "Aisle", "warehouse": "W01", "warehouseDescription": "Main store", "entity": "E01", "date": "2024-06-03""""
        val body = body()
        StockInventoriesRequestUtils.searchInventoryArticles(host, answering("""{"listOfStockInventoryItems": [
            {"sequenceNumber": {"longValue": 42}, "code": "A", "isStock": "O", "location": "L1", "quantity": {"decimalValue": 3}, $line},
            {"sequenceNumber": {"longValue": 43}, "code": "B", "isStock": "N", "location": "L2", $line},
            {"sequenceNumber": {"longValue": 44}, "code": "C", "isStock": "O", "location": "L1", $line}],
            "displayBatch": "S", "sortingByUnprocessed": false}"""), listener, body, false, "S")
        // The results are delivered through the main looper, so it is idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false), results)
        // The warehouse description from the answer is copied into the search body passed in.
        assertEquals("Main store", body.warehouseDescription)
        val articles = realm.where(StockArticle::class.java).findAll()
        assertEquals(listOf("42", "44", "8"), articles.map { it.internalNumber }.sorted())
        // The line answered with a quantity is stored as processed, the one without is not.
        assertEquals(listOf(true, false), listOf("42", "44").map { n -> articles.first { it.internalNumber == n }.processed })
        val locations = realm.where(StockLocation::class.java).findAll()
        assertEquals(listOf("L1" to listOf("A", "C"), "L2" to listOf<String>()), locations.map { l -> l.code to l.articles.map { it.code } })
        assertTrue(StockInventoriesUtils.isDisplaySupplierBatch(app))
        // The answer's "displayBatch" and "sortingByUnprocessed" values are saved as the
        // preferences read here.
        assertFalse(StockInventoriesUtils.getUnprocessedArticleSortingPreference(app))

        // No articles: the listener is told and the stored ones stay
        StockInventoriesRequestUtils.searchInventoryArticles(host, answering("""{"listOfStockInventoryItems": []}"""), listener, body, false, "S")
        shadowOf(Looper.getMainLooper()).idle()
        // An empty list reports noArticles true and leaves the three stored lines in place.
        assertEquals(listOf(false, true), results)
        assertEquals(3, realm.where(StockArticle::class.java).findAll().size)
    }

    @Test
    fun locationsWithStockComeFirstUnderTheirSections() {
        // Flattens the list into section titles and location codes, in display order.
        val list = { StockInventoriesUtils.getLocationOrSectionList(realm, "With", "Without").map { it.section ?: it.location!!.code } }
        val location = { code: String, articles: List<StockArticle> -> StockLocation(code, "", RealmList<StockArticle>().apply { addAll(articles) }) }
        assertEquals(listOf<String>(), list())
        store(location("B", listOf()), location("A", listOf()))
        // With only empty locations there is one "Without" section, its locations in code order.
        assertEquals(listOf("Without", "A", "B"), list())
        assertEquals("A", StockInventoriesUtils.getFirstDisplayLocation(realm)!!.code)
        store(location("D", listOf(article(1, "X", "D", false))), location("C", listOf(article(2, "Y", "C", true))))
        // Locations holding lines, counted or not, come first under "With": C and D, then A and B
        // under "Without".
        assertEquals(listOf("With", "C", "D", "Without", "A", "B"), list())
        // The first location shown, the one preselected on a tablet
        assertEquals("C", StockInventoriesUtils.getFirstDisplayLocation(realm)!!.code)
    }

    @Test
    fun searchBodyTakesTheFormValuesByFieldId() {
        val values = listOf(KeyValueObject("PAL", "Pallet rack"))
        // The fields come in a fixed order: warehouse, entity, date, then the category list as
        // index 3.
        val fields = SearchInventoriesFormUtils.getDynamicFormFields(app, listOf(), values, listOf(), listOf(), listOf(), listOf())
        fields[0].setEnteredText("W01")
        fields[1].setEnteredText("E01")
        // For the date field the key, not the displayed text, goes into the body.
        fields[2].setFieldKeyValue(KeyValueObject("2024-06-03", "6/3/24"))
        fields[3].setFieldKeyValue(values[0])
        val body = SearchArticlesBody.fromDynamicFormFields(fields, true, null)
        assertEquals(listOf("W01", "E01", "2024-06-03"), listOf(body.warehouse, body.entity, body.date))
        assertTrue(body.grouping)
        val json = Gson().toJsonTree(body).asJsonObject
        assertEquals("PAL", json["category"].asString)
        // Fields left empty stay null, and Gson leaves null fields out of the JSON by default.
        assertFalse(json.has("zone") || json.has("inventoryClassOrType"))

        // Without fields only the given class is set, and the other values stay null.
        val empty = SearchArticlesBody.fromDynamicFormFields(null, false, "Q")
        assertEquals(listOf(null, null, "Q"), listOf(empty.warehouse, empty.date, empty.inventoryClassOrType))
    }

    @Test
    fun detailListsFollowTheLocationAndQueryFilters() {
        store(article(1, "X", "L1", true).apply { productionBatch = "P1" }, article(2, "X", "L1", false).apply { supplierBatch = "S2" },
            article(3, "Y", "L2", false))
        // A null code makes a phone-style model with no location; a code also gives a title of
        // "Loc " plus the code.
        val factory = { code: String? -> InventoryDetailViewModel.InventoryDetailViewModelFactory(app, realm, body(), "S", code, code?.let { "Loc $it" }) }
        val model = factory(null).create(InventoryDetailViewModel::class.java)
        // No location on a phone without one given
        assertNull(model.getLocationCode())
        // -1 means no location is selected.
        assertEquals(-1, model.mMasterSelectedPosition)
        val numbers = { list: List<StockArticle>? -> list!!.map { it.internalNumber } }
        // Unprocessed articles first (the default sorting)
        assertEquals(listOf("2", "3", "1"), numbers(model.allArticlesObservable.value))
        assertEquals(listOf("1"), numbers(model.processedArticlesObservable.value))
        assertEquals(listOf("2", "3"), numbers(model.unprocessedArticlesObservable.value))

        model.onLocationSelected("L1", "Loc L1", 2)
        assertEquals(listOf("2", "1"), numbers(model.allArticlesObservable.value))
        model.onMultipleArticleFound("X", "S2", null)
        assertEquals(listOf("2"), numbers(model.allArticlesObservable.value))
        // Clearing the query goes back to the location's full list.
        model.resetQueryValues()
        assertEquals(listOf("2", "1"), numbers(model.allArticlesObservable.value))

        // A location given to the screen is used as it is
        val located = factory("L2").create(InventoryDetailViewModel::class.java)
        assertEquals("Loc L2", located.getInventoryArticlesTitle())
        assertEquals(listOf("3"), numbers(located.allArticlesObservable.value))
    }
}
