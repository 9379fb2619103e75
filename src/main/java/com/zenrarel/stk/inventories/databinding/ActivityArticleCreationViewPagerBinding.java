/*
 * Declares the views and the bindable variables of the view-pager article creation screen, whose
 * layout expressions read three click listeners and an ArticleMultipleEditionViewModel. The class
 * is abstract: the setters for those variables are implemented by
 * ActivityArticleCreationViewPagerBindingImpl, which stores the value, marks it dirty and
 * schedules a rebind, while the getters here just return the stored fields. Every inflate and bind
 * overload ends in ViewDataBinding with this screen's layout id, and the overloads without a
 * component pass DataBindingUtil's default component. Unlike a plain view binding, attaching to
 * the parent and mapping the views are left to the ViewDataBinding library.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrarel.qualiacmodule.databinding.ToolBarBinding;
import com.zenrarel.stk.inventories.R;
import com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel;

/**
 * Subclasses must implement the four abstract setters and the library's binding callbacks; callers
 * only ever hold this type.
 */
public abstract class ActivityArticleCreationViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 articleCreationViewPagerPager;

  @NonNull
  public final ConstraintLayout articleEditionNavigationLayout;

  @NonNull
  public final View preparationButtonDivider;

  @NonNull
  public final Button preparationButtonNext;

  @NonNull
  public final Button preparationButtonPrevious;

  @NonNull
  public final TextView preparationCounterTextView;

  @NonNull
  public final Button preparationSaveButton;

  /**
   * Binding for the included toolbar layout; it is rebound and given the lifecycle owner together
   * with this binding.
   */
  @NonNull
  public final ToolBarBinding toolActivityArticleCreationViewPager;

  @Bindable
  protected OnClickListener mNextOnClickListener;

  @Bindable
  protected OnClickListener mPreviousOnClickListener;

  @Bindable
  protected OnClickListener mSaveCurrentArticleClickListener;

  /**
   * May stay null; the bound views then fall back to disabled navigation buttons and an empty
   * counter text.
   */
  @Bindable
  protected ArticleMultipleEditionViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks for change callbacks;
   * the Impl passes 4, matching the four cases in its onFieldChange.
   */
  protected ActivityArticleCreationViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 articleCreationViewPagerPager,
      ConstraintLayout articleEditionNavigationLayout, View preparationButtonDivider,
      Button preparationButtonNext, Button preparationButtonPrevious,
      TextView preparationCounterTextView, Button preparationSaveButton,
      ToolBarBinding toolActivityArticleCreationViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleCreationViewPagerPager = articleCreationViewPagerPager;
    this.articleEditionNavigationLayout = articleEditionNavigationLayout;
    this.preparationButtonDivider = preparationButtonDivider;
    this.preparationButtonNext = preparationButtonNext;
    this.preparationButtonPrevious = preparationButtonPrevious;
    this.preparationCounterTextView = preparationCounterTextView;
    this.preparationSaveButton = preparationSaveButton;
    this.toolActivityArticleCreationViewPager = toolActivityArticleCreationViewPager;
  }

  /**
   * A value set here reaches the button only at the next binding pass, not right away; the getter
   * below, however, returns it at once.
   */
  public abstract void setNextOnClickListener(@Nullable OnClickListener nextOnClickListener);

  @Nullable
  public OnClickListener getNextOnClickListener() {
    return mNextOnClickListener;
  }

  public abstract void setPreviousOnClickListener(@Nullable OnClickListener previousOnClickListener);

  @Nullable
  public OnClickListener getPreviousOnClickListener() {
    return mPreviousOnClickListener;
  }

  public abstract void setSaveCurrentArticleClickListener(
      @Nullable OnClickListener saveCurrentArticleClickListener);

  @Nullable
  public OnClickListener getSaveCurrentArticleClickListener() {
    return mSaveCurrentArticleClickListener;
  }

  /**
   * Setting a new view model makes the subclass re-read and re-observe all of that model's
   * LiveData values on the next pass.
   */
  public abstract void setViewModel(@Nullable ArticleMultipleEditionViewModel viewModel);

  @Nullable
  public ArticleMultipleEditionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityArticleCreationViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleCreationViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the concrete binding for it; with
    // attachToRoot true the view is attached to root.
    return ViewDataBinding.<ActivityArticleCreationViewPagerBinding>inflateInternal(inflater, R.layout.activity_article_creation_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArticleCreationViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleCreationViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attaching, so the caller places getRoot()
    // itself.
    return ViewDataBinding.<ActivityArticleCreationViewPagerBinding>inflateInternal(inflater, R.layout.activity_article_creation_view_pager, null, false, component);
  }

  @NonNull
  public static ActivityArticleCreationViewPagerBinding bind(@NonNull View view) {
    // Wraps a view that already carries this layout, for example one inflated through
    // DataBindingUtil elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleCreationViewPagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id mapping to this class's concrete subclass.
    return (ActivityArticleCreationViewPagerBinding)bind(component, view, R.layout.activity_article_creation_view_pager);
  }
}
