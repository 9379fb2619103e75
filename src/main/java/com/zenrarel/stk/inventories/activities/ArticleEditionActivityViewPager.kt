/*
 * Shows a swipeable editor for a list of articles, one ArticleEditionFragment page per internal
 * number held by the view model. The launching screen passes a search body as JSON, location and
 * query filters, a starting position and a selected internal number as intent extras built by
 * getIntent. onCreate turns these into the view model before the binding and pager are built,
 * because both read the view model's list and selected position. Page changes are written back to
 * the view model, and the current fragment is found through that stored position. Leaving goes
 * through onBackPressed, which asks whether to save when the current page reports changes; saving
 * sets a result intent with the edited article body and then navigates back.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.qualiacmodule.utils.ui.QlcSnackBarUtils
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.adapters.ArticleEditionPagerAdapter
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.api.StockService
import com.zenrarel.stk.inventories.databinding.ActivityArticleCreationViewPagerBinding
import com.zenrarel.stk.inventories.fragments.ArticleEditionFragment
import com.zenrarel.stk.inventories.fragments.ArticleEditionFragment.OnArticleEditionListener
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.utils.ArticleRequestUtils
import com.zenrarel.stk.inventories.utils.ArticleRequestUtils.OnUpdateArticleRequestListener
import com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel
import com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel.ArticleMultipleEditionViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import io.realm.Realm
import javax.inject.Inject
import timber.log.Timber

/**
 * Manage the article's edition.
 */
@AndroidEntryPoint
class ArticleEditionActivityViewPager : Hilt_ArticleEditionActivityViewPager(), OnArticleEditionListener, OnUpdateArticleRequestListener {
    /**
     * View model handling all the data management.
     */
    private lateinit var viewModel: ArticleMultipleEditionViewModel

    /**
     * Binding object.
     */
    private lateinit var binding: ActivityArticleCreationViewPagerBinding

    /**
     * View pager page adapter.
     */
    private lateinit var mPagerAdapter: ArticleEditionPagerAdapter


    /**
     * Stock service.
     */
    @Inject
    lateinit var service: StockService


    /**
     * Initialize data, elements (toolbar...) of the activity instance.
     *
     * @param savedInstanceState bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the binding is set up, since the binding and the pager read the view
        // model's data.
        setUpViewModel()
        binding = ActivityArticleCreationViewPagerBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // The pager is set up before the navigation layout and the save listener, because
        // mPagerAdapter is lateinit and every lookup of the current fragment reads it.
        setUpViewPager(binding.articleCreationViewPagerPager)
        setUpNavigationLayout(binding)
        // The save button does nothing when the current page has no changes; otherwise it sets the
        // result and leaves the screen.
        binding.saveCurrentArticleClickListener = View.OnClickListener {
            if (isNeedToSaveCurrentArticle()) {
                saveCurrentArticleAndNavigateUp()
            }
        }
        // Binds the view model and listeners at once, so the first frame does not show stale
        // bindings.
        binding.executePendingBindings()
    }


    /**
     * See parent.
     */
    override fun onResume() {
        super.onResume()
        // The title is refreshed on every resume, so it follows the page shown when returning to
        // this screen.
        setUpToolbarTitle()
    }


    /**
     * Set the toolbar title according to the article (its description) of the current selectedFragment
     * in viewPager).
     */
    private fun setUpToolbarTitle() {
        val currentArticle = viewModel.currentArticle
        // Falls back to the "modify" string when there is no current article or its description is
        // null.
        supportActionBar?.title = currentArticle?.description ?: getString(R.string.modify)
    }


    /**
     * Initialize the viewModel [viewModel] from the intent extras.
     */
    private fun setUpViewModel() {
        // Throws if the activity was started without extras; getIntent always supplies them.
        val intentArguments = intent.extras!!
        // The body was serialized with Gson in getIntent and is parsed back into the same type
        // here.
        val searchArticlesBody = Gson().fromJson(intentArguments.getString(KEY_EXTRA_SEARCH_BODY), SearchArticlesBody::class.java)
        val locationCode = intentArguments.getString(KEY_EXTRA_LOCATION_CODE)
        // Defaults to the first position when the extra is absent.
        val articlesFragmentPosition = intentArguments.getInt(KEY_EXTRA_ARTICLES_FRAGMENT_POSITION, 0)
        val locationDescription = intentArguments.getString(KEY_EXTRA_LOCATION_DESCRIPTION)
        val queryArticleCode = intentArguments.getString(KEY_EXTRA_ARTICLE_CODE)
        val queryProductionBatch = intentArguments.getString(KEY_EXTRA_PRODUCTION_BATCH)
        val querySupplierBatch = intentArguments.getString(KEY_EXTRA_SUPPLIER_BATCH)
        val selectedArticleInternalNumber =
            intentArguments.getString(KEY_EXTRA_SELECTED_ARTICLE_INTERNAL_NUMBER, "")
        // A fresh default Realm instance is opened for the factory on every call, including after
        // recreation.
        val realm = Realm.getDefaultInstance()
        val viewModelFactory = ArticleMultipleEditionViewModelFactory(
            application,
            realm,
            articlesFragmentPosition,
            locationCode,
            locationDescription,
            searchArticlesBody,
            queryArticleCode,
            queryProductionBatch,
            querySupplierBatch,
            selectedArticleInternalNumber
        )
        // After a configuration change the provider returns the retained view model without
        // calling the factory, so the Realm opened above does not belong to it and is closed
        // below.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(ArticleMultipleEditionViewModel::class.java)
        // The view model closes only the instance it was built with.
        if (viewModel.realm !== realm) realm.close()
    }


    /**
     * Set up the view pager [viewPager2].
     *
     * @param viewPager2 ViewPager2 to set up.
     */
    private fun setUpViewPager(viewPager2: ViewPager2) {
        // One page is created per internal number in this list, in list order.
        val articlesInternalNumbers = viewModel.mArticlesInternalNumbers
        mPagerAdapter = ArticleEditionPagerAdapter(this, articlesInternalNumbers)
        viewPager2.adapter = mPagerAdapter
        // Keeps the view model's selected position in step with the pager, so later lookups and
        // the navigation buttons use the page actually shown.
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.setUpSelectedViewPagerPosition(position)
            }
        })
        // Jumps to the stored position without animation; because the view model is retained, the
        // page survives activity recreation.
        viewPager2.setCurrentItem(viewModel.getViewPagerSelectedPosition(), false)
    }


    /**
     * See parent.
     */
    override fun onPostUpdateArticle() {
        // The snackbar is anchored to the navigation layout so that it appears above the bottom
        // buttons instead of covering them.
        QlcSnackBarUtils.getQlcSnackBar(
            this,
            binding.articleCreationViewPagerPager,
            getString(R.string.article_updated)
        ).setAnchorView(binding.articleEditionNavigationLayout).show()
    }


    /**
     * Get the toolbar's id.
     *
     * @return the toolbar's id.
     */
    override fun getToolbarId(): Int? = R.id.tool_activity_article_creation_view_pager


    /**
     * See parent.
     *
     * Return the toolbar's title.
     *
     * @return null to make sure that the top method [onResume] will automatically set the toolbar title.
     */
    override fun getToolbarTitle(): String? = null


    /**
     * See parent.
     * Log the error [e] with Timber.
     */
    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        Timber.e(e, e.toString())
    }


    /**
     * See parent.
     * Log the error [e] with Timber.
     */
    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }


    /**
     * See parent. No implementation.
     */
    override fun onStepperEvent() {
        // Nothing to do.
    }


    /**
     * See parent. No implementation.
     */
    override fun onTextEntered() {
        // Nothing to do.
    }


    /** See parent. **/
    override fun getApplicationApiKey(): String? {
        return StockInventoriesConstants.API_KEY
    }


    /** See parent. **/
    override fun getBuildType(): String? {
        return BuildConfig.BUILD_TYPE
    }


    /**
     * Request to update the article in the webservice.
     * See parent.
     */
    override fun onUpdateArticle(article: StockArticle) {
        // The activity is passed both as the context and as the listener; a new default Realm
        // instance is obtained on each update request.
        ArticleRequestUtils.updateArticle(this, service, this, Realm.getDefaultInstance(), article, true)
    }


    override fun onBackPressed() {
        // Fetched before the dialog is built, so the negative button acts on the page that was
        // shown when back was pressed.
        val currentDisplayedFragmentInViewPager = getCurrentDisplayedFragmentInViewPager()
        // When the current page has no changes, back navigation proceeds without any dialog.
        if (isNeedToSaveCurrentArticle()) {
            val dialog  = AlertDialog.Builder(this)
            val article = viewModel.currentArticle
            val message =
                StringUtils.getStringWithValue(
                    getString(R.string.confirm_update_article),
                    arrayOf(article?.description ?: "")
                )
            // When the view model has no current article, no dialog is shown and the back press is
            // ignored.
            if (article != null) {
                // Save stores the result and leaves, do not save leaves without a result, and
                // cancel keeps the user on the page.
                dialog
                    .setTitle(getString(R.string.confirmation))
                    .setMessage(message) // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(getString(R.string.save)) { _, _ ->
                        saveCurrentArticleAndNavigateUp()
                    }
                    .setNegativeButton(getString(R.string.do_not_save)) { _, _ ->
                        currentDisplayedFragmentInViewPager!!.mSaveCurrentUpdatedArticleBeforeExit = false
                        // The fragment's save flag is cleared first, so the discarded changes are
                        // not kept when the screen closes.
                        super.onBackPressed()
                    }
                    .setNeutralButton(getString(R.string.cancel)) { dialogInterface, _ ->
                        dialogInterface.cancel()
                    }
                    .show()
            }
        } else {
            super.onBackPressed()
        }
    }


    private fun saveCurrentArticleAndNavigateUp() {
        val currentDisplayedFragmentInViewPager = getCurrentDisplayedFragmentInViewPager()
        // With no fragment at the current position, no result is set, but the screen is still
        // left.
        if (currentDisplayedFragmentInViewPager != null) {
            // The body sent back is built by the fragment from its current edited fields.
            val article = currentDisplayedFragmentInViewPager.getPutArticleBody()
            // The caller receives the updated article through this result code and the intent
            // built by SelectArticleActivity.
            setResult(
                StockInventoriesConstants.RESULT_CODE_MULTI_ARTICLE_UPDATED,
                SelectArticleActivity.getResultIntent(article)
            )
            // The flag is cleared after the result is set, so leaving does not handle the same
            // article a second time.
            currentDisplayedFragmentInViewPager.mSaveCurrentUpdatedArticleBeforeExit = false
        }
        // Calls the parent directly so the confirmation dialog in the overridden onBackPressed is
        // skipped.
        super.onBackPressed()
    }


    /**
     * Check whether the current article in the viewPager should be saved or not.
     *
     * @return true if the current article should be saved. False otherwise.
     */
    private fun isNeedToSaveCurrentArticle(): Boolean {
        val currentDisplayedFragmentInViewPager = getCurrentDisplayedFragmentInViewPager()
        // A missing fragment counts as unchanged, so no save or dialog is triggered.
        return currentDisplayedFragmentInViewPager?.isCurrentArticleChangedInViewPager() ?: false
    }


    /**
     * Get the current displayed fragment (given the viewModel's [ArticleMultipleEditionViewModel.viewPagerSelectedPosition]) in the ViewPager.
     *
     * @return the current displayed selectedFragment in the ViewPager.
     */
    private fun getCurrentDisplayedFragmentInViewPager(): ArticleEditionFragment? {
        // The index comes from the view model rather than the pager's currentItem; the result can
        // be null, and callers check for that.
        return mPagerAdapter.fragments[viewModel.getViewPagerSelectedPosition()]
    }


    /**
     * Set up the navigation buttons located at the bottom of the activity to visualize the next and the previous articles.
     *
     * @param binding [ActivityArticleCreationViewPagerBinding] binding playing with View on the xml layout.
     */
    private fun setUpNavigationLayout(binding: ActivityArticleCreationViewPagerBinding) {
        // The list size bounds the "next" button; the list is read once here.
        val articlesInternalNumbers = viewModel.mArticlesInternalNumbers
        binding.previousOnClickListener = View.OnClickListener {
            // Starts from the view model's position; it is decremented only when the pager is not
            // on the first page, e.g. 3 becomes 2 but 0 stays 0.
            var newPosition = viewModel.getViewPagerSelectedPosition()
            if (binding.articleCreationViewPagerPager.currentItem > 0) {
                newPosition--
            }
            // The page change is posted to the looper, so it runs after the click is handled, with
            // a smooth scroll.
            Handler().post { binding.articleCreationViewPagerPager.setCurrentItem(newPosition, true) }
        }
        binding.nextOnClickListener = View.OnClickListener {
            // With 5 articles the last index is 4: position 2 becomes 3, while 4 stays 4 because
            // the pager is already on the last page.
            var newPosition = viewModel.getViewPagerSelectedPosition()
            if (binding.articleCreationViewPagerPager.currentItem < articlesInternalNumbers.size - 1) {
                newPosition++
            }
            Handler().post { binding.articleCreationViewPagerPager.setCurrentItem(newPosition, true) }
        }
    }


    companion object {
        /**
         * Extra keys; setUpViewModel reads each one back from the launching intent.
         */
        const val KEY_EXTRA_ARTICLES_FRAGMENT_POSITION =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_ARTICLES_FRAGMENT_POSITION"
        const val KEY_EXTRA_SEARCH_BODY =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_SEARCH_BODY"
        const val KEY_EXTRA_LOCATION_CODE =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_LOCATION_CODE"
        const val KEY_EXTRA_LOCATION_DESCRIPTION =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_LOCATION_DESCRIPTION"
        const val KEY_EXTRA_ARTICLE_CODE =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_ARTICLE_CODE"
        const val KEY_EXTRA_PRODUCTION_BATCH =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_PRODUCTION_BATCH"
        const val KEY_EXTRA_SUPPLIER_BATCH =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_SUPPLIER_BATCH"


        const val KEY_EXTRA_SELECTED_ARTICLE_INTERNAL_NUMBER =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivityViewPager.KEY_EXTRA_SELECTED_ARTICLE_INTERNAL_NUMBER"


        /**
         * The search body is stored as a JSON string because the intent carries it as text; the
         * other extras are stored as given, including nulls.
         */
        fun getIntent(
            context: Context,
            articlesFragmentPosition: Int,
            articleInternalNumber: String,
            searchBody: SearchArticlesBody,
            locationCode: String?,
            locationDescription: String?,
            queryArticleCode: String?,
            queryProductionBatch: String?,
            querySupplierBatch: String?
        ): Intent {
            return Intent(context, ArticleEditionActivityViewPager::class.java)
                .putExtra(KEY_EXTRA_ARTICLES_FRAGMENT_POSITION, articlesFragmentPosition)
                .putExtra(KEY_EXTRA_SELECTED_ARTICLE_INTERNAL_NUMBER, articleInternalNumber)
                .putExtra(KEY_EXTRA_SEARCH_BODY, Gson().toJson(searchBody))
                .putExtra(KEY_EXTRA_LOCATION_CODE, locationCode)
                .putExtra(KEY_EXTRA_LOCATION_DESCRIPTION, locationDescription)
                .putExtra(KEY_EXTRA_ARTICLE_CODE, queryArticleCode)
                .putExtra(KEY_EXTRA_PRODUCTION_BATCH, queryProductionBatch)
                .putExtra(KEY_EXTRA_SUPPLIER_BATCH, querySupplierBatch)
        }
    }
}
