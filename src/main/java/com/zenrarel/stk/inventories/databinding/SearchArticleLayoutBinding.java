/*
 * Defines the data-binding surface for the article search form: a search button, a scan button,
 * the code text field and its surrounding input layout, plus a bindable InventoryDetailViewModel.
 * Callers obtain it through the inflate or bind overloads, which all funnel into inflateInternal
 * or bind with search_article_layout. They then supply the view model through setViewModel, whose
 * subclass implementation decides how the views react to it. getViewModel only returns the stored
 * reference, so it stays null until setViewModel has run.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrarel.stk.inventories.R;
import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel;

public abstract class SearchArticleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton inventoryDetailButtonSearch;

  @NonNull
  public final AppCompatImageButton searchArticleButtonScanArticleCode;

  @NonNull
  public final TextInputEditText searchArticleEditCode;

  @NonNull
  public final TextInputLayout searchArticleTextInputCode;

  @Bindable
  protected InventoryDetailViewModel mViewModel;

  /**
   * Stores the four views a subclass has located; _localFieldCount is handed to ViewDataBinding,
   * which sizes its observed-field tracking from it.
   */
  protected SearchArticleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton inventoryDetailButtonSearch,
      AppCompatImageButton searchArticleButtonScanArticleCode,
      TextInputEditText searchArticleEditCode, TextInputLayout searchArticleTextInputCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inventoryDetailButtonSearch = inventoryDetailButtonSearch;
    this.searchArticleButtonScanArticleCode = searchArticleButtonScanArticleCode;
    this.searchArticleEditCode = searchArticleEditCode;
    this.searchArticleTextInputCode = searchArticleTextInputCode;
  }

  /**
   * Abstract so the concrete binding can register the model for change notifications and schedule
   * a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable InventoryDetailViewModel viewModel);

  @Nullable
  public InventoryDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the overload that takes it as
    // an Object.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static SearchArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Supplying root lets the form take layout params from it even when attachToRoot is false;
    // inflateInternal returns the binding for search_article_layout.
    return ViewDataBinding.<SearchArticleLayoutBinding>inflateInternal(inflater, R.layout.search_article_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchArticleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static SearchArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the form detached and without parent layout params, so the
    // caller adds the returned root itself.
    return ViewDataBinding.<SearchArticleLayoutBinding>inflateInternal(inflater, R.layout.search_article_layout, null, false, component);
  }

  @NonNull
  public static SearchArticleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static SearchArticleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which layout the view belongs to; the cast assumes the view is the
    // root of search_article_layout.
    return (SearchArticleLayoutBinding)bind(component, view, R.layout.search_article_layout);
  }
}
