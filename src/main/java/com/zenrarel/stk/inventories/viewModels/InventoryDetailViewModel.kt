/*
 * Holds the filters for one inventory's detail screen and exposes three Realm article queries as
 * LiveData. The filters are a location, an article-code query and two batch values. The three
 * queries differ only in the position argument, 0, 1 or 2, passed to
 * StockArticleManager.searchArticles. Each filter change goes through setUpArticlesLists, which
 * re-runs all three queries with the current filter state. The lists are built lazily, so the
 * factory can set the starting location before the first query runs. The class also implements
 * data binding's Observable, and notifyChange tells bound views that every property changed.
 */
package com.zenrarel.stk.inventories.viewModels

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenrarel.stk.inventories.BR
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.api.SearchArticlesBody
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.model.managers.StkLocationManager
import com.zenrarel.stk.inventories.model.managers.StockArticleManager
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import io.realm.Realm
import io.realm.RealmResults
import java.util.HashSet

class InventoryDetailViewModel(application: Application, private val realm: Realm, val searchBody: SearchArticlesBody, val inventoryType: String?) : AndroidViewModel(application), Observable {
    var mInventoryUpdated: Boolean = false
    private var mLocationCode: String? = null
    private var mLocationDescription:String? = null
    /**
     * Starts null and is LiveData so the view can observe the query text; its current value is
     * also fed straight into every search.
     */
    private var mQueryArticleCode = MutableLiveData<String>(null)
    private var mQueryProductionBatch: String? = null
    private var mQuerySupplierBatch: String? = null
    /**
     * Stays -1 until a location is picked through onLocationSelected, or until the factory picks a
     * first location on tablets.
     */
    var mMasterSelectedPosition = -1

    /**
     * A set, so adding a sequence number that is already selected has no effect.
     */
    var selectedArticlesSequenceNumbers: MutableSet<Int> = HashSet()
    private var mIsActionMode = MutableLiveData<Boolean>(false)

    fun getQueryArticleCode(): MutableLiveData<String> {
        return mQueryArticleCode
    }

    fun getQueryArticleCodeValue(): String? {
        return mQueryArticleCode.value
    }

    fun getQueryProductionBatch(): String? {
        return mQueryProductionBatch
    }

    fun getQuerySupplierBatch(): String? {
        return mQuerySupplierBatch
    }

    fun onQueryArticleCodeChanged(inputArticleCode: String?){
        // Clearing a non-empty query also drops the batch filters
        if (!getQueryArticleCodeValue().isNullOrEmpty() && inputArticleCode.toString() == "") {
            resetQueryValues()
        }
        // Outside the reset path the lists are not re-queried here; only observers of
        // getQueryArticleCode see the new text.
        mQueryArticleCode.value = inputArticleCode
    }

    /**
     * Clears the article code and both batch filters before re-querying, so the lists widen again
     * to the current location alone.
     */
    fun resetQueryValues(){
        mQueryArticleCode.value = null
        mQueryProductionBatch = null
        mQuerySupplierBatch = null
        setUpArticlesLists()
    }

    /**
     * Sets the code and both batches before the single re-query, so the lists never reflect a
     * half-applied filter.
     */
    fun onMultipleArticleFound(articleCode: String, supplierBatch: String?, productionBatch: String?){
        mQueryArticleCode.value = articleCode
        mQuerySupplierBatch = supplierBatch
        mQueryProductionBatch = productionBatch
        setUpArticlesLists()
    }

    private val refreshArticles = MutableLiveData<Boolean>(false)

    /**
     * Reads the current location, query and batch state, so callers must update that state first.
     * Assigning .value forces the lazy fields to initialize if they have not yet, and the LiveData
     * setter must run on the main thread.
     */
    private fun setUpArticlesLists(){
        allArticles.value = setUpAllArticlesValue()
        processedArticles.value = setUpProcessedArticlesValue()
        unProcessedArticles.value = setUpUnProcessedArticlesValue()
    }

    fun getLocationCode(): String? {
        return mLocationCode
    }

    fun getLocationDescription(): String? {
        return mLocationDescription
    }

    fun getInventoryTitle(): String {
        // With warehouseDescription null and warehouse "W1" this yields "W1"; with both null it
        // yields an empty string.
        return searchBody.warehouseDescription ?: (searchBody.warehouse ?: "")
    }

    fun getInventoryArticlesTitle(): String {
        // A description of "." counts as no description and falls back to the inventory title.
        return if (mLocationDescription != null && mLocationDescription != "." ) mLocationDescription!! else getInventoryTitle()
    }

    fun onLocationSelected(locationCode: String?, locationName: String?,locationPosition: Int){
        mLocationCode = locationCode
        mMasterSelectedPosition = locationPosition
        mLocationDescription = locationName
        setUpArticlesLists()
    }

    val refreshArticlesObservable: MutableLiveData<Boolean> get() {
        return refreshArticles
    }

    fun setRefreshArticlesValue(refresh: Boolean) {
        refreshArticles.value = refresh
    }

    val isActionModeObservable: MutableLiveData<Boolean> get() {
        return mIsActionMode
    }

    fun isActionMode(): Boolean {
        return mIsActionMode.value ?: false
    }

    fun setIsActionMode(actionMode: Boolean) {
        mIsActionMode.value = actionMode
    }

    /**
     * Lazy, so the first query waits until the list is first read, after the factory has assigned
     * any starting location.
     */
    private val allArticles: MutableLiveData<RealmResults<StockArticle>> by lazy {
        MutableLiveData<RealmResults<StockArticle>>(setUpAllArticlesValue())
    }

    private val processedArticles: MutableLiveData<RealmResults<StockArticle>> by lazy {
        MutableLiveData<RealmResults<StockArticle>>(setUpProcessedArticlesValue())
    }

    private val unProcessedArticles: MutableLiveData<RealmResults<StockArticle>> by lazy {
        MutableLiveData<RealmResults<StockArticle>>(setUpUnProcessedArticlesValue())
    }

    fun onArticlesChanged(){
        setUpArticlesLists()
    }

    val allArticlesObservable: MutableLiveData<RealmResults<StockArticle>> get() {
        return allArticles
    }

    private fun setUpAllArticlesValue(): RealmResults<StockArticle>{
        return getArticles(0)
    }

    val processedArticlesObservable: MutableLiveData<RealmResults<StockArticle>> get() {
        return processedArticles
    }

    private fun setUpProcessedArticlesValue(): RealmResults<StockArticle>{
        return getArticles(1)
    }

    val unprocessedArticlesObservable: MutableLiveData<RealmResults<StockArticle>> get() {
        return unProcessedArticles
    }

    private fun setUpUnProcessedArticlesValue(): RealmResults<StockArticle>{
        return getArticles(2)
    }

    /**
     * Builds a fresh query on every read, with no location, position 0 and none of the
     * article-code or batch filters.
     */
    val allArticlesValue: RealmResults<StockArticle> get() {
        return StockArticleManager.getLocationArticles(realm, null, 0, isSortByUnprocessed(), searchBody)
    }

    private fun getArticles(fragmentPosition: Int ): RealmResults<StockArticle>{
        return StockArticleManager.searchArticles(realm, mLocationCode, fragmentPosition, isSortByUnprocessed(), searchBody, mQueryArticleCode.value, mQueryProductionBatch, mQuerySupplierBatch)
    }

    /**
     * Read on every query, so a changed sorting preference takes effect at the next re-query.
     */
    private fun isSortByUnprocessed(): Boolean{
        return StockInventoriesUtils.getUnprocessedArticleSortingPreference(getApplication())
    }

    fun mustGetLocations(): Boolean{
        val currentTime = System.currentTimeMillis()
        val warehouse = searchBody.warehouse ?: ""
        val entity = searchBody.entity?:""
        // True when Realm holds no unexpired location for this warehouse and entity at the current
        // time; null warehouse or entity values are matched as empty strings.
        return StkLocationManager.getNotExpiredLocation(realm,currentTime,warehouse,entity).isEmpty()

    }

    /**
     * A location passed in is used as-is. Without one, tablets with the location-grouping
     * preference start on the first display location with master position 1. Any other case leaves
     * the location null.
     */
    @Suppress("UNCHECKED_CAST")
    class InventoryDetailViewModelFactory(val application: Application,
                                          private val realm: Realm,
                                          private val searchBody: SearchArticlesBody,
                                          private val inventoryType: String,
                                          private val locationCode: String?,
                                          private val locationDescription: String?): ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel = InventoryDetailViewModel(application, realm, searchBody, inventoryType)

            if(locationCode == null){

                val isTablet = application.resources.getBoolean(R.bool.isTablet)

                if(isTablet) {
                    val isGroupedByLocation = StockInventoriesUtils.getLocationGroupingPreference(application)
                    if (isGroupedByLocation) {
                        val firstLocation = StockInventoriesUtils.getFirstDisplayLocation(realm)

                        if(firstLocation != null) {
                            viewModel.mLocationCode = firstLocation.code
                            viewModel.mLocationDescription = firstLocation.description
                            viewModel.mMasterSelectedPosition = 1
                        }
                    }
                }

            }else{
                viewModel.mLocationCode = locationCode
                viewModel.mLocationDescription = locationDescription
            }

            // Always returns an InventoryDetailViewModel whatever modelClass is asked for, hence
            // the unchecked-cast suppression.
            return viewModel as T
        }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        callbacks.remove(callback)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        callbacks.add(callback)
    }

    /**
     * Created on the first callback add, remove or notifyChange call.
     */
    private val callbacks: PropertyChangeRegistry by lazy{
        PropertyChangeRegistry()
    }

    /**
     * Field id BR._all tells data binding that all bindable properties changed.
     */
    fun notifyChange() {
        callbacks.notifyCallbacks(this, BR._all, null)
    }


}
