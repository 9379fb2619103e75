/*
 * Binds the inventory information section: a ConstraintLayout root containing one LinearLayout.
 * Both inflate overloads end in bind, which requires that LinearLayout by id and throws naming the
 * id when it is absent.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrarel.stk.inventories.R;

public final class InventoryDetailInformationsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout inventoryDetailInformations;

  private InventoryDetailInformationsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout inventoryDetailInformations) {
    this.rootView = rootView;
    this.inventoryDetailInformations = inventoryDetailInformations;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryDetailInformationsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryDetailInformationsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root rather than parent. Attachment happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.inventory_detail_informations_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryDetailInformationsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The single lookup either reaches the return or breaks to the throw, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.inventory_detail_informations;
      LinearLayout inventoryDetailInformations = ViewBindings.findChildViewById(rootView, id);
      if (inventoryDetailInformations == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new InventoryDetailInformationsLayoutBinding((ConstraintLayout) rootView,
          inventoryDetailInformations);
    }
    // The message carries a name such as package:id/inventory_detail_informations.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
