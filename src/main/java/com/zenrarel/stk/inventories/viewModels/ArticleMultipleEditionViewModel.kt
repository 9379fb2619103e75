/*
 * Tracks a pager position over a list of article internal numbers and exposes LiveData flags for
 * whether a previous or next article exists, plus a position/total counter text. The factory runs
 * a search with the stored sorting preference, keeps only the internal numbers in result order,
 * and passes them with the selected number. setUpSelectedViewPagerPosition stores the position
 * first and then recomputes both flags and the counter from it, so all three stay consistent.
 * onCleared closes the Realm given to the factory, so this view model ends that Realm's use.
 */
package com.zenrarel.stk.inventories.viewModels

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.managers.StockArticleManager
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils

import io.realm.Realm

class ArticleMultipleEditionViewModel private constructor(val realm: Realm,
                                                          val mArticlesInternalNumbers: MutableList<String> = mutableListOf(),
                                                          val searchBody: SearchArticlesBody,
                                                          val locationCode: String?,
                                                          val locationDescription: String?,
                                                          selectedArticleInternalNumber: String): ViewModel() {

    /**
     * Both flags start true and the counter starts empty; they are only recomputed when a position
     * is set, so if the selected number is absent they keep these first values.
     */
    val couldNavigateToPreviousArticle = MutableLiveData(true)
    val couldNavigateToNextArticle = MutableLiveData(true)
    private val mViewPagerPosition: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }

    val counterString = MutableLiveData("")

    init {
        // indexOf returns the first match, or -1 when the number is absent, which leaves the
        // position at 0.
        val selectedPosition = mArticlesInternalNumbers.indexOf(selectedArticleInternalNumber)

        if (selectedPosition != -1) setUpSelectedViewPagerPosition(selectedPosition)
    }

    private fun setUpCouldNavigateToPreviousArticle() {
        couldNavigateToPreviousArticle.value = getViewPagerSelectedPosition() > 0
    }

    private fun setUpCouldNavigateToNextArticle() {
        // With 3 articles at position 2, 2 < 2 is false and next is disabled; with an empty list,
        // 0 < -1 is false.
        couldNavigateToNextArticle.value = getViewPagerSelectedPosition() < mArticlesInternalNumbers.size - 1
    }

    fun getViewPagerSelectedPosition(): Int = mViewPagerPosition.value ?: 0

    /**
     * The position must be written first because both flag setters and the counter read it back
     * through getViewPagerSelectedPosition.
     */
    fun setUpSelectedViewPagerPosition(position: Int) {
        mViewPagerPosition.value = position
        setUpCouldNavigateToPreviousArticle()
        setUpCouldNavigateToNextArticle()
        counterString.value = setUpCounter()
    }

    /**
     * Looks the article up again on each access; with an empty list the index 0 lookup throws
     * IndexOutOfBoundsException.
     */
    val currentArticle get() = StockArticleManager.getArticle(realm, mArticlesInternalNumbers[mViewPagerPosition.value!!])

    /**
     * Passes the one-based position and the list size, so position 0 in a list of 5 gives the
     * values 1 and 5.
     */
    private fun setUpCounter() = StringUtils.getStringWithValue("\$1/\$2", arrayOf("${getViewPagerSelectedPosition() + 1}",
        "${mArticlesInternalNumbers.size}"))

    override fun onCleared() {
        realm.close()
        super.onCleared()
    }

    /**
     * @param mApplication is needed to read the article sorting preference
     * @param realm is used when getting and updating an article in a view
     */
    class ArticleMultipleEditionViewModelFactory(private val mApplication: Application, private val realm: Realm,
                                                 private val fragmentListPosition: Int,
                                                 private val locationCode: String?,
                                                 private val locationDescription: String?,
                                                 private val searchBody: SearchArticlesBody,
                                                 private val queryArticleCode: String?,
                                                 private val queryProductionBatch: String?,
                                                 private val querySupplierBatch: String?,
                                                 private val selectedArticleInternalNumber: String): ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The order of the numbers, and thus of the pages, follows this preference and
            // fragmentListPosition, both passed to searchArticles.
            val sortingPreference = StockInventoriesUtils.getUnprocessedArticleSortingPreference(mApplication)
            val articlesInternalNumbers = StockArticleManager.searchArticles(realm,
                locationCode, fragmentListPosition, sortingPreference,
                searchBody, queryArticleCode, queryProductionBatch, querySupplierBatch)
                .map {
                    it.internalNumber
                }.toMutableList()

            return ArticleMultipleEditionViewModel(realm, articlesInternalNumbers, searchBody, locationCode, locationDescription, selectedArticleInternalNumber) as T
        }
    }
}
