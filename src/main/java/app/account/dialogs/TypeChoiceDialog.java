/*
 * Lists the user's categories as chips, one tab per movement kind, and hands a tapped chip to
 * ChipClickListener in its lock-checking mode. The list comes from CategorieViewModel into
 * movements. populateChips reads it together with chipGroup and inflater, both set in
 * onCreateDialog, so chips can only be built once the dialog view exists. The host activity must
 * implement TransactionHost, which onAttach stores in listener for the chip handler.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.List;

import app.model.Plan;
import app.adapter.month.TransactionHost;
import app.viewmodel.CategorieViewModel;

/**
 * Crea un dialog che visualizza i tipi di movimento possibili.
 */
public class TypeChoiceDialog extends DialogFragment {

    /**
     * Mode 1 sends taps on locked accounts to billing instead of the editor. One instance is
     * shared by every chip.
     */
    public ChipClickListener chipClickListener = new ChipClickListener(this, 1);
    public TransactionHost listener;
    public androidx.appcompat.app.AlertDialog dialog;
    public List<Plan> movements;
    public LayoutInflater inflater;
    public ChipGroup chipGroup;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try {
            // A host without the interface fails here with a rethrown ClassCastException, so the
            // error shows up at attach time rather than on the first chip tap.
            listener = (TransactionHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the model to this dialog fragment rather than to the
        // activity.
        CategorieViewModel model = (CategorieViewModel) new ViewModelProvider(this).get(CategorieViewModel.class);
        // LiveData delivers to this observer only while the fragment is at least started, which
        // comes after onCreateDialog has set chipGroup and inflater. Each new list replaces
        // movements as a whole.
        model.getCategories().observe(this, plans -> {
            movements = (List<Plan>) plans;
            // The first tab is selected without a tab event, so its chips are built here.
            populateChips(this, 0);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ammazzo i dialog
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // elimino riferimenti
        chipClickListener = null;
        inflater = null;
        // Segnalo operazioni
        Log.d("MovimentoSceltaTipoDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("MovimentoSceltaTipoDialog", "onDetach: Listener rimosso");
    }

    /**
     * Clears the group, then adds one chip for each Plan whose account.tipoMovimento equals
     * accountType, in list order. For example, accountType 0 shows only plans of kind 0.
     */
    public static void populateChips(TypeChoiceDialog dialog, int accountType) {
        dialog.chipGroup.removeAllViews();
        try {
            for (Plan movement : dialog.movements) {
                if (movement.account.tipoMovimento == accountType) {
                LayoutInflater inflater = dialog.inflater;
                ConstraintLayout container = (ConstraintLayout) inflater.inflate(R.layout.chip_with_image, null);
                // The same layout is inflated once per chip, so the container, the icon and the
                // chip each get a fresh id to keep ids unique inside the group.
                container.setId(View.generateViewId());
                ImageView lockedIcon = container.findViewById(R.id.chip_container_icon);
                lockedIcon.setId(View.generateViewId());
                // The lock icon shows only for locked accounts, the same case that
                // ChipClickListener sends to BillingActivity.
                lockedIcon.setVisibility(movement.account.locked ? View.VISIBLE : View.GONE);
                Chip chip = container.findViewById(R.id.chip_container_chip);
                chip.setId(View.generateViewId());
                // The Integer account id that ChipClickListener reads back to find the chosen
                // account.
                chip.setTag(movement.account.id);
                chip.setText(movement.account.name);
                chip.setOnClickListener(dialog.chipClickListener);
                Context context = dialog.requireContext();
                KakeboUtils.styleChipIcon(movement.account.tag, context, chip);
                dialog.chipGroup.addView(container);
                }
            }
        } catch (Exception e) {
            // Any failure, including a movements list that is still null, ends the loop and shows
            // a toast. Chips already added stay in the group.
            Toast.makeText(dialog.requireContext(), dialog.requireContext().getString(R.string.toast_dialog_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_movement_type_choice, null);
        TabLayout tabLayout = dialogLayout.findViewById(R.id.basso_movimento_scelta_tipo_tabs);
        chipGroup = dialogLayout.findViewById(R.id.chip_group);
        // Tab changes go through TabSelectedHandler, built with mode 2 and this dialog.
        tabLayout.addOnTabSelectedListener(new TabSelectedHandler(2, this));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(requireActivity().getString(R.string.dialog_movement));
        builder.setView(dialogLayout);
        builder.setNegativeButton(android.R.string.cancel, null);
        dialog = builder.create();
        return dialog;
    }
}
