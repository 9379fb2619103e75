/*
 * Shows one inventory as a master/detail screen whose shape depends on the layout and on the
 * location grouping preference. onCreate binds the layout and view model, and initView then places
 * the fragments. A large layout, recognised by its master container, shows InventoryMasterFragment
 * beside InventoryDetailFragment when grouping is on, while a small screen shows only one of them.
 * Fragments are looked up by tag first, so a restored one is reused. A location click either fills
 * the side pane or opens a separate article screen, and search is enabled only while the code
 * field has text.
 */
package com.zenrarel.stk.inventories.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout

import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.databinding.ActivityInventoryDetailBinding
import com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding
import com.zenrarel.stk.inventories.fragments.InventoryDetailFragment
import com.zenrarel.stk.inventories.fragments.InventoryMasterFragment
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InventoryDetailActivity : Hilt_InventoryDetailActivity() {

    override fun getToolbarId(): Int? {
        return R.id.tool_inventory_detail
    }

    override fun getBuildType(): String {
        return BuildConfig.BUILD_TYPE
    }

    override fun getToolbarTitle(): String? {
        return null
    }

    /**
     * The title is set up on every return to the foreground, not only in onCreate.
     */
    override fun onResume() {
        super.onResume()

        setUpToolbarTitle()
    }

    private fun setUpToolbarTitle() {
        supportActionBar?.title = viewModel.getInventoryTitle()
    }

    private lateinit var viewBinding: ActivityInventoryDetailBinding

    // Only present in the large-screen layout
    private var frameMaster: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so viewBinding is already assigned if the inherited
        // onCreate reads rootView or getSearchArticleBinding, since reading a lateinit property
        // before it is assigned throws.
        viewBinding = ActivityInventoryDetailBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.viewModel = viewModel
        viewBinding.lifecycleOwner = this

        // A null container here is what marks the small-screen layout for isSmallScreen and
        // isLargeScreen.
        frameMaster = viewBinding.inventoryContainerFragment
        initView()

    }

    override fun getSearchArticleBinding(): SearchArticleLayoutBinding {
        return viewBinding.inventoryDetailSearchLine
    }

    override val rootView: View
        get() = viewBinding.root

    private fun initView() {
        if (isLargeScreen()) {
            initializeLargeScreen()
        } else {
            initializeSmallScreen()
        }
        setSearchArticleCodeTextChangeListener()
        // The watcher reacts only to later edits, so the button state is computed once here for
        // whatever text is present at start.
        setUpButtonSearchState()
    }

    private fun isSmallScreen(): Boolean {
        return frameMaster == null
    }

    private fun isLargeScreen(): Boolean {
        return frameMaster != null
    }

    private fun isDisplayingLocation(): Boolean {
        return StockInventoriesUtils.getLocationGroupingPreference(this)
    }

    private fun initializeLargeScreen() {
        // Runs while isSmallScreen is false, so it always takes the detail branch: the detail
        // fragment goes into the detail container and the search line stays visible.
        initializeSmallScreen()
        val fragmentManager = supportFragmentManager

        // Example: a large layout with grouping on shows the master in
        // inventory_container_fragment and the detail beside it, while with grouping off that
        // container is hidden and only the detail shows.
        if (isDisplayingLocation()) {
            frameMaster?.visibility = View.VISIBLE
            val masterFragment = fragmentManager.findFragmentByTag(TAG_MASTER) as InventoryMasterFragment?

            if (masterFragment != null) {
                fragmentManager.beginTransaction()
                        .replace(R.id.inventory_container_fragment, masterFragment, TAG_MASTER)
                        .commit()
            } else {
                fragmentManager.beginTransaction()
                        .add(R.id.inventory_container_fragment, InventoryMasterFragment.getInstance(), TAG_MASTER)
                        .commit()
            }
        } else {
            frameMaster?.visibility = View.GONE
        }
    }

    private fun initializeSmallScreen() {
        val fragmentManager = supportFragmentManager
        val detailFragment = fragmentManager.findFragmentByTag(TAG_DETAIL) as InventoryDetailFragment?
        val masterFragment = fragmentManager.findFragmentByTag(TAG_MASTER) as InventoryMasterFragment?

        when {
            // On a small screen with grouping on, the master list takes the detail container and
            // the search line is hidden, so no detail fragment is placed here.
            isDisplayingLocation() && isSmallScreen() -> {
                when {
                    // A fragment found by tag, for example one restored after rotation, is
                    // re-attached with replace instead of adding a new instance, which avoids two
                    // fragments under one tag.
                    masterFragment != null -> fragmentManager.beginTransaction()
                            .replace(R.id.inventory_container_fragment_detail, masterFragment, TAG_MASTER)
                            .commit()
                    else -> fragmentManager.beginTransaction()
                            .add(R.id.inventory_container_fragment_detail, InventoryMasterFragment.getInstance(), TAG_MASTER)
                            .commit()
                }

                viewBinding.inventoryDetailSearchLine.root.visibility = View.GONE
            }
            detailFragment != null -> fragmentManager.beginTransaction()
                    .replace(R.id.inventory_container_fragment_detail, detailFragment, TAG_DETAIL)
                    .commit()
            else -> fragmentManager.beginTransaction()
                    .add(R.id.inventory_container_fragment_detail, InventoryDetailFragment.getInstance(), TAG_DETAIL)
                    .commit()
        }
    }

    override fun onClickLocation(locationId: String, locationName: String, locationPosition: Int) {
        super.onClickLocation(locationId, locationName, locationPosition)

        val fragmentManager = supportFragmentManager
        if (isLargeScreen()) {
            var detailFragment = fragmentManager.findFragmentByTag(TAG_DETAIL) as InventoryDetailFragment?

            if (detailFragment == null) {
                detailFragment = InventoryDetailFragment.getInstance()
                fragmentManager.beginTransaction()
                        .add(R.id.inventory_container_fragment_detail, detailFragment, TAG_DETAIL)
                        .commit()
            }

            // An inventory with no articles goes straight to clickAddArticle, and otherwise the
            // right pane just shows the existing ones.
            when (viewModel.allArticlesValue.isEmpty()) {
                true -> clickAddArticle()
                false -> {}
            }
        } else {
            // Small screen: the selection screen is launched with
            // InventoryDetailArticlesActivity's class plus the current search body, inventory type
            // and location code and description.
            startActivity(SelectArticleActivity.getIntent(this, InventoryDetailArticlesActivity::class.java,
                    viewModel.searchBody, viewModel.inventoryType,
                    viewModel.getLocationCode(), viewModel.getLocationDescription()))
        }
    }


    private fun setSearchArticleCodeTextChangeListener() {
        viewBinding.inventoryDetailSearchLine.searchArticleEditCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so typing a first character enables the search button
                // and deleting the last one disables it.
                setUpButtonSearchState()
            }
        })
    }

    private fun setUpButtonSearchState() {
        viewBinding.inventoryDetailSearchLine.inventoryDetailButtonSearch.isEnabled = !viewBinding.inventoryDetailSearchLine.searchArticleEditCode.text.isNullOrEmpty()
    }
}
