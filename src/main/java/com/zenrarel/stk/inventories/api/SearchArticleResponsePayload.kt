/*
 * Response of searchArticles and deleteArticles. It holds the line list, a displayBatch string,
 * and a flag that stays false when absent.
 */
package com.zenrarel.stk.inventories.api

import com.google.gson.annotations.SerializedName
import com.zenrarel.stk.inventories.model.StockArticle

class SearchArticleResponsePayload {
    @SerializedName("listOfStockInventoryItems")
    var articles: List<StockArticle>? = null
        private set
    var displayBatch: String? = null
        private set

    @SerializedName("sortingByUnprocessed")
    var isSortingByUnprocessed: Boolean = false
        private set
}
