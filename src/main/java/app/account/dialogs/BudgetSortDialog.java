/*
 * Lets the user pick a budget sort field and direction from two read-only dropdowns, and passes
 * the choice to a DialogConfirmListener on OK. onCreate reads the current field, direction and
 * movement type from the arguments, and onCreateDialog builds both menus, shows the current
 * choices and gives each field a DropdownClickListener. firstDialog and secondDialog hold open
 * popup menus, which onDestroyView dismisses if they are set.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.DialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.callbacks.DialogConfirmListener;
import com.dalvavo.kakebo2.R;

public class BudgetSortDialog extends DialogFragment {

    public SortDialogListener listener;
    public int tipologia, sortField, sortDirection;
    // menu a tendina aperti
    public popup.ListPopup firstDialog, secondDialog;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement SortDialogListener; the rethrown exception includes the
            // context's description.
            listener = (SortDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, campo, direzione and tipologia stay 0, which selects the first entry of each
        // menu.
        if (getArguments() != null) {
            sortField = getArguments().getInt("campo");
            sortDirection = getArguments().getInt("direzione");
            tipologia = getArguments().getInt("tipoMovimento");
        }
    }

    // chiude i menu a tendina ancora aperti
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (firstDialog != null) firstDialog.dismiss();
        if (secondDialog != null) secondDialog.dismiss();
    }

    // autoptr: rimuovo il riferimento al context
    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_editsort_budget, null);
        final AutoCompleteTextView tipoOrdinamento = layout.findViewById(R.id.ordina_budget_tipo);
        final AutoCompleteTextView direzioneOrdinamento = layout.findViewById(R.id.ordina_budget_direzione);
        // crea i menu
        final String tipoMovimento = tipologia == 1 ? getString(R.string.no_movement_expense) : getString(R.string.no_movement_income);
        // sortField is an index into this array, so only 0 to 4 are valid; any other stored value
        // makes getItem below throw.
        final String[] menu = {getString(R.string.envelope_spent), getString(R.string.movement_execute_quick_modal), getString(R.string.sort_amount), getString(R.string.sort_tag), tipoMovimento};
        // sortDirection indexes this array: 0 is ascending and 1 descending.
        final String[] submenu = {getString(R.string.sort_ascending), getString(R.string.sort_descending)};
        // crea gli adapter dei menu
        final ArrayAdapter<String> fieldAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, menu);
        final ArrayAdapter<String> directionAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, submenu);
        // crea i campi di testo
        tipoOrdinamento.setKeyListener(null);
        tipoOrdinamento.setText(fieldAdapter.getItem(sortField));
        // Modes 0 and 1 tell the shared listener which of the two fields it serves.
        tipoOrdinamento.setOnClickListener(new DropdownClickListener(this, tipoOrdinamento, fieldAdapter, 0));
        direzioneOrdinamento.setKeyListener(null);
        direzioneOrdinamento.setText(directionAdapter.getItem(sortDirection));
        direzioneOrdinamento.setOnClickListener(new DropdownClickListener(this, direzioneOrdinamento, directionAdapter, 1));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        String title = getString(R.string.sort_by);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setPositiveButton(R.string.ok2, new DialogConfirmListener(2, this));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
