/*
 * Shows the articles of one inventory on their own screen by hosting a single
 * InventoryDetailFragment, and takes the toolbar title from the view model's articles title on
 * each resume. onCreate inflates the binding before super.onCreate, places the fragment, and then
 * sends an empty article list straight to clickAddArticle.
 */
package com.zenrarel.stk.inventories.activities

import android.os.Bundle
import android.view.View

import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.databinding.ActivityInventoryArticlesActivityBinding
import com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding
import com.zenrarel.stk.inventories.fragments.InventoryDetailFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class InventoryDetailArticlesActivity : Hilt_InventoryDetailArticlesActivity() {

    override fun getToolbarId(): Int? {
        return R.id.tool_inventory_detail_articles
    }

    override fun getBuildType(): String {
        return BuildConfig.BUILD_TYPE
    }

    override fun getToolbarTitle(): String? {
        return null
    }

    private lateinit var viewBinding: ActivityInventoryArticlesActivityBinding

    override fun onResume() {
        super.onResume()
        // Setting the title in onResume lets it pick up view-model changes made while another
        // screen was in front.
        setUpToolbarTitle()
    }

    private fun setUpToolbarTitle() {
        supportActionBar?.title = viewModel.getInventoryArticlesTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding =  ActivityInventoryArticlesActivityBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.viewModel = viewModel
        viewBinding.lifecycleOwner = this

        setUpArticlesFragment()
        // Called after the fragment transaction is queued, and because onCreate also runs on
        // recreation, an empty list leads to clickAddArticle each time the activity is created.
        attemptOpenAddActivityIfNoArticle()
    }

    override fun getSearchArticleBinding(): SearchArticleLayoutBinding {
        return viewBinding.inventoryDetailSearchLine
    }

    override val rootView: View
        get() = viewBinding.root

    private fun attemptOpenAddActivityIfNoArticle() {
        if (viewModel.allArticlesValue.isEmpty()) {
            clickAddArticle()
        }
    }

    private fun setUpArticlesFragment() {
        val fragmentManager = supportFragmentManager
        val detailFragment = fragmentManager.findFragmentByTag(TAG_DETAIL) as InventoryDetailFragment?

        when {
            // A fragment already registered under TAG_DETAIL, as after a configuration change, is
            // reused, and otherwise a fresh instance is added.
            detailFragment != null -> {
                fragmentManager.beginTransaction()
                        .replace(R.id.inventory_detail_articles_articles_fragment, detailFragment, TAG_DETAIL)
                        .commit()
            }
            else -> {
                fragmentManager.beginTransaction()
                        .add(R.id.inventory_detail_articles_articles_fragment, InventoryDetailFragment.getInstance(), TAG_DETAIL)
                        .commit()
            }
        }
    }
}
