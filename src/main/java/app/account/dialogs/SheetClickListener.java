package app.account.dialogs;

import android.view.View;

import com.dalvavo.kakebo2.EditContoActivity;

/**
 * Gestore dei click sui pulsanti del {@link EditBalanceSheet}.
 * <p>
 * Supporta due pulsanti distinti:
 * <ul>
 * <li><b>Selettore Valuta:</b> Apre {@link CurrencyDialog}.</li>
 * <li><b>Conferma:</b> Applica le modifiche al saldo o al limite e chiude.</li>
 * </ul>
 */
public final class SheetClickListener implements View.OnClickListener {

    /**
     * Mode 0 opens the currency picker. Any other value confirms.
     */
    public final EditBalanceSheet owner;
    public final int mode;

    public SheetClickListener(EditBalanceSheet owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CurrencyDialog dialog = CurrencyDialog.newInstance(owner.currentText);
                // The chosen currency comes back to the sheet through onCurrencySelected.
                dialog.listener = owner;
                dialog.show(owner.r(), "ValutaDialog");
                break;
            default:
                double variazioneSaldo1, variazioneSaldo2;
                // variazioneSaldo1 and variazioneSaldo2 are written only when balanceEdited is false, and they hold
                // differences from the values captured when the sheet opened. For example, an
                // original of 100 and a new value of 150 store 50. Accounts in the default
                // currency reset variazioneSaldo2 to 0.
                if (!owner.balanceEdited) {
                    if (owner.account.conto.currency == null) {
                        variazioneSaldo1 = owner.newBalance - owner.originalBalance;
                        variazioneSaldo2 = 0d;
                    } else {
                        variazioneSaldo1 = owner.newBalance - owner.originalBalance;
                        variazioneSaldo2 = owner.newExtra - owner.originalExtra;
                    }

                    owner.account.conto.variazioneSaldo1 = variazioneSaldo1;
                    owner.account.conto.variazioneSaldo2 = variazioneSaldo2;
                }

                // The host must be an EditContoActivity. Any other EditAccountHost throws
                // ClassCastException here.
                EditContoActivity activity = (EditContoActivity) owner.listener;
                activity.conto = owner.account;
                activity.updateCurrencyLabel();
                activity.updateAmounts();
                activity.updateProgress();
                owner.e0();
                break;
        }
    }
}
