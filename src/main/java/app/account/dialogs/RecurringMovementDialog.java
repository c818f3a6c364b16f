/*
 * Edits how an entry repeats: its period type, its count, its total and its instalment number.
 * onCreate copies the entry's Recurrence into a fresh movement object and keeps the entry id in
 * mode. The type menu, the two MovementTextWatcher fields and the OK ClickHandler all work on that
 * copy. onCreateDialog fills the fields from the copy and then calls updateDescription, which
 * rebuilds the read-only summary after each field change.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.DialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.textfield.TextInputEditText;
import com.dalvavo.kakebo2.R;

import app.model.Entry;
import app.model.Recurrence;
import app.plug.ClickHandler;

import java.util.ArrayList;
import java.util.Locale;

public class RecurringMovementDialog extends DialogFragment {

    /**
     * Set by the caller before show and cleared on detach. When it is missing, onCreate dismisses
     * the dialog.
     */
    public DateChoiceDialog listener;
    /**
     * A separate object whose four fields are copied one by one in onCreate, so edits here do not
     * write to the entry's own Recurrence.
     */
    public Recurrence movement;
    public TextInputEditText descriptionField;
    /**
     * Holds the entry id. onCreateDialog treats a positive id as an existing entry and shows its
     * stored values. updateDescription only tests for zero, so any non-zero id also allows the
     * instalment wording.
     */
    public int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (listener == null) {
            dismiss();
            return;
        }

        if (getArguments() != null) {
            Entry movimento = (Entry) getArguments().getSerializable("movimento");
            movement = new Recurrence();
            movement.count = movimento.recurrence.count;
            movement.type = movimento.recurrence.type;
            movement.totaleRate = movimento.recurrence.totaleRate;
            movement.rataNumero = movimento.recurrence.rataNumero;
            mode = movimento.id;
        } else {
            // Without arguments there is nothing to copy: movement stays null and the dialog is
            // dismissed.
            dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("MovimentoRicorrenteDialog", "onDetach: Listener rimosso");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_movement_recurrent, null);
        descriptionField = dialogLayout.findViewById(R.id.basso_movimento_ricorrente_descrizione);
        TextInputEditText enumField = dialogLayout.findViewById(R.id.basso_movimento_ricorrente_enum);
        TextInputEditText numeroField = dialogLayout.findViewById(R.id.basso_movimento_ricorrente_numero);
        AutoCompleteTextView typeField = dialogLayout.findViewById(R.id.basso_movimento_ricorrente_tipo_field);
        if (mode > 0) {
            // Type codes are 5 daily, 3 weekly, 2 monthly and 1 yearly. Any other code leaves the
            // type field blank.
            switch (movement.type) {
                case 5:
                    // GIORNALIERO
                    typeField.setText(requireContext().getString(R.string.move_day));
                    break;

                case 3:
                    // SETTIMANALE
                    typeField.setText(requireContext().getString(R.string.move_week));
                    break;

                case 2:
                    // MENSILE
                    typeField.setText(requireContext().getString(R.string.move_month));
                    break;

                case 1:
                    // ANNUALE
                    typeField.setText(requireContext().getString(R.string.move_year));
                    break;

                default:
                    typeField.setText("");
                    break;
            }
            numeroField.setText(String.valueOf(movement.totaleRate));
            enumField.setText(String.valueOf(movement.count));
        } else {
            // -1 marks an entry with no recurrence yet. It gets a count of 1, monthly type, a
            // total of 0 (repeat until removed) and instalment number 0.
            if (movement.type == -1) {
                movement.count = 1;
                // MENSILE
                movement.type = 2;
                movement.totaleRate = 0;
                movement.rataNumero = 0;
            }
            typeField.setText(requireContext().getString(R.string.move_month));
            numeroField.setText(String.valueOf(movement.totaleRate));
            enumField.setText(String.valueOf(movement.count));
        }
        // popolo menu contestuale
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(requireContext().getString(R.string.move_day));
        arrayList.add(requireContext().getString(R.string.move_week));
        arrayList.add(requireContext().getString(R.string.move_month));
        arrayList.add(requireContext().getString(R.string.move_year));
        typeField.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, arrayList));
        // Called once by hand because the fields above were filled with setText before any watcher
        // was attached, so no watcher fires during setup. The watchers added next refresh the
        // summary on each later edit.
        updateDescription();
        typeField.setOnItemClickListener(new ItemClickHandler(0, this));
        enumField.addTextChangedListener(new MovementTextWatcher(this, 0));
        numeroField.addTextChangedListener(new MovementTextWatcher(this, 1));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setView(dialogLayout);
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(10, this));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    /**
     * Builds the summary in two steps: first a duration phrase, then a pattern that wraps it with
     * the count and the lowercased period name from getTypeName.
     */
    public void updateDescription() {
        String descrizione;
        String descrizione_ripetitiva;
        // Duration example: on a saved entry with totaleRate 10 and rataNumero 3, repeat_for_after
        // is formatted with 3 then 10. With rataNumero 0, repeat_for gets 10. A totaleRate of 0 or
        // less gives until_removed in either mode.
        if (mode == 0) {
            String durata;
            if (movement.totaleRate > 0) {
                descrizione_ripetitiva = requireContext().getString(R.string.recurrence_repeat_for);
                durata = String.format(Locale.getDefault(), descrizione_ripetitiva, movement.totaleRate);
            } else {
                durata = requireContext().getString(R.string.recurrence_until_removed);
            }
            descrizione = durata;
        } else {
            if (movement.totaleRate > 0) {
                if (movement.rataNumero == 0) {
                    descrizione_ripetitiva = requireContext().getString(R.string.recurrence_repeat_for);
                    descrizione = String.format(Locale.getDefault(), descrizione_ripetitiva, movement.totaleRate);
                } else {
                    descrizione_ripetitiva = requireContext().getString(R.string.recurrence_repeat_for_after);
                    descrizione = String.format(Locale.getDefault(), descrizione_ripetitiva, movement.rataNumero, movement.totaleRate);
                }
            } else {
                descrizione_ripetitiva = requireContext().getString(R.string.recurrence_until_removed);
                descrizione = descrizione_ripetitiva;
            }
        }
        String movementeString;
        // A count of 1 uses the pattern without the number. Any other count, including 0 from a
        // typed "0", is passed first. For example, count 2 with type 3 formats for_foreach with 2,
        // the lowercased weeks string and the duration. toLowerCase here follows the default
        // locale.
        if (movement.count == 1) {
            movementeString = requireContext().getString(R.string.recurrence_move_foreach);
            descrizione = String.format(Locale.getDefault(), movementeString, getTypeName().toLowerCase(), descrizione);
        } else {
            movementeString = requireContext().getString(R.string.recurrence_move_for_foreach);
            descrizione = String.format(Locale.getDefault(), movementeString, movement.count, getTypeName().toLowerCase(), descrizione);
        }
        // descriptionField is assigned in onCreateDialog, so this method relies on the dialog
        // having been built.
        descriptionField.setText(descrizione);
    }

    /**
     * Returns the singular label for a count of 1 and the plural label otherwise. Unknown type
     * codes fall back to the singular move_day string in both branches.
     */
    public String getTypeName() {
        String tipoOfMovements;
        if (movement.count == 1) {
            switch (movement.type) {
                case 5:
                    // GIORNALIERO
                    tipoOfMovements = requireContext().getString(R.string.move_day);
                    break;

                case 3:
                    // SETTIMANALE
                    tipoOfMovements = requireContext().getString(R.string.move_week);
                    break;

                case 2:
                    // MENSILE
                    tipoOfMovements = requireContext().getString(R.string.move_month);
                    break;

                case 1:
                    // ANNUALE
                    tipoOfMovements = requireContext().getString(R.string.move_year);
                    break;

                default:
                    tipoOfMovements = requireContext().getString(R.string.move_day);
                    break;
            }
        } else {
            switch (movement.type) {
                case 5:
                    // GIORNALIERO
                    tipoOfMovements = requireContext().getString(R.string.days);
                    break;

                case 3:
                    // SETTIMANALE
                    tipoOfMovements = requireContext().getString(R.string.weeks);
                    break;

                case 2:
                    // MENSILE
                    tipoOfMovements = requireContext().getString(R.string.months);
                    break;

                case 1:
                    // ANNUALE
                    tipoOfMovements = requireContext().getString(R.string.years);
                    break;

                default:
                    tipoOfMovements = requireContext().getString(R.string.move_day);
                    break;
            }
        }
        return tipoOfMovements;
    }
}
