/*
 * Builds a dialog with a tab row above a chip group, in which each chip is one entry of accounts
 * whose conto.tipo matches the selected tab. onCreateDialog inflates the layout and keeps the
 * inflater, chip group and dialog in fields. It also sends tab selections through
 * TabSelectedHandler type 1 to refreshChips. onCreate reads the target id from the "contoId"
 * argument and observes ContiViewModel.getAll(). refreshChips reads accounts, inflater and
 * chipGroup, so it only works between onCreateDialog and onDestroyView, and only once accounts is
 * non-null.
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
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import app.adapter.month.TransactionAdapter;
import app.model.Overview;
import app.observers.FlaggedObserver;
import app.ui.listeners.ClickDispatcher;
import app.viewmodel.ContiViewModel;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.List;

public class AccountEditDialog extends DialogFragment {
    /**
     * Must be set before onCreate runs; if it is still null there, the dialog dismisses itself,
     * and onDetach clears it again.
     */
    public TransactionAdapter listener;
    public int accountId;
    public ChipGroup chipGroup;
    public AlertDialog dialog;
    public List<Overview> accounts;
    public LayoutInflater inflater;
    /**
     * One listener shared by every chip; onDestroyView nulls it, after which new chips would get
     * no click listener.
     */
    public ClickDispatcher chipClickListener = new ClickDispatcher(13, this);

    /**
     * Removing all views first means repeated tab switches replace the chips instead of stacking
     * duplicates.
     */
    public static void refreshChips(AccountEditDialog accountEditDialog, int type) {
        accountEditDialog.chipGroup.removeAllViews();
        for (Overview c : accountEditDialog.accounts) {
            // Only accounts whose conto.tipo equals the tab position get a chip.
            if (type == c.conto.tipo) {
                ConstraintLayout layoutChip = (ConstraintLayout) accountEditDialog.inflater.inflate(R.layout.template_layout_chip, null);
                // Every inflation of the template carries the same fixed IDs, so generated IDs
                // keep them unique inside chipGroup; each findViewById by R.id has to run before
                // the matching setId, or it would no longer find its view.
                layoutChip.setId(View.generateViewId());
                ImageView indicatorImage = layoutChip.findViewById(R.id.indicatorImage);
                indicatorImage.setId(View.generateViewId());
                indicatorImage.setVisibility(c.conto.hideEmpty ? View.VISIBLE : View.GONE);
                Chip tipo = layoutChip.findViewById(R.id.SuppressAbnormalArgNullException);
                tipo.setId(View.generateViewId());
                // All chips share one click listener, so the tag holding c.conto.id is the
                // per-chip value it can read.
                tipo.setTag(c.conto.id);
                tipo.setText(c.conto.title);

                Context context = accountEditDialog.requireContext();
                KakeboUtils.styleChipIconTinted(c.conto.tag, context, tipo);
                tipo.setOnClickListener(accountEditDialog.chipClickListener);
                accountEditDialog.chipGroup.addView(layoutChip);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null listener makes the fragment dismiss itself and return before any argument is read
        // or any data is observed.
        if (listener == null) {
            dismiss();
            return;
        }
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // getInt gives 0 when "contoId" is absent, and with no arguments bundle at all
            // accountId keeps its default 0.
            accountId = arguments.getInt("contoId");
        }
        Context context = requireContext();
        boolean saveImportSplitTransactions = KakeboUtils.isRetryUntilSet(context);

        ContiViewModel contoModel = (ContiViewModel) new ViewModelProvider(this).get(ContiViewModel.class);
        contoModel.getAll().observe(this, new FlaggedObserver(4, this, saveImportSplitTransactions));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Dismissing and dropping the dialog, click listener and inflater here means refreshChips
        // must not run after the view is destroyed.
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
        chipClickListener = null;
        inflater = null;
        Log.d("MovimentoModificaContoDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("MovimentoModificaContoDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because refreshChips inflates every chip with it later, on each tab
        // change.
        inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_tabs_chip_considerafiltri, null);
        TabLayout tabs = dialogView.findViewById(2131296979);
        chipGroup = dialogView.findViewById(2131296438);
        tabs.addOnTabSelectedListener(new TabSelectedHandler(1, this));

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle(getString(R.string.account_edit_dialog_title));
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);

        // Stored so onDestroyView can dismiss it; the cancel button has no listener and only
        // closes the dialog.
        dialog = dialogBuilder.create();
        return dialog;
    }
}
