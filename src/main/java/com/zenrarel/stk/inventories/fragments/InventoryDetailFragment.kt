/*
 * Shows an inventory's articles in a three-tab pager for all, processed and unprocessed articles,
 * with each tab header showing that group's count. initTabLayout connects the pager to the tab
 * layout and gives each tab a custom view holding a label and a count that starts at "0". The
 * three count hooks inherited from StockArticleChangeListenerFragment then rewrite the count in
 * the matching tab. While the shared view model reports action mode, swiping and tab clicks are
 * switched off.
 */
package com.zenrarel.stk.inventories.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrarel.qualiacmodule.utils.StringUtils
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.adapters.InventoryArticlesPagerAdapter
import com.zenrarel.stk.inventories.databinding.FragmentInventoryDetailBinding

class InventoryDetailFragment : StockArticleChangeListenerFragment() {

    private var _binding: FragmentInventoryDetailBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    companion object {
        fun getInstance(): InventoryDetailFragment {
            return InventoryDetailFragment()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentInventoryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabLayout()
        subscribeUI()
    }

    private fun subscribeUI() {
        // The observer is bound to the view lifecycle, so it is removed with the view. When action
        // mode turns on, pager swiping is switched off and each of the three tab views is
        // disabled. The tab views sit in the tab strip, which is the tab layout's first child.
        // Turning action mode off enables them again.
        viewModel.isActionModeObservable.observe(
                this.viewLifecycleOwner) { isActionModeActive: Boolean ->
            binding.fgtInventoryDetailViewPager.isUserInputEnabled = !isActionModeActive
            for (i in 0..2) {
                val tabStrip: ViewGroup =
                        binding.fgtInventoryDetailTabLayout.getChildAt(0) as? ViewGroup ?: return@observe
                tabStrip.getChildAt(i)?.isEnabled = !isActionModeActive
            }
        }
    }

    override fun onAllArticlesChanged(allArticlesNumber: Int) {
        // Positions 0, 1 and 2 in these hooks match the all, processed and unprocessed labels from
        // getTabNameIdForPosition.
        setUpTabLayoutTab(0, allArticlesNumber)
    }

    override fun onProcessedArticlesChanged(processedArticlesNumber: Int) {
        setUpTabLayoutTab(1, processedArticlesNumber)
    }

    override fun onUnprocessedArticlesChanged(unprocessedArticlesNumber: Int) {
        setUpTabLayoutTab(2, unprocessedArticlesNumber)
    }

    private fun initTabLayout() {

        val inventoryArticlesPagerAdapter = InventoryArticlesPagerAdapter(requireActivity())
        binding.fgtInventoryDetailViewPager.adapter = inventoryArticlesPagerAdapter

        binding.fgtInventoryDetailTabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // The callback runs for each tab the mediator creates. Each time it builds a fresh custom
        // view whose count reads "0" until the next count update.
        val tabLayoutMediator = TabLayoutMediator(
                binding.fgtInventoryDetailTabLayout,
                binding.fgtInventoryDetailViewPager
        ) { tab, position ->
            val tabWord = getString(getTabNameIdForPosition(position))
            tab.customView = getTabView(tabWord)
        }
        tabLayoutMediator.attach()
    }

    private fun getTabArticlesNumber(numberOfArticle: Int): String {
        return StringUtils.printLimitedNumberThousand(numberOfArticle)
    }

    private fun setUpTabLayoutTab(position: Int, numberOfArticle: Int) {
        // Nothing changes when the tab, its custom view or the count TextView is missing; for
        // example, a position outside 0..2 returns no tab.
        val tab: TabLayout.Tab? = binding.fgtInventoryDetailTabLayout.getTabAt(position)
        if (tab != null) {
            val nbViewItem =
                    tab.customView?.findViewById<TextView>(R.id.tab_numb_item)
            nbViewItem?.text = getTabArticlesNumber(numberOfArticle)
        }
    }

    private fun getTabView(word: String): View {
        val v = LayoutInflater.from(requireContext()).inflate(R.layout.tab_custom_view_scrollable, null)
        val tv: TextView = v.findViewById(R.id.tab_word)
        val nb: TextView = v.findViewById(R.id.tab_numb_item)
        tv.text = word
        nb.text = "0"
        return v
    }

    private fun getTabNameIdForPosition(position: Int): Int {
        return when (position) {
            0 -> R.string.all_plural
            1 -> R.string.processed
            2 -> R.string.unprocessed
            else -> -1
        }
    }
}
