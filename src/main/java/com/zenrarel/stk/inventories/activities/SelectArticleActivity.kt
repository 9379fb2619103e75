/*
 * Abstract activity in which a user types or scans an article code, searches the current inventory
 * for it, and then creates, edits or deletes articles. onCreate opens a Realm and builds an
 * InventoryDetailViewModel from the extras that getIntent wrote. onResume attaches the input
 * listeners. A search goes through StockInventoriesRequestUtils, and its listener callbacks either
 * open the creation or edition screens or hand the case of several matches to the view model.
 * Those screens report back through onActivityResult. A long click starts an action mode whose
 * selection lives in the view model's selectedArticlesSequenceNumbers, so it survives recreation
 * until onDestroyActionMode clears it.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.qualiacmodule.model.QlcLongNumber
import com.zenrarel.qualiacmodule.qualiacbarcodereader.ScanActivity
import com.zenrarel.qualiacmodule.utils.ErrorDialog
import com.zenrarel.qualiacmodule.utils.KeyboardUtils
import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.qualiacmodule.utils.TouchAreaUtils
import com.zenrarel.qualiacmodule.utils.ui.QlcSnackBarUtils
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.adapters.ArticleAdapter
import com.zenrarel.stk.inventories.adapters.LocationAdapter
import com.zenrarel.stk.inventories.api.DeleteArticlesBody
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.api.StockService
import com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding
import com.zenrarel.stk.inventories.fragments.ArticlesListFragment
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.utils.ArticleRequestUtils
import com.zenrarel.stk.inventories.utils.StockInventoriesRequestUtils
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.realm.Realm
import javax.inject.Inject
import timber.log.Timber

/**
 * Concrete subclasses supply the layout binding and the root view. Hilt injects service during
 * super.onCreate, so it is usable from onCreate onward.
 */
@AndroidEntryPoint
abstract class SelectArticleActivity : Hilt_SelectArticleActivity(), StockInventoriesRequestUtils.OnSearchInventoriesRequestListener,
    ArticleAdapter.OnArticleActionListener, LocationAdapter.OnLocationActionListener,
    StockInventoriesRequestUtils.OnSearchArticlesRequestListener, ArticlesListFragment.OnArticlesListListener,
    ArticleRequestUtils.OnDeleteArticlesRequestListener, ArticleRequestUtils.OnUpdateArticleRequestListener {

    /**
     * Anchor view for every snackbar and for KeyboardUtils.hideKeyboard; it must be ready before
     * onActivityResult or any request callback runs.
     */
    abstract val rootView: View


    // <editor-fold desc="Properties" defaultstate="collapsed">
    // =============================================================================================

    //region-->Action mode
    // ---------------------------------------------------------------------------------------------
    protected var actionMode: ActionMode? = null
    //endregion

    //region-->Action mode callback
    // ---------------------------------------------------------------------------------------------
    private var actionModeCallback = ActionModeCallback()
    //endregion

    //region-->View model
    // ---------------------------------------------------------------------------------------------
    protected lateinit var viewModel: InventoryDetailViewModel

    //endregion

    //region-->Realm
    // ---------------------------------------------------------------------------------------------
    protected lateinit var realm: Realm
    //endregion

    //region data binding
    // ---------------------------------------------------------------------------------------------
    private lateinit var searchArticleBinding: SearchArticleLayoutBinding

    //endregion

    //region-->Service
    // ---------------------------------------------------------------------------------------------
    @Inject
    lateinit var service: StockService
    //endregion

    //endregion

    // <editor-fold desc="Lifecycle" defaultstate="collapsed">
    // =============================================================================================

    abstract fun getSearchArticleBinding(): SearchArticleLayoutBinding

    //region-->Activity
    // ---------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection of service happens inside this call, so it must stay first.
        super.onCreate(savedInstanceState)

        // Opened before setUpViewModel because the view model factory receives this instance;
        // onDestroy closes it.
        realm = Realm.getDefaultInstance()
        // The binding is needed by both setUpViewModel's consumers and onResume, so it is fetched
        // once here.
        searchArticleBinding = getSearchArticleBinding()
        // subscribeUI observes viewModel, so the view model must be built first.
        setUpViewModel()
        subscribeUI()

        searchArticleBinding.setViewModel(viewModel)
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        searchArticleBinding.setLifecycleOwner(this)
    }

    /**
     * Handles three request codes: the barcode scan, article edition and article creation.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // The barcode extra is read for any request code, but only the scan request acts on it.
        if (data?.getStringExtra(ScanActivity.getBarcodeObject()) != null) {
            val articleCode = data.getStringExtra(ScanActivity.getBarcodeObject())

            if (requestCode == REQUEST_CODE_SCAN_ARTICLE_CODE) {
                searchArticleBinding.searchArticleEditCode.setText(articleCode)
                // Places the cursor after the scanned code; a null code gives position 0.
                searchArticleBinding.searchArticleEditCode.setSelection(articleCode?.length ?: 0)
                // A scan searches at once, without pressing the search button.
                searchArticle()
            }
        }

        // Edit an article
        if (requestCode == StockInventoriesConstants.REQUEST_CODE_EDIT_ARTICLE) {
            // RESULT_CODE_ARTICLE_EDITED only shows a message. RESULT_CODE_MULTI_ARTICLE_UPDATED carries a
            // StockArticle as JSON under KEY_EXTRAS_RESULT_ARTICLE, which is saved here through onUpdateArticle.
            if (resultCode == StockInventoriesConstants.RESULT_CODE_ARTICLE_EDITED) {
                val msg: String = getString(R.string.article_updated)
                QlcSnackBarUtils.getQlcSnackBar(this, rootView, msg).show()
            } else if (resultCode == StockInventoriesConstants.RESULT_CODE_MULTI_ARTICLE_UPDATED) {
                // Gson returns null for a null JSON string, so a missing extra or null data ends
                // at the null check below.
                val updatedArticle = Gson().fromJson(data?.getStringExtra(KEY_EXTRAS_RESULT_ARTICLE), StockArticle::class.java)

                if (updatedArticle != null) {
                    onUpdateArticle(updatedArticle)
                }
            }
            // The code field is cleared after every result for REQUEST_CODE_EDIT_ARTICLE, including a cancel.
            searchArticleBinding.searchArticleEditCode.setText("")

            // Create article
        } else if (requestCode == StockInventoriesConstants.REQUEST_CODE_CREATE_ARTICLE) {
            // Other result codes, such as a cancel, leave the field and the update flag untouched.
            if (resultCode == StockInventoriesConstants.RESULT_CODE_ARTICLE_CREATED) {
                val msg: String = getString(R.string.article_created)
                QlcSnackBarUtils.getQlcSnackBar(this, rootView, msg).show()
                // Marking the inventory as updated makes onBackPressed return RESULT_CODE_INVENTORY_UPDATED to the caller.
                viewModel.mInventoryUpdated = true
            }
        }
    }

    /**
     * Listeners are set on every resume, after the view model is ready from onCreate.
     */
    override fun onResume() {
        super.onResume()

        // Typed letters are forced to upper case.
        searchArticleBinding.searchArticleEditCode.filters = arrayOf(InputFilter.AllCaps())
        // The view model keeps the action mode flag across recreation, so a selection left open by
        // a rotation gets its action bar back here.
        if (viewModel.isActionMode()) {
            launchActionMode()
        }

        setArticleCodeTextChangeListener()
        addEditorActionListenerSearchArticleCodeEditText()
        setOnKeyListenerArticleCodeEditText()
        setUpClickButtonSearch()
        setUpClickListenerScanArticleCode()
        setUpClickListenerClearArticleCode()

        // Enlarges the hit area of the small scan icon.
        TouchAreaUtils.increaseTouchArea(searchArticleBinding.searchArticleButtonScanArticleCode)

        // Brings the search button in line with text restored by the system or the view model.
        updateBtnSearchState()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_inventory, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The info item opens the inventory information screen; null warehouse, description or
        // date is passed as an empty string.
        if (item.itemId == R.id.menu_inventory_detail_informations) {
            startActivity(
                InventoryDynamicInformationsActivity.getIntent(
                    this, viewModel.searchBody.warehouse ?: "",
                    viewModel.searchBody.warehouseDescription ?: "",
                    viewModel.searchBody.date ?: ""
                )
            )
        }
        // Defers to the superclass for every item, including the one handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // never sees it.
        if (viewModel.mInventoryUpdated) {
            setResult(StockInventoriesConstants.RESULT_CODE_INVENTORY_UPDATED)
        }

        // Ending the action mode runs onDestroyActionMode, which clears the selection before the
        // activity closes.
        if (actionMode != null) {
            finishActionMode()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        // On a configuration change the selection stays in the view model for onCreate to restore.
        if (actionMode != null && !isChangingConfigurations) {
            actionMode!!.finish()
        }
        // The view model factory got this Realm, so the instance must not be used after this.
        realm.close()
    }


    //endregion

    //region-->View model
    override fun getApplicationApiKey(): String {
        // Supplies the inventories module's API key to the base activity.
        return StockInventoriesConstants.API_KEY
    }

    /**
     * refreshArticlesObservable acts as a trigger: only a true value reloads, and
     * onPostRefreshArticles sets it back to false, which this observer then ignores.
     */
    private fun subscribeUI() {
        viewModel.refreshArticlesObservable.observe(this, Observer<Boolean?> { refresh ->
            if (refresh!!) {
                refreshArticles()
            }
        })
    }

    /**
     * Expects the extras written by getIntent; without any extras the !! throws. The location code
     * and description are null when getIntent got no location code, and a missing inventory type
     * becomes an empty string.
     */
    private fun setUpViewModel() {
        val extras = intent.extras!!

        val searchBody = Gson().fromJson(
            extras.getString(KEY_EXTRAS_SEARCH_BODY),
            SearchArticlesBody::class.java
        )
        val inventoryType = extras.getString(KEY_EXTRAS_INVENTORY_TYPE)
        val locationCode = extras.getString(KEY_EXTRAS_LOCATION_CODE)
        val locationDescription = extras.getString(KEY_EXTRAS_LOCATION_DESCRIPTION)

        val factory = InventoryDetailViewModel.InventoryDetailViewModelFactory(
            application, realm, searchBody, inventoryType ?: "", locationCode,
            locationDescription
        )

        // ViewModelProvider returns the existing instance after a configuration change, so the
        // factory arguments only matter the first time.
        viewModel = ViewModelProvider(this, factory).get(InventoryDetailViewModel::class.java)
    }
    //endregion

    //endregion

    // <editor-fold desc="Search behavior" defaultstate="collapsed">
    // =============================================================================================

    private fun setOnKeyListenerArticleCodeEditText() {
        // Enter triggers a search only on key-up. Tab triggers it on key-up too, and its key-down
        // is swallowed. Any other key returns false and is handled normally.
        searchArticleBinding.searchArticleEditCode.setOnKeyListener(View.OnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if (((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) || keyCode == KeyEvent.KEYCODE_TAB) {
                // Tab's key-down is consumed too, so focus stays here; only the key-up searches.
                if (event.action != KeyEvent.ACTION_UP) return@OnKeyListener true
                // The search runs on the main looper 10 ms later, after this key event has
                // returned.
                Handler().postDelayed({
                    val textView = searchArticleBinding.searchArticleEditCode
                    KeyboardUtils.hideKeyboard(rootView, this@SelectArticleActivity)
                    searchArticle()
                    // Focus and the cursor go back to the end of the field, so the next code can
                    // be typed or scanned straight away.
                    textView.requestFocus()
                    val content: Editable? = textView.text
                    if (content != null) {
                        textView.setSelection(content.length)
                    }
                }, 10)
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })
    }


    /**
     * Each change updates the button state first, then pushes the finished text into the view
     * model's query.
     */
    private fun setArticleCodeTextChangeListener() {
        searchArticleBinding.searchArticleEditCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateBtnSearchState()
            }

            override fun afterTextChanged(editable: Editable) {
                viewModel.onQueryArticleCodeChanged(editable.toString())
            }
        })
    }

    /**
     * Enables search only when the code has a character above space after trimming. For example, "
     * " disables the button and " A1 " enables it.
     */
    private fun updateBtnSearchState() {
        val buttonSearch = searchArticleBinding.inventoryDetailButtonSearch
        val value: String = searchArticleBinding.searchArticleEditCode.text.toString()
        buttonSearch.setEnabled(value.trim { it <= ' ' }.length > 0)
    }


    override fun onClickAddArticle() {
        clickAddArticle()
    }

    /**
     * Opens an empty creation form: no found article and no typed code are passed, only the
     * inventory context. Its result comes back under REQUEST_CODE_CREATE_ARTICLE.
     */
    protected fun clickAddArticle() {
        startActivityForResult(
            ArticleCreationActivity.getIntent(
                this, null, viewModel.searchBody,
                viewModel.getLocationCode(), viewModel.getLocationDescription(),
                viewModel.inventoryType, null
            ),
            StockInventoriesConstants.REQUEST_CODE_CREATE_ARTICLE
        )
    }

    /**
     * The keyboard's search action is consumed whenever the field is not empty, but it only
     * searches outside action mode. An empty field returns false and leaves the action to the
     * default handling.
     */
    private fun addEditorActionListenerSearchArticleCodeEditText() {
        searchArticleBinding.searchArticleEditCode.setOnEditorActionListener(TextView.OnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(searchArticleBinding.searchArticleEditCode.text.toString())) {
                    KeyboardUtils.hideKeyboard(rootView, this@SelectArticleActivity)
                    if (actionMode == null) {
                        searchArticle()
                    }
                    return@OnEditorActionListener true
                }
            }
            false
        })
    }

    //endregion

    // <editor-fold desc="Action mode" defaultstate="collapsed">
    // =============================================================================================

    private fun launchActionMode() {
        // The order matters: the mode must exist before the title can be set on it, and the flag
        // lets onResume reopen it after recreation.
        actionMode = startSupportActionMode(actionModeCallback)
        viewModel.setIsActionMode(true)
        setUpActionModeTitle()
        setUpLayoutWithActionMode(true)
    }

    /**
     * Locks the code input, its field and the search button while articles are selected, and
     * unlocks them when selectMode is false.
     */
    private fun setUpLayoutWithActionMode(selectMode: Boolean) {
        searchArticleBinding.searchArticleTextInputCode.setEnabled(!selectMode)
        searchArticleBinding.inventoryDetailButtonSearch.setEnabled(!selectMode)
        searchArticleBinding.searchArticleEditCode.setEnabled(!selectMode)
    }

    /**
     * Does nothing when nothing is selected. Otherwise it asks for confirmation, using a message
     * with the count for several articles, such as values ["3"] for three, and the single-article
     * message for one.
     */
    private fun deleteArticles() {
        if (viewModel.selectedArticlesSequenceNumbers.size > 0) {
            val confirmMsg: String
            if (viewModel.selectedArticlesSequenceNumbers.size > 1) {
                val values = arrayOf<String?>(viewModel.selectedArticlesSequenceNumbers.size.toString())
                confirmMsg = StringUtils.getStringWithValue(getString(R.string.confirm_delete_selected_expenses), values)
            } else {
                confirmMsg = getString(R.string.confirm_delete_article)
            }

            // The lambda builds one delete entry per selected sequence number and sends them all
            // in a single request. The reply arrives in onPostDeleteArticles.
            val builder = ErrorDialog.getErrorDialogBuilder(
                this, getString(R.string.confirmation), confirmMsg
            ) { di, which ->
                val articlesToDelete: MutableList<DeleteArticlesBody.StockArticleDeleteSequenceNumber> = ArrayList()
                for (value in viewModel.selectedArticlesSequenceNumbers) {
                    articlesToDelete.add(
                        DeleteArticlesBody.StockArticleDeleteSequenceNumber(
                            QlcLongNumber(value.toInt())
                        )
                    )
                }

                ArticleRequestUtils.deleteArticles(this@SelectArticleActivity, service, this, DeleteArticlesBody(articlesToDelete))
            }
            // Cancelling only closes the dialog; the selection and the action mode stay as they
            // were.
            builder.setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _ -> dialog.dismiss() }

            val dialog = builder.create()
            dialog.show()
        }
    }

    //endregion

    // <editor-fold desc="Scan article code" defaultstate="collapsed">
    // =============================================================================================

    private fun startScanArticleCodeActivity() {
        // The field hint is passed to the scanner as its prompt, or an empty string without one.
        // The code comes back in onActivityResult.
        startActivityForResult(
            ScanActivity.getIntent(applicationContext,
                searchArticleBinding.searchArticleTextInputCode.hint?.toString() ?: ""),
            REQUEST_CODE_SCAN_ARTICLE_CODE
        )
    }

    private fun setUpClickListenerScanArticleCode() {
        // Scanning is ignored while the action mode is open.
        searchArticleBinding.searchArticleButtonScanArticleCode.setOnClickListener {
            if (actionMode == null) {
                startScanArticleCodeActivity()
            }
        }
    }

    private fun setUpClickListenerClearArticleCode() {
        // The end icon's click handler calls viewModel.resetQueryValues instead of clearing the
        // field directly.
        searchArticleBinding.searchArticleTextInputCode.setEndIconOnClickListener {
            viewModel.resetQueryValues()
        }
    }

    private fun setUpClickButtonSearch() {
        // Unlike the keyboard path, the button clears the view model's query values before
        // searching. The text is not trimmed here, but updateBtnSearchState keeps the button
        // disabled for blank text.
        searchArticleBinding.inventoryDetailButtonSearch.setOnClickListener {
            if (searchArticleBinding.searchArticleEditCode.text.toString().length > 0) {
                KeyboardUtils.hideKeyboard(rootView, this@SelectArticleActivity)
                viewModel.resetQueryValues()
                searchArticle()
            }
        }
    }

    //endregion


    //endregion

    // <editor-fold desc="Articles request back" defaultstate="collapsed">
    // =============================================================================================

    override fun onPostDeleteArticles(size: Int) {
        // A deletion marks the inventory as updated for onBackPressed, reports how many were
        // deleted, and ends the action mode, which clears the selection.
        viewModel.mInventoryUpdated = true
        QlcSnackBarUtils.getQlcSnackBar(this, rootView, StockInventoriesUtils.getArticlesDeletedString(this, size)).show()
        finishActionMode()
    }

    private fun onUpdateArticle(article: StockArticle) {
        // Uses a fresh default Realm instance rather than the activity's field. The reply comes
        // back in onPostUpdateArticle.
        ArticleRequestUtils.updateArticle(this, service, this, Realm.getDefaultInstance(), article, true)
    }

    override fun onPostUpdateArticle() {
        KeyboardUtils.hideKeyboard(rootView, this)
        QlcSnackBarUtils.getQlcSnackBar(this, rootView, getString(R.string.article_updated)).show()
        // Clearing the field also disables the search button through the text watcher.
        searchArticleBinding.searchArticleEditCode.setText("")
    }

    /**
     * Builds the request from the inventory's search body, the current location and the raw field
     * text. The outcome arrives through exactly one of the search callbacks below: error, none
     * found, new article, one article or several articles.
     */
    private fun searchArticle() {
        val searchArticleBody: SearchArticlesBody = SearchArticlesBody.getSearchArticleBody(
            mSearchBody, viewModel.getLocationCode(), viewModel.getLocationDescription(),
            searchArticleBinding.searchArticleEditCode.text.toString(), null
        )
        StockInventoriesRequestUtils.searchArticleToAdd(
            this, service, this, realm, searchArticleBody, false, viewModel.getLocationCode()
        )
    }

    /**
     * Shows the service error text; the button only cancels the dialog.
     */
    override fun onErrorSearchArticles(error: String?) {
        ErrorDialog.getErrorDialogBuilder(
            this, getString(R.string.error), error
        ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.cancel() }.create().show()
    }

    override fun onNoArticleFoundSearchArticles() {
        ErrorDialog.getErrorDialogBuilder(
            this, getString(R.string.query_result),
            getString(R.string.no_element_found)
        ) { di: DialogInterface, which: Int -> di.cancel() }
            .create().show()
    }

    /**
     * The typed code is read before the query is cleared, so the creation screen still receives
     * it.
     */
    override fun onNewArticleFound(data: StockArticle) {
        val searchInputCode = viewModel.getQueryArticleCodeValue()
        viewModel.onQueryArticleCodeChanged(null)
        startActivityForResult(
            ArticleCreationActivity.getIntent(
                this, data, viewModel.searchBody,
                viewModel.getLocationCode(), viewModel.getLocationDescription(), viewModel.inventoryType,
                searchInputCode
            ),
            StockInventoriesConstants.REQUEST_CODE_CREATE_ARTICLE
        )
    }

    /**
     * A single match opens its edition screen directly. Its result is handled in the
     * REQUEST_CODE_EDIT_ARTICLE branch of onActivityResult.
     */
    override fun onOneArticleFound(internalNumber: String) {
        viewModel.onQueryArticleCodeChanged(null)

        startActivityForResult(
            ArticleEditionActivity.getIntent(
                this, internalNumber,
                viewModel.searchBody, viewModel.getLocationCode(), viewModel.getLocationDescription()
            ),
            StockInventoriesConstants.REQUEST_CODE_EDIT_ARTICLE
        )
    }

    /**
     * Required by the search listener, but unused by this screen.
     */
    override fun onPostSearchArticles(body: SearchArticlesBody, newArticle: Boolean, inventoryType: String?) {
        // Do nothing
    }

    /**
     * When several articles share the code, the view model gets the code and both batches to show
     * the matching set.
     */
    override fun onMultipleArticlesFound(articleCode: String, supplierBatch: String?, productionBatch: String?) {
        viewModel.onMultipleArticleFound(
            articleCode, supplierBatch,
            productionBatch
        )
    }

    /**
     * Reloads the inventory's articles. Locations are fetched as well only when the view model
     * asks for them, stamped with the current time.
     */
    private fun refreshArticles() {
        StockInventoriesRequestUtils.searchInventoryArticles(this, service, this, mSearchBody, true, viewModel.inventoryType)
        if (viewModel.mustGetLocations()) {
            StockInventoriesRequestUtils.getLocations(
                this, service, realm, System.currentTimeMillis(), mSearchBody.warehouse,
                mSearchBody.entity, false
            )
        }
    }

    /**
     * Resetting the trigger stops the observer in subscribeUI from reloading again.
     */
    override fun onPostRefreshArticles() {
        viewModel.setRefreshArticlesValue(false)
    }
    //endregion

    // <editor-fold desc="Adapters back" defaultstate="collapsed">
    // =============================================================================================

    //region-->OnLocationActionListener
    // ---------------------------------------------------------------------------------------------
    override fun onClickLocation(locationCode: String, description: String, index: Int) {
        // The location and its list index are passed on; the view model decides what the selection
        // changes.
        viewModel.onLocationSelected(
            locationCode, description,
            index
        )
    }

    /**
     * Read on every access, so it always reflects the view model's current search body.
     */
    private val mSearchBody: SearchArticlesBody
        get() = viewModel.searchBody

    //endregion

    //region-->OnArticleActionListener
    // ---------------------------------------------------------------------------------------------
    override fun onClickArticle(articleInternalNumber: String, fragmentListPosition: Int, articlePosition: Int) {
        // Opens the paged editor at the tapped list position and passes the current query code and
        // batches along. Its result also comes back under REQUEST_CODE_EDIT_ARTICLE.
        startActivityForResult(
            ArticleEditionActivityViewPager.getIntent(
                this, fragmentListPosition, articleInternalNumber,
                viewModel.searchBody,
                viewModel.getLocationCode(),
                viewModel.getLocationDescription(),
                viewModel.getQueryArticleCodeValue(),
                viewModel.getQueryProductionBatch(), viewModel.getQuerySupplierBatch()
            ),
            StockInventoriesConstants.REQUEST_CODE_EDIT_ARTICLE
        )
    }

    /**
     * If the sequence number has no value, the action mode still opens, with whatever selection
     * already exists.
     */
    override fun onLongClickArticle(articleSequenceNumber: QlcLongNumber) {
        val value = articleSequenceNumber.longValue
        if (value != null) {
            // A long click adds the article first, so the title set in launchActionMode counts it.
            // It starts a new selection: a single delete from a row's menu leaves its article in it.
            viewModel.selectedArticlesSequenceNumbers.clear()
            viewModel.selectedArticlesSequenceNumbers.add(value.toInt())
        }
        launchActionMode()
    }

    /**
     * Toggles the article in the selection. For example, with {4, 7} selected, tapping 7 leaves
     * {4} and the title becomes the single-article text. Removing the last one ends the mode.
     */
    override fun onMultiSelectionSelectArticle(articleSequenceNumber: QlcLongNumber) {
        val value = articleSequenceNumber.longValue
        if (value != null) {
            if (viewModel.selectedArticlesSequenceNumbers.contains(value.toInt())) {
                viewModel.selectedArticlesSequenceNumbers.remove(value.toInt())
            } else {
                viewModel.selectedArticlesSequenceNumbers.add(value.toInt())
            }

            if (viewModel.selectedArticlesSequenceNumbers.size == 0) {
                actionMode?.finish()
            }
        }
        // If onDestroyActionMode has already cleared actionMode, the safe call and the title
        // update do nothing.
        actionMode?.invalidate()
        setUpActionModeTitle()
    }

    /**
     * Replaces the selection with only this article, so the confirmation uses the single-article
     * message.
     */
    override fun onDeleteArticle(articleSequenceNumber: QlcLongNumber) {
        val value = articleSequenceNumber.longValue
        if (value != null) {
            viewModel.selectedArticlesSequenceNumbers.clear()
            viewModel.selectedArticlesSequenceNumbers.add(value.toInt())
            deleteArticles()
        }
    }

    //endregion

    //region-->Utils
    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        // Both service error hooks only write the exception to Timber at error level.
        Timber.e(e, e.toString())
    }

    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }

    //endregion

    // <editor-fold desc="Action mode callback" defaultstate="collapsed">
    // =============================================================================================

    protected inner class ActionModeCallback : ActionMode.Callback {
        /**
         * Returning true keeps the mode open with the article menu.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            val inflater = mode?.menuInflater
            inflater?.inflate(R.menu.menu_article, menu)
            return true
        }

        /**
         * The edit item is hidden because edits go through tapping a row. Returning false tells
         * the framework the menu was not changed.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            val editMenuItem = menu?.findItem(R.id.menu_article_edit)
            editMenuItem?.isVisible = false

            return false
        }

        /**
         * Only delete is handled here. The selection remains until onPostDeleteArticles ends the
         * mode.
         */
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.menu_article_delete -> {
                    deleteArticles()
                    return true
                }
            }
            return false
        }

        /**
         * Runs however the mode ends, whether by back, the close button or finishActionMode. It
         * undoes launchActionMode: the inputs are unlocked, the reference and flag cleared, and
         * the selection emptied.
         */
        override fun onDestroyActionMode(mode: ActionMode?) {
            setUpLayoutWithActionMode(false)
            actionMode = null
            viewModel.setIsActionMode(false)
            viewModel.selectedArticlesSequenceNumbers.clear()
        }
    }

    //endregion

    // <editor-fold desc="Utils" defaultstate="collapsed">
    // =============================================================================================

    private fun finishActionMode() {
        // Safe to call when no mode is open.
        if (actionMode != null) {
            actionMode!!.finish()
        }
    }

    /**
     * The title follows the selection size: 0 shows the selection text, 1 the single-article text,
     * and more the plural text with the count, such as values ["5"] for five.
     */
    private fun setUpActionModeTitle() {
        if (actionMode != null) {
            val values: Array<String?>
            val actionModeTitle: String
            when (viewModel.selectedArticlesSequenceNumbers.size) {
                0 -> actionModeTitle = getString(R.string.selection)
                1 -> actionModeTitle = getString(R.string.one_article)
                else -> {
                    values = arrayOf<String?>(viewModel.selectedArticlesSequenceNumbers.size.toString())
                    actionModeTitle =
                        StringUtils.getStringWithValue(getString(R.string.number_plural_article), values)
                }
            }
            actionMode!!.title = actionModeTitle
        }
    }

    //endregion

    companion object {
        const val TAG_MASTER: String =
            "com.zenrarel.stk.inventories.activities.SearchArticleActivity.MASTER"

        const val TAG_DETAIL: String =
            "com.zenrarel.stk.inventories.activities.SelectArticleActivity.DETAIL"

        /**
         * These private keys tie getIntent and getResultIntent to setUpViewModel and
         * onActivityResult, so intents for this screen must be built through getIntent.
         */
        private const val KEY_EXTRAS_INVENTORY_TYPE: String =
            "com.zenrarel.stk.inventories.activities.SearchArticleActivity.KEY_EXTRAS_INVENTORY_TYPE"
        private const val KEY_EXTRAS_LOCATION_CODE: String =
            "com.zenrarel.stk.inventories.activities.SearchArticleActivity.KEY_EXTRAS_LOCATION_CODE"
        private const val KEY_EXTRAS_LOCATION_DESCRIPTION: String =
            "com.zenrarel.stk.inventories.activities.SearchArticleActivity.KEY_EXTRAS_LOCATION_DESCRIPTION"
        private const val KEY_EXTRAS_RESULT_ARTICLE: String =
            "com.zenrarel.stk.inventories.activities.SearchArticleActivity.KEY_EXTRAS_RESULT_ARTICLE"
        private const val KEY_EXTRAS_SEARCH_BODY: String =
            "com.zenrarel.stk.inventories.activities.SearchArticleActivity.KEY_EXTRAS_SEARCH_BODY"

        /**
         * This must stay distinct from REQUEST_CODE_CREATE_ARTICLE and REQUEST_CODE_EDIT_ARTICLE, which onActivityResult also checks.
         */
        private const val REQUEST_CODE_SCAN_ARTICLE_CODE = 5201


        /**
         * The caller names the concrete subclass, since this class is abstract. The location
         * description is stored only when a location code is given, so a null code leaves both
         * extras absent.
         */
        fun getIntent(
            context: Context,
            activityClass: Class<out AppCompatActivity>,
            searchBody: SearchArticlesBody,
            inventoryType: String?,
            locationCode: String?,
            locationDescription: String?
        ): Intent {
            val intent = Intent(context, activityClass)
            intent.putExtra(KEY_EXTRAS_SEARCH_BODY, Gson().toJson(searchBody))
            intent.putExtra(KEY_EXTRAS_INVENTORY_TYPE, inventoryType)
            if (locationCode != null) {
                intent.putExtra(KEY_EXTRAS_LOCATION_CODE, locationCode)
                intent.putExtra(KEY_EXTRAS_LOCATION_DESCRIPTION, locationDescription)
            }
            return intent
        }

        /**
         * This pairs with the RESULT_CODE_MULTI_ARTICLE_UPDATED branch of onActivityResult, which parses this JSON under the
         * same key.
         */
        fun getResultIntent(body: StockArticle): Intent {
            val intent = Intent()
            intent.putExtra(KEY_EXTRAS_RESULT_ARTICLE, Gson().toJson(body))
            return intent
        }

    }
    //endregion

}
