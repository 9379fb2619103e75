/*
 * Declares the typed view handle for the inventory articles layout. It exposes the root
 * ConstraintLayout, a FrameLayout and the bindings of two included layouts as final fields, plus a
 * bindable InventoryDetailViewModel slot. Static inflate and bind methods load or wrap
 * R.layout.activity_inventory_articles_activity through ViewDataBinding and return the concrete
 * subclass the data binding mapper assigns to that layout. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract, so the subclass decides how a
 * new view model is stored.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrarel.qualiacmodule.databinding.ToolBarBinding;
import com.zenrarel.stk.inventories.R;
import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel;

public abstract class ActivityInventoryArticlesActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout inventoryDetailArticlesArticlesFragment;

  @NonNull
  public final ConstraintLayout inventoryDetailLayout;

  @NonNull
  public final SearchArticleLayoutBinding inventoryDetailSearchLine;

  @NonNull
  public final ToolBarBinding toolInventoryDetailArticles;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected InventoryDetailViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve. The view
   * arguments are taken from the array the subclass fills while mapping the inflated hierarchy.
   */
  protected ActivityInventoryArticlesActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout inventoryDetailArticlesArticlesFragment,
      ConstraintLayout inventoryDetailLayout, SearchArticleLayoutBinding inventoryDetailSearchLine,
      ToolBarBinding toolInventoryDetailArticles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inventoryDetailArticlesArticlesFragment = inventoryDetailArticlesArticlesFragment;
    this.inventoryDetailLayout = inventoryDetailLayout;
    this.inventoryDetailSearchLine = inventoryDetailSearchLine;
    this.toolInventoryDetailArticles = toolInventoryDetailArticles;
  }

  public abstract void setViewModel(@Nullable InventoryDetailViewModel viewModel);

  @Nullable
  public InventoryDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Follows LayoutInflater rules: root supplies layout params, and when attachToRoot is true it
   * also becomes the parent of the inflated view.
   */
  @NonNull
  public static ActivityInventoryArticlesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInventoryArticlesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInventoryArticlesActivityBinding>inflateInternal(inflater, R.layout.activity_inventory_articles_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. The root view gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityInventoryArticlesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInventoryArticlesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInventoryArticlesActivityBinding>inflateInternal(inflater, R.layout.activity_inventory_articles_activity, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must have been inflated from
   * activity_inventory_articles_activity.
   */
  public static ActivityInventoryArticlesActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInventoryArticlesActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityInventoryArticlesActivityBinding)bind(component, view, R.layout.activity_inventory_articles_activity);
  }
}
