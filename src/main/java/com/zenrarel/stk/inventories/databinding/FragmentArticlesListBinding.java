/*
 * Holds typed references to the articles-list screen: an empty-state ViewStub, a swipe-refresh
 * container, an included title section wrapped in its own binding, and the list view. Both inflate
 * overloads end in bind. bind finds each child by id in a fixed order, then either builds the
 * immutable holder or throws naming the first id it could not find.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrarel.qualiacmodule.databinding.SectionWithButtonLayoutBinding;
import com.zenrarel.qualiacmodule.ui.EmptyRecyclerView;
import com.zenrarel.stk.inventories.R;

public final class FragmentArticlesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewStub fragmentArticlesEmpty;

  @NonNull
  public final SwipeRefreshLayout fragmentArticlesListSwipeRefresh;

  /**
   * Stores the binding that wraps the included title view rather than the raw view, so callers
   * reach the section's children through it.
   */
  @NonNull
  public final SectionWithButtonLayoutBinding fragmentArticlesListTitleLayout;

  @NonNull
  public final EmptyRecyclerView fragmentArticlesRecycler;

  private FragmentArticlesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub fragmentArticlesEmpty,
      @NonNull SwipeRefreshLayout fragmentArticlesListSwipeRefresh,
      @NonNull SectionWithButtonLayoutBinding fragmentArticlesListTitleLayout,
      @NonNull EmptyRecyclerView fragmentArticlesRecycler) {
    this.rootView = rootView;
    this.fragmentArticlesEmpty = fragmentArticlesEmpty;
    this.fragmentArticlesListSwipeRefresh = fragmentArticlesListSwipeRefresh;
    this.fragmentArticlesListTitleLayout = fragmentArticlesListTitleLayout;
    this.fragmentArticlesRecycler = fragmentArticlesRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticlesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticlesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root and not the parent;
    // passing parent still lets the inflater derive layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_articles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticlesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break leaves this labelled block and skips the constructor, reaching the throw below with
    // id still set to the lookup that failed.
    missingId: {
      id = R.id.fragment_articles_empty;
      ViewStub fragmentArticlesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticlesEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_articles_list_swipe_refresh;
      SwipeRefreshLayout fragmentArticlesListSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticlesListSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_articles_list_title_layout;
      View fragmentArticlesListTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticlesListTitleLayout == null) {
        break missingId;
      }
      // Wraps the title view before the list lookup, so the list is only searched after this call
      // returns.
      SectionWithButtonLayoutBinding binding_fragmentArticlesListTitleLayout = SectionWithButtonLayoutBinding.bind(fragmentArticlesListTitleLayout);

      id = R.id.fragment_articles_recycler;
      EmptyRecyclerView fragmentArticlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticlesRecycler == null) {
        break missingId;
      }

      return new FragmentArticlesListBinding((ConstraintLayout) rootView, fragmentArticlesEmpty,
          fragmentArticlesListSwipeRefresh, binding_fragmentArticlesListTitleLayout,
          fragmentArticlesRecycler);
    }
    // Converts the id to its resource name, such as package:id/fragment_articles_recycler. Only
    // the first missing view in lookup order is reported; later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
