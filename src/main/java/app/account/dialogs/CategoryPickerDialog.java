/*
 * Shows a Material alert dialog whose chips list the categories of one movement type, leaving out
 * the currently selected category. onCreate reads the selected id and movement type from the
 * arguments and subscribes a ChoiceWrapper of kind 0 to the CategorieViewModel items.
 * onCreateDialog inflates the layout and keeps the inflater and chip group in fields, which that
 * observer then fills. The listener must be set before onCreate runs, or the dialog dismisses
 * itself at once.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.chip.ChipGroup;
import com.dalvavo.kakebo2.R;

import app.ui.listeners.ClickDispatcher;
import app.viewmodel.CategorieViewModel;

import java.util.List;

public class CategoryPickerDialog extends DialogFragment {

    public List items;
    public EditMovimentoBottomSheet listener;

    public AlertDialog dialog;


    public LayoutInflater inflater;

    public ChipGroup chipGroup;
    public int selectedCategoryId;
    public int movementType;

    /**
     * One instance is attached to every chip built for this dialog.
     */
    public ClickDispatcher chipClickListener =
            new ClickDispatcher(14, this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A listener is required: when it is null the dialog dismisses itself and returns before
        // the arguments are read or the view model is observed.
        if (listener == null) {
            dismiss();
            return;
        }

        // Without arguments both fields keep their defaults of 0 unless assigned from outside,
        // which gives a filter on movement type 0 that hides id 0.
        if (getArguments() != null) {
            selectedCategoryId = getArguments().getInt("categoriaId");
            movementType = getArguments().getInt("movimentoTipo");
        }

        CategorieViewModel viewModel = (CategorieViewModel) new ViewModelProvider(this).get(CategorieViewModel.class);
        // With the fragment as lifecycle owner, LiveData delivers items only once the fragment is
        // started, after onCreateDialog has set chipGroup and inflater.
        viewModel.getItems().observe(this, new ChoiceWrapper(0, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        chipClickListener = null;
        inflater = null;

        Log.d("SceltaCategoriaDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("SceltaCategoriaDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.category_picker_chip_layout, null);

        chipGroup = (ChipGroup) dialogView.findViewById(R.id.view_pager_categories_list);

        // Costruisci il dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setView(dialogView);
        builder.setTitle(getString(R.string.select_category));
        builder.setNegativeButton(android.R.string.cancel, null);

        dialog = builder.create();
        return dialog;
    }


}
