/*
 * Request body that lists inventory lines to delete by sequence number. Each entry carries the
 * fixed entity name StockInventoryItem.
 */
package com.zenrarel.stk.inventories.api

import com.google.gson.annotations.SerializedName
import com.zenrarel.qualiacmodule.model.QlcLongNumber

class DeleteArticlesBody(@field:SerializedName("listOfStockInventoriesLines") var articlesSequenceNumber: List<StockArticleDeleteSequenceNumber>) {

    class StockArticleDeleteSequenceNumber(
        var sequenceNumber: QlcLongNumber
    ) {
        val entityName: String = "StockInventoryItem"
    }
}
