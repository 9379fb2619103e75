/*
 * Declares the typed view handle for the inventory detail layout. It has final fields for two
 * FrameLayout containers, a LinearLayout, the root ConstraintLayout and the toolbar and
 * search-line included bindings, plus a bindable InventoryDetailViewModel. The static inflate and
 * bind methods load or wrap R.layout.activity_inventory_detail through ViewDataBinding and return
 * whichever concrete subclass the data binding mapper assigns to that layout. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(). setViewModel stays abstract for
 * the subclasses to implement.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrarel.qualiacmodule.databinding.ToolBarBinding;
import com.zenrarel.stk.inventories.R;
import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel;

public abstract class ActivityInventoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout inventoryContainerFragment;

  @NonNull
  public final FrameLayout inventoryContainerFragmentDetail;

  @NonNull
  public final LinearLayout inventoryDetailFragments;

  @NonNull
  public final ConstraintLayout inventoryDetailLayout;

  @NonNull
  public final SearchArticleLayoutBinding inventoryDetailSearchLine;

  @NonNull
  public final ToolBarBinding toolInventoryDetail;

  /**
   * Holds whatever the subclass's setViewModel stored. getViewModel returns it unchanged,
   * including null.
   */
  @Bindable
  protected InventoryDetailViewModel mViewModel;

  /**
   * Subclasses pass the views in this exact parameter order, taken from their mapped binding
   * array, and pass the number of observable slots as _localFieldCount.
   */
  protected ActivityInventoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout inventoryContainerFragment,
      FrameLayout inventoryContainerFragmentDetail, LinearLayout inventoryDetailFragments,
      ConstraintLayout inventoryDetailLayout, SearchArticleLayoutBinding inventoryDetailSearchLine,
      ToolBarBinding toolInventoryDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inventoryContainerFragment = inventoryContainerFragment;
    this.inventoryContainerFragmentDetail = inventoryContainerFragmentDetail;
    this.inventoryDetailFragments = inventoryDetailFragments;
    this.inventoryDetailLayout = inventoryDetailLayout;
    this.inventoryDetailSearchLine = inventoryDetailSearchLine;
    this.toolInventoryDetail = toolInventoryDetail;
  }

  public abstract void setViewModel(@Nullable InventoryDetailViewModel viewModel);

  @Nullable
  public InventoryDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root lends layout params to the inflated view. attachToRoot decides whether the view is also
   * added to root.
   */
  @NonNull
  public static ActivityInventoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInventoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInventoryDetailBinding>inflateInternal(inflater, R.layout.activity_inventory_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ActivityInventoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInventoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInventoryDetailBinding>inflateInternal(inflater, R.layout.activity_inventory_detail, null, false, component);
  }

  /**
   * Casts the mapper's result to this type, so the view must come from activity_inventory_detail.
   */
  public static ActivityInventoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInventoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInventoryDetailBinding)bind(component, view, R.layout.activity_inventory_detail);
  }
}
