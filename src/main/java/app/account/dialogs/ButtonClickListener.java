/*
 * Handles the two buttons of the edit sheet: action 0 opens the currency picker, and any other
 * value saves the edited movement. Saving reads host.movimentoState and first refuses the save
 * with a shake in one tipo -1 case. Otherwise it negates the amounts when tipo is 0 and hands the
 * entry to KakeboUtils.saveRecurringEntry. After a save attempt the sheet is always dismissed,
 * with a toast reporting success or failure.
 */
package app.account.dialogs;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.model.Entry;
import app.model.Record;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final EditMovimentoBottomSheet host;

    public ButtonClickListener(EditMovimentoBottomSheet host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {   // currencyButton
                // host.currencyCode is the code last resolved by updateCurrency, so the picker
                // opens on the currency shown; the choice returns through onCurrencySelected.
                String currencyCode = host.currencyCode;
                CurrencyDialog dlg = CurrencyDialog.newInstance(currencyCode);
                dlg.listener = host;
                dlg.show(host.getParentFragmentManager(), "ValutaDialog");
                return;
            }
            default: {   // accountCard
                Record state = host.movimentoState;
                Entry entry = state.entry;
                // Saving is refused with a shake when tipo is -1, both currency codes are
                // set, and conto and contoPrelievo share an id. conto.id must be non-null once the
                // first three conditions hold.
                if (entry.tipo == -1 &&
                        entry.currencyCode != null &&
                        entry.currencyCode3 != null &&
                        state.conto.currency.equals(state.contoPrelievo.currency)) {
                    // A refusal leaves the sheet open and saves nothing.
                    host.detailsLayout.startAnimation(AnimationUtils.loadAnimation(host.requireContext(), R.anim.shake_horizontal));
                    return;
                }
                if (host.movementType == 0) {
                    host.movimentoState.entry.id = 0;
                }
                Entry entrytoSave = host.movimentoState.entry;
                if (entrytoSave.tipo == 0) {
                    // Amounts are stored negative when tipo is 0. A zero is multiplied by 1
                    // instead of -1 so it stays 0.0 rather than becoming -0.0: 12.5 becomes -12.5,
                    // while 0.0 stays 0.0.
                    entrytoSave.amount = entrytoSave.amount * (entrytoSave.amount == 0d ? 1d : -1d);
                    entrytoSave.amountPrimary = entrytoSave.amountPrimary * (entrytoSave.amountPrimary == 0d ? 1d : -1d);
                    entrytoSave.amountAlt = entrytoSave.amountAlt * (entrytoSave.amountAlt == 0d ? 1d : -1d);
                }
                // callbacks is set in onAttach and set to null in onDetach, so this path needs the
                // sheet attached to a MainActivity.
                MainActivity activity = (MainActivity) host.callbacks;
                activity.showInterstitialIfDue();
                try {
                    KakeboUtils.saveRecurringEntry(entrytoSave, activity);
                    Toast.makeText(activity, activity.getString(R.string.saved_ok_toast), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.insert_error_toast), Toast.LENGTH_SHORT).show();
                }
                host.dismiss();
                return;
            }
        }
    }
}
