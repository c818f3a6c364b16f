/*
 * Callers set selection, titleText and inputMode, then call build(), which passes only the values
 * that are set to a fresh MaterialDatePicker.Builder.
 */
package app.plug;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * Builds a single-date MaterialDatePicker from the fields the callers set: the preselected day in
 * UTC milliseconds, an optional title and the input mode (0 calendar, 1 text).
 */
public final class DatePickerBuilder {
    public final DateSelector<Long> selector;
    public Long selection;
    public CharSequence titleText;
    public int inputMode;

    public DatePickerBuilder(DateSelector<Long> selector) {
        this.selector = selector;
    }

    public MaterialDatePicker<Long> build() {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        // A null selection or title leaves the Builder's own default in place instead of passing
        // null.
        if (selection != null) builder.setSelection(selection);
        if (titleText != null) builder.setTitleText(titleText);
        // inputMode is always applied, so a field never set still sends mode 0.
        builder.setInputMode(inputMode);
        return builder.build();
    }
}
