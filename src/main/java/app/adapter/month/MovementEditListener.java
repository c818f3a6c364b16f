package app.adapter.month;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.account.dialogs.EditMovimentoBottomSheet;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.Period;

/**
 * Handles a tap on a movement row. A locked row only shows a notice. While the main activity has
 * an action mode, the tap toggles the row's selection; otherwise it reads the tapped entry and
 * opens an edit bottom sheet for it within the summary's current filter dates.
 */
public final class MovementEditListener implements View.OnClickListener {

    public final TransactionAdapter fragment;
    /**
     * When true the row is locked, and taps only produce the locked toast.
     */
    public final boolean selecting;
    public final int position;
    public final RowState row;

    public MovementEditListener(TransactionAdapter fragment, boolean selectMode, int position, RowState row) {
        this.fragment = fragment;
        this.selecting = selectMode;
        this.position = position;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        String textId;
        TransactionAdapter adapter = this.fragment;
        boolean selectMode = this.selecting;

        if (selectMode) {
            Context ctx = adapter.context;
            textId = ctx.getResources().getString(R.string.listitem_locked);
            Toast.makeText(adapter.context, textId, Toast.LENGTH_SHORT).show();
        } else {
            Context ctx = adapter.context;
            MainActivity activity = (MainActivity) ctx;

            // A long press stores the action mode on the activity, so from then on taps toggle
            // selection instead of opening the editor.
            if (activity.actionMode != null) {
                TransactionAdapter.toggleSelection(adapter, this.position, row.cardView, row.checkButton);
            } else {
                MovementSummary summary = adapter.dataSource;
                // The position must index the summary's current item list; when the summary has no
                // list, getItems returns an empty one and this lookup throws.
                int year = ((TransactionItem) summary.getItems().get(this.position)).entry.id;
                int repeat = ((TransactionItem) summary.getItems().get(this.position)).entry.tipo;
                int month = ((TransactionItem) summary.getItems().get(this.position)).entry.contoId;

                // Non-recurring entries (tipo -1) pass contoPrelievoId as the id; recurring ones
                // pass day.
                int entryId = ((TransactionItem) summary.getItems().get(this.position)).entry.tipo == -1
                    ? ((TransactionItem) summary.getItems().get(this.position)).entry.contoPrelievoId
                    : ((TransactionItem) summary.getItems().get(this.position)).entry.categoriaId;

                // Requires the adapter context to be a HostActivity, because its fragment manager shows
                // the sheet.
                FragmentManager fm = ((activities.HostActivity) adapter.context).r();
                // The sheet gets the chosen id, the entry's contoId, tipo and id, and then the
                // filter's start and end dates, in that order.
                Period period = summary.filter;
                EditMovimentoBottomSheet.newInstance(entryId, month, repeat, year, period.startDate, period.endDate).d0(fm, "EditMovimentoBottomSheet");
            }
        }
    }
}
