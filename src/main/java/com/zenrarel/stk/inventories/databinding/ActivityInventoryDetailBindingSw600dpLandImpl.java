/*
 * Binds the inventory detail activity layout for the wide-screen landscape variant, with the same
 * view tree as the 600dp portrait binding: toolbar under the root, search line under a
 * LinearLayout, and three id-mapped fragment views. The constructor maps seven slots, passes them
 * to ActivityInventoryDetailBinding and attaches the two includes as children. A bit mask records
 * which observed objects changed; executeBindings clears it and then runs the toolbar binding
 * followed by the search line binding.
 */
package com.zenrarel.stk.inventories.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel;

public class ActivityInventoryDetailBindingSw600dpLandImpl extends ActivityInventoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 7 covers root, the search line's LinearLayout, two includes and three id-mapped
        // views; it must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bar"},
            new int[] {2},
            new int[] {com.zenrarel.stk.inventories.R.layout.tool_bar});
        // Slot 1 is the parent of the search include, so its binding is placed at slot 3 while the
        // toolbar at slot 2 belongs to the root.
        sIncludes.setIncludes(1, 
            new String[] {"search_article_layout"},
            new int[] {3},
            new int[] {com.zenrarel.stk.inventories.R.layout.search_article_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.inventory_detail_fragments, 4);
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.inventory_container_fragment, 5);
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.inventory_container_fragment_detail, 6);
    }
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityInventoryDetailBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, using the include table and the id table, and returns
        // the array the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityInventoryDetailBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 and 6 are cast to FrameLayout and slot 4 to LinearLayout; if the layout changes
        // any of these view types, the cast fails with ClassCastException.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding) bindings[3]
            , (com.zenrarel.qualiacmodule.databinding.ToolBarBinding) bindings[2]
            );
        this.inventoryDetailLayout.setTag(null);
        setContainedBinding(this.inventoryDetailSearchLine);
        // The LinearLayout at slot 1 has no id, so it is kept in a private field rather than
        // exposed through the parent class.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolInventoryDetail);
        setRootTag(root);
        // Called last, after every field is assigned, because invalidateAll touches both child
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: the initial all-ones value and any earlier field bits
                // collapse to bit 3 alone.
                mDirtyFlags = 0x8L;
        }
        toolInventoryDetail.invalidateAll();
        inventoryDetailSearchLine.invalidateAll();
        // Schedules a pass; the flags set above make hasPendingBindings report true until it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: after onChangeViewModel the mask is 0x2, so this returns true without
            // polling either child.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolInventoryDetail.hasPendingBindings()) {
            return true;
        }
        if (inventoryDetailSearchLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 is the only one this binding handles; the cast throws if the value is not an
        // InventoryDetailViewModel.
        if (23 == variableId) {
            setViewModel((InventoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InventoryDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolInventoryDetail.setLifecycleOwner(lifecycleOwner);
        inventoryDetailSearchLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case order matches the bit order: slot 0 sets 0x1, slot 1 sets 0x2, slot 2 sets 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeInventoryDetailSearchLine((com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((InventoryDetailViewModel) object, fieldId);
            case 2 :
                return onChangeToolInventoryDetail((com.zenrarel.qualiacmodule.databinding.ToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInventoryDetailSearchLine(com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding InventoryDetailSearchLine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(InventoryDetailViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change to the toolbar sets bit 2 (0x4); the toolbar's own bindings still run
     * only through executeBindingsOn below.
     */
    private boolean onChangeToolInventoryDetail(com.zenrarel.qualiacmodule.databinding.ToolBarBinding ToolInventoryDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The toolbar is bound before the search line, the same order used in invalidateAll and
        // hasPendingBindings.
        executeBindingsOn(toolInventoryDetail);
        executeBindingsOn(inventoryDetailSearchLine);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inventoryDetailSearchLine
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): toolInventoryDetail
        flag 3 (0x8L): null
    flag mapping end*/
}
