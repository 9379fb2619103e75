/*
 * Concrete binding for the view-pager article creation screen that keeps a bit mask of dirty
 * inputs and, in executeBindings, pushes only the changed values into the views. Construction maps
 * the inflated tree into a nine-slot array, sets the final fields from it, and calls invalidateAll
 * so the first pass applies everything. The setters set bits 0x10 to 0x80, LiveData changes from
 * the view model set bits 0x1 to 0x8 through onFieldChange, and invalidateAll sets 0x100, which
 * every mask in executeBindings includes. mDirtyFlags is read and written only inside
 * synchronized(this), because setters and LiveData callbacks can mark bits while a pass is
 * clearing them. The included toolbar binding is invalidated, asked about pending work, given the
 * lifecycle owner and rebound together with this one.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityArticleCreationViewPagerBindingImpl extends ActivityArticleCreationViewPagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total; slot 0, the root, contains the tool_bar include, which is stored in
        // slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bar"},
            new int[] {5},
            new int[] {com.zenrarel.stk.inventories.R.layout.tool_bar});
        // Views that have ids but no binding expressions go to slots 6 to 8; slots 1 to 4 hold the
        // save, previous, counter and next views, as the constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.article_creation_view_pager_pager, 6);
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.article_edition_navigation_layout, 7);
        sViewsWithIds.put(com.zenrarel.stk.inventories.R.id.preparation_button_divider, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityArticleCreationViewPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the array that the private
        // constructor unpacks by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityArticleCreationViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed slots: 0, 1 and 3 for the view model's LiveData fields
        // and 2 for the toolbar, as dispatched in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (com.zenrarel.qualiacmodule.databinding.ToolBarBinding) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to locate these views while mapping, so the views keep no
        // mapping tags afterwards.
        this.mboundView0.setTag(null);
        this.preparationButtonNext.setTag(null);
        this.preparationButtonPrevious.setTag(null);
        this.preparationCounterTextView.setTag(null);
        this.preparationSaveButton.setTag(null);
        // Records this binding as the container of the included toolbar binding.
        setContainedBinding(this.toolActivityArticleCreationViewPager);
        setRootTag(root);
        // Without this first invalidation, listeners and view model values set before the first
        // pass would still be applied, but views with no variables set would never get their
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x100 alone already selects every branch: each
                // mask tested in executeBindings (0x12b, 0x121, 0x122, 0x128, 0x180, 0x140, 0x110)
                // contains it.
                mDirtyFlags = 0x100L;
        }
        toolActivityArticleCreationViewPager.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is any set bit here, or anything the toolbar binding still has to
            // apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolActivityArticleCreationViewPager.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged; an id not used by
        // this layout returns false and changes nothing.
        if (20 == variableId) {
            // saveCurrentArticleClickListener
            setSaveCurrentArticleClickListener((android.view.View.OnClickListener) variable);
        }
        else if (23 == variableId) {
            // viewModel
            setViewModel((com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel) variable);
        }
        else if (19 == variableId) {
            // previousOnClickListener
            setPreviousOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (16 == variableId) {
            // nextOnClickListener
            setNextOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, mark its bit under the lock, notify
     * observers of the property, then schedule a rebind; the button itself is updated only in
     * executeBindings under mask 0x110.
     */
    public void setSaveCurrentArticleClickListener(@Nullable android.view.View.OnClickListener SaveCurrentArticleClickListener) {
        this.mSaveCurrentArticleClickListener = SaveCurrentArticleClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 appears in masks 0x121, 0x122 and 0x128, so a new view model makes all
            // three LiveData reads, and their registrations, run again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPreviousOnClickListener(@Nullable android.view.View.OnClickListener PreviousOnClickListener) {
        this.mPreviousOnClickListener = PreviousOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setNextOnClickListener(@Nullable android.view.View.OnClickListener NextOnClickListener) {
        this.mNextOnClickListener = NextOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar receives the same owner, so the LiveData fields registered in both bindings
        // are observed against the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolActivityArticleCreationViewPager.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0, 1, 3) or the toolbar's
        // slot 2; returning true schedules a rebind, while false leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCouldNavigateToNextArticle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCounterString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeToolActivityArticleCreationViewPager((com.zenrarel.qualiacmodule.databinding.ToolBarBinding) object, fieldId);
            case 3 :
                return onChangeViewModelCouldNavigateToPreviousArticle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCouldNavigateToNextArticle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCouldNavigateToNextArticle, int fieldId) {
        // Only fieldId 0 counts as a change; any other fieldId returns false without marking a
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCounterString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCounterString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolActivityArticleCreationViewPager(com.zenrarel.qualiacmodule.databinding.ToolBarBinding ToolActivityArticleCreationViewPager, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCouldNavigateToPreviousArticle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCouldNavigateToPreviousArticle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear happen together under the lock, so a change that arrives during this pass
        // sets a fresh bit and is handled by the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply when the view model or a LiveData is missing: the Boolean values start
        // false and the LiveData references start null.
        java.lang.Boolean viewModelCouldNavigateToNextArticleGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCouldNavigateToNextArticle = null;
        java.lang.String viewModelCounterStringGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCounterString = null;
        com.zenrarel.stk.inventories.viewModels.ArticleMultipleEditionViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelCouldNavigateToPreviousArticleGet = false;
        android.view.View.OnClickListener saveCurrentArticleClickListener = mSaveCurrentArticleClickListener;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCouldNavigateToPreviousArticle = null;
        android.view.View.OnClickListener nextOnClickListener = mNextOnClickListener;
        android.view.View.OnClickListener previousOnClickListener = mPreviousOnClickListener;

        // 0x12b is 0x100|0x20|0x8|0x2|0x1, meaning an invalidation, a new view model, or any of
        // its three LiveData changes; listener-only changes skip this block.
        if ((dirtyFlags & 0x12bL) != 0) {


            // 0x121 matches an invalidation, a new view model, or a couldNavigateToNextArticle
            // change.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.couldNavigateToNextArticle
                        viewModelCouldNavigateToNextArticle = viewModel.getCouldNavigateToNextArticle();
                    }
                    // Passing null here drops any earlier observer on slot 0, so swapping the view
                    // model for null or another one moves observation with it.
                    updateLiveDataRegistration(0, viewModelCouldNavigateToNextArticle);


                    if (viewModelCouldNavigateToNextArticle != null) {
                        // read viewModel.couldNavigateToNextArticle.getValue()
                        viewModelCouldNavigateToNextArticleGet = viewModelCouldNavigateToNextArticle.getValue();
                    }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.counterString
                        viewModelCounterString = viewModel.getCounterString();
                    }
                    updateLiveDataRegistration(1, viewModelCounterString);


                    if (viewModelCounterString != null) {
                        // read viewModel.counterString.getValue()
                        viewModelCounterStringGet = viewModelCounterString.getValue();
                    }
            }
            if ((dirtyFlags & 0x128L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.couldNavigateToPreviousArticle
                        viewModelCouldNavigateToPreviousArticle = viewModel.getCouldNavigateToPreviousArticle();
                    }
                    updateLiveDataRegistration(3, viewModelCouldNavigateToPreviousArticle);


                    if (viewModelCouldNavigateToPreviousArticle != null) {
                        // read viewModel.couldNavigateToPreviousArticle.getValue()
                        viewModelCouldNavigateToPreviousArticleGet = viewModelCouldNavigateToPreviousArticle.getValue();
                    }
            }
        }
        // 0x180 is the next listener's bit or an invalidation; a null listener is applied as well.
        if ((dirtyFlags & 0x180L) != 0) {

            this.preparationButtonNext.setOnClickListener(nextOnClickListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            this.preparationButtonPrevious.setOnClickListener(previousOnClickListener);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // safeUnbox turns a null Boolean into false, so an unset LiveData value leaves the
            // button disabled.
            this.preparationButtonNext.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCouldNavigateToNextArticleGet));
        }
        if ((dirtyFlags & 0x128L) != 0) {

            this.preparationButtonPrevious.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCouldNavigateToPreviousArticleGet));
        }
        if ((dirtyFlags & 0x122L) != 0) {

            // A null counter string, for example with no view model, is passed through and the
            // TextView shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preparationCounterTextView, viewModelCounterStringGet);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.preparationSaveButton.setOnClickListener(saveCurrentArticleClickListener);
        }
        // Runs the toolbar binding's own pending work at the end of every pass, whether or not any
        // bit of this binding was set.
        executeBindingsOn(toolActivityArticleCreationViewPager);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.couldNavigateToNextArticle
        flag 1 (0x2L): viewModel.counterString
        flag 2 (0x4L): toolActivityArticleCreationViewPager
        flag 3 (0x8L): viewModel.couldNavigateToPreviousArticle
        flag 4 (0x10L): saveCurrentArticleClickListener
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): previousOnClickListener
        flag 7 (0x80L): nextOnClickListener
        flag 8 (0x100L): null
    flag mapping end*/
}
