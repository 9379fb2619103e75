/*
 * Queries stock articles stored in the caller's Realm. searchArticles starts from
 * getLocationArticles, which narrows by the search body's date, warehouse and entity, then
 * optionally by inventory type and location. It then filters on whether a quantity is set,
 * according to the fragment position, and sorts on the processed flag. searchArticles then narrows
 * further by article code and batch. Every step chains a new query on the previous results, so
 * each filter keeps only records matching all earlier ones.
 */
package com.zenrarel.stk.inventories.model.managers

import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.model.StockArticle
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

object StockArticleManager {

    /**
     * Each access builds a new one-element array; the sort path goes through the linked sequence
     * number object.
     */
    private val sortedFieldNames: Array<String>
        get() = arrayOf("sequenceNumber.longValue")
    private val sortedOrders: Array<Sort>
        get() = arrayOf(Sort.ASCENDING)

    fun getArticle(realm: Realm, internalNumber: String): StockArticle? = realm.where(
        StockArticle::class.java
    ).findAll()
        .where()
        .equalTo("internalNumber", internalNumber)
        .findFirst()

    /**
     * Matches on the long value inside the linked sequence number object and returns the first hit
     * or null.
     */
    fun getArticle(realm: Realm, sequenceNumber: Long): StockArticle? = realm.where(
        StockArticle::class.java
    ).findAll()
        .where()
        .equalTo("sequenceNumber.longValue", sequenceNumber)
        .findFirst()

    fun getAllArticles(realm: Realm): RealmResults<StockArticle> = realm.where(StockArticle::class.java).findAll()

    fun searchArticles(
        realm: Realm,
        locationCode: String?,
        articlesFragmentPosition: Int,
        sortByUnprocessed: Boolean,
        searchBody: SearchArticlesBody,
        articleCode: String?,
        productionBatch: String?,
        supplierBatch: String?
    ): RealmResults<StockArticle> {
        var allArticles = getLocationArticles(
            realm,
            locationCode,
            articlesFragmentPosition,
            sortByUnprocessed,
            searchBody
        )
        // A null or empty article code leaves the results unfiltered.
        if (articleCode.isNullOrEmpty().not()) allArticles = allArticles.where()
            .equalTo("code", articleCode).findAll()
        // With both batches given, an article matching either one is kept; with one given, only
        // that batch is checked. An empty string is still a filter here, unlike the article code.
        allArticles = if (productionBatch != null && supplierBatch != null) allArticles.where()
            .equalTo("productionBatch", productionBatch).or()
            .equalTo("supplierBatch", supplierBatch).findAll()
        else if (supplierBatch != null) allArticles.where()
            .equalTo("supplierBatch", supplierBatch).findAll()
        else if (productionBatch != null) allArticles.where()
            .equalTo("productionBatch", productionBatch).findAll()
        else allArticles
        return allArticles
    }

    /**
     * Unlike getLocationArticles, every argument is applied even when null, and no type, location
     * or quantity filter or sort follows.
     */
    fun getArticles(
        realm: Realm,
        date: String?,
        warehouse: String?,
        entity: String?
    ): RealmResults<StockArticle> = realm.where(StockArticle::class.java)
        .findAll().where()
        .equalTo("date", date).findAll()
        .where().equalTo("warehouse", warehouse).findAll()
        .where().equalTo("entity", entity).findAll()

    fun getLocationArticles(
        realm: Realm,
        locationCode: String?,
        articleFragmentPosition: Int,
        sortByUnprocessed: Boolean,
        searchBody: SearchArticlesBody
    ): RealmResults<StockArticle> {
        var resultStockArticles = realm.where(StockArticle::class.java)
            .findAll().where().equalTo("date", searchBody.date).findAll()
            .where().equalTo("warehouse", searchBody.warehouse).findAll()
            .where().equalTo("entity", searchBody.entity).findAll()

        val inventoryClassOrType = searchBody.inventoryClassOrType
        // A null or empty type skips the filter, keeping all inventory types.
        if (inventoryClassOrType.isNullOrEmpty().not()) {
            resultStockArticles = resultStockArticles.where()
                .equalTo("inventoryType", inventoryClassOrType).findAll()
        }

        resultStockArticles = if (locationCode != null) resultStockArticles
            .where()
            .equalTo("location", locationCode)
            .findAll() else resultStockArticles

        val filteredArticles = filterArticlesOnPosition(resultStockArticles, articleFragmentPosition)

        return sortArticles(sortByUnprocessed, filteredArticles)
    }

    /**
     * Ascending order on the processed flag when sortByUnprocessed is true, descending otherwise.
     */
    private fun sortArticles(sortByUnprocessed: Boolean, articles: RealmResults<StockArticle>) =
        articles.sort("processed", if (sortByUnprocessed) Sort.ASCENDING else Sort.DESCENDING)

    // Position 0 keeps every article, 1 only those with a quantity, any other only those without one
    private fun filterArticlesOnPosition(
        articles: RealmResults<StockArticle>,
        articlesFragmentPosition: Int?
    ): RealmResults<StockArticle> {
        // A null position falls through to the else branch, the same as 2.
        return when (articlesFragmentPosition) {
            0 -> articles

            1 -> articles.where().isNotNull("quantity.decimalValue").findAll()

            else -> articles.where().isNull("quantity.decimalValue").findAll()
        }
    }
}
