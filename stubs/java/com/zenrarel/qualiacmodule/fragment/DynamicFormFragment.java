// Replacement of the maker's library com.zenrarel.qualiacmodule: base fragment showing a dynamic form, one row per field.
package com.zenrarel.qualiacmodule.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrarel.qualiacmodule.event.dynamicform.OnDynamicFormSearchValueEvent;
import com.zenrarel.qualiacmodule.model.DynamicFormField;
import com.zenrarel.qualiacmodule.model.DynamicFormStepper;
import com.zenrarel.qualiacmodule.model.KeyValueObject;
import com.zenrarel.qualiacmodule.qualiacbarcodereader.ScanActivity;
import com.zenrarel.qualiacmodule.viewmodel.DynamicFormViewModel;
import com.zenrarel.stk.inventories.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/**
 * The fields live in a DynamicFormViewModel of the activity (see getViewModel). Each value change is stored in its
 * field and re-emitted on the view model's LiveData.
 */
public abstract class DynamicFormFragment extends Fragment {

    private static final String ARG_INTERNAL_NUMBER = "qlc_dynamic_form_internal_number";
    private static final String ARG_EDITABLE = "qlc_dynamic_form_editable";
    private static final String ARG_EDITION = "qlc_dynamic_form_edition";
    private static final String STATE_SCAN_POSITION = "qlc_dynamic_form_scan_position";
    private static final int REQUEST_CODE_SCAN = 4701;

    /** Internal number of the Realm object the form is about, or null. */
    protected String mRealmObjectInternalNumber;
    protected boolean mIsEditable;
    protected boolean mIsEdition;

    private Realm realm;
    private DynamicFormViewModel viewModel;
    private RecyclerView recyclerViewEdition;
    private int mScanPosition = RecyclerView.NO_POSITION;

    public static Bundle getArgumentsBundle(String realmObjectInternalNumber, boolean isEditable, boolean isEdition) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_INTERNAL_NUMBER, realmObjectInternalNumber);
        bundle.putBoolean(ARG_EDITABLE, isEditable);
        bundle.putBoolean(ARG_EDITION, isEdition);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mRealmObjectInternalNumber = args.getString(ARG_INTERNAL_NUMBER);
            mIsEditable = args.getBoolean(ARG_EDITABLE);
            mIsEdition = args.getBoolean(ARG_EDITION);
        }
        if (savedInstanceState != null) mScanPosition = savedInstanceState.getInt(STATE_SCAN_POSITION);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SCAN_POSITION, mScanPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * The activity's view model, so the host reads the same fields. A form about a Realm object gets its own one,
     * keyed by the internal number, as several such forms may live side by side (pages of a pager).
     */
    public DynamicFormViewModel getViewModel() {
        if (viewModel == null) {
            ViewModelProvider provider = new ViewModelProvider(requireActivity());
            viewModel = mRealmObjectInternalNumber == null ? provider.get(DynamicFormViewModel.class)
                    : provider.get(DynamicFormViewModel.class.getName() + ":" + mRealmObjectInternalNumber,
                    DynamicFormViewModel.class);
        }
        return viewModel;
    }

    public List<DynamicFormField> getDynamicFormFields() {
        return getViewModel().getFields();
    }

    public void setDynamicFormFields(List<DynamicFormField> fields) {
        MutableLiveData<List<DynamicFormField>> liveData = getViewModel().getMutableDynamicFormFields();
        if (liveData == null) getViewModel().setMutableDynamicFormFields(new MutableLiveData<>(fields));
        else liveData.setValue(fields);
    }

    public RecyclerView getRecyclerViewEdition() {
        return recyclerViewEdition;
    }

    public void setRecyclerViewEdition(RecyclerView recyclerViewEdition) {
        this.recyclerViewEdition = recyclerViewEdition;
    }

    /** Inflates the form layout (a RecyclerView) into recyclerViewEdition and returns it. */
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerViewEdition = (RecyclerView) inflater.inflate(R.layout.qlc_fragment_dynamic_form, container, false);
        return recyclerViewEdition;
    }

    /** Shows dynamicFormFields in recyclerViewEdition; both must be set. */
    public void initEditionView() {
        if (recyclerViewEdition.getLayoutManager() == null) {
            recyclerViewEdition.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        notifyOfCreateAdapter();
    }

    /** Creates the adapter again, for a new field list. */
    public void notifyOfCreateAdapter() {
        recyclerViewEdition.setAdapter(new FormAdapter());
    }

    public abstract void onDynamicFormFocusChanged(String fieldId, int fieldPosition, String fieldValue, boolean focus);

    /** The end button of a field (its scan button) was tapped. */
    public abstract void onDynamicFormEndButtonClicked(String fieldId);

    public void onDynamicFormTextEntered(String fieldId, int fieldPosition, String textEntered) {
        getDynamicFormFields().get(fieldPosition).setEnteredText(textEntered);
        emitFields();
    }

    /** The keyboard action of a field was pressed. */
    public void onDynamicFormValidateField(String fieldId, int fieldPosition, String textEntered) {
    }

    public void onDynamicFormScanEvent(int position, String fieldName, String value, String fieldId) {
        getDynamicFormFields().get(position).setEnteredText(value);
        emitFields();
        refreshRow(position);
    }

    public void onDynamicFormStepperEvent(String fieldId, int fieldPosition, boolean isMinus) {
        DynamicFormField field = getDynamicFormFields().get(fieldPosition);
        if (field instanceof DynamicFormStepper) ((DynamicFormStepper) field).step(isMinus);
        emitFields();
        refreshRow(fieldPosition);
    }

    public void onDynamicFormValueSelectedEvent(String fieldId, int fieldPosition, KeyValueObject selectedValue) {
        getDynamicFormFields().get(fieldPosition).setFieldKeyValue(selectedValue);
        emitFields();
        refreshRow(fieldPosition);
        EventBus.getDefault().post(new OnDynamicFormSearchValueEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String value = data == null ? null : data.getStringExtra(ScanActivity.getBarcodeObject());
        if (requestCode == REQUEST_CODE_SCAN && value != null && getDynamicFormFields() != null) {
            DynamicFormField field = getDynamicFormFields().get(mScanPosition);
            onDynamicFormScanEvent(mScanPosition, field.getFieldName(), value, field.getFieldIdValue());
        }
    }

    private void emitFields() {
        MutableLiveData<List<DynamicFormField>> liveData = getViewModel().getMutableDynamicFormFields();
        if (liveData != null) liveData.setValue(liveData.getValue());
    }

    private void refreshRow(int position) {
        if (recyclerViewEdition != null && recyclerViewEdition.getAdapter() != null) {
            // A payload keeps the same row view, so its focus stays.
            recyclerViewEdition.getAdapter().notifyItemChanged(position, Boolean.TRUE);
        }
    }

    private class FormAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemCount() {
            List<DynamicFormField> fields = getDynamicFormFields();
            return fields == null ? 0 : fields.size();
        }

        @Override
        public int getItemViewType(int position) {
            return getDynamicFormFields().get(position).getFieldType();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qlc_dynamic_form_row, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.bind(getDynamicFormFields().get(position), position);
        }
    }

    /** A row: the value box, -/+ buttons for a stepper, a scan button for a scannable field. */
    private class RowHolder extends RecyclerView.ViewHolder implements TextWatcher {

        private final TextInputLayout layout;
        private final EditText input;
        private final View minus;
        private final View plus;
        private final View scan;
        private DynamicFormField field;
        private int position;
        /** True while the row sets its own text, which is no user input. */
        private boolean binding;

        RowHolder(View view, int type) {
            super(view);
            layout = view.findViewById(R.id.qlc_form_row_layout);
            input = view.findViewById(R.id.qlc_form_row_input);
            minus = view.findViewById(R.id.qlc_form_row_minus);
            plus = view.findViewById(R.id.qlc_form_row_plus);
            scan = view.findViewById(R.id.qlc_form_row_scan);
            if (type == DynamicFormField.TYPE_TEXT || type == DynamicFormField.TYPE_STEPPER) {
                input.addTextChangedListener(this);
                input.setOnFocusChangeListener((v, hasFocus) ->
                        onDynamicFormFocusChanged(field.getFieldIdValue(), position, text(), hasFocus));
                input.setOnEditorActionListener((v, actionId, event) -> {
                    onDynamicFormValidateField(field.getFieldIdValue(), position, text());
                    return false;
                });
            } else {
                // Shown only, or picked from a list or a calendar on tap
                input.setFocusable(false);
                input.setOnClickListener(v -> pick());
            }
            if (type == DynamicFormField.TYPE_READ_ONLY_TEXT) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            } else if (type == DynamicFormField.TYPE_STEPPER) {
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                minus.setVisibility(View.VISIBLE);
                plus.setVisibility(View.VISIBLE);
                minus.setOnClickListener(v -> onDynamicFormStepperEvent(field.getFieldIdValue(), position, true));
                plus.setOnClickListener(v -> onDynamicFormStepperEvent(field.getFieldIdValue(), position, false));
            }
            scan.setOnClickListener(v -> {
                onDynamicFormEndButtonClicked(field.getFieldIdValue());
                mScanPosition = position;
                startActivityForResult(ScanActivity.getIntent(requireContext(), field.getFieldName()), REQUEST_CODE_SCAN);
            });
        }

        void bind(DynamicFormField field, int position) {
            this.field = field;
            this.position = position;
            binding = true;
            layout.setHint(field.getFieldName());
            layout.setHelperText(field.getHelperText());
            String shown = field.getDisplayValue();
            input.setText(shown);
            if (input.hasFocus() && shown != null) input.setSelection(shown.length());
            input.setImeOptions(field.getImeOptionsEnum().imeAction);
            layout.setEnabled(field.getEditable());
            minus.setEnabled(field.getEditable());
            plus.setEnabled(field.getEditable());
            scan.setEnabled(field.getEditable());
            scan.setVisibility(field.getCouldBeScan() ? View.VISIBLE : View.GONE);
            binding = false;
        }

        private String text() {
            return input.getText() == null ? null : input.getText().toString();
        }

        private void pick() {
            DynamicFormField field = this.field;
            int position = this.position;
            if (field.getFieldType() == DynamicFormField.TYPE_DATE) {
                Calendar calendar = Calendar.getInstance();
                Date date = field.getPostDate();
                if (date != null) calendar.setTime(date);
                new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
                    calendar.set(year, month, day);
                    onDynamicFormValueSelectedEvent(field.getFieldIdValue(), position,
                            DynamicFormField.toDateKeyValue(calendar.getTime()));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            } else if (field.getFieldType() == DynamicFormField.TYPE_VALUES_LIST) {
                List<KeyValueObject> values = field.getValues();
                int offset = field.getEmptyAllowed() ? 1 : 0;
                String[] labels = new String[values.size() + offset];
                if (offset == 1) labels[0] = getString(R.string.qlc_form_no_value);
                for (int i = 0; i < values.size(); i++) labels[i + offset] = values.get(i).getValue();
                new AlertDialog.Builder(requireContext())
                        .setTitle(field.getFieldName())
                        .setItems(labels, (dialog, which) -> onDynamicFormValueSelectedEvent(field.getFieldIdValue(),
                                position, which < offset ? null : values.get(which - offset)))
                        .show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!binding && field != null) onDynamicFormTextEntered(field.getFieldIdValue(), position, s.toString());
        }
    }
}
