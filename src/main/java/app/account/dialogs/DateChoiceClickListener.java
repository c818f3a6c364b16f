/*
 * Reacts to the four buttons of DateChoiceDialog, chosen by mode. Today and yesterday write the
 * date straight into the editor's entry, refresh it with updateDate(true) and close the dialog.
 * Mode 2 opens a Material date picker whose confirmation goes to DateConfirmListener. Any other
 * mode opens RecurringMovementDialog for owner.movement. The picker and the recurrence dialog
 * leave DateChoiceDialog open, and both are skipped when the fragment has no activity.
 */
package app.account.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import app.adapter.month.DateConfirmListener;
import app.model.Entry;
import app.plug.DatePickerBuilder;
import com.dalvavo.kakebo2.util.KakeboUtils;

public final class DateChoiceClickListener implements View.OnClickListener {

    public final int mode;
    public final DateChoiceDialog owner;

    public DateChoiceClickListener(DateChoiceDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // oggi
                Calendar calendario = Calendar.getInstance();
                owner.editor.movimentoState.entry.date = calendario.getTime();
                owner.editor.updateDate(true);
                // Chiudo il sotto menu
                owner.dialog.cancel();
                break;

            case 1:
                // ieri
                calendario = Calendar.getInstance();
                // Calendar carries the change across month and year boundaries, so on 1 March this
                // gives the last day of February. The time of day stays the current one.
                calendario.add(Calendar.DAY_OF_MONTH, -1);
                owner.editor.movimentoState.entry.date = calendario.getTime();
                owner.editor.updateDate(true);
                // Chiudo il sotto menu
                owner.dialog.cancel();
                break;

            case 2: {
                // altra data
                calendario = Calendar.getInstance();
                calendario.setTime(owner.movement.date);
                DatePickerBuilder builder = new DatePickerBuilder(new com.google.android.material.datepicker.SingleDateSelector());
                // The picker opens on owner.movement's date after conversion with
                // KakeboUtils.toUtcMillis.
                builder.selection = KakeboUtils.toUtcMillis(owner.movement.date.getTime());
                com.google.android.material.datepicker.MaterialDatePicker<Long> calendar = builder.build();
                if (owner.getActivity() != null) {
                    FragmentManager manager = owner.getActivity().getSupportFragmentManager();
                    // Only a positive-button listener is added, so closing the picker any other
                    // way changes nothing here. Confirmation reaches DateConfirmListener with mode
                    // 1 and this listener.
                    calendar.addOnPositiveButtonClickListener(new DateConfirmListener(1, this));
                    calendar.show(manager, "TAG");
                }
                break;
            }

            default: {
                // ricorrenza
                if (owner.getActivity() != null) {
                    FragmentManager manager = owner.getActivity().getSupportFragmentManager();
                    Entry movimento = owner.movement;
                    RecurringMovementDialog recurrenceDialog = new RecurringMovementDialog();
                    Bundle bundle = new Bundle();
                    // The entry goes in as a Serializable under "movimento", the key that
                    // RecurringMovementDialog.onCreate reads and copies its recurrence from.
                    bundle.putSerializable("movimento", movimento);
                    recurrenceDialog.setArguments(bundle);
                    // Must be set before show, because RecurringMovementDialog dismisses itself in
                    // onCreate when listener is null.
                    recurrenceDialog.listener = owner;
                    recurrenceDialog.show(manager, "MovimentoRicorrenteDialog");
                }
                break;
            }
        }
    }

}
