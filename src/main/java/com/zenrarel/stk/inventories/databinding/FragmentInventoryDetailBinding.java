/*
 * Binds the inventory detail screen: a LinearLayout root holding a TabLayout and a ViewPager2.
 * Both inflate overloads route through bind, which looks up the tab layout and then the pager, and
 * throws naming whichever is missing first.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenrarel.stk.inventories.R;

public final class FragmentInventoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout fgtInventoryDetailTabLayout;

  @NonNull
  public final ViewPager2 fgtInventoryDetailViewPager;

  private FragmentInventoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout fgtInventoryDetailTabLayout,
      @NonNull ViewPager2 fgtInventoryDetailViewPager) {
    this.rootView = rootView;
    this.fgtInventoryDetailTabLayout = fgtInventoryDetailTabLayout;
    this.fgtInventoryDetailViewPager = fgtInventoryDetailViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root and not parent is returned and bound; parent only
    // lends layout params. parent must be non-null when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.fragment_inventory_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out to the throw, carrying its id. The tab layout is checked first,
    // so a layout missing both views reports the tab layout.
    missingId: {
      id = R.id.fgt_inventory_detail_tab_layout;
      TabLayout fgtInventoryDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fgtInventoryDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.fgt_inventory_detail_view_pager;
      ViewPager2 fgtInventoryDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fgtInventoryDetailViewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new FragmentInventoryDetailBinding((LinearLayout) rootView,
          fgtInventoryDetailTabLayout, fgtInventoryDetailViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
