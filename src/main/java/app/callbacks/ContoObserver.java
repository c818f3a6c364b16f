/*
 * LiveData observer for the account editor. On its first delivery only, type 0 picks the account
 * to edit or builds a new one, and snapshots it into originalConto. It then fills the title, name,
 * save button, amounts, currency label, type row and progress. Any other type just stores the list
 * it receives in activity.movimenti.
 */
package app.callbacks;

import android.view.View;
import androidx.core.content.ContextCompat;

import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.List;

import app.model.Overview;
import app.model.Tag;

public final class ContoObserver implements androidx.lifecycle.Observer {

    public final int type;

    public final EditContoActivity activity;

    public ContoObserver(EditContoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(Object arg0) {
        switch (type) {
            case 0: {
                final List<Overview> list = (List<Overview>) arg0;
                final EditContoActivity activity = this.activity;
                // dirty is set first, so later deliveries of the list are ignored and cannot
                // overwrite what the user has typed since.
                if (!activity.dirty) {
                    activity.dirty = true;
                    // A contoId of 0 means a new account; any other id edits an existing one.
                    if (activity.contoId != 0) {
                        activity.setTitle(activity.getResources().getString(2131886359));
                        int id = activity.contoId;
                        Overview selected = new Overview();
                        // This is a linear search on conto.id. When nothing matches, an empty
                        // Overview stays selected.
                        for (Overview candidate : list) {
                            if (candidate.conto.id == id) {
                                selected = candidate;
                                break;
                            }
                        }
                        activity.conto = selected;
                        // addNegativeMirrorEntries changes the received list only after the
                        // selection, so the search above sees the list as delivered.
                        KakeboUtils.addNegativeMirrorEntries(list);
                        activity.typeSwitch.setChecked(activity.conto.conto.includiInSaldo);
                    } else {
                        activity.setTitle(activity.getResources().getString(2131886471));
                        Overview newConto = new Overview();
                        activity.conto = newConto;
                        final Tag tempinfo = new Tag();
                        tempinfo.color = ContextCompat.getColor(activity, 2131100486);
                        tempinfo.icona = "ic_baseline_add_24";
                        activity.conto.conto.tag = tempinfo;
                        activity.conto.conto.tipo = activity.tipologia;
                        // For a new account the switch starts on when tipo is 0, while an existing
                        // account shows its stored includiInSaldo.
                        activity.typeSwitch.setChecked(activity.conto.conto.tipo == 0);
                    }
                    // The clone is taken after setup, so originalConto holds the starting values
                    // and later edits to activity.conto leave it unchanged.
                    activity.originalConto = activity.conto.conto.clone();
                    activity.inputField.setText(activity.conto.conto.title);
                    activity.saveButton.applyTag(true, activity.conto.conto.tag);
                    activity.updateAmounts();
                    activity.updateCurrencyLabel();
                    // tipo 1 shows the recurrence card with its own label and icon; any other tipo
                    // hides the card.
                    if (activity.conto.conto.tipo == 1) {
                        activity.typeLabel.setText(activity.getText(2131886207));
                        activity.typeIcon.setImageResource(2131231249);
                        activity.recurrenceCard.setVisibility(View.VISIBLE);
                    } else {
                        activity.typeLabel.setText(activity.getText(2131886206));
                        activity.typeIcon.setImageResource(2131231261);
                        activity.recurrenceCard.setVisibility(View.GONE);
                    }
                    activity.updateProgress();
                }
                break;
            }
            default: {
                final List list = (List) arg0;
                final EditContoActivity activity = this.activity;
                activity.movimenti = list;
                break;
            }
        }
    }
}
