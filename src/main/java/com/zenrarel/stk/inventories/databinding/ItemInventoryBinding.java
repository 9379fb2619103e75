/*
 * Binds one inventory row: a CardView root with an ImageView, five TextViews and a LinearLayout of
 * badges. Callers inflate the row or bind a ready view. bind casts the root first, then finds
 * seven children in a fixed order, and either builds the immutable holder or throws naming the
 * first missing id.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrarel.stk.inventories.R;

public final class ItemInventoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind fills both from one cast.
   */
  @NonNull
  public final CardView contentInventoryLayout;

  @NonNull
  public final ImageView inventoryButtonMore;

  @NonNull
  public final TextView inventoryDate;

  @NonNull
  public final TextView inventoryEntity;

  @NonNull
  public final TextView inventoryInProgressIntegration;

  @NonNull
  public final LinearLayout inventoryLayoutBadges;

  @NonNull
  public final TextView inventoryTitle;

  @NonNull
  public final TextView inventoryWarehouse;

  private ItemInventoryBinding(@NonNull CardView rootView, @NonNull CardView contentInventoryLayout,
      @NonNull ImageView inventoryButtonMore, @NonNull TextView inventoryDate,
      @NonNull TextView inventoryEntity, @NonNull TextView inventoryInProgressIntegration,
      @NonNull LinearLayout inventoryLayoutBadges, @NonNull TextView inventoryTitle,
      @NonNull TextView inventoryWarehouse) {
    this.rootView = rootView;
    this.contentInventoryLayout = contentInventoryLayout;
    this.inventoryButtonMore = inventoryButtonMore;
    this.inventoryDate = inventoryDate;
    this.inventoryEntity = inventoryEntity;
    this.inventoryInProgressIntegration = inventoryInProgressIntegration;
    this.inventoryLayoutBadges = inventoryLayoutBadges;
    this.inventoryTitle = inventoryTitle;
    this.inventoryWarehouse = inventoryWarehouse;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the card root rather than parent; parent only supplies
    // layout params. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking from this block skips the return and reaches the throw with id set to the lookup
    // that failed.
    missingId: {
      // The root is cast before id is first assigned, which Java allows because this step cannot
      // break. A non-CardView root throws ClassCastException before any child is checked.
      CardView contentInventoryLayout = (CardView) rootView;

      id = R.id.inventory_button_more;
      ImageView inventoryButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (inventoryButtonMore == null) {
        break missingId;
      }

      id = R.id.inventory_date;
      TextView inventoryDate = ViewBindings.findChildViewById(rootView, id);
      if (inventoryDate == null) {
        break missingId;
      }

      id = R.id.inventory_entity;
      TextView inventoryEntity = ViewBindings.findChildViewById(rootView, id);
      if (inventoryEntity == null) {
        break missingId;
      }

      id = R.id.inventory_in_progress_integration;
      TextView inventoryInProgressIntegration = ViewBindings.findChildViewById(rootView, id);
      if (inventoryInProgressIntegration == null) {
        break missingId;
      }

      id = R.id.inventory_layout_badges;
      LinearLayout inventoryLayoutBadges = ViewBindings.findChildViewById(rootView, id);
      if (inventoryLayoutBadges == null) {
        break missingId;
      }

      id = R.id.inventory_title;
      TextView inventoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (inventoryTitle == null) {
        break missingId;
      }

      id = R.id.inventory_warehouse;
      TextView inventoryWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (inventoryWarehouse == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views, so every field passed to the
      // constructor is non-null.
      return new ItemInventoryBinding((CardView) rootView, contentInventoryLayout,
          inventoryButtonMore, inventoryDate, inventoryEntity, inventoryInProgressIntegration,
          inventoryLayoutBadges, inventoryTitle, inventoryWarehouse);
    }
    // For example, a row that lacks inventory_title but has every earlier view reports
    // package:id/inventory_title, and inventory_warehouse is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
