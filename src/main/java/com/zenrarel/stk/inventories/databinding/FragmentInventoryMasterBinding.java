/*
 * Gives typed access to the single RecyclerView inside the inventory master screen's
 * ConstraintLayout root. Inflation and binding both end in bind, which requires that one child id
 * and throws naming it if absent.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrarel.stk.inventories.R;

public final class FragmentInventoryMasterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentInventoryMasterRecycler;

  private FragmentInventoryMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentInventoryMasterRecycler) {
    this.rootView = rootView;
    this.fragmentInventoryMasterRecycler = fragmentInventoryMasterRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always gets the layout root. With attachToParent true, parent
    // must be non-null, since it receives the root through addView.
    View root = inflater.inflate(R.layout.fragment_inventory_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryMasterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out skips the return and reaches the throw with id set to the recycler id, the only
    // one looked up.
    missingId: {
      id = R.id.fragment_inventory_master_recycler;
      RecyclerView fragmentInventoryMasterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInventoryMasterRecycler == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new FragmentInventoryMasterBinding((ConstraintLayout) rootView,
          fragmentInventoryMasterRecycler);
    }
    // getResourceName yields a name such as package:id/fragment_inventory_master_recycler for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
