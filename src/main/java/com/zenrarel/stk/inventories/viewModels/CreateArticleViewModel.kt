/*
 * Holds the state of an article creation screen: an optional existing article, the search and
 * location context, the inventory type and two barcodes. The factory seeds barcode1 with the
 * search input code, and newArticle clears both barcodes and the article so a fresh entry can
 * begin.
 */
package com.zenrarel.stk.inventories.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.model.StockArticle

class CreateArticleViewModel(var article: StockArticle? = null,
                             val searchBody: SearchArticlesBody,
                             val locationCode: String? = null, val locationDescription: String? = null,
                             val inventoryType: String?): ViewModel() {

    var barcode1: String? = null
    var barcode2: String? = null

    fun newArticle() {
        barcode1 = null
        barcode2 = null
        article = null
    }

    class CreateArticleViewModelFactory(private val article: StockArticle?,
                                        private val searchBody: SearchArticlesBody,
                                        private val locationCode: String?,
                                        private val locationDescription: String?,
                                        private val inventoryType: String?, private val searchInputCode: String?): ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val createArticleViewModel = CreateArticleViewModel(article, searchBody, locationCode, locationDescription, inventoryType)
            // Set after construction because the constructor has no barcode parameter; a null
            // search code leaves barcode1 null.
            createArticleViewModel.barcode1 = searchInputCode
            return createArticleViewModel as T
        }
    }
}
