/*
 * A Realm-stored location identified by its code, holding its articles and reporting how many of
 * them are processed.
 */
package com.zenrarel.stk.inventories.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class StockLocation(
    @PrimaryKey
    open var code: String = "0",
    open var description: String = "",
    open var articles: RealmList<StockArticle> = RealmList()
) : RealmObject() {

    /**
     * This has no backing field, so the count is recalculated from articles on every read.
     */
    val processedArticlesNumber: Int
        get() {
            return articles.count { it.isProcessed }
        }

    companion object {
        const val CODE_FIELD_NAME: String = "code"
        const val DEFAULT_LOCATION_CODE = "."
    }
}
