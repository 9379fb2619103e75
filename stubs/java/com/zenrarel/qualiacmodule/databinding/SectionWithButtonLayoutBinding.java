// Replacement of the maker's library com.zenrarel.qualiacmodule: binding of layout section_with_button_layout, in the generated shape.
package com.zenrarel.qualiacmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenrarel.qualiacmodule.holder.SectionWithButtonHolderBinding;
import com.zenrarel.stk.inventories.R;

/**
 * A section title and its action button, bound to the viewModel (title, button text and icon) and
 * clickListener (button click) variables.
 */
public abstract class SectionWithButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton sectionWithButtonButton;

  @Bindable
  protected SectionWithButtonHolderBinding.SectionWithButtonHolderBindingViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected SectionWithButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton sectionWithButtonButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionWithButtonButton = sectionWithButtonButton;
  }

  public abstract void setViewModel(@Nullable SectionWithButtonHolderBinding.SectionWithButtonHolderBindingViewModel viewModel);

  @Nullable
  public SectionWithButtonHolderBinding.SectionWithButtonHolderBindingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static SectionWithButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static SectionWithButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SectionWithButtonLayoutBinding)bind(component, view, R.layout.section_with_button_layout);
  }
}
