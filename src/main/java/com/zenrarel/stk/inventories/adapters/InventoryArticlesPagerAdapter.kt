/*
 * Feeds a three-page pager. Each page is an ArticlesListFragment built with its own position, 0, 1
 * or 2.
 */
package com.zenrarel.stk.inventories.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenrarel.stk.inventories.fragments.ArticlesListFragment

open class InventoryArticlesPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Any position other than 1 or 2 falls back to index 0. ViewPager2 requests only positions
     * below 3.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> ArticlesListFragment.getInstance(1)
            2 -> ArticlesListFragment.getInstance(2)
            else -> ArticlesListFragment.getInstance(0)
        }
    }
}
