/*
 * Main screen of the stock inventories app. It hosts a bottom navigation bar bound to a
 * NavHostFragment, and on creation it loads location parameters and the current inventories. It
 * runs article searches either from the search form or from a stored in-progress inventory, then
 * opens the article selection screen and reloads inventories when that screen reports an update.
 * One Realm instance is opened in onCreate, used for inventory and location lookups, and closed in
 * onDestroy. Rx subscriptions go into the base class's compositeDisposable.
 */
package com.zenrarel.stk.inventories.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.qualiacmodule.fragment.OnNavigationDrawerInterface
import com.zenrarel.qualiacmodule.model.QlcNavigationAction
import com.zenrarel.qualiacmodule.utils.BurgerMenuUtils
import com.zenrarel.qualiacmodule.utils.ErrorDialog
import com.zenrarel.qualiacmodule.utils.KeyboardUtils
import com.zenrarel.qualiacmodule.utils.QlcDisposableObserver
import com.zenrarel.qualiacmodule.utils.network.CgdResponse
import com.zenrarel.qualiacmodule.utils.rx.ZipRequestsResponse
import com.zenrarel.qualiacmodule.utils.ui.QlcSnackBarUtils
import com.zenrarel.qualiacmodule.viewmodel.DynamicFormViewModel
import com.zenrarel.stk.inventories.BuildConfig
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesConstants
import com.zenrarel.stk.inventories.adapters.InProgressInventoryAdapter
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.api.StockService
import com.zenrarel.stk.inventories.databinding.BottomMainActivityBinding
import com.zenrarel.stk.inventories.fragments.SearchInventoriesFormFragment
import com.zenrarel.stk.inventories.model.InProgressInventory
import com.zenrarel.stk.inventories.model.managers.InProgressInventoryManager
import com.zenrarel.stk.inventories.model.managers.StkLocationManager
import com.zenrarel.stk.inventories.utils.StockInventoriesRequestUtils
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import com.zenrarel.stk.inventories.viewModels.InventoriesListViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber
import javax.inject.Inject

/**
 * Each listener interface routes a callback back into this activity: search form button clicks,
 * actions on in-progress inventory rows, and the results of search requests.
 */
@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(),
    OnNavigationDrawerInterface,
    SearchInventoriesFormFragment.OnSearchInventoriesFormListener,
    InProgressInventoryAdapter.OnInventoryActionListener,
    StockInventoriesRequestUtils.OnSearchInventoriesRequestListener {

    companion object {
        /**
         * The request code passed to the settings activity; onActivityResult matches it to show
         * the grouping snackbar.
         */
        const val SETTINGS_REQUEST_CODE = StockInventoriesConstants.REQUEST_CODE_EDIT_SETTINGS
        /**
         * The request code passed to SelectArticleActivity; onActivityResult matches it to refresh
         * the inventory list.
         */
        const val SELECT_ARTICLE_REQUEST_CODE = StockInventoriesConstants.REQUEST_CODE_INVENTORY_DETAIL
    }

    private lateinit var binding: BottomMainActivityBinding
    /**
     * Its refresh flag LiveData drives refreshInventories through subscribeUI, and
     * refreshInventories resets the flag when it completes.
     */
    lateinit var viewModel: InventoriesListViewModel

    /**
     * Holds the dynamic search form fields; onPostSearchArticles reads position 0 as the warehouse
     * and position 1 as the entity.
     */
    private lateinit var searchFormViewModel: DynamicFormViewModel


    private lateinit var mBottomNavigationView: BottomNavigationView

    @Inject
    lateinit var service: StockService

    /**
     * Opened in onCreate and closed in onDestroy, so it must not be used outside that window.
     */
    private lateinit var mRealm: Realm

    override fun idDisplayBackInToolbar() = false

    override fun getToolbarId(): Int? {
        return R.id.tool_main
    }

    override fun getRootLayoutId(): Int {
        return R.id.main_layout_id
    }

    override fun getAboutIntent(): Intent = AboutActivity.getIntent(this)

    override fun getSettingsIntent(): Intent = SettingsActivity.getIntent(this)

    /**
     * Returns an empty list, so the drawer has no custom actions and onNavigationActionSelected
     * has nothing to handle.
     */
    override fun getNavigationActions(): List<QlcNavigationAction> = ArrayList()

    override fun logCrashlyticsTechnicalError(e: QlcServiceTechnicalException) {
        Timber.e(e, e.toString())
    }

    override fun logCrashlyticsServiceError(e: QlcServiceFunctionalException) {
        Timber.e(e, e.toString())
    }

    override fun onNavigationActionSelected(actionId: Int) {}

    /**
     * Snackbars from the base class anchor to the bottom bar so they appear above it rather than
     * behind it.
     */
    override fun getSnackBarAnchorView(): View = findViewById(R.id.main_bottom_navigation_view)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = BottomMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both view models are scoped to this activity, so they survive configuration changes
        // along with their form fields and refresh flag.
        searchFormViewModel = ViewModelProvider(this).get(DynamicFormViewModel::class.java)
        viewModel = ViewModelProvider(this).get(InventoriesListViewModel::class.java)

        mBottomNavigationView = findViewById<BottomNavigationView>(R.id.main_bottom_navigation_view)
        // Must be opened before fetchUtilsData and any callback that reads inventories or
        // locations.
        mRealm = Realm.getDefaultInstance()

        // On a fresh start the navigation is wired here; after recreation, onRestoreInstanceState
        // wires it instead.
        if (savedInstanceState == null) {
            setUpBottomNavigationView()
        }
        subscribeUI()
        fetchUtilsData() // Load location parameters and current inventories

    }

    private fun subscribeUI() {
        // Any true value triggers a reload, and refreshInventories sets the flag back to false on
        // completion.
        viewModel.refreshInventoriesObservable.observe(this) { shouldRefresh ->
            if (shouldRefresh) refreshInventories()
        }
    }

    /**
     * Requests the location parameters with the current time and the current inventories in
     * parallel, then combines the two responses.
     */
    private fun fetchUtilsData() {
        val requests = arrayListOf(
            StockInventoriesRequestUtils.getLocationParameters(service, System.currentTimeMillis()),
            StockInventoriesRequestUtils.getCurrentInventories(service)
        )

        // zip emits only after both requests have emitted. An error from either one goes to the
        // error handler, and manageRequestsResponse is skipped. The subscription is disposed with
        // the activity.
        compositeDisposable.add(Observable.zip(requests) { ZipRequestsResponse(it, true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    response.manageRequestsResponse(this)
                },
                { throwable ->
                    handleInitOrLogoutTechnicalError(throwable)
                },
                getDefaultAction(this)
            ))

    }

    /**
     * Wires the bottom navigation again after recreation, because onCreate skips it when a saved
     * state exists.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setUpBottomNavigationView()
    }

    private fun setUpBottomNavigationView() {
        // The cast throws if nav_host_container holds no NavHostFragment.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        NavigationUI.setupWithNavController(mBottomNavigationView, fragment.navController)
    }

    override fun onNavigationSettings() {
        startActivityForResult(
            settingsIntent,
            SETTINGS_REQUEST_CODE
        )
        // Closes the burger menu once settings has been launched.
        BurgerMenuUtils.hideBurgerMenu(supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // Only RESULT_CODE_SETTINGS_EDITED shows the grouping snackbar. Any other result from settings is
            // ignored.
            if (resultCode == StockInventoriesConstants.RESULT_CODE_SETTINGS_EDITED) {
                // When the grouping preference is true, the enabled message is shown; otherwise
                // the disabled message is shown.
                val messageId =
                    if (StockInventoriesUtils.getLocationGroupingPreference(this)) R.string.location_grouping_enabled else R.string.location_grouping_disabled
                val snackbar = QlcSnackBarUtils.getQlcSnackBar(
                    this,
                    binding.root,
                    getString(messageId)
                )
                // Anchored to the bottom bar so the snackbar does not overlap it.
                snackbar.anchorView = mBottomNavigationView
                snackbar.show()
            }
        } else if (requestCode == SELECT_ARTICLE_REQUEST_CODE) {
            // Any other result from article selection leaves the list unchanged.
            if (resultCode == StockInventoriesConstants.RESULT_CODE_INVENTORY_UPDATED) {
                refreshInventories()
            }
        }
    }

    override fun onClickSearchButton() {
        // Hides the keyboard before the request so it does not cover any resulting dialog or
        // screen change.
        KeyboardUtils.hideKeyboard(binding.root, this)
        val fields = searchFormViewModel.fields
        // Builds the request body from the current form fields and the grouping value stored in
        // shared preferences.
        val searchArticlesBody = SearchArticlesBody.fromDynamicFormFields(
            fields,
            StockInventoriesUtils.getGroupingBodyValueFromGroupingSharedPreferences(this),
            null
        )
        // Passes this activity as the listener, so the outcome arrives in onPostSearchArticles.
        StockInventoriesRequestUtils.searchInventoryArticles(
            this,
            service,
            this,
            searchArticlesBody,
            false,
            null
        )
    }

    override fun onPostSearchArticles(body: SearchArticlesBody, empty: Boolean, inventoryType: String?) {
        if (!empty) {
            // The request code links the result back here. SELECT_ARTICLE_REQUEST_CODE with result
            // RESULT_CODE_INVENTORY_UPDATED triggers refreshInventories in onActivityResult.
            startActivityForResult(
                SelectArticleActivity.getIntent(
                    this,
                    InventoryDetailActivity::class.java,
                    body,
                    inventoryType,
                    null,
                    null
                ),
                SELECT_ARTICLE_REQUEST_CODE
            )
            // Reads the first two form fields as the warehouse and entity for the location lookup.
            val warehouse = searchFormViewModel.fields?.get(0)?.postValue ?: ""
            val entity = searchFormViewModel.fields?.get(1)?.postValue ?: ""
            // Runs while SelectArticleActivity starts, so the locations are cached for that
            // warehouse and entity.
            getLocationsService(warehouse, entity)
        } else {
            // An empty search opens a dialog instead of navigating, and its button only cancels
            // the dialog.
            val title = getString(R.string.query_result)
            ErrorDialog.getErrorDialogBuilder(
                this,
                title,
                getString(R.string.no_inventory_for_search)
            ) { dialog, _ -> dialog.cancel() }.show()
        }
    }

    override fun onPostRefreshArticles() {
        // Nothing To Do
    }

    /**
     * Reloads in-progress inventories from the service; this observer only reports failures, while
     * onComplete clears the refresh flag.
     */
    private fun refreshInventories() {
        val requestInventories = StockInventoriesRequestUtils.getCurrentInventories(service)
        compositeDisposable.add(
            requestInventories
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    QlcDisposableObserver<Result<CgdResponse<List<InProgressInventory>>>>(this, false) {
                    override fun onNext(result: Result<CgdResponse<List<InProgressInventory>>>) {
                        // A Result either carries an HTTP response or, when isError is true, the
                        // throwable from a failed call.
                        if (!result.isError) {
                            result.response()?.let {
                                if (!it.isSuccessful) {
                                    // A response that arrived but was not successful is passed to
                                    // handleError.
                                    handleError(result.response())
                                }
                            }
                        } else {
                            result.error()?.let {
                                // A transport-level failure is sent to the observer's own onError
                                // handling.
                                onError(it)
                            }
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Rx does not call onComplete after onError, so after a failed reload the
                        // flag is not reset here.
                        viewModel.setRefreshInventoriesValue(false)
                    }
                })
        )

    }

    private fun getLocationsService(warehouse: String, entity: String) {
        // Get locations if not in Realm
        val notExpiredLocation =
            StkLocationManager.getNotExpiredLocation(mRealm, System.currentTimeMillis(), warehouse, entity)
        // The service is called only when Realm holds no unexpired location for this warehouse and
        // entity at the current time; otherwise the cached entries are reused.
        if (notExpiredLocation.isEmpty()) {
            StockInventoriesRequestUtils.getLocations(this, service, mRealm, System.currentTimeMillis(), warehouse, entity, false)
        }
    }

    override fun getBuildType() = BuildConfig.BUILD_TYPE
    override fun getApplicationApiKey() = StockInventoriesConstants.API_KEY

    /**
     * Looks up the stored inventory by identifier; if none is found, nothing happens.
     */
    override fun onInventorySelected(identifier: String) {
        val inProgressInventory =
            InProgressInventoryManager.getInProgressInventory(mRealm, identifier)

        inProgressInventory?.let {
            // The search body comes from the stored inventory's warehouse, entity, date and type,
            // plus the grouping preference.
            val body = SearchArticlesBody.getSearchArticlesBody(
                warehouse = it.warehouse,
                entity = it.entity,
                date = it.date,
                inventoryClassOrType = it.type,
                isGrouping = StockInventoriesUtils.getGroupingBodyValueFromGroupingSharedPreferences(this)
            )
            // Unlike the form search, this passes the inventory's stockOrQuarantine value; the
            // result still returns through onPostSearchArticles.
            StockInventoriesRequestUtils.searchInventoryArticles(
                this,
                service,
                this,
                body,
                false,
                it.stockOrQuarantine
            )
            // Prefetches locations for the chosen inventory, as the form search path does.
            getLocationsService(it.warehouse, it.entity)
        }
    }

    /**
     * Sends the stored inventory to the integration request; an unknown identifier is ignored.
     */
    override fun onInventoryIntegration(identifier: String) {
        val inProgressInventory =
            InProgressInventoryManager.getInProgressInventory(mRealm, identifier)

        inProgressInventory?.let {
            StockInventoriesRequestUtils.integrateInventory(
                this,
                service,
                it
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm after super.onDestroy, which ends the activity's use of the stored
        // inventories and locations.
        mRealm.close()
    }

}
