/*
 * Lists the inventories that are in progress, querying them through a Realm instance that lives
 * exactly as long as the fragment's view. The Realm is opened in onViewCreated before the recycler
 * is built, because the adapter receives the query results from that instance, and it is closed in
 * onDestroyView. Pull-to-refresh only raises a flag on the activity-scoped
 * InventoriesListViewModel. The spinner is hidden when that model posts false. The adapter is
 * created once per view, so any later changes in the list come through the results object it was
 * given.
 */
package com.zenrarel.stk.inventories.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrarel.qualiacmodule.holder.EmptyViewHolder
import com.zenrarel.qualiacmodule.ui.VerticalSpaceItemDecoration
import com.zenrarel.qualiacmodule.utils.ui.QlcSwipeRefreshUtils
import com.zenrarel.qualiacmodule.utils.ui.RecyclerViewUtils
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.adapters.InProgressInventoryAdapter
import com.zenrarel.stk.inventories.databinding.FragmentInProgressInventoriesBinding
import com.zenrarel.stk.inventories.model.managers.InProgressInventoryManager
import com.zenrarel.stk.inventories.viewModels.InventoriesListViewModel

import io.realm.Realm

/**
 * A simple [Fragment] to display the current in progress inventories values
 */
class InProgressInventoriesFragment : Fragment() {

    private var _binding: FragmentInProgressInventoriesBinding? = null
    private val binding get() = _binding!!
    /**
     * Must be initialized before setRecyclerAdapter runs, which is why onViewCreated assigns it
     * first.
     */
    private lateinit var realm: Realm

    private lateinit var viewModel: InventoriesListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-scoped, so the refresh flag is shared with the host and its other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(
                InventoriesListViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentInProgressInventoriesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opened per view and not per fragment, so a fragment whose view is recreated opens a new
        // instance each time.
        realm = Realm.getDefaultInstance()

        setUpRecycler()

        setUpSwipeRefresh()

        subscribeUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each view opens its own instance in onViewCreated.
        realm.close()
    }

    private fun subscribeUI(){
        // Only false is handled; true is set by the swipe gesture itself, which already shows the
        // spinner.
        viewModel.refreshInventoriesObservable.observe(viewLifecycleOwner){ isRefresh ->
            if(!isRefresh){
                binding.fragmentInProgressInventoriesSwipeRefresh.isRefreshing = false
            }
        }
    }

    private fun setUpRecycler() {
        binding.fragmentInProgressInventoriesRecycler.layoutManager =
            LinearLayoutManager(activity)
        // No item animation: an added or rebound row would be faded to full opacity, undoing its dimming.
        binding.fragmentInProgressInventoriesRecycler.itemAnimator = null
        binding.fragmentInProgressInventoriesRecycler.addItemDecoration(
            VerticalSpaceItemDecoration(
                1
            )
        )
        // The adapter is set before the empty view is attached to the recycler.
        setRecyclerAdapter()

        // Looked up from binding.root, so the placeholder has to be part of this fragment's
        // layout.
        val emptyView = RecyclerViewUtils.initEmptyView(
            binding.root,
            R.id.fragment_in_progress_inventories_empty,
            emptyViewModel = EmptyViewHolder.EmptyViewHolderViewModel(
                null,
                title = getString(R.string.no_current_inventories),
                subTitle = getString(R.string.you_will_find_inventories)
            )
        )

        binding.fragmentInProgressInventoriesRecycler.emptyView = emptyView
    }

    private fun setRecyclerAdapter(){
        // The results come from the view's Realm instance, so the adapter must not outlive
        // onDestroyView, where that instance is closed; the two prefix strings are passed in as
        // resolved text for the adapter's rows.
        binding.fragmentInProgressInventoriesRecycler.adapter =
            InProgressInventoryAdapter(
                requireContext(),
                InProgressInventoryManager.getInProgressInventories(realm),
                getString(
                    R.string.warehouse_number_prefix
                ),
                getString(R.string.entity_prefix)
            )
    }

    private fun setUpSwipeRefresh() {
        // The reload itself is left to whoever observes the model's refresh flag, and this
        // fragment only resets the spinner.
        binding.fragmentInProgressInventoriesSwipeRefresh.setOnRefreshListener {
            viewModel.setRefreshInventoriesValue(true)
        }
        QlcSwipeRefreshUtils.setSwipeRefreshProgressIndicatorColor(
            requireContext(),
            binding.fragmentInProgressInventoriesSwipeRefresh
        )
    }

    companion object {
        /**
         * Takes no arguments, because the list always shows every in-progress inventory the
         * manager returns.
         */
        fun getInstance() = InProgressInventoriesFragment()
    }
}
