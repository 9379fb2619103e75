/*
 * Binds the inventory detail activity layout for the wide-screen (600dp) variant. Here the toolbar
 * is included directly under the root while the search line sits inside a LinearLayout, and three
 * more views with ids (a fragment row and two fragment containers) are mapped. The constructor
 * fills seven slots and passes them to ActivityInventoryDetailBinding; after that, mDirtyFlags and
 * the two child bindings carry all state. Observable changes set bits, invalidateAll resets to one
 * bit, and executeBindings clears the mask before running the toolbar and then the search line.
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

public class ActivityInventoryDetailBindingSw600dpImpl extends ActivityInventoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 root, 1 the LinearLayout holding the search include, 2 toolbar, 3 search
        // line, 4 to 6 the id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The first argument is the parent slot: the toolbar include hangs off the root at slot 0,
        // unlike the narrow landscape layout.
        sIncludes.setIncludes(0, 
            new String[] {"tool_bar"},
            new int[] {2},
            new int[] {com.zenrarel.stk.inventories.R.layout.tool_bar});
        sIncludes.setIncludes(1, 
            new String[] {"search_article_layout"},
            new int[] {3},
            new int[] {com.zenrarel.stk.inventories.R.layout.search_article_layout});
        // These ids fill slots 4 to 6; the constructor relies on their types, LinearLayout at 4
        // and FrameLayout at 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.inventory_detail_fragments, 4);
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.inventory_container_fragment, 5);
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.inventory_container_fragment_detail, 6);
    }
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityInventoryDetailBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityInventoryDetailBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All three view arguments are present in this layout, so none of the inherited view
        // fields is null here. Argument 3 is the number of observable local fields, one per
        // onFieldChange case.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBinding) bindings[3]
            , (com.zenrarel.qualiacmodule.databinding.ToolBarBinding) bindings[2]
            );
        // Clears the tag the layout put on the root view once it has been mapped.
        this.inventoryDetailLayout.setTag(null);
        // Registers the search include as a child so lifecycle and pending-binding handling reach
        // it.
        setContainedBinding(this.inventoryDetailSearchLine);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolInventoryDetail);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 survives; it stands for a full refresh with no specific field behind
                // it.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full refresh reaches the toolbar and search line even
        // though this binding has no expressions of its own.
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
        // A pending toolbar or search line binding counts as pending here, even when this
        // binding's own mask is zero.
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
        if (23 == variableId) {
            setViewModel((InventoryDetailViewModel) variable);
        }
        else {
            // Unknown variable ids are reported with false instead of throwing.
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
        // The owner is handed to both includes so their observers follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolInventoryDetail.setLifecycleOwner(lifecycleOwner);
        inventoryDetailSearchLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Bit 0 marks the search line; any fieldId other than 0 leaves the mask untouched.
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
            // Reset happens under the lock before the children are bound, so a concurrent change
            // sets a new bit rather than being erased afterwards.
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
