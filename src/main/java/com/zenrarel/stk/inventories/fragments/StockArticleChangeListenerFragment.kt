/*
 * Base class for the inventory fragments that react to the number of stock articles in three
 * groups: all, processed and unprocessed. It opens a Realm in onCreate and gets the
 * activity-scoped InventoryDetailViewModel. In onViewCreated it links each of the three abstract
 * hooks to one view model observable, passing the size of that list. A Realm change listener on
 * the view model's article results only calls viewModel.onArticlesChanged; the hooks are reached
 * only through the observers, so subclasses must call super.onViewCreated.
 */
package com.zenrarel.stk.inventories.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

abstract class StockArticleChangeListenerFragment : Fragment() {
    /**
     * Kept together with the listener, so the same results object can be unsubscribed in
     * onViewCreated and in onDestroy.
     */
    private var allArticles: RealmResults<StockArticle>? = null
    protected lateinit var realm: Realm
    protected lateinit var viewModel: InventoryDetailViewModel
    private var mRealmChangeListener: RealmChangeListener<RealmResults<StockArticle>>? = null

    //region Interface
    abstract fun onAllArticlesChanged(allArticlesNumber: Int)
    abstract fun onProcessedArticlesChanged(processedArticlesNumber: Int)
    abstract fun onUnprocessedArticlesChanged(unprocessedArticlesNumber: Int)
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()
        // The view model is scoped to the activity, so all fragments of one activity share it.
        viewModel = ViewModelProvider(requireActivity()).get(InventoryDetailViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subscribeUI()
        // A recreated view replaces the listener that the previous one added.
        mRealmChangeListener?.let { allArticles?.removeChangeListener(it) }
        // Unlike the observers, this listener is not tied to the view lifecycle. It stays until
        // onDestroy, or until the next view replaces it. If allArticlesValue is null, nothing is
        // attached.
        allArticles = viewModel.allArticlesValue
        mRealmChangeListener =
                RealmChangeListener<RealmResults<StockArticle>> { viewModel.onArticlesChanged() }
        allArticles?.addChangeListener(mRealmChangeListener)
    }

    private fun subscribeUI() {
        viewModel.allArticlesObservable.observe(
                this.viewLifecycleOwner
        ) { stockArticles: RealmResults<StockArticle> ->
            // Action when article change
            this.onAllArticlesChanged(stockArticles.size)
        }
        viewModel.processedArticlesObservable.observe(
                this.viewLifecycleOwner
        ) { stockArticles: RealmResults<StockArticle> ->
            // Action when article change
            this.onProcessedArticlesChanged(stockArticles.size)
        }
        viewModel.unprocessedArticlesObservable.observe(
                this.viewLifecycleOwner
        ) { stockArticles: RealmResults<StockArticle> ->
            // Action when article change
            this.onUnprocessedArticlesChanged(stockArticles.size)
        }
    }

    override fun onDestroy() {
        // The listener is removed before the Realm is closed.
        if (mRealmChangeListener != null && allArticles != null) allArticles?.removeChangeListener(
                mRealmChangeListener
        )
        super.onDestroy()
        realm.close()
    }
}
