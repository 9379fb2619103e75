/*
 * Binds the inventory detail activity layout for its small-width landscape variant. The
 * constructor maps the inflated views into an array, passes them to
 * ActivityInventoryDetailBinding, and attaches the toolbar and article search bindings as
 * children. The mDirtyFlags bit mask is the shared state: onFieldChange sets bits, invalidateAll
 * resets it to one bit, and executeBindings clears it before forwarding to both children. The
 * layout has no expressions of its own, so each binding pass only drives the two included
 * bindings, toolbar first.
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

public class ActivityInventoryDetailBindingSw321dpLandImpl extends ActivityInventoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root ConstraintLayout, 1 is the LinearLayout holding both includes,
        // 2 and 3 are the included bindings, and 4 is the fragment container.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit inside the view at slot 1, so their bindings land in slots 2 and 3
        // rather than under the root.
        sIncludes.setIncludes(1, 
            new String[] {"tool_bar", "search_article_layout"},
            new int[] {2, 3},
            new int[] {com.zenrarel.stk.inventories.R.layout.tool_bar,
                com.zenrarel.stk.inventories.R.layout.search_article_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.inventory_container_fragment_detail, 4);
    }
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityInventoryDetailBindingSw321dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 must match the IncludedLayouts size, or mapBindings returns an array the
        // casts below index past.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityInventoryDetailBindingSw321dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, matching cases 0 to 2 in onFieldChange. The
        // two null arguments stand for views this layout does not contain, so those inherited
        // fields are null in this variant and must be null-checked before use.
        super(bindingComponent, root, 3
            , null
            , (FrameLayout) bindings[4]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding) bindings[3]
            , (com.zenrarel.qualiacmodule.databinding.ToolBarBinding) bindings[2]
            );
        this.inventoryDetailLayout.setTag(null);
        setContainedBinding(this.inventoryDetailSearchLine);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolInventoryDetail);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with bit 3 and queues the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) has no source field and marks the whole binding for a pass. Plain
                // assignment drops any of bits 0 to 2 that were set.
                mDirtyFlags = 0x8L;
        }
        toolInventoryDetail.invalidateAll();
        inventoryDetailSearchLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The lock covers only this binding's own flags; the children are polled after it is
        // released.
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
        // Only variable id 23 is accepted; any other id returns false, telling the caller it was
        // not handled here.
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
        // localFieldId is the slot the field was registered under: 0 search line, 1 view model, 2
        // toolbar. Any other value reports no change.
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
        // Only fieldId 0, meaning the whole object changed, sets bit 0; a single-property change
        // returns false.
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
            // Flags are cleared before the children run, so a change that arrives during their
            // pass sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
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
