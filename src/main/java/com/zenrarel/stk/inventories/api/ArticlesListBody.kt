/*
 * Wraps one StockArticle in a single-item list. Gson sends it under listOfStockInventoriesLines.
 */
package com.zenrarel.stk.inventories.api

import com.google.gson.annotations.SerializedName
import com.zenrarel.stk.inventories.model.StockArticle

class ArticlesListBody(article: StockArticle) {

    @SerializedName("listOfStockInventoriesLines")
    var articles: List<StockArticle>

    init {
        articles = ArrayList()
        (articles as ArrayList<StockArticle>).add(article)
    }
}
