package app.account.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Serves the two number fields of RecurringMovementDialog. Mode 0 writes movement.count and any
 * other mode writes movement.totaleRate; both then refresh the description.
 */
public final class MovementTextWatcher implements TextWatcher {

    public final int mode;
    public final RecurringMovementDialog owner;

    public MovementTextWatcher(RecurringMovementDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // ignored
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // ignored
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                // numero di movimenti
                String filteredText;
                // A blank field falls back to a count of 1, so the summary still reads as a single
                // movement.
                if (editable.toString().trim().isEmpty()) {
                    owner.movement.count = 1;
                } else {
                    // Non-digits are dropped before parsing, e.g. " 1 2a" becomes "12"; with no
                    // digit left the count is 1, as for a blank field.
                    filteredText = editable.toString().trim().replaceAll("[^0-9]", "");
                    owner.movement.count = filteredText.isEmpty() ? 1 : Integer.parseInt(filteredText);
                }
                owner.updateDescription();
                return;

            default:
                // numero di ripetizioni
                if (editable.toString().trim().isEmpty()) {
                    // A blank field gives interval 0, which updateDescription shows as "until
                    // removed".
                    owner.movement.totaleRate = 0;
                } else {
                    owner.movement.totaleRate = Integer.parseInt(editable.toString().trim());
                }
                owner.updateDescription();
                return;
        }
    }

}
