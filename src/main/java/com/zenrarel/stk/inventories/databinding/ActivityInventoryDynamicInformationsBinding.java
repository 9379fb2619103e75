/*
 * Wraps the inflated inventory dynamic information screen, a LinearLayout root holding an included
 * information layout and an included toolbar. inflate builds the view tree and delegates to bind,
 * which looks up each required child by id, binds the nested layout, and stops at the first child
 * not found. Callers get the root from getRoot and reach the included layouts through their
 * binding fields.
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

import com.zenrarel.qualiacmodule.databinding.ToolBarBinding;
import com.zenrarel.stk.inventories.R;

public final class ActivityInventoryDynamicInformationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final InventoryDetailInformationsLayoutBinding inventoryDynamicInformationsContent;

    @NonNull
    public final ToolBarBinding toolInventoryDynamicInformations;

    private ActivityInventoryDynamicInformationsBinding(@NonNull LinearLayout rootView,
            @NonNull InventoryDetailInformationsLayoutBinding inventoryDynamicInformationsContent,
            @NonNull ToolBarBinding toolInventoryDynamicInformations) {
        this.rootView = rootView;
        this.inventoryDynamicInformationsContent = inventoryDynamicInformationsContent;
        this.toolInventoryDynamicInformations = toolInventoryDynamicInformations;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInventoryDynamicInformationsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the inflated root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInventoryDynamicInformationsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; attaching happens below with addView, so with attachToParent
        // true the parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.activity_inventory_dynamic_informations, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInventoryDynamicInformationsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each lookup jump to the error path while id still holds the id
        // that failed.
        missingId: {
            id = R.id.inventory_dynamic_informations_content;
            View inventoryDynamicInformationsContent = ViewBindings.findChildViewById(rootView, id);
            if (inventoryDynamicInformationsContent == null) {
                break missingId;
            }
            // The found view is handed to the nested binding's own bind, which checks its own
            // children in turn.
            InventoryDetailInformationsLayoutBinding binding_inventoryDynamicInformationsContent = InventoryDetailInformationsLayoutBinding.bind(inventoryDynamicInformationsContent);

            id = R.id.tool_inventory_dynamic_informations;
            View toolInventoryDynamicInformations = ViewBindings.findChildViewById(rootView, id);
            if (toolInventoryDynamicInformations == null) {
                break missingId;
            }
            ToolBarBinding binding_toolInventoryDynamicInformations = ToolBarBinding.bind(toolInventoryDynamicInformations);

            // The root is cast to LinearLayout; a root of another type fails here with
            // ClassCastException.
            return new ActivityInventoryDynamicInformationsBinding((LinearLayout) rootView,
                    binding_inventoryDynamicInformationsContent,
                    binding_toolInventoryDynamicInformations);
        }
        // Example: if the toolbar lookup fails, id is still the toolbar id, and its full resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
