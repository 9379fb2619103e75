/*
 * Screen for adding a stock article at a location. It reads an optional prefilled article, a
 * search body and location and inventory strings from Intent extras and hands them to a
 * CreateArticleViewModel. It then hosts a form fragment whose barcode fields, at positions 1 and
 * 2, trigger article searches. The two save buttons are enabled from the form's contents, and
 * pressing one posts an article built from the form fields. onCreate opens the Realm and registers
 * with EventBus, onResume wires the form and buttons, and onDestroy undoes what onCreate did;
 * viewModel.article, barcode1 and barcode2 are the state that all callbacks share.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.zenrarel.qualiacmodule.event.dynamicform.OnDynamicFormSearchValueEvent
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.qualiacmodule.utils.ErrorDialog
import com.zenrarel.qualiacmodule.utils.KeyboardUtils
import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.api.StockService
import com.zenrarel.stk.inventories.databinding.ActivityArticleCreationBinding
import com.zenrarel.stk.inventories.fragments.ArticleCreationFragment
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.utils.ArticleRequestUtils
import com.zenrarel.stk.inventories.utils.StockInventoriesRequestUtils
import com.zenrarel.stk.inventories.utils.forms.ArticleFormConverter
import com.zenrarel.stk.inventories.viewModels.CreateArticleViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.realm.Realm
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Implements the search-result, add-result and form callbacks, so the request utilities and the
 * fragment report back by passing this activity as their listener.
 */
@AndroidEntryPoint
class ArticleCreationActivity : Hilt_ArticleCreationActivity(),
    StockInventoriesRequestUtils.OnSearchArticlesRequestListener, ArticleRequestUtils.OnAddArticleRequestListener, ArticleCreationFragment.CreationArticleListener {

    private lateinit var binding: ActivityArticleCreationBinding
    /**
     * Opened in onCreate and closed in onDestroy; it is handed to every request utility call made
     * between those two points.
     */
    private lateinit var mRealm: Realm

    /**
     * Hilt fills this during super.onCreate, so it is ready before any click or search can use it.
     */
    @Inject lateinit var service: StockService
    private lateinit var viewModel: CreateArticleViewModel

    companion object {

        /**
         * The article and search-body extras carry Gson JSON strings, while the remaining keys
         * carry plain strings.
         */
        const val KEY_EXTRAS_ARTICLE = "com.zenrarel.stk.stockInventories.activities.ArticleCreationActivity.KEY_EXTRAS_ARTICLE"
        const val TAG_FRAGMENT_FORM = "com.zenrarel.stk.stockInventories.activities.ArticleCreationActivity.TAG_FRAGMENT_FORM"
        const val KEY_EXTRAS_SEARCH_BODY = "com.zenrarel.stk.stockInventories.activities.ArticleCreationActivity.KEY_EXTRAS_SEARCH_BODY"
        const val key_extras_location = "com.zenrarel.stk.stockInventories.activities.ArticleCreationActivity.key_extras_location"
        const val key_extras_location_description = "com.zenrarel.stk.stockInventories.activities.ArticleCreationActivity.key_extras_location_description"
        const val key_extras_inventory_type = "com.zenrarel.stk.stockInventories.activities.ArticleCreationActivity.key_extras_inventory_type"
        const val key_extras_search_input_code = "com.zenrarel.stk.stockInventories.activities.ArticleCreationActivity.key_extras_search_input_code"

        /**
         * A null article is still put as an extra, because Gson serialises null to the text
         * "null"; setUpViewModel parses that text back to null.
         */
        fun getIntent(
            context: Context,
            article: StockArticle?,
            searchBody: SearchArticlesBody,
            locationCode: String?,
            locationDescription: String?,
            inventoryType: String?,
            searchInputCode: String?
        ) =
            Intent(context, ArticleCreationActivity::class.java).apply {
                val gson = Gson()
                this.putExtra(KEY_EXTRAS_ARTICLE, gson.toJson(article))
                this.putExtra(KEY_EXTRAS_SEARCH_BODY, gson.toJson(searchBody))
                this.putExtra(key_extras_location, locationCode)
                this.putExtra(key_extras_location_description, locationDescription)
                this.putExtra(key_extras_inventory_type, inventoryType)
                this.putExtra(key_extras_search_input_code, searchInputCode)
            }
    }

    override fun getToolbarId() = R.id.tool_activity_article_creation

    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) = Timber.e(e, e.toString())

    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) = Timber.e(e, e.toString())

    override fun getApplicationApiKey() = StockInventoriesConstants.API_KEY

    override fun getBuildType() = BuildConfig.BUILD_TYPE

    override fun getToolbarTitle() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        mRealm = Realm.getDefaultInstance()

        setUpViewModel()
    }

    private fun setUpViewModel() {
        // Fails with an exception if the activity is started without extras; getIntent always
        // supplies them.
        val bundle = intent.extras!!
        val gson = Gson()
        // Because getIntent always writes this key, the containsKey check passes even for a null
        // article, and parsing "null" then yields null.
        val article: StockArticle? = if(bundle.containsKey(KEY_EXTRAS_ARTICLE)) Gson().fromJson(bundle.getString(KEY_EXTRAS_ARTICLE), StockArticle::class.java) else null
        val searchArticlesBody = gson.fromJson(bundle.getString(KEY_EXTRAS_SEARCH_BODY), SearchArticlesBody::class.java)
        val locationCode = bundle.getString(key_extras_location)
        val locationDescription = bundle.getString(key_extras_location_description)
        val inventoryType = bundle.getString(key_extras_inventory_type)
        val searchInputCode = bundle.getString(key_extras_search_input_code)

        val factory = CreateArticleViewModel.CreateArticleViewModelFactory(article = article, searchBody = searchArticlesBody, locationCode = locationCode, locationDescription = locationDescription, inventoryType = inventoryType, searchInputCode = searchInputCode)
        // ViewModelProvider keeps the same view model across configuration changes, so the factory
        // arguments only matter when the model is first created.
        viewModel = ViewModelProvider(this, factory)[CreateArticleViewModel::class.java]
    }

    /**
     * The location description is preferred over the code. For example, a null description and the
     * code "L01" give the list ["L01", the add string], which is joined with " - ".
     */
    private fun setUpToolbarTitle() {
        supportActionBar?.apply {
            val titles = mutableListOf(
                viewModel.locationDescription ?: viewModel.locationCode,
                getString(R.string.add))
            title = StringUtils.getConcatenatedStringWithSeparator(titles, " - ")
        }
    }

    /**
     * This runs on every resume, so the title is refreshed, the form is attached again, the
     * buttons are disabled again and the click listeners are reassigned each time the screen comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        setUpToolbarTitle()

        setUpView()
        setUpButtonSaveClickListener()
        setUpButtonSaveAndCreateClickListener()
    }

    /**
     * forced resets the form that is already shown rather than attaching it. Either way the
     * buttons start disabled until setUpButtonState turns them on.
     */
    private fun setUpView(forced: Boolean = false) {
        if(forced) updateFormFragment() else attachFormFragment()
        binding.activityArticleCreationBtnValidate.isEnabled = false
        binding.activityArticleCreationBtnValidateAndCreate.isEnabled = false
    }

    private fun closeKeyboard() { KeyboardUtils.hideKeyboard(findViewById(R.id.activity_article_creation_root_layout_id), this) }

    /**
     * Nothing is posted when the form fragment is missing or returns no fields. The form values
     * are applied over the current article, or over a new StockArticle when none is set. The final
     * false is the only difference from saveAndCreateArticle, which passes true.
     */
    private fun setUpButtonSaveClickListener() = binding.activityArticleCreationBtnValidate.setOnClickListener {
        KeyboardUtils.hideKeyboard(findViewById(R.id.activity_article_creation_root_layout_id), this)
        (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM) as ArticleCreationFragment?)?.let { fragment ->
            fragment.getDynamicFormFields().let { data ->
                if(data.isNotEmpty()) {
                    ArticleRequestUtils.postArticle(
                        this,
                        service,
                        this,
                        mRealm,
                        StockArticle.fromDynamicFormFields(viewModel.article ?: StockArticle(), data),
                        viewModel.locationCode,
                        false
                    )
                }
            }
        }
    }

    /**
     * The second button does not save directly; it opens a popup menu, and only its
     * save-and-create item starts the post.
     */
    private fun setUpButtonSaveAndCreateClickListener() = binding.activityArticleCreationBtnValidateAndCreate.setOnClickListener {
        PopupMenu(this, binding.activityArticleCreationBtnValidateAndCreate).apply {
            menuInflater.inflate(R.menu.menu_save_and_create_article, this.menu)

            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_save_and_create_article -> saveAndCreateArticle()
                }
                false
            }
        }.show()
    }

    private fun saveAndCreateArticle() {
        KeyboardUtils.hideKeyboard(findViewById(R.id.activity_article_creation_root_layout_id), this)
        (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM) as ArticleCreationFragment?)?.let { fragment ->
            fragment.getDynamicFormFields().let { data ->
                if(data.isNotEmpty()) {
                    ArticleRequestUtils.postArticle(
                        this,
                        service,
                        this,
                        mRealm,
                        StockArticle.fromDynamicFormFields(viewModel.article ?: StockArticle(), data),
                        viewModel.locationCode,
                        true
                    )
                }
            }
        }
    }

    /**
     * The result code is set on every successful add, so the caller still receives it after
     * several articles are created in a row. Creating another article clears the view model and
     * resets the form in place instead of finishing.
     */
    override fun onPostAddArticle(createOneMoreArticle: Boolean) {
        setResult(StockInventoriesConstants.RESULT_CODE_ARTICLE_CREATED)
        if(createOneMoreArticle) {
            viewModel.newArticle()
            setUpView(forced = true)
        } else finish()
    }

    /**
     * The found article's barcodes are copied into the view model, so later focus and validation
     * checks compare against them rather than against what was typed.
     */
    override fun onNewArticleFound(article: StockArticle) {
        viewModel.article = article
        viewModel.barcode1 = article.barCode1
        viewModel.barcode2 = article.barCode2

        updateFormFragment()
        setUpButtonState()
        closeKeyboard()
    }

    /**
     * The search body is rebuilt on each call from the stored search body, the location and both
     * barcodes currently held in the view model.
     */
    private fun searchArticle() {
        val body = SearchArticlesBody.getSearchArticleBody(
            searchArticleBody = viewModel.searchBody,
            locationCode = viewModel.locationCode,
            locationDescription = viewModel.locationDescription,
            scannedItem1 = viewModel.barcode1,
            scannedItem2 = viewModel.barcode2
        )

        StockInventoriesRequestUtils.searchArticleToAdd(
            this,
            service,
            this,
            mRealm,
            body,
            true,
            viewModel.locationCode
        )
    }

    /**
     * Shows the error text in a dialog that closes itself when dismissed.
     */
    override fun onErrorSearchArticles(error: String?) {
        ErrorDialog.getErrorDialogBuilder(this, getString(R.string.error), error) { dialog, _ -> dialog.cancel() }.create().show()
    }

    override fun onNoArticleFoundSearchArticles() {
        ErrorDialog.getErrorDialogBuilder(this,
            getString(R.string.query_result),
            getString(R.string.no_element_found)
        ) { dialog, _ -> dialog.cancel() }.create().show()
    }

    /**
     * After the activity is recreated, the FragmentManager may already hold the form under its
     * tag, and that instance is reused. Otherwise a new one is added.
     */
    private fun attachFormFragment() {
        (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM) as ArticleCreationFragment?)?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_article_creation_frame_layout, it, TAG_FRAGMENT_FORM)
                .commit()
        } ?: run {
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_article_creation_frame_layout, ArticleCreationFragment.getInstance(), TAG_FRAGMENT_FORM)
                .commit()
        }
    }

    /**
     * Falls back to adding a fresh form when no fragment is found under the tag.
     */
    private fun updateFormFragment() {
        (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM) as ArticleCreationFragment?)?.resetForm() ?: run {
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_article_creation_frame_layout, ArticleCreationFragment.getInstance(), TAG_FRAGMENT_FORM)
                .commit()
        }
    }

    /**
     * A null value is ignored. A scan at position 1 always searches, while a scan at position 2
     * only searches once barcode1 holds a value.
     */
    override fun onScanValue(position: Int, value: String?) {
        value?.let {
            if(position == 1) {
                viewModel.barcode1 = value
                searchArticle()
            }
            if(position == 2) {
                viewModel.barcode2 = value
                if(viewModel.barcode1.isNullOrEmpty().not()) searchArticle()
            }
        }
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread through a queue, so it runs after the
     * current main-thread work finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDynamicFormSearchValueEvent(event: OnDynamicFormSearchValueEvent) { setUpButtonState() }

    override fun onValueSelected() { setUpButtonState() }

    override fun onStepperEvent() { setUpButtonState() }

    /**
     * Positions other than 1 and 2 change no barcode but still recompute the button state.
     */
    override fun onTextEntered(position: Int, text: String?) {
        if (position == 1) {
            viewModel.barcode1 = text
        } else if (position == 2) {
            viewModel.barcode2 = text
        }

        setUpButtonState()
    }

    /**
     * Only the loss of focus matters here. A search starts when the field value differs from the
     * stored barcode, and the new value is stored afterwards; position 2 additionally requires
     * barcode1 to be non-empty.
     */
    override fun onFocusChanged(position: Int, focus: Boolean, fieldValue: String?) {
        if (!focus) {
            when (position) {
                1 -> {
                    if (fieldValue != viewModel.barcode1) searchArticle()
                    viewModel.barcode1 = fieldValue
                }
                2 -> {
                    if (fieldValue != viewModel.barcode2) if(viewModel.barcode1.isNullOrEmpty().not()) searchArticle()
                    viewModel.barcode2 = fieldValue
                }
            }
        }
    }

    /**
     * The search depends on the barcode already stored in the view model, not on textEntered, and
     * a search at position 2 needs both barcodes to be present.
     */
    override fun onFieldValidated(fieldPosition: Int, textEntered: String?) {
        if (fieldPosition == 1) {
            if(viewModel.barcode1.isNullOrEmpty().not()){
                searchArticle()
                viewModel.barcode1 = textEntered
            }
        }
        if(fieldPosition == 2) {
            if(viewModel.barcode2.isNullOrEmpty().not()) {
                if(viewModel.barcode1.isNullOrEmpty().not()) {
                    searchArticle()
                    viewModel.barcode2 = textEntered
                }
            }
        }
    }

    /**
     * Example: the quantity has a post value, an article is set and barcode1 is "123", which
     * enables the buttons. If that article is location-managed, an empty location field disables
     * them again whatever the quantity is.
     */
    private fun setUpButtonState() {
        (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_FORM) as ArticleCreationFragment?)?.let { fragment ->
            fragment.getDynamicFormFields().let { data ->
                if (data.isNotEmpty()) {

                    val locationField = ArticleFormConverter.getLocationField(data)

                    // The buttons stay disabled when neither rule below sets this value.
                    var enabled = false

                    ArticleFormConverter.getQuantityField(data)?.let { quantityField ->
                        if (quantityField.getPostValue() != null && viewModel.article != null) enabled = viewModel.barcode1.isNullOrEmpty().not()
                    }

                    // A location-managed article needs a location value instead
                    viewModel.article?.let { article ->
                        if(article.isManagedLocation) {
                            enabled = locationField?.getPostValue() != null
                        }
                    }

                    // Both buttons always share the same state.
                    binding.activityArticleCreationBtnValidate.isEnabled = enabled
                    binding.activityArticleCreationBtnValidateAndCreate.isEnabled = enabled
                }
            }
        }
    }

    /**
     * Mirrors onCreate by unregistering from EventBus and closing the Realm opened there.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mRealm.close()
    }

    /**
     * These search outcomes have no effect on this screen.
     */
    override fun onMultipleArticlesFound(
        articleCode: String,
        supplierBatch: String?,
        productionBatch: String?
    ) {}

    override fun onOneArticleFound(internalNumber: String) {}

}
