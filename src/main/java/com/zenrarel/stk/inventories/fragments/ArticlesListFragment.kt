/*
 * Shows one inventory's articles in a list, picking all, processed or unprocessed articles by the
 * position stored in the fragment's arguments. It shares an activity-scoped
 * InventoryDetailViewModel with its host: it observes that model's article results, its refresh
 * flag and its action-mode flag. Pull-to-refresh sets the model's refresh flag to true, and the
 * spinner stops only when the model sets it back to false. Taps on the header's add button go to
 * the host activity, which must implement OnArticlesListListener. The adapter is built once per
 * view and then fed each new result set.
 */
package com.zenrarel.stk.inventories.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrarel.qualiacmodule.holder.EmptyViewHolder
import com.zenrarel.qualiacmodule.holder.SectionWithButtonHolderBinding
import com.zenrarel.qualiacmodule.ui.VerticalSpaceItemDecoration
import com.zenrarel.qualiacmodule.utils.ui.QlcSwipeRefreshUtils
import com.zenrarel.qualiacmodule.utils.ui.RecyclerViewUtils
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.adapters.ArticleAdapter
import com.zenrarel.stk.inventories.databinding.FragmentArticlesListBinding
import com.zenrarel.stk.inventories.model.StockArticle
import com.zenrarel.stk.inventories.utils.StockInventoriesUtils
import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel

import io.realm.RealmResults

import timber.log.Timber

/**
 * A simple Fragment to display the articles of an inventory
 */
open class ArticlesListFragment : Fragment() {

    /**
     * Stays null when the host activity does not implement the interface, so the add button then
     * does nothing.
     */
    private var listener: OnArticlesListListener? = null

    private var _binding: FragmentArticlesListBinding? = null
    private val binding get() = _binding!!

    /**
     * Chooses which result set subscribeUI observes; it stays 0 (all articles) when no argument is
     * given.
     */
    private var mPosition: Int = 0

    private lateinit var viewModel: InventoryDetailViewModel



    /**
     * A failed cast is only logged, so a host without the interface still shows the list and loses
     * only the add callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as OnArticlesListListener
        } catch (e: ClassCastException) {
            Timber.e("%s must implements OnArticlesListListener", context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment and the other fragments of the same activity
        // share one model instance and its observables.
        viewModel = ViewModelProvider(requireActivity()).get(
                InventoryDetailViewModel::class.java
        )
        getArgs()
    }

    /**
     * Runs in onCreate, before subscribeUI reads mPosition in onViewCreated.
     */
    private fun getArgs() {
        arguments?.let { bundle ->
            if (bundle.containsKey(KEY_ARG_POSITION)) {
                this.mPosition = bundle.getInt(KEY_ARG_POSITION)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentArticlesListBinding.inflate(inflater, container, false)

        binding.fragmentArticlesListTitleLayout.viewModel = SectionWithButtonHolderBinding.SectionWithButtonHolderBindingViewModel (
            title = getString(R.string.articles_list),
            buttonText = getString(R.string.add),
            buttonIcon = R.drawable.ic_plus_color_primary
        )

        // The safe call drops the tap when no listener was attached.
        binding.fragmentArticlesListTitleLayout.setClickListener {
            listener?.onClickAddArticle()
        }

        return binding.root
    }

    /**
     * Order matters: the layout manager and empty view are set before any observer can deliver
     * data to the recycler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecycler()

        addEmptyViewToRecycler(view)

        // Only raises the flag; the model is expected to reload and then post false, which the
        // observer below turns into hiding the spinner.
        binding.fragmentArticlesListSwipeRefresh.setOnRefreshListener {
            viewModel.setRefreshArticlesValue(true)
        }
        QlcSwipeRefreshUtils.setSwipeRefreshProgressIndicatorColor(
                requireContext(),
                binding.fragmentArticlesListSwipeRefresh
        )

        subscribeUI()
    }

    private fun subscribeUI() {
        // Reacts only to false, because the swipe widget already shows its spinner when the user
        // starts a refresh.
        viewModel.refreshArticlesObservable.observe(viewLifecycleOwner) { isRefresh ->
            if (!isRefresh) {
                binding.fragmentArticlesListSwipeRefresh.isRefreshing = false
            }
        }

        // In action mode the rows switch to deletion mode, and the add button is disabled until
        // action mode ends.
        viewModel.isActionModeObservable.observe(viewLifecycleOwner){ isActionMode ->
            val adapter = binding.fragmentArticlesRecycler.adapter as? ArticleAdapter
            adapter?.setInDeletionMode(isActionMode)
            // A full rebind is needed because the mode change alters how every visible row is
            // drawn, not any particular item.
            adapter?.notifyDataSetChanged()
            binding.fragmentArticlesListTitleLayout.sectionWithButtonButton.isEnabled = !isActionMode
        }

        // 1: processed articles, 2: unprocessed articles, otherwise all articles
        when (mPosition) {
            1 -> {
                viewModel.processedArticlesObservable.observe(viewLifecycleOwner) { processedArticles ->
                    setRecyclerAdapterData(processedArticles)
                }
            }
            2 -> {
                viewModel.unprocessedArticlesObservable.observe(viewLifecycleOwner) { unprocessedArticles ->
                    setRecyclerAdapterData(unprocessedArticles)
                }
            }
            else -> {
                // Position 0 and any value other than 1 or 2 fall here.
                viewModel.allArticlesObservable.observe(viewLifecycleOwner) { allArticles ->
                    setRecyclerAdapterData(allArticles)
                }
            }
        }

    }

    private fun setUpRecycler() {
        binding.fragmentArticlesRecycler.layoutManager = LinearLayoutManager(requireContext())
        // Leaves a 1-unit vertical gap between rows.
        binding.fragmentArticlesRecycler.addItemDecoration(
            VerticalSpaceItemDecoration(
                1
            )
        )
    }

    /**
     * Called on every emission of the chosen observable; only the first emission of a view creates
     * the adapter.
     */
    private fun setRecyclerAdapterData(articles: RealmResults<StockArticle>) {
        // Clears every change listener already registered on this result set before it is handed
        // to the adapter.
        articles.removeAllChangeListeners()
        val adapter = binding.fragmentArticlesRecycler.adapter as? ArticleAdapter
        // Reusing the adapter keeps the scroll position when the model emits a new result set.
        if (adapter != null) {
            adapter.updateData(articles)
        } else {
            // The supplier-batch and location-grouping preferences are read only here, so the
            // adapter keeps the values it had when it was created for this view.
            binding.fragmentArticlesRecycler.adapter =
                ArticleAdapter(
                    articles,
                    requireContext(),
                    false,
                    StockInventoriesUtils.isDisplaySupplierBatch(
                        requireContext()
                    ), mPosition, StockInventoriesUtils.getLocationGroupingPreference(
                        requireContext()
                    )
                )
        }
    }

    /**
     * The layout view is passed explicitly because the binding's root is looked up through it to
     * find the empty placeholder by id.
     */
    private fun addEmptyViewToRecycler(fragmentView: View) {
        val emptyView = RecyclerViewUtils.initEmptyView(
            fragmentView,
            R.id.fragment_articles_empty,
            emptyViewModel = EmptyViewHolder.EmptyViewHolderViewModel(
                null,
                title = getString(R.string.no_article),
                subTitle = getString(R.string.you_will_find_articles)
            )
        )

        // The recycler uses this view as its empty-state placeholder when there are no articles.
        binding.fragmentArticlesRecycler.emptyView = emptyView
    }

    companion object {
        /**
         * Bundle key under which getInstance stores the position and getArgs reads it.
         */
        const val KEY_ARG_POSITION =
            "com.zenrarel.stk.inventory.fragments.ArticlesListFragment.KEY_ARG_POSITION"

        /**
         * Creates an instance of [ArticlesListFragment] with [position] as argument. [position]
         * Represents the list of articles that we want to display (All, processed or unprocessed)
         */
        fun getInstance(position: Int): ArticlesListFragment {
            val instance = ArticlesListFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_ARG_POSITION, position)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Implemented by the host activity; onAttach checks this through the context cast.
     */
    interface OnArticlesListListener {
        fun onClickAddArticle()
    }
}
