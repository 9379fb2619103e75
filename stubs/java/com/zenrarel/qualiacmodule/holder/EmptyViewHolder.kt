// Replacement of the maker's library com.zenrarel.qualiacmodule: the empty state view (layout qlc_empty_view).
package com.zenrarel.qualiacmodule.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.zenrarel.stk.inventories.R

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Shows the image (hidden when null), the title and the subtitle. */
    fun bind(viewModel: EmptyViewHolderViewModel) {
        val image = itemView.findViewById<ImageView>(R.id.qlc_empty_view_image)
        image.visibility = if (viewModel.image == null) View.GONE else View.VISIBLE
        viewModel.image?.let { image.setImageResource(it) }
        itemView.findViewById<TextView>(R.id.qlc_empty_view_title).text = viewModel.title
        itemView.findViewById<TextView>(R.id.qlc_empty_view_subtitle).text = viewModel.subTitle
    }

    class EmptyViewHolderViewModel(@DrawableRes val image: Int?, val title: String, val subTitle: String)
}
