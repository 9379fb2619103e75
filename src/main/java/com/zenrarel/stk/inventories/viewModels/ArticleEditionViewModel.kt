/*
 * Holds an unmanaged copy of a StockArticle, taken with Realm's copyFromRealm, together with the
 * search body and location context of an edit screen. The nested factory looks the article up by
 * internal number through StockArticleManager, copies it out of Realm and builds the view model
 * with it. updateArticle later swaps in a new copy for another number.
 */
package com.zenrarel.stk.inventories.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.managers.StockArticleManager

import io.realm.Realm

class ArticleEditionViewModel(val realm: Realm,
                              private var articleCopy: StockArticle,
                              val searchArticlesBody: SearchArticlesBody,
                              val locationCode: String?,
                              val locationDescription: String?): ViewModel() {

    var mIsFragmentVisibleInViewPager: Boolean = false

    /**
     * Reads the current copy on each access, so reading it again after updateArticle returns the
     * new copy.
     */
    val article: StockArticle get() = articleCopy

    /**
     * If no article matches the number, the previous copy stays in place unchanged.
     */
    fun updateArticle(articleInternalNumber: String) {
        StockArticleManager.getArticle(realm, articleInternalNumber)?.let {
            articleCopy = realm.copyFromRealm(it)
        }
    }

    /**
     * @param realm is used when getting and updating an article in a view
     * @param articleInternalNumber the article to show/edit
     */
    class ArticleEditionViewModelFactory(private val realm: Realm, private val articleInternalNumber: String,
                                         private val searchArticlesBody: SearchArticlesBody,
                                         private val locationCode: String?,
                                         private val locationDescription: String?): ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // When getArticle returns null, let yields null and the !! throws a
            // NullPointerException, so no view model is built without an article; modelClass is
            // not checked before the cast.
            StockArticleManager.getArticle(realm, articleInternalNumber)?.let {
                val articleCopy = realm.copyFromRealm(it)
                return ArticleEditionViewModel(realm, articleCopy, searchArticlesBody, locationCode, locationDescription) as T
            }!!
        }
    }
}
