/*
 * Holds direct references to the item_location layout's CardView root and its two TextViews, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and hand
 * the root to bind. bind resolves each child by id and builds the instance through the private
 * constructor, and it can also be called on a view inflated elsewhere.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrarel.stk.inventories.R;

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemLocationName;

  @NonNull
  public final TextView itemLocationNumber;

  private ItemLocationBinding(@NonNull CardView rootView, @NonNull TextView itemLocationName,
      @NonNull TextView itemLocationNumber) {
    this.rootView = rootView;
    this.itemLocationName = itemLocationName;
    this.itemLocationNumber = itemLocationNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the card detached and without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated card rather than the
    // parent, which is what bind needs as the root. Attachment is done by hand below, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the first missing
    // view. For example, if the name TextView is found but the number is not, the exception
    // reports item_location_number.
    missingId: {
      id = R.id.item_location_name;
      TextView itemLocationName = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationName == null) {
        break missingId;
      }

      id = R.id.item_location_number;
      TextView itemLocationNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationNumber == null) {
        break missingId;
      }

      // The cast requires the given root to be a CardView; any other root raises
      // ClassCastException here even when both children were found.
      return new ItemLocationBinding((CardView) rootView, itemLocationName, itemLocationNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
