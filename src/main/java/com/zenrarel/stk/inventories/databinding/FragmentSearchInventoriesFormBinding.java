/*
 * Wraps the inventory search form: a CoordinatorLayout root containing an
 * ExtendedFloatingActionButton and a RecyclerView. Callers inflate it or bind a ready view. bind
 * looks up the button and then the list, and either builds the holder or throws naming the first
 * missing id.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zenrarel.stk.inventories.R;

public final class FragmentSearchInventoriesFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fragmentSearchInventoriesButtonSearch;

  @NonNull
  public final RecyclerView fragmentSearchInventoriesRecycler;

  private FragmentSearchInventoriesFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton fragmentSearchInventoriesButtonSearch,
      @NonNull RecyclerView fragmentSearchInventoriesRecycler) {
    this.rootView = rootView;
    this.fragmentSearchInventoriesButtonSearch = fragmentSearchInventoriesButtonSearch;
    this.fragmentSearchInventoriesRecycler = fragmentSearchInventoriesRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInventoriesFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInventoriesFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is the layout root that bind expects; parent only
    // supplies layout params. parent must be non-null when attachToParent is true, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.fragment_search_inventories_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInventoriesFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw with id still holding its value, so the button is the
    // one reported when both views are missing.
    missingId: {
      id = R.id.fragment_search_inventories_button_search;
      ExtendedFloatingActionButton fragmentSearchInventoriesButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInventoriesButtonSearch == null) {
        break missingId;
      }

      id = R.id.fragment_search_inventories_recycler;
      RecyclerView fragmentSearchInventoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInventoriesRecycler == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; another root type throws ClassCastException rather
      // than the missing-view error.
      return new FragmentSearchInventoriesFormBinding((CoordinatorLayout) rootView,
          fragmentSearchInventoriesButtonSearch, fragmentSearchInventoriesRecycler);
    }
    // Produces a readable name such as package:id/fragment_search_inventories_recycler for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
