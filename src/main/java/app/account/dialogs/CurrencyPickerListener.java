/*
 * Callback that receives the currency code the user picked.
 */
package app.account.dialogs;

public interface CurrencyPickerListener {
    void onCurrencySelected(String currencyCode);
}
