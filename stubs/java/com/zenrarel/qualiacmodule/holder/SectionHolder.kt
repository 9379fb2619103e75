// Replacement of the maker's library com.zenrarel.qualiacmodule: a section header row (layout section_layout).
package com.zenrarel.qualiacmodule.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrarel.stk.inventories.R

class SectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val textView: TextView = itemView.findViewById(R.id.qlc_section_text)
}
