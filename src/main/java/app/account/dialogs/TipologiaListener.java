/*
 * Callback that receives the account type chosen in TipologiaDialog.
 */
package app.account.dialogs;

public interface TipologiaListener {
    void onTipologiaSelected(int tipologia);
}
