/*
 * Response of postArticle and putArticle. It holds the saved lines and a sorting string, and each
 * stays null when absent.
 */
package com.zenrarel.stk.inventories.api

import com.google.gson.annotations.SerializedName
import com.zenrarel.stk.inventories.model.StockArticle

class PutArticleResponsePayload {
    @SerializedName("listOfStockInventoriesLines")
    var articles: List<StockArticle>? = null
        private set
    var sorting: String? = null
        private set
}
