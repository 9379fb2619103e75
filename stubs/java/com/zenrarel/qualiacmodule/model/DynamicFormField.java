// Replacement of the maker's library com.zenrarel.qualiacmodule: one field of a dynamic form, with its builder.
package com.zenrarel.qualiacmodule.model;

import android.view.inputmethod.EditorInfo;

import com.zenrarel.qualiacmodule.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DynamicFormField {

    /** Field kinds: a read-only key/value, a values list, a date, a text (may be scanned), a read-only text, a stepper. */
    public static final int TYPE_KEY_VALUE = 21, TYPE_VALUES_LIST = 22, TYPE_DATE = 23, TYPE_TEXT = 24,
            TYPE_READ_ONLY_TEXT = 25, TYPE_STEPPER = 26;

    private final int fieldType;
    private final String fieldIdValue;
    private final String fieldName;
    private String fieldValue;
    private String postValue;
    private KeyValueObject fieldKeyValue;
    private boolean couldBeScan;
    private boolean editable;
    private boolean displayValuesKey;
    private boolean emptyAllowed;
    private DynamicFormFieldImeOptionsEnum imeOptionsEnum = DynamicFormFieldImeOptionsEnum.IME_OPTIONS_NEXT;
    private List<KeyValueObject> values;
    private String helperText;

    protected DynamicFormField(int fieldType, String fieldIdValue, String fieldName) {
        this.fieldType = fieldType;
        this.fieldIdValue = fieldIdValue;
        this.fieldName = fieldName;
    }

    public int getFieldType() {
        return fieldType;
    }

    public String getFieldIdValue() {
        return fieldIdValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    /** The value to send: the text, the key of the selected pair, or the date in the server format. */
    public String getPostValue() {
        return postValue;
    }

    /** Sets the shown value (a date in the edit format) and the posted one. */
    public void setFieldValue(String value) {
        fieldValue = value;
        postValue = fieldType == TYPE_DATE ? toPostDate(value) : value;
    }

    /** Stores text typed or scanned by the user, an empty text posting nothing. */
    public void setEnteredText(String text) {
        fieldValue = text;
        postValue = text == null || text.isEmpty() ? null : text;
    }

    public KeyValueObject getFieldKeyValue() {
        return fieldKeyValue;
    }

    /** Selects a pair (or none): its key is posted, its value shown. */
    public void setFieldKeyValue(KeyValueObject keyValue) {
        fieldKeyValue = keyValue;
        fieldValue = keyValue == null ? null : keyValue.getValue();
        postValue = keyValue == null ? null : keyValue.getKey();
    }

    /** The text shown in the field. */
    public String getDisplayValue() {
        return displayValuesKey && fieldKeyValue != null
                ? fieldKeyValue.getKey() + " - " + fieldKeyValue.getValue() : fieldValue;
    }

    public boolean getCouldBeScan() {
        return couldBeScan;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Whether a values list offers to select nothing. */
    public boolean getEmptyAllowed() {
        return emptyAllowed;
    }

    public DynamicFormFieldImeOptionsEnum getImeOptionsEnum() {
        return imeOptionsEnum;
    }

    public List<KeyValueObject> getValues() {
        return values;
    }

    public String getHelperText() {
        return helperText;
    }

    public void setHelperText(String helperText) {
        this.helperText = helperText;
    }

    /** A date as a pair: the posted (server) form as key, the shown (local) form as value. */
    public static KeyValueObject toDateKeyValue(Date date) {
        return new KeyValueObject(DateTimeUtils.INSTANCE.getServerDateFormat().format(date),
                DateTimeUtils.INSTANCE.getLocalDateFormat().format(date));
    }

    /** The posted date, or null. */
    public Date getPostDate() {
        try {
            return postValue == null ? null : DateTimeUtils.INSTANCE.getServerDateFormat().parse(postValue);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String toPostDate(String editDate) {
        try {
            return editDate == null ? null
                    : toDateKeyValue(DateTimeUtils.INSTANCE.getLocalDateFormat().parse(editDate)).getKey();
        } catch (ParseException e) {
            return null;
        }
    }

    /** Keyboard action of a text field. */
    public enum DynamicFormFieldImeOptionsEnum {
        IME_OPTIONS_NEXT(EditorInfo.IME_ACTION_NEXT),
        IME_OPTIONS_SEARCH(EditorInfo.IME_ACTION_SEARCH);

        public final int imeAction;

        DynamicFormFieldImeOptionsEnum(int imeAction) {
            this.imeAction = imeAction;
        }
    }

    /** Builds a field; every setter returns the builder. */
    public static class DynamicFormFieldBuilder {

        private final DynamicFormField field;

        public DynamicFormFieldBuilder(int fieldType, String fieldId, String fieldName) {
            field = new DynamicFormField(fieldType, fieldId, fieldName);
        }

        /** A picker over values; emptyAllowed offers to select nothing. */
        public static DynamicFormFieldBuilder getValuesListInstance(String fieldId, String fieldName,
                List<KeyValueObject> values, boolean editable, boolean emptyAllowed) {
            DynamicFormFieldBuilder builder = new DynamicFormFieldBuilder(TYPE_VALUES_LIST, fieldId, fieldName)
                    .setEditable(editable);
            builder.field.values = values;
            builder.field.emptyAllowed = emptyAllowed;
            return builder;
        }

        /** A date field; value is in the edit format. */
        public static DynamicFormFieldBuilder getDateInstance(String fieldId, String fieldName, String value,
                boolean editable) {
            return new DynamicFormFieldBuilder(TYPE_DATE, fieldId, fieldName).setEditable(editable).setFieldValue(value);
        }

        /** A date field holding today's date. */
        public static DynamicFormFieldBuilder getTodayDateInstance(String fieldId, String fieldName, boolean editable) {
            return new DynamicFormFieldBuilder(TYPE_DATE, fieldId, fieldName).setEditable(editable)
                    .setFieldKeyValue(toDateKeyValue(new Date()));
        }

        public DynamicFormFieldBuilder setCouldBeScan(boolean couldBeScan) {
            field.couldBeScan = couldBeScan;
            return this;
        }

        public DynamicFormFieldBuilder setEditable(boolean editable) {
            field.editable = editable;
            return this;
        }

        public DynamicFormFieldBuilder setFieldValue(String value) {
            field.setFieldValue(value);
            return this;
        }

        public DynamicFormFieldBuilder setFieldKeyValue(KeyValueObject keyValue) {
            field.setFieldKeyValue(keyValue);
            return this;
        }

        /** Shows the key before the value. */
        public DynamicFormFieldBuilder setDisplayValuesKey(boolean displayValuesKey) {
            field.displayValuesKey = displayValuesKey;
            return this;
        }

        public DynamicFormFieldBuilder setImeOptionsEnum(DynamicFormFieldImeOptionsEnum imeOptionsEnum) {
            field.imeOptionsEnum = imeOptionsEnum;
            return this;
        }

        public DynamicFormField build() {
            return field;
        }
    }
}
