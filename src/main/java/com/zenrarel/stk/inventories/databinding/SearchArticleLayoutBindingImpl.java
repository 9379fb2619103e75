/*
 * Keeps the code text field two-way bound to the view model's queryArticleCode LiveData and
 * records what needs refreshing in mDirtyFlags. setViewModel and the change callbacks only set
 * bits and request a rebind. executeBindings later takes and clears the bits under the lock,
 * copies the current LiveData value into the field, and on a full invalidation also installs the
 * text watcher. Text typed by the user flows back through the inverse listener, which writes it
 * into queryArticleCode when both the model and its LiveData exist.
 */
package com.zenrarel.stk.inventories.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrarel.stk.inventories.BR;
import com.zenrarel.stk.inventories.R;

public class SearchArticleLayoutBindingImpl extends SearchArticleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array that mapBindings fills. Slot 0 is the root,
        // and slot 1, the edit field, has no entry here because mapBindings finds it through the
        // layout's binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_article_text_input_code, 2);
        sViewsWithIds.put(R.id.search_article_button_scan_article_code, 3);
        sViewsWithIds.put(R.id.inventory_detail_button_search, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener searchArticleEditCodeandroidTextAttrChanged;

    public SearchArticleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root, the edit field and the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchArticleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: 0 for the queryArticleCode LiveData and 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Views that mapBindings located by tag have the tag cleared once they are captured.
        this.mboundView0.setTag(null);
        this.searchArticleEditCode.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        searchArticleEditCodeandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Writes the edited text back into viewModel.queryArticleCode
                String callbackArg_0 = TextViewBindingAdapter.getTextString(searchArticleEditCode);
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel viewModel = mViewModel;
                // viewModel.getQueryArticleCode()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQueryArticleCode = null;
                // viewModel.queryArticleCode != null
                boolean viewModelQueryArticleCodeJavaLangObjectNull = false;

                // With no model, or with a model whose getQueryArticleCode returns null, a text
                // change is dropped without error.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelQueryArticleCode = viewModel.getQueryArticleCode();

                    viewModelQueryArticleCodeJavaLangObjectNull = (viewModelQueryArticleCode) != (null);
                    if (viewModelQueryArticleCodeJavaLangObjectNull) {

                        // Because this LiveData is registered as local field 0, the update can
                        // come back as a rebind that sets the same text again;
                        // TextViewBindingAdapter.setText ignores text equal to the current
                        // contents, so typing is not disturbed.
                        viewModelQueryArticleCode.setValue(((java.lang.String) callbackArg_0));
                    }
                }
            }
        };
        // Sets only flag 0x4, so the first executeBindings both fills the text and attaches the
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because executeBindings tests every flag through the
                // 0x7 mask and 0x4 alone already forces the full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x4 from a full invalidation, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 23, the same id passed to notifyPropertyChanged in setViewModel, is
        // accepted; other ids return false to signal that the variable does not belong to this
        // layout.
        if (23 == variableId) {
            setViewModel((com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel ViewModel) {
        // Registering the model as local field 1 before storing it routes its later notifications
        // to onChangeViewModel; passing null drops the previous registration.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding object itself; the views are driven separately by the
        // dirty flag and the rebind below.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration or updateLiveDataRegistration;
        // returning true tells ViewDataBinding that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelQueryArticleCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelQueryArticleCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelQueryArticleCode, int fieldId) {
        // Only BR._all marks the LiveData dirty, which covers a changed value; other field ids
        // return false and trigger no rebind.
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

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock, so a change arriving mid-binding sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQueryArticleCodeGetValue = null;
        com.zenrarel.stk.inventories.viewModels.InventoryDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQueryArticleCode = null;

        // Any of the three flags leads to rereading the model. For example, after
        // setViewModel(null) the LiveData stays null, its registration is cleared and the field is
        // set to null text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.queryArticleCode
                    viewModelQueryArticleCode = viewModel.getQueryArticleCode();
                }
                // Called even with a null LiveData, so the previous model's LiveData stops being
                // observed when the model changes.
                updateLiveDataRegistration(0, viewModelQueryArticleCode);

                if (viewModelQueryArticleCode != null) {
                    // read viewModel.queryArticleCode.getValue()
                    viewModelQueryArticleCodeGetValue = viewModelQueryArticleCode.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchArticleEditCode, viewModelQueryArticleCodeGetValue);
        }
        // The watcher carrying the inverse listener is attached only on a full invalidation, so it
        // is installed once rather than on every value change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchArticleEditCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchArticleEditCodeandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.queryArticleCode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
