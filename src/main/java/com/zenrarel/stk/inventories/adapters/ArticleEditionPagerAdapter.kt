package com.zenrarel.stk.inventories.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenrarel.stk.inventories.fragments.ArticleEditionFragment

/**
 * One page per internal number, in list order.
 */
class ArticleEditionPagerAdapter(
    activity: FragmentActivity,
    private val articlesInternalNumbers: List<String>
) : FragmentStateAdapter(activity) {

    /**
     * A slot stays null until ViewPager2 asks for that page. After a recreation, the pages it
     * restores (tagged "f" + position) are not created again, so they are taken from the manager.
     */
    val fragments: Array<ArticleEditionFragment?> = Array(articlesInternalNumbers.size) {
        activity.supportFragmentManager.findFragmentByTag("f$it") as ArticleEditionFragment?
    }

    override fun getItemCount(): Int {
        return articlesInternalNumbers.size
    }

    override fun createFragment(position: Int): Fragment {
        // Also records the fragment in fragments so other code can reach it by position.
        return ArticleEditionFragment.getInstance(articlesInternalNumbers[position], true)
            .also { fragments[position] = it }
    }
}
