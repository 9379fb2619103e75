/*
 * Edits one stock article through a dynamic form fragment and sends the change to the service. The
 * launch intent carries the article's internal number, the search body as JSON and an optional
 * location. setUpViewModel turns these, with a Realm instance, into an ArticleEditionViewModel
 * whose article feeds both the form fragment and the toolbar title. The validate button stays
 * disabled until the form's last field has a value, and this is rechecked on each fragment
 * callback or search event. Validating merges the fields into the article and, when a quantity is
 * set, runs the update request, whose callback closes the screen.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity
import com.zenrarel.qualiacmodule.event.dynamicform.OnDynamicFormSearchValueEvent
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.qualiacmodule.utils.KeyboardUtils
import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.api.StockService
import com.zenrarel.stk.inventories.databinding.ActivityArticleEditionBinding
import com.zenrarel.stk.inventories.fragments.ArticleEditionFragment
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.utils.ArticleRequestUtils
import com.zenrarel.stk.inventories.viewModels.ArticleEditionViewModel

import dagger.hilt.android.AndroidEntryPoint

import io.realm.Realm

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

@AndroidEntryPoint
class ArticleEditionActivity : Hilt_ArticleEditionActivity(), ArticleRequestUtils.OnUpdateArticleRequestListener,
    ArticleEditionFragment.OnArticleEditionListener {

    /**
     * Injected by Hilt during super.onCreate; handed to the update request on validation.
     */
    @Inject
    lateinit var service: StockService
    private lateinit var binding: ActivityArticleEditionBinding
    private lateinit var articleEditionViewModel: ArticleEditionViewModel
    /**
     * Null when the caller passed no location description.
     */
    private var mLocationDescription: String? = null

    companion object {

        /**
         * Extra keys read back in setUpViewModel and getExtras; only the internal number is
         * required.
         */
        const val KEY_EXTRA_ARTICLE_INTERNAL_NUMBER =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivity.KEY_EXTRA_ARTICLE_INTERNAL_NUMBER"
        const val KEY_EXTRA_SEARCH_BODY =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivity.KEY_EXTRA_SEARCH_BODY"

        const val KEY_EXTRA_LOCATION_CODE =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivity.KEY_EXTRA_LOCATION_CODE"

        const val KEY_EXTRA_LOCATION_DESCRIPTION =
            "com.zenrarel.stk.stockInventories.activities.ArticleEditionActivity.KEY_EXTRA_LOCATION_DESCRIPTION"

        /**
         * Tag used to find the form fragment again, including after the fragment manager restores
         * it on recreation.
         */
        const val TAG_FRAGMENT_FORM = "TAG_FRAGMENT_FORM"

        /**
         * The search body travels as a JSON string that setUpViewModel parses back with Gson. A
         * null location code or description is read back as null.
         */
        fun getIntent(
            context: Context,
            internalNumber: String,
            searchBody: SearchArticlesBody,
            locationCode: String?,
            locationDescription: String?
        ) = Intent(context, ArticleEditionActivity::class.java).apply {
            putExtra(KEY_EXTRA_ARTICLE_INTERNAL_NUMBER, internalNumber)
            putExtra(KEY_EXTRA_SEARCH_BODY, Gson().toJson(searchBody))
            putExtra(KEY_EXTRA_LOCATION_CODE, locationCode)
            putExtra(KEY_EXTRA_LOCATION_DESCRIPTION, locationDescription)
        }
    }

    override fun getToolbarId(): Int? = R.id.tool_activity_article_edition
    /**
     * No fixed title: setUpToolbarTitle sets it from the article in onResume.
     */
    override fun getToolbarTitle(): String? = null

    override fun getApplicationApiKey(): String = StockInventoriesConstants.API_KEY

    override fun getBuildType(): String = BuildConfig.BUILD_TYPE

    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        Timber.e(e, e.toString())
    }

    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }

    /**
     * The view model must exist before attachFormFragment, because that step reads the article's
     * internal number from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleEditionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Register for EventBus
        EventBus.getDefault().register(this)
        // Retrieve intent extras
        getExtras()
        // Set up view model
        setUpViewModel()
        // Attach form fragment
        attachFormFragment()
        // Set up click on validate button
        setUpClickBtnValidate()

        // The button starts disabled; setUpButtonState enables it once the form's last field has a
        // post value.
        binding.activityArticleEditionBtnValidate.isEnabled = false

    }

    override fun onResume() {
        super.onResume()
        // Set up toolbar's title
        setUpToolbarTitle()
    }

    /**
     * Requires the launch extras and the internal number, which getIntent always supplies.
     */
    private fun setUpViewModel() {
        // Init view model
        val realm = Realm.getDefaultInstance()
        val searchArticlesBody = Gson().fromJson(
            intent.extras!!.getString(KEY_EXTRA_SEARCH_BODY),
            SearchArticlesBody::class.java
        )
        val locationCode = intent.extras!!.getString(KEY_EXTRA_LOCATION_CODE)
        val locationDescription = intent.extras!!.getString(KEY_EXTRA_LOCATION_DESCRIPTION)
        val articleInternalNumber = intent.extras!!.getString(KEY_EXTRA_ARTICLE_INTERNAL_NUMBER)!!
        val factory = ArticleEditionViewModel.ArticleEditionViewModelFactory(
            realm, articleInternalNumber, searchArticlesBody, locationCode, locationDescription
        )
        // The provider builds through the factory only on first creation; after a configuration
        // change it returns the retained instance.
        articleEditionViewModel =
            ViewModelProvider(this, factory).get(ArticleEditionViewModel::class.java)
        // A view model kept from before a recreation did not use the new instance.
        if (articleEditionViewModel.realm !== realm) realm.close()
    }

    private fun getExtras() {
        intent.extras?.apply {
            mLocationDescription = this.getString(KEY_EXTRA_LOCATION_DESCRIPTION)
        }
    }

    /**
     * The title joins the article description and the modify label with " - ". For a description
     * Bolt M6 it reads Bolt M6, then " - ", then the label.
     */
    private fun setUpToolbarTitle() {
        supportActionBar?.apply {
            title = StringUtils.getConcatenatedStringWithSeparator(
                arrayListOf(
                    articleEditionViewModel.article.description,
                    getString(R.string.modify)
                ), " - "
            )
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Hides the soft keyboard before going back so it does not stay open over the previous
            // screen.
            android.R.id.home -> {
                // Force keyboard hiding
                KeyboardUtils.hideKeyboard(findViewById(R.id.activity_article_edition_frame_layout_form), this);
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reusing the fragment found by tag keeps the one restored after recreation, so the form is
     * never added twice.
     */
    private fun attachFormFragment() {
        // If fragment already exist, launch transaction
        val fragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM) as ArticleEditionFragment?
        if (fragment != null) {
            // Attach fragment again
            supportFragmentManager.beginTransaction().replace(
                R.id.activity_article_edition_frame_layout_form,
                fragment, TAG_FRAGMENT_FORM
            ).commit()
        } else {
            // Build and add article edition fragment to this activity
            supportFragmentManager.beginTransaction().add(
                R.id.activity_article_edition_frame_layout_form, ArticleEditionFragment.getInstance(articleEditionViewModel.article.internalNumber, false), TAG_FRAGMENT_FORM
            ).commit()
        }
    }

    /**
     * Does nothing while the form fragment is missing or has no fields.
     */
    private fun setUpClickBtnValidate() {
        binding.activityArticleEditionBtnValidate.setOnClickListener {
            // Force keyboard hiding
            KeyboardUtils.hideKeyboard(findViewById(R.id.activity_article_edition_frame_layout_form), this);
            // Retrieve the fragment
            val fragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM) as ArticleEditionFragment?
            if (fragment != null && fragment.getDynamicFormFields().isNotEmpty()) {
                // Store the value of the fields in the initial article
                val article = StockArticle.fromDynamicFormFields(articleEditionViewModel.article, fragment.getDynamicFormFields())
                // Without a quantity nothing is sent, and the caller gets RESULT_CANCELED.
                if (article.quantity != null) {
                    // Launch the update request
                    ArticleRequestUtils.updateArticle(
                        this, service, this, Realm.getDefaultInstance(), article, true
                    )
                } else {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    override fun onUpdateArticle(article: StockArticle) {
        // No operation
    }

    /**
     * Listener callback of the update request; ends the screen and reports
     * RESULT_CODE_ARTICLE_EDITED to the caller.
     */
    override fun onPostUpdateArticle() {
        // Finish activity with success
        setResult(StockInventoriesConstants.RESULT_CODE_ARTICLE_EDITED)
        finish()
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the button refresh runs after the
     * posting code returns, not inside it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDynamicFormSearchValueEvent(event: OnDynamicFormSearchValueEvent) {
        setUpButtonState()
    }

    /**
     * Stepper and text callbacks from the form fragment recheck the button the same way search
     * events do.
     */
    override fun onStepperEvent() {
        setUpButtonState()
    }

    override fun onTextEntered() {
        setUpButtonState()
    }

    /**
     * Only the last field decides. With three fields, index 2 is checked, and the button is
     * enabled exactly when its postValue is non-null. With no fields, or a null last field, the
     * button keeps its current state.
     */
    private fun setUpButtonState() {
        supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM)?.run {
            this as ArticleEditionFragment
            if (this.getDynamicFormFields().isNotEmpty()) {
                val baseDynamicFormField = this.getDynamicFormFields()[this.getDynamicFormFields().size - 1]
                if (baseDynamicFormField != null)
                    binding.activityArticleEditionBtnValidate.isEnabled =
                        baseDynamicFormField.postValue != null
            }
        }

    }

    /**
     * Mirrors the registration in onCreate, so EventBus keeps no reference to the destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregister for Eventbus
        EventBus.getDefault().unregister(this)
    }
}
