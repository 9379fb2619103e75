/*
 * Lists inventory locations in a vertical RecyclerView backed by LocationAdapter. The list comes
 * from StockInventoriesUtils.getLocationOrSectionList, called with the fragment's Realm and two
 * string resources. Each of the three article-count hooks from StockArticleChangeListenerFragment
 * reloads the whole list and ignores the count it receives.
 */
package com.zenrarel.stk.inventories.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrarel.qualiacmodule.ui.VerticalSpaceItemDecoration
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.adapters.LocationAdapter
import com.zenrarel.stk.inventories.databinding.FragmentInventoryMasterBinding
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils

class InventoryMasterFragment : StockArticleChangeListenerFragment() {

    private var _binding: FragmentInventoryMasterBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun getInstance(): InventoryMasterFragment {
            return InventoryMasterFragment()
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentInventoryMasterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
    }

    //region UI
    private fun initRecycler() {
        binding.fragmentInventoryMasterRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.fragmentInventoryMasterRecycler.invalidateItemDecorations()
        binding.fragmentInventoryMasterRecycler.addItemDecoration(VerticalSpaceItemDecoration(1))
        setUpAdapter()
    }

    private fun setUpAdapter() {
        // The adapter already on the recycler is reused, and only its data is swapped and redrawn.
        // A new adapter is made only when none is set, as on a freshly created view, where the
        // cast gives null.
        var locationAdapter = binding.fragmentInventoryMasterRecycler.adapter as LocationAdapter?
        val locations = StockInventoriesUtils.getLocationOrSectionList(
                realm, getString(R.string.location_with_stock), getString(
                R.string.location_without_stock
        )
        )
        if (locationAdapter != null) {
            locationAdapter.setLocations(locations)
            locationAdapter.notifyDataSetChanged()
        } else {
            // The selected position is read from the view model that the base class gets from the
            // activity.
            locationAdapter = LocationAdapter(
                    requireContext(), locations, viewModel.mMasterSelectedPosition
            )
            binding.fragmentInventoryMasterRecycler.adapter = locationAdapter
        }
    }
    //endregion

    override fun onAllArticlesChanged(allArticlesNumber: Int) {
        // One article change may fire all three hooks, and each of them queries the locations
        // again and rebinds the list.
        setUpAdapter()
    }

    override fun onProcessedArticlesChanged(processedArticlesNumber: Int) {
        setUpAdapter()
    }

    override fun onUnprocessedArticlesChanged(unprocessedArticlesNumber: Int) {
        setUpAdapter()
    }
}
