/*
 * Shows a small menu for picking an entry's date: today, yesterday, another date or a recurrence,
 * wired to DateChoiceClickListener modes 0 to 3. The caller must set editor before showing it and
 * pass the entry under the "movimento" argument. The listeners write dates through editor and read
 * movement. The built AlertDialog is kept in dialog so the listeners can cancel it and so it is
 * dismissed when the view is destroyed.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.button.MaterialButton;
import com.dalvavo.kakebo2.R;

import app.model.Entry;
import app.model.Recurrence;

public class DateChoiceDialog extends DialogFragment {

    public Entry movement;
    public EditMovimentoBottomSheet editor;
    public androidx.appcompat.app.AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // editor is a plain field and is not kept in the arguments, so a recreated fragment finds
        // it null and closes itself instead of showing buttons with no editor to write to.
        if (editor == null) {
            dismiss();
            return;
        }
        if (getArguments() != null) {
            movement = (Entry) getArguments().getSerializable("movimento");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ammazzo i dialog
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        Log.d("MovimentoSceltaDataDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached dialog no longer refers to the editor sheet.
        editor = null;
        Log.d("MovimentoSceltaDataDialog", "onDetach: Listener rimosso");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_movement_date_choice, null);
        MaterialButton todayChip = dialogLayout.findViewById(R.id.basso_movimento_scelta_data_oggi);
        todayChip.setOnClickListener(new DateChoiceClickListener(this, 0));
        MaterialButton yesterdayChip = dialogLayout.findViewById(R.id.basso_movimento_scelta_data_ieri);
        yesterdayChip.setOnClickListener(new DateChoiceClickListener(this, 1));
        MaterialButton otherChip = dialogLayout.findViewById(R.id.basso_movimento_scelta_data_altro);
        otherChip.setOnClickListener(new DateChoiceClickListener(this, 2));
        MaterialButton repeatChip = dialogLayout.findViewById(R.id.basso_movimento_scelta_data_ricorrenza);
        repeatChip.setOnClickListener(new DateChoiceClickListener(this, 3));
        TextView description = dialogLayout.findViewById(R.id.basso_movimento_scelta_data_ricorrenza_descrizione);
        // A positive count means the entry already recurs, so its summary from Recurrence.describe
        // is shown. INVISIBLE rather than GONE keeps the row's space in the layout.
        if (movement.recurrence.count > 0) {
            description.setVisibility(View.VISIBLE);
            description.setText(Recurrence.describe(movement, requireContext()));
        } else {
            description.setVisibility(View.INVISIBLE);
            description.setText(null);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setView(dialogLayout);
        dialog = builder.create();
        return dialog;
    }
}
