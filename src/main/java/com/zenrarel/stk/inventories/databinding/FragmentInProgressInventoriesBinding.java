/*
 * Exposes the in-progress inventories screen as typed fields: an empty-state ViewStub, a list
 * view, a swipe-refresh container, and the root ConstraintLayout a second time under its own
 * field. Callers inflate the layout or hand a ready view to bind. bind checks three child ids in
 * order, then builds the holder or throws naming the first id it could not find.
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

import com.zenrarel.qualiacmodule.ui.EmptyRecyclerView;
import com.zenrarel.stk.inventories.R;

public final class FragmentInProgressInventoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewStub fragmentInProgressInventoriesEmpty;

  @NonNull
  public final EmptyRecyclerView fragmentInProgressInventoriesRecycler;

  @NonNull
  public final SwipeRefreshLayout fragmentInProgressInventoriesSwipeRefresh;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind fills both from one cast; it makes
   * the root available as a public typed field.
   */
  @NonNull
  public final ConstraintLayout fragmentInProgressInventoryLayoutId;

  private FragmentInProgressInventoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub fragmentInProgressInventoriesEmpty,
      @NonNull EmptyRecyclerView fragmentInProgressInventoriesRecycler,
      @NonNull SwipeRefreshLayout fragmentInProgressInventoriesSwipeRefresh,
      @NonNull ConstraintLayout fragmentInProgressInventoryLayoutId) {
    this.rootView = rootView;
    this.fragmentInProgressInventoriesEmpty = fragmentInProgressInventoriesEmpty;
    this.fragmentInProgressInventoriesRecycler = fragmentInProgressInventoriesRecycler;
    this.fragmentInProgressInventoriesSwipeRefresh = fragmentInProgressInventoriesSwipeRefresh;
    this.fragmentInProgressInventoryLayoutId = fragmentInProgressInventoryLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInProgressInventoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInProgressInventoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the result is the layout root itself. parent, if given, only
    // supplies layout params here and is attached to below, where it must be non-null.
    View root = inflater.inflate(R.layout.fragment_in_progress_inventories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInProgressInventoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break skips the return and lands on the throw, so id always holds the lookup that just
    // failed.
    missingId: {
      id = R.id.fragment_in_progress_inventories_empty;
      ViewStub fragmentInProgressInventoriesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInProgressInventoriesEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_in_progress_inventories_recycler;
      EmptyRecyclerView fragmentInProgressInventoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInProgressInventoriesRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_in_progress_inventories_swipe_refresh;
      SwipeRefreshLayout fragmentInProgressInventoriesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInProgressInventoriesSwipeRefresh == null) {
        break missingId;
      }

      // The root is bound by casting rather than by a lookup, so no id check applies. A root of
      // another type fails here with ClassCastException before the holder is built.
      ConstraintLayout fragmentInProgressInventoryLayoutId = (ConstraintLayout) rootView;

      return new FragmentInProgressInventoriesBinding((ConstraintLayout) rootView,
          fragmentInProgressInventoriesEmpty, fragmentInProgressInventoriesRecycler,
          fragmentInProgressInventoriesSwipeRefresh, fragmentInProgressInventoryLayoutId);
    }
    // Reports the first missing id as a resource name such as
    // package:id/fragment_in_progress_inventories_recycler. If the stub is missing, the recycler
    // and swipe-refresh are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
