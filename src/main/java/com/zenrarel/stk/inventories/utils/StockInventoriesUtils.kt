/*
 * Helpers for the stock inventory screens. They read and write the grouping, unprocessed-sorting
 * and batch-display preferences through ZenrarelSharedPreferencesManager. They also build an
 * ordered list of section headers and stock locations from Realm, and assemble the labels and
 * header views those screens show. getLocationOrSectionList and getFirstDisplayLocation apply the
 * same rule, with locations holding articles before empty ones, so the first location in the list
 * is the one getFirstDisplayLocation returns.
 */
package com.zenrarel.stk.inventories.utils

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenrarel.qualiacmodule.manager.ZenrarelSharedPreferencesManager
import com.zenrarel.qualiacmodule.model.DynamicInformation
import com.zenrarel.qualiacmodule.model.KeyValueObject
import com.zenrarel.qualiacmodule.utils.DateTimeUtils
import com.zenrarel.qualiacmodule.utils.DynamicInformationUtil
import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.model.StockLocation
import com.zenrarel.stk.inventories.model.managers.StockLocationManager
import com.zenrarel.stk.inventories.model.ui.LocationOrSection
import io.realm.Realm
import io.realm.RealmResults

object StockInventoriesUtils {

    /**
     * Key for the location grouping flag. Unlike the other preference keys, it is defined here
     * rather than in StockInventoriesConstants.
     */
    private const val SHARED_PREFERENCES_GROUP_BY_LOCATION =
        "com.zenrarel.stk.inventories.group_by_location"

    /**
     * Falls back to false, so grouping stays off until it is set.
     */
    fun getLocationGroupingPreference(context: Context): Boolean {
        val sharedPreferences = ZenrarelSharedPreferencesManager.getInstance(context)
        return sharedPreferences.getBoolean(SHARED_PREFERENCES_GROUP_BY_LOCATION, false)
    }

    /**
     * The value is put between edit() and commit(), the same order every setter here follows.
     */
    fun setLocationGroupingPreference(context: Context, groupByLocation: Boolean) {
        val sharedPreferences = ZenrarelSharedPreferencesManager.getInstance(context)
        sharedPreferences.edit()
        sharedPreferences.put(SHARED_PREFERENCES_GROUP_BY_LOCATION, groupByLocation)
        sharedPreferences.commit()
    }

    /**
     * Falls back to true, so sorting by unprocessed articles is on until it is turned off.
     */
    fun getUnprocessedArticleSortingPreference(context: Context): Boolean {
        val sharedPreferences = ZenrarelSharedPreferencesManager.getInstance(context)
        return sharedPreferences.getBoolean(StockInventoriesConstants.SHARED_PREFERENCES_SORT_BY_UNPROCESSED, true)
    }

    fun setUnprocessedArticleSortingPreference(context: Context, sortByUnprocessed: Boolean) {
        val sharedPreferences = ZenrarelSharedPreferencesManager.getInstance(context)
        sharedPreferences.edit()
        sharedPreferences.put(StockInventoriesConstants.SHARED_PREFERENCES_SORT_BY_UNPROCESSED, sortByUnprocessed)
        sharedPreferences.commit()
    }

    fun setDisplayBatchPreference(context: Context, displayBatch: String?) {
        val sharedPreferences = ZenrarelSharedPreferencesManager.getInstance(context)
        sharedPreferences.edit()
        // A null argument is stored as "P", so after this call the key never holds null.
        sharedPreferences.put(StockInventoriesConstants.SHARED_PREFERENCES_DISPLAY_BATCH, displayBatch ?: "P")
        sharedPreferences.commit()
    }

    fun getGroupingBodyValueFromGroupingSharedPreferences(context: Context):Boolean {
        return getLocationGroupingPreference(context)
    }

    fun isDisplaySupplierBatch(context: Context) :Boolean {
        val sharedPreferences = ZenrarelSharedPreferencesManager.getInstance(context)
        // Only the exact string "S" counts; "P", any other value or a null result yields false.
        return "S" == sharedPreferences.getString(StockInventoriesConstants.SHARED_PREFERENCES_DISPLAY_BATCH)
    }

    // Locations with articles come first under their section, then the empty locations under theirs
    fun getLocationOrSectionList(realm: Realm, withStockSection: String, withoutStockSection: String): List<LocationOrSection> {
        val locationOrSectionList: MutableList<LocationOrSection> = ArrayList()
        val stockLocations: RealmResults<StockLocation> = StockLocationManager.getStockLocations(realm)
        // The any stops at the first location that has articles, so the with-stock header is added
        // once, ahead of every location. The predicate can succeed because add on an ArrayList
        // returns true. With no stocked locations nothing is added and the block is skipped.
        if (stockLocations.asSequence().any { stockLocation -> stockLocation.articles.isNotEmpty() && locationOrSectionList.add(
                    LocationOrSection.getSectionInstance(
                            withStockSection
                    )
                )
        }) {
            // Because add returns true, the negated predicate never matches, so any walks every
            // stocked location and appends each one in query order.
            stockLocations.asSequence()
                .filter { stockLocation -> stockLocation.articles.isNotEmpty() }
                .any { stockLocation -> !locationOrSectionList.add(LocationOrSection.getLocationInstance(stockLocation)) }
        }

        // The first empty location adds the without-stock header and then every empty location,
        // and the function returns at once so the header is not repeated. The all succeeds because
        // each add returns true. For example, A (articles), B (empty), C (articles) gives
        // [with-stock, A, C, without-stock, B].
        stockLocations.forEach { stockLocation ->
            if (stockLocation.articles.isEmpty()) {
                locationOrSectionList.add(LocationOrSection.getSectionInstance(withoutStockSection))
                if (stockLocations.asSequence().filter { location -> location.articles.isEmpty() }
                    .all { location -> locationOrSectionList.add(LocationOrSection.getLocationInstance(location)) }
                )
                    return locationOrSectionList
            }
        }
        // Reached only when no location is empty; with no locations at all, the list is empty.
        return locationOrSectionList
    }

    /**
     * Returns the first location with articles, else the first empty one, else null when there are
     * no locations. The locations are queried again for the fallback.
     */
    fun getFirstDisplayLocation(realm: Realm): StockLocation? {
        val stockLocations: RealmResults<StockLocation> = StockLocationManager.getStockLocations(realm)
        return stockLocations.asSequence()
            .filter { stockLocation -> stockLocation.articles.isNotEmpty() }
            .firstOrNull() ?: StockLocationManager.getStockLocations(realm).asSequence()
            .filter { stockLocation -> stockLocation.articles.isEmpty() }
            .firstOrNull()
    }

    /**
     * Entries keep a fixed order, "S" then "Q", each paired with the caller's label.
     */
    fun getInventoryTypesList(stockLabel: String, quarantineLabel: String): List<KeyValueObject> {
        val keyValueObjects: ArrayList<KeyValueObject> = ArrayList(2)
        keyValueObjects.add(KeyValueObject("S", stockLabel))
        keyValueObjects.add(KeyValueObject("Q", quarantineLabel))
        return keyValueObjects
    }

    /**
     * Only counts above 1 use the formatted text with the number substituted; 1, 0 and negative
     * counts all get the singular text.
     */
    fun getArticlesDeletedString(context: Context, number: Int):String {
        return if (number > 1) StringUtils.getStringWithValue(context.getString(R.string.number_article_deleted), arrayOf(number.toString())) else context.getString(R.string.article_deleted)
    }

    /**
     * Returns the warehouse entry and then the date entry. Only the date goes through
     * DateTimeUtils.printDateToLocalFormat; the warehouse text is shown as given.
     */
    fun getInventoryDynamicInformations(warehouseString: String, dateString: String, warehouse: String, date: String):ArrayList<DynamicInformation> {
        val dynamicInformations: ArrayList<DynamicInformation> = ArrayList()
        dynamicInformations.add(DynamicInformation(KeyValueObject(warehouseString, warehouse), -1))
        dynamicInformations.add(DynamicInformation(KeyValueObject(dateString, DateTimeUtils.printDateToLocalFormat(date)), -1))
        return dynamicInformations
    }

    /**
     * The new view is built before the container is cleared and then replaces all its children, so
     * calling this again swaps the header instead of stacking a second one.
     */
    fun setUpInventoryDynamicInformationsLayout(context: Activity, linearLayout: LinearLayout, layoutInflater: LayoutInflater, dynamicInformations: List<DynamicInformation>) {
        val levels: IntArray = intArrayOf(2)
        val bodyDynamicInformation = DynamicInformationUtil.getDynamicInformationLayout(context, layoutInflater, linearLayout, dynamicInformations, 1, levels)
        linearLayout.removeAllViews()
        linearLayout.addView(bodyDynamicInformation)
    }

    /**
     * Maps the flag to a string resource id for the caller to resolve: true gives
     * error_article_manage_location and false gives the not-manage variant.
     */
    fun getArticleManageLocationError(managingLocation: Boolean):Int {
        return when (managingLocation) {
            true -> R.string.error_article_manage_location
            else -> R.string.error_article_not_manage_location
        }
    }

}
