/*
 * Shows a Material alert dialog with tabs and a group of chips, one chip per matching Overview
 * entry from the ContiViewModel. onCreate reads the selected conto id and the isGiroconto flag
 * from the arguments and subscribes an ObserverDispatcher of kind 5, which is also given the
 * isRetryUntilSet setting. onCreateDialog inflates the layout, keeps the inflater and chip group,
 * and attaches a TabSelectedHandler of kind 3. populateChips rebuilds the chips for one tipo value
 * from the stored items, using the fields that both methods set.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.model.Overview;
import app.ui.listeners.ClickDispatcher;
import app.ui.observers.ObserverDispatcher;
import app.viewmodel.ContiViewModel;

import java.util.List;

public class GirocontoPickerDialog extends DialogFragment {

    public List items;
    public EditMovimentoBottomSheet listener;
    public androidx.appcompat.app.AlertDialog dialog;

    public LayoutInflater inflater;

    public ChipGroup chipGroup;
    public int selectedContoId;
    public boolean isGiroconto;
    public ClickDispatcher chipClickListener =
            new ClickDispatcher(15, this);


    /**
     * Clears the group and adds a chip for each entry whose conto.tipo equals movementType,
     * skipping the selected conto. With movementType 0 and selectedContoId 3, tipo 0 entries with
     * ids 1 and 2 get chips and id 3 does not. Requires items, inflater and chipGroup to be set
     * first.
     */
    public static void populateChips(GirocontoPickerDialog v, int movementType) {
        v.chipGroup.removeAllViews();
        for (Overview overview : (List<Overview>) v.items) {
            if (movementType == overview.conto.tipo && overview.conto.id != v.selectedContoId) {
                ConstraintLayout constraintLayout = (ConstraintLayout) v.inflater.inflate(R.layout.category_chip_layout, null);
                Chip chip = constraintLayout.findViewById(R.id.category_chip);
                ImageView lock = constraintLayout.findViewById(R.id.locked_chip);
                lock.setId(View.generateViewId());
                // Here the lock icon follows hideEmpty, where the category picker uses locked.
                lock.setVisibility(overview.conto.hideEmpty ? View.VISIBLE : View.GONE);
                chip.setId(View.generateViewId());
                // The tag is the conto id, the same value compared with selectedContoId above.
                chip.setTag(overview.conto.id);
                chip.setText(overview.conto.title);
                Context context = v.requireContext();
                KakeboUtils.styleChipIconTinted(overview.conto.tag, context, chip);
                chip.setOnClickListener(v.chipClickListener);
                v.chipGroup.addView(constraintLayout);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the category picker, a missing listener dismisses the dialog before the arguments
        // or the view model are touched.
        if (listener == null) {

            dismiss();
            return;
        }

        if (getArguments() != null) {
            selectedContoId = getArguments().getInt("contoId");
            isGiroconto = getArguments().getBoolean("isGiroconto");
        }

        // Read once here and handed to the observer; it is not kept in a field.
        boolean retryOnSync = KakeboUtils.isRetryUntilSet(requireContext());

        ContiViewModel viewModel = (ContiViewModel) new ViewModelProvider(this).get(ContiViewModel.class);
        viewModel.getItems().observe(this, new ObserverDispatcher(5, this, retryOnSync));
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

        Log.d("SceltaGirocontoDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("SceltaGirocontoDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike in the category picker, the inflater comes from the activity.
        inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.giroconto_picker_chip_layout, null);
        TabLayout tabLayout = dialogView.findViewById(R.id.account_giroconto_tab);

        chipGroup = dialogView.findViewById(R.id.view_pager_conti_list);


        tabLayout.addOnTabSelectedListener(new TabSelectedHandler(3, this));

        // Costruisci il dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setView(dialogView);
        builder.setTitle(getString(R.string.select_giroconto));
        builder.setNegativeButton(android.R.string.cancel, null);

        dialog = builder.create();
        return dialog;
    }
}
