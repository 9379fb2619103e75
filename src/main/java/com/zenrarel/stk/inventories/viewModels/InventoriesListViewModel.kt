/*
 * Exposes a Boolean LiveData, starting false, that observers watch to learn when inventories need
 * refreshing.
 */
package com.zenrarel.stk.inventories.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class InventoriesListViewModel: ViewModel() {

    private val refreshInventories = MutableLiveData(false)
    val refreshInventoriesObservable
        get() = refreshInventories

    fun setRefreshInventoriesValue(refresh: Boolean) {
        refreshInventories.value = refresh
    }
}
