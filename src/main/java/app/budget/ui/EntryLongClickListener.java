/*
 * Handles a long press on a budget entry card. If MainActivity has no ActionMode, the press starts
 * one with the adapter's actionCallback and stores it in MainActivity.actionMode. That stored
 * value is what EntryClickListener checks to choose between editing and selecting. In both cases
 * the pressed entry's selection is toggled.
 */
package app.budget.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.View;

import app.model.Envelope;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

public final class EntryLongClickListener implements View.OnLongClickListener {
    public final SelectionAdapter owner;
    public final Envelope budget;
    public final int position;
    public final SelectableViewHolder holder;

    public EntryLongClickListener(SelectionAdapter selectionAdapter, Envelope envelope, int position, SelectableViewHolder selectableViewHolder) {
        this.owner = selectionAdapter;
        this.budget = envelope;
        this.position = position;
        this.holder = selectableViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        String budget = this.budget.account.tag.icona;
        SelectionAdapter selectionAdapter = this.owner;
        KakeboUtils.getDrawableIdOrDefault(selectionAdapter.context, budget);
        Context context = selectionAdapter.context;
        MainActivity mainActivity = (MainActivity) context;
        ActionMode androidActionMode = mainActivity.actionMode;
        int position = this.position;
        SelectableViewHolder selectableViewHolder = this.holder;
        if (androidActionMode != null) {
            SelectionAdapter.toggleSelection(selectionAdapter, position, selectableViewHolder.card, selectableViewHolder.actionButton);
        } else {
            // Stores the mode on the activity, so later taps on any card toggle selection instead
            // of opening the editor.
            mainActivity.actionMode = ((Activity) context).startActionMode(selectionAdapter.actionCallback);
            SelectionAdapter.toggleSelection(selectionAdapter, position, selectableViewHolder.card, selectableViewHolder.actionButton);
        }
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // gesture.
        return true;
    }
}
