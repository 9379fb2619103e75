// Replacement of the maker's library com.zenrarel.qualiacmodule: holds a dynamic form's fields, observable.
package com.zenrarel.qualiacmodule.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrarel.qualiacmodule.model.DynamicFormField;

import java.util.List;

public class DynamicFormViewModel extends ViewModel {

    /** Emits the field list again whenever a field value changes; may be set to null to drop the form. */
    private MutableLiveData<List<DynamicFormField>> mutableDynamicFormFields = new MutableLiveData<>();

    public MutableLiveData<List<DynamicFormField>> getMutableDynamicFormFields() {
        return mutableDynamicFormFields;
    }

    public void setMutableDynamicFormFields(MutableLiveData<List<DynamicFormField>> mutableDynamicFormFields) {
        this.mutableDynamicFormFields = mutableDynamicFormFields;
    }

    /** The current fields, or null when there is no form yet. */
    public List<DynamicFormField> getFields() {
        return mutableDynamicFormFields == null ? null : mutableDynamicFormFields.getValue();
    }
}
