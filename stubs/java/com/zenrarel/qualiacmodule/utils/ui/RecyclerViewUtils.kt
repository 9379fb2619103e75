// Replacement of the maker's library com.zenrarel.qualiacmodule: the empty view of a list.
package com.zenrarel.qualiacmodule.utils.ui

import android.view.View
import android.view.ViewStub
import com.zenrarel.qualiacmodule.holder.EmptyViewHolder

object RecyclerViewUtils {

    /**
     * Inflates the ViewStub [viewStubId] found under [view] (its android:layout is @layout/qlc_empty_view),
     * fills it from [emptyViewModel] and returns it, for EmptyRecyclerView.emptyView.
     */
    fun initEmptyView(view: View, viewStubId: Int, emptyViewModel: EmptyViewHolder.EmptyViewHolderViewModel): View {
        val emptyView = view.findViewById<ViewStub>(viewStubId).inflate()
        EmptyViewHolder(emptyView).bind(emptyViewModel)
        return emptyView
    }
}
