/*
 * Checks the Realm query helpers of the managers package against small data sets inserted directly
 * into the default Realm. Each test inserts its objects in one transaction with insertOrUpdate, so
 * a second insert with the same primary key updates the stored object. It then asserts which
 * objects a manager query returns, and for some queries in what order. The inventory and location
 * builders call the model's own key helpers, initIdentifier and initWarehouseEntity, so the keys
 * are built as in the app. Article queries take a SearchArticlesBody for W01/E01/2024-06-03 as
 * their inventory scope.
 */
package com.zenrarel.stk.inventories.model.managers

import com.zenrarel.qualiacmodule.model.QlcDecimalNumber
import com.zenrarel.qualiacmodule.model.QlcLongNumber
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.model.InProgressInventory
import com.zenrarel.stk.inventories.model.LocationParameter
import com.zenrarel.stk.inventories.model.StkLocation
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.StockLocation
import io.realm.Realm
import io.realm.RealmObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManagersTest {

    private val realm = Realm.getDefaultInstance()

    /**
     * Takes a vararg so a test can insert several objects in one transaction.
     */
    private fun insert(vararg objects: RealmObject) = realm.executeTransaction { r -> objects.forEach { r.insertOrUpdate(it) } }

    /** Keyed as the app keys a server inventory: initIdentifier. */
    private fun inventory(warehouse: String, entity: String, date: String, type: String) = InProgressInventory().apply {
        this.warehouse = warehouse; this.entity = entity; this.date = date; this.type = type
        // initIdentifier joins warehouse, entity, date and type with no separator, as the expected
        // "W01E012024-06-03Q" shows.
        identifier = initIdentifier()
    }

    @Test
    fun inProgressInventoryMatchesOnAllFourFields() {
        insert(inventory("W01", "E01", "2024-06-03", "S"), inventory("W01", "E01", "2024-06-03", "Q"),
            inventory("W02", "E02", "2024-06-10", "S"))
        val found = InProgressInventoryManager.getInProgressInventory(realm, "W01", "E01", "2024-06-03", "Q")
        assertEquals("W01E012024-06-03Q", found?.identifier)
        // Each query that must return null differs from some stored inventory in exactly one
        // field: warehouse, entity, date, then type.
        assertNull(InProgressInventoryManager.getInProgressInventory(realm, "W02", "E01", "2024-06-03", "S"))
        assertNull(InProgressInventoryManager.getInProgressInventory(realm, "W01", "E02", "2024-06-03", "S"))
        assertNull(InProgressInventoryManager.getInProgressInventory(realm, "W01", "E01", "2024-06-10", "S"))
        assertNull(InProgressInventoryManager.getInProgressInventory(realm, "W02", "E02", "2024-06-10", "Q"))
    }

    @Test
    fun inProgressIdentifiersCollapseIntoOneEntryEach() {
        // The server list sent twice (a refresh), and two inventories whose fields join to one identifier.
        repeat(2) { insert(inventory("W01", "E01", "2024-06-03", "S"), inventory("W02", "E01", "2024-06-10", "S")) }
        // "W0" plus "1E01" builds the same "W01E012024-06-03S" key, so this insert overwrites the
        // first inventory. The set stays at two entries and the stored warehouse becomes "W0".
        insert(inventory("W0", "1E01", "2024-06-03", "S"))
        assertEquals(setOf("W01E012024-06-03S", "W02E012024-06-10S"),
            InProgressInventoryManager.getInProgressInventoryInternalNumber(realm))
        assertEquals("W0", InProgressInventoryManager.getInProgressInventory(realm, "W01E012024-06-03S")?.warehouse)
    }

    private fun location(code: String, warehouse: String, entity: String, expiration: Long) = StkLocation().apply {
        this.code = code
        initWarehouseEntity(warehouse, entity)
        // expirationTime is compared with System.currentTimeMillis() in the expiry test.
        expirationTime = expiration
    }

    @Test
    fun stkLocationsAreKeyedByWarehouseCaretEntity() {
        insert(location("L1", "W01", "E01", 0), location("L2", "W01", "E01", 0), location("L3", "W02", "E01", 0))
        assertEquals(listOf("L1", "L2"), StkLocationManager.getLocations(realm, "W01", "E01").map { it.code })
        // Without the caret, W0 and 1E01 would join to the same text as W01 and E01; with it the
        // query finds nothing.
        assertEquals(0, StkLocationManager.getLocations(realm, "W0", "1E01").size)
        // Only W01/E01 locations are deleted: L3 remains, and L1 is no longer found by its code.
        StkLocationManager.deleteLocations(realm, "W01", "E01")
        assertEquals(listOf("L3"), StkLocationManager.getLocations(realm, "W02", "E01").map { it.code })
        assertNull(StkLocationManager.getLocation(realm, "L1"))
    }

    @Test
    fun stkLocationExpiringExactlyNowIsExpired() {
        val now = System.currentTimeMillis()
        insert(location("L1", "W01", "E01", now), location("L2", "W01", "E01", now + 1), location("L3", "W02", "E01", now + 1))
        // An expiry equal to now counts as expired while now + 1 does not; L3 is left out by its
        // warehouse.
        assertEquals(listOf("L2"), StkLocationManager.getNotExpiredLocation(realm, now, "W01", "E01").map { it.code })
    }

    @Test
    fun locationParametersAreFilteredByType() {
        fun parameter(code: String, type: Int) = LocationParameter().apply { this.code = code; parameterType = type }
        insert(parameter("PAL", LocationParameter.TYPE_CATEGORY), parameter("B1", LocationParameter.TYPE_PREMISE),
            parameter("SHF", LocationParameter.TYPE_CATEGORY))
        // Only the category parameters come back, in the order they were inserted; a type with no
        // parameters gives an empty result.
        assertEquals(listOf("PAL", "SHF"), LocationParameterManager.getParameters(realm, LocationParameter.TYPE_CATEGORY).map { it.code })
        assertEquals(0, LocationParameterManager.getParameters(realm, LocationParameter.TYPE_ZONE).size)
    }

    @Test
    fun stockLocationsAreOrderedByCode() {
        insert(StockLocation("B2", "Rack B2"), StockLocation(".", "Default"), StockLocation("A1", "Rack A1"))
        // "." sorts before letters and digits in code-point order, so it comes first although it
        // was inserted second.
        assertEquals(listOf(".", "A1", "B2"), StockLocationManager.getStockLocations(realm).map { it.code })
        assertEquals("Rack A1", StockLocationManager.getLocation(realm, "A1")?.description)
    }

    /** Stored as the app stores a searched article: internal number from the sequence, processed from the quantity. */
    private fun insertArticles() = insert(
        article(1, "S", "L1", 5f, "C1", "P1", "X1"), article(2, "S", "L1", null, "C1", "P2", "X2"),
        article(3, "Q", "L1", null, "C1", "P3", "X1"), article(4, "S", "L2", 3f, "C2", "P4", "X4"),
        article(5, "S", "L1", null, "C1", "P2", "X2", "W02")
    )

    private fun article(sequence: Int, type: String, location: String, quantity: Float?, code: String,
                        productionBatch: String, supplierBatch: String, warehouse: String = "W01") = StockArticle().apply {
        sequenceNumber = QlcLongNumber(sequence)
        internalNumber = sequence.toString()
        inventoryType = type
        this.location = location
        // A null quantity still creates a QlcDecimalNumber wrapper, so processed is set from the
        // raw float instead.
        this.quantity = QlcDecimalNumber(quantity)
        processed = quantity != null
        this.code = code
        this.productionBatch = productionBatch
        this.supplierBatch = supplierBatch
        this.warehouse = warehouse
        entity = "E01"
        date = "2024-06-03"
    }

    private fun body(type: String?) = SearchArticlesBody.getSearchArticlesBody("W01", "E01", "2024-06-03", type, false)

    /**
     * Results are sorted by internal number, so only membership is compared and the manager's own
     * order does not matter.
     */
    private fun locationArticles(location: String?, position: Int, type: String? = null, unprocessedFirst: Boolean = true) =
        StockArticleManager.getLocationArticles(realm, location, position, unprocessedFirst, body(type))
            .map { it.internalNumber }.sorted()

    @Test
    fun locationArticlesOfTheInventoryFilteredByTypeWhenGiven() {
        insertArticles()
        // Type "S" gives 1, 2 and 4, and "Q" gives 3. The empty type string applies no type
        // filter, so all four come back. Article 5 never appears because its warehouse is W02.
        assertEquals(listOf("1", "2", "4"), locationArticles(null, 0, "S"))
        assertEquals(listOf("3"), locationArticles(null, 0, "Q"))
        assertEquals(listOf("1", "2", "3", "4"), locationArticles(null, 0, ""))
    }

    @Test
    fun locationArticlesFilteredByLocationWhenGiven() {
        insertArticles()
        // Location L1 holds 1, 2 and 3, and L2 holds 4.
        assertEquals(listOf("1", "2", "3"), locationArticles("L1", 0))
        assertEquals(listOf("4"), locationArticles("L2", 0))
    }

    @Test
    fun positionOneKeepsCountedArticlesOtherPositionsUncounted() {
        insertArticles()
        // Position 1 returns the processed articles 1 and 4, and position 2 the unprocessed 2 and
        // 3.
        assertEquals(listOf("1", "4"), locationArticles(null, 1))
        assertEquals(listOf("2", "3"), locationArticles(null, 2))
    }

    @Test
    fun locationArticlesSortedOnProcessed() {
        insertArticles()
        val processed = { unprocessedFirst: Boolean ->
            StockArticleManager.getLocationArticles(realm, null, 0, unprocessedFirst, body(null)).map { it.isProcessed }
        }
        // With unprocessedFirst true, the two false flags come first; false reverses the order.
        assertEquals(listOf(false, false, true, true), processed(true))
        assertEquals(listOf(true, true, false, false), processed(false))
    }

    @Test
    fun searchArticlesNarrowsByCodeThenEitherBatch() {
        insertArticles()
        val search = { code: String?, production: String?, supplier: String? ->
            StockArticleManager.searchArticles(realm, "L1", 0, true, body(null), code, production, supplier)
                .map { it.internalNumber }.sorted()
        }
        // Within L1, the code narrows the results. The two batches are alternatives: C1 with P1 or
        // X2 gives 1 and 2, C1 with supplier batch X1 gives 1 and 3. An empty code does not
        // filter, so P3 alone gives 3.
        assertEquals(listOf("1", "2", "3"), search("C1", null, null))
        assertEquals(listOf("1", "2"), search("C1", "P1", "X2"))
        assertEquals(listOf("1", "3"), search("C1", null, "X1"))
        assertEquals(listOf("3"), search("", "P3", null))
    }
}
