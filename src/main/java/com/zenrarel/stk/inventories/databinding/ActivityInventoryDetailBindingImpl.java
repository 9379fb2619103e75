/*
 * Concrete binding for the inventory detail layout. It maps five views from the root, treats the
 * toolbar and search-line included bindings as children, and records pending work as bits in
 * mDirtyFlags. The constructor clears the lookup tags, attaches this binding to the root and calls
 * invalidateAll, which marks this binding and both children dirty and schedules a rebind.
 * executeBindings resets the flags and runs the children. The view model is stored but not read by
 * any view of this layout.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenrarel.stk.inventories.BR;
import com.zenrarel.stk.inventories.R;

public class ActivityInventoryDetailBindingImpl extends ActivityInventoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in all. The LinearLayout in slot 1 contains the tool_bar and
        // search_article_layout includes, which fill slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"tool_bar", "search_article_layout"},
            new int[] {2, 3},
            new int[] {R.layout.tool_bar,
                R.layout.search_article_layout});
        // The detail container FrameLayout is looked up by id and placed in slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inventory_container_fragment_detail, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityInventoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array by slot: 0 is the root ConstraintLayout, 1 the LinearLayout,
        // 2 the toolbar binding, 3 the search-line binding and 4 the detail FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityInventoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 sizes the observable slots used by onFieldChange, ids 0 to 2.
        super(bindingComponent, root, 3
            , null
            , (android.widget.FrameLayout) bindings[4]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding) bindings[3]
            , (com.zenrarel.qualiacmodule.databinding.ToolBarBinding) bindings[2]
            );
        // Drops the lookup tag set on the view for mapBindings, now that the view is held in a
        // field.
        this.inventoryDetailLayout.setTag(null);
        // Registers this binding as the search line's container, so rebinds requested by the child
        // go through this binding.
        setContainedBinding(this.inventoryDetailSearchLine);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolInventoryDetail);
        // Links the root view to this binding so a later bind on the same view can return it.
        setRootTag(root);
        // Called only after all fields are set, since it touches both included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3 (0x8), replacing the all-ones start value. Any nonzero value
                // keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x8L;
        }
        toolInventoryDetail.invalidateAll();
        inventoryDetailSearchLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock used to write them, then asks each child in turn.
        // The first pending one returns true.
        synchronized(this) {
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
        // Accepts only variable id 23 and casts the value to the view model type. Any other id
        // returns false without changes.
        if (23 == variableId) {
            setViewModel((com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns the field and nothing else. No flag changes and no rebind is scheduled.
     */
    public void setViewModel(@Nullable com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner goes to this binding first and then to both included bindings, so all three
        // observe under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolInventoryDetail.setLifecycleOwner(lifecycleOwner);
        inventoryDetailSearchLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map as follows: 0 is the search line, 1 the view model and 2 the toolbar. Any
        // other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInventoryDetailSearchLine((com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel) object, fieldId);
            case 2 :
                return onChangeToolInventoryDetail((com.zenrarel.qualiacmodule.databinding.ToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInventoryDetailSearchLine(com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding InventoryDetailSearchLine, int fieldId) {
        // A BR._all notice sets bit 0 and returns true to request a rebind. Any narrower property
        // change returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolInventoryDetail(com.zenrarel.qualiacmodule.databinding.ToolBarBinding ToolInventoryDetail, int fieldId) {
        if (fieldId == BR._all) {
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
            // Reset happens first, so changes raised while the children execute set new bits for
            // the next pass.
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
