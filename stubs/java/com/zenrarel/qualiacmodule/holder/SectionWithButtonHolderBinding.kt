// Replacement of the maker's library com.zenrarel.qualiacmodule: a section title with an action button (layout section_with_button_layout).
package com.zenrarel.qualiacmodule.holder

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.zenrarel.qualiacmodule.databinding.SectionWithButtonLayoutBinding

class SectionWithButtonHolderBinding(val binding: SectionWithButtonLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    /** The layout's viewModel variable: title text, button text and button icon. */
    class SectionWithButtonHolderBindingViewModel(val title: String, val buttonText: String, @DrawableRes val buttonIcon: Int)
}
