/*
 * Builds a dialog with a tab row over a chip group, filled with one chip for each Plan in
 * categories whose account.tipoMovimento equals the selected tab position. Each chip is labelled
 * with account.name and shows the indicator when account.locked is true. onCreateDialog stores the
 * inflater, chip group and dialog, and sends tab selections through TabSelectedHandler type 0 to
 * refreshChips. onCreate reads "categoriaId" and observes CategorieViewModel.getAll().
 * refreshChips needs categories, inflater and chipGroup to be non-null, so it only works between
 * onCreateDialog and onDestroyView.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import app.adapter.month.TransactionAdapter;
import app.data.EntryDao;
import app.model.Plan;
import app.ui.listeners.ClickDispatcher;
import app.viewmodel.CategorieViewModel;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.List;

public class CategoryEditDialog extends DialogFragment {
    /**
     * Has to be set before onCreate; when it is null there the dialog dismisses itself, and
     * onDetach clears it.
     */
    public TransactionAdapter listener;
    public int categoryId;
    public ChipGroup chipGroup;
    public AlertDialog dialog;
    public List<Plan> categories;
    public LayoutInflater inflater;
    public ClickDispatcher chipClickListener = new ClickDispatcher(12, this);

    /**
     * Example: with categories of tipoMovimento 0, 0 and 1, tab 0 yields two chips and tab 1
     * yields one; clearing the group first stops chips piling up across switches.
     */
    public static void refreshChips(CategoryEditDialog categoryEditDialog, int type) {
        categoryEditDialog.chipGroup.removeAllViews();
        for (Plan c : categoryEditDialog.categories) {
            if (c.account.tipoMovimento == type) {
                ConstraintLayout layoutChip = (ConstraintLayout) categoryEditDialog.inflater.inflate(R.layout.template_layout_chip, null);
                // Inflating the same template repeatedly repeats its IDs, so each view gets a
                // generated one; each lookup by R.id must happen before that view's setId.
                layoutChip.setId(View.generateViewId());

                ImageView indicatorImage = layoutChip.findViewById(R.id.indicatorImage);
                indicatorImage.setId(View.generateViewId());
                indicatorImage.setVisibility(c.account.locked ? View.VISIBLE : View.GONE);

                Chip tipo = layoutChip.findViewById(R.id.SuppressAbnormalArgNullException);
                tipo.setId(View.generateViewId());
                // Every chip shares chipClickListener, so the tag with account.id is what
                // separates one chip from another.
                tipo.setTag(c.account.id);
                tipo.setText(c.account.name);

                Context context = categoryEditDialog.requireContext();
                KakeboUtils.styleChipIconTinted(c.account.tag, context, tipo);
                tipo.setOnClickListener(categoryEditDialog.chipClickListener);
                categoryEditDialog.chipGroup.addView(layoutChip);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a listener the dialog closes at once, skipping the argument read and the view
        // model observation.
        if (listener == null) {
            dismiss();
            return;
        }
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Missing "categoriaId" yields 0, the same value categoryId keeps when there are no
            // arguments.
            categoryId = arguments.getInt("categoriaId");
        }
        CategorieViewModel categorieModel = (CategorieViewModel) new ViewModelProvider(this).get(CategorieViewModel.class);
        categorieModel.getAll().observe(this, new EntryDao(1, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this the dialog, click listener and inflater are gone, so a later refreshChips
        // call would fail on the null inflater.
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
        chipClickListener = null;
        inflater = null;
        Log.d("MovimentoModificaCategoriaDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("MovimentoModificaCategoriaDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored because refreshChips inflates chips with it on every tab selection.
        inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_tabs_chip, null);
        TabLayout tabs = dialogView.findViewById(R.id.typeTabLayoutc);
        chipGroup = dialogView.findViewById(R.id.chipGroup);
        tabs.addOnTabSelectedListener(new TabSelectedHandler(0, this));
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle(getString(R.string.plan_edit_dialog_title));
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        // Kept in a field so onDestroyView can dismiss it; cancel has no listener and just closes
        // the dialog.
        dialog = dialogBuilder.create();
        return dialog;
    }
}
