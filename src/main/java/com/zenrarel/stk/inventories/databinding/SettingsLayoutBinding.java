/*
 * Holds the settings layout's ConstraintLayout root and its location-grouping switch, which is
 * looked up once by id. The inflate overloads inflate settings_layout and pass the root to bind.
 * bind throws a NullPointerException naming the missing id when the switch is absent.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrarel.stk.inventories.R;

public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat settingsLocationGroupingSwitch;

  private SettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat settingsLocationGroupingSwitch) {
    this.rootView = rootView;
    this.settingsLocationGroupingSwitch = settingsLocationGroupingSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the layout detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated layout rather than the parent, which
    // is the root bind needs. A true attachToParent requires a non-null parent for the manual
    // addView.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup, so the failure path below can name the missing switch.
      id = R.id.settings_location_grouping_switch;
      SwitchCompat settingsLocationGroupingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsLocationGroupingSwitch == null) {
        break missingId;
      }

      // The cast requires the given view to be a ConstraintLayout; any other root raises
      // ClassCastException here even when the switch was found.
      return new SettingsLayoutBinding((ConstraintLayout) rootView, settingsLocationGroupingSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
