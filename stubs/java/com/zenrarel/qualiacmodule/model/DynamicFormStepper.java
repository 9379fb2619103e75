// Replacement of the maker's library com.zenrarel.qualiacmodule: a numeric form field changed by -/+ steps.
package com.zenrarel.qualiacmodule.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DynamicFormStepper extends DynamicFormField {

    private final double step;
    private final int numberOfDecimal;

    public DynamicFormStepper(String fieldId, String fieldName, boolean editable, double step, int numberOfDecimal) {
        super(TYPE_STEPPER, fieldId, fieldName);
        setEditable(editable);
        this.step = step;
        this.numberOfDecimal = numberOfDecimal;
    }

    /** Sets the number, shown and posted with numberOfDecimal decimals (null or empty: no number). */
    @Override
    public void setFieldValue(String value) {
        super.setFieldValue(value == null || value.isEmpty() ? null
                : new BigDecimal(value).setScale(numberOfDecimal, RoundingMode.HALF_UP).toPlainString());
    }

    /** Takes one step down or up from the current number (none or unreadable counts as 0), never below 0. */
    public void step(boolean isMinus) {
        BigDecimal value = BigDecimal.ZERO;
        try {
            if (getPostValue() != null) value = new BigDecimal(getPostValue());
        } catch (NumberFormatException e) {
            // an unfinished typed number counts as 0
        }
        BigDecimal delta = BigDecimal.valueOf(step);
        setFieldValue((isMinus ? value.subtract(delta) : value.add(delta)).max(BigDecimal.ZERO).toPlainString());
    }
}
