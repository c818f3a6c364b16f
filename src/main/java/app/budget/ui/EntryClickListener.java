/*
 * Handles a tap on a budget entry card, with two outcomes that depend on whether MainActivity
 * currently has an ActionMode. Outside action mode it opens an EditBudgetBottomSheet for the
 * envelope's entries and the adapter's period. Inside action mode it toggles the card's selection
 * through SelectionAdapter.toggleSelection. The listener keeps the adapter, envelope, position and
 * holder it was built with.
 */
package app.budget.ui;

import android.content.Context;
import android.view.ActionMode;
import android.view.View;

import activities.HostActivity;

import app.account.dialogs.EditBudgetBottomSheet;

import app.model.Envelope;
import app.model.Wallet;

import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.MyMaterialButton;

public final class EntryClickListener implements View.OnClickListener {
    public final SelectionAdapter owner;
    public final Envelope budget;
    public final int position;
    public final SelectableViewHolder holder;

    public EntryClickListener(SelectionAdapter selectionAdapter, Envelope envelope, int position, SelectableViewHolder selectableViewHolder) {
        this.owner = selectionAdapter;
        this.budget = envelope;
        this.position = position;
        this.holder = selectableViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SelectionAdapter selectionAdapter = this.owner;
        Context context = selectionAdapter.context;
        // The adapter's context must be a MainActivity, or this cast throws ClassCastException.
        ActionMode actionMode = ((MainActivity) context).actionMode;
        Envelope envelope = this.budget;
        if (actionMode == null) {
            // Packs the envelope's entries and account into a Wallet so the sheet receives them as
            // one argument.
            Wallet wallet = new Wallet();
            wallet.items = envelope.entries;
            wallet.account = envelope.account;
            PeriodSummary periodSummary = selectionAdapter.data;
            // The period bounds are passed as epoch milliseconds taken from the adapter's
            // PeriodSummary filter, together with the budget id.
            EditBudgetBottomSheet editBudgetBottomSheet = EditBudgetBottomSheet.newInstance(periodSummary.filter.startDate.getTime(), periodSummary.filter.endDate.getTime(), envelope.budget.id, wallet);
            editBudgetBottomSheet.d0(((HostActivity) selectionAdapter.context).r(), "EditBudgetBottomSheet");
            return;
        }
        String budget = envelope.account.tag.icona;
        KakeboUtils.getDrawableIdOrDefault(context, budget);
        SelectableViewHolder selectableViewHolder = this.holder;
        MaterialCardView materialCardView = selectableViewHolder.card;
        MyMaterialButton myMaterialButton = selectableViewHolder.actionButton;
        int position = this.position;
        // Uses the position captured when the listener was created, not the holder's current
        // position.
        SelectionAdapter.toggleSelection(selectionAdapter, position, materialCardView, myMaterialButton);
    }
}
