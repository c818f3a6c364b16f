/*
 * Dialog for choosing a custom date range. The host passes start and end as epoch millis in the
 * arguments, and two buttons show those dates and each open a date picker. The hosting activity
 * must implement CustomPeriodListener, which onAttach casts and onDetach clears. OK and Cancel are
 * handled by shared button listeners.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callbacks.DialogButtonListener;
import app.plug.ClickHandler;

import com.dalvavo.kakebo2.R;

import appcompat.DialogParams;
import dialog.AlertDialogBuilder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomPeriodDialog extends DialogFragment {

    public CustomPeriodListener listener;
    public Date startDate;
    public Date endDate;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the host activity implements CustomPeriodListener; the
            // rethrown exception replaces the original message.
            this.listener = (CustomPeriodListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both dates stay null and formatting them in onCreateDialog throws, so
        // callers must always supply them, as PeriodoClickListener does.
        if (getArguments() != null) {
            Calendar calendar = Calendar.getInstance();

            // A missing key reads as 0, which gives the epoch start.
            calendar.setTimeInMillis(getArguments().getLong("DATA_INIZIO"));
            this.startDate = calendar.getTime();

            calendar.setTimeInMillis(getArguments().getLong("DATA_FINE"));
            this.endDate = calendar.getTime();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        Log.d("SceltaPeriodoPersonalizzatoDialog", "onDetach: Listener rimosso");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        String title = requireContext().getResources().getString(R.string.titolo_periodo_personalizzato);
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        View view = getLayoutInflater().inflate(R.layout.dialog_custom_intervalli_data, null);
        Button buttonDataInizio = view.findViewById(R.id.data_inizio_button);
        Button buttonDataFine = view.findViewById(R.id.data_fine_button);
        // Code 0 opens the start-date picker and code 1 the end-date picker.
        buttonDataInizio.setOnClickListener(new DatePickerClickListener(this, buttonDataInizio, 0));
        buttonDataFine.setOnClickListener(new DatePickerClickListener(this, buttonDataFine, 1));
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(11, this));
        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(3));
        // Each button shows its label and, on a second line, the date in medium format for the
        // device locale.
        String str1 = String.format("%1$s\n%2$s", requireContext().getString(R.string.data_inizio_periodo_personalizzato_button), DateFormat.getDateInstance(DateFormat.MEDIUM).format(this.startDate));
        String str2 = String.format("%1$s\n%2$s", requireContext().getString(R.string.data_fine_periodo_personalizzato_button), DateFormat.getDateInstance(DateFormat.MEDIUM).format(this.endDate));
        buttonDataInizio.setText(str1);
        buttonDataFine.setText(str2);
        // The content view is attached after the button texts are set; it only has to be in place
        // before create().
        params.view = view;

        return builder.create();
    }
}
