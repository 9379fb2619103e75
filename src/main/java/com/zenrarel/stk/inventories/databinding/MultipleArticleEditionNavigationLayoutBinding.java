/*
 * Exposes the navigation layout's next and previous buttons and its counter TextView as fields on
 * a data-binding object. Every inflate overload ends in inflateInternal for
 * multiple_article_edition_navigation_layout, and both bind overloads resolve an existing view
 * against the same layout id. The overloads without a component argument fill in DataBindingUtil's
 * default component and then delegate to the deprecated overloads that take it as an Object. The
 * class is abstract, so instances are built by subclasses through the protected constructor.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrarel.stk.inventories.R;

public abstract class MultipleArticleEditionNavigationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button preparationButtonNext;

  @NonNull
  public final Button preparationButtonPrevious;

  @NonNull
  public final TextView preparationCounterTextView;

  /**
   * Receives views that a subclass has already located; _localFieldCount goes to ViewDataBinding,
   * which uses it to size its tracking of observed fields.
   */
  protected MultipleArticleEditionNavigationLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button preparationButtonNext, Button preparationButtonPrevious,
      TextView preparationCounterTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preparationButtonNext = preparationButtonNext;
    this.preparationButtonPrevious = preparationButtonPrevious;
    this.preparationCounterTextView = preparationCounterTextView;
  }

  @NonNull
  public static MultipleArticleEditionNavigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying root lets the inflated views take layout params from it even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static MultipleArticleEditionNavigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout's id and returns the binding for it, cast to this type
    // by the explicit type argument.
    return ViewDataBinding.<MultipleArticleEditionNavigationLayoutBinding>inflateInternal(inflater, R.layout.multiple_article_edition_navigation_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MultipleArticleEditionNavigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static MultipleArticleEditionNavigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means no parent layout params and no attachment, so the caller must
    // add the returned root itself.
    return ViewDataBinding.<MultipleArticleEditionNavigationLayoutBinding>inflateInternal(inflater, R.layout.multiple_article_edition_navigation_layout, null, false, component);
  }

  @NonNull
  public static MultipleArticleEditionNavigationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static MultipleArticleEditionNavigationLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which layout the view belongs to; the cast assumes the view is the
    // root of this navigation layout.
    return (MultipleArticleEditionNavigationLayoutBinding)bind(component, view, R.layout.multiple_article_edition_navigation_layout);
  }
}
