package app.account.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.TextChangeWatcher;
import app.model.Overview;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.ExchangeRateService;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.Currency;

/**
 * Bottom sheet per la modifica del saldo e della valuta di un conto.
 */
public class EditBalanceSheet extends BaseCalculatorFragment implements CurrencyPickerListener {

    public ExchangeRateService formatter;

    public EditAccountHost listener;
    public Overview account;
    public RelativeLayout container;
    public TextView titleView, balanceView;
    public GradientDrawable background;
    /**
     * Captured when the view is built. On confirm, newBalance and newExtra minus these give variazioneSaldo1
     * and variazioneSaldo2.
     */
    public double originalBalance, originalExtra;

    public double newBalance;
    public double newExtra;
    /**
     * When true, confirm leaves variazioneSaldo1 and variazioneSaldo2 untouched.
     */
    public boolean balanceEdited = false;

    public EditBalanceSheet() {

    }

    public final TextChangeWatcher textWatcher = new TextChangeWatcher(3, this);

    public final LongPressTouchListener longPress = new LongPressTouchListener(this);

    @Override
    public final void C(Context context) {
        super.C(context);

        try {
            listener = (EditAccountHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).toString() + " must implement EsportaCSVDialogFragment");
        }

    }

    @Override
    public final void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);

        // When o() returns null the sheet calls e0() and stops, so account, formatter and
        // background stay unset.
        if (o() == null) {
            e0();
            return;
        }

        // E() uses account without a null check, so an Overview must be passed under
        // "CONTO_MOVIMENTI".
        Bundle args = z;
        if (args != null) {
            account = (Overview) args.getSerializable("CONTO_MOVIMENTI");
        }

        // Created here and set to null in G().
        formatter = new ExchangeRateService(T(), 0);

        // Only the top-left and top-right corners are rounded to 25 dp. The bottom ones stay
        // square.
        float[] radius = new float[] {
                KakeboUtils.dpToPx(T(), 25), KakeboUtils.dpToPx(T(), 25),
                KakeboUtils.dpToPx(T(), 25), KakeboUtils.dpToPx(T(), 25),
                0,0,0,0
        };

        background = new GradientDrawable();
        background.setCornerRadii(radius);
        background.setShape(GradientDrawable.RECTANGLE);
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(2131492932, null);

        bindViews();
        loadBannerAd();
        setClickListeners();
        headerView.setText(headerText);

        // Inizializzazione della UI
        this.container = rootView.findViewById(R.id.title_container);
        titleView = rootView.findViewById(R.id.nome_conto);
        balanceView = rootView.findViewById(R.id.saldo_conto);
        amountInput.addTextChangedListener(textWatcher);

        // La valuta si può cambiare solo se il conto non ha movimenti
        boolean isEmpty = account.entries.isEmpty();
        currencyButton.setEnabled(isEmpty);
        currencySymbolView.setAlpha(isEmpty ? 1f : 0.4f);

        extraRow.setVisibility(View.GONE);
        // Both baselines are read before amount is set, because they anchor the deltas computed on
        // confirm.
        originalBalance = account.totalToday();
        originalExtra = account.convertedTotal();

        // A foreign-currency account starts from the converted total plus its current variazioneSaldo2. For
        // example, 80 plus 20 shows 100. Otherwise the field starts from grandTotal().
        if (account.conto.currency != null)
            currentValue = account.convertedTotal() + account.conto.variazioneSaldo2;
        else
            currentValue = account.grandTotal();

        // A zero amount skips showValue().
        if (currentValue != 0d) {
            showValue();
        }

        // Azione ritardata su pressione prolungata del titolo
        this.container.setOnTouchListener(longPress);
        // SheetClickListener mode 0 opens the currency picker, and mode 1 confirms.
        currencyButton.setOnClickListener(new SheetClickListener(this, 0));
        confirmButton.setOnClickListener(new SheetClickListener(this, 1));

        confirmButton.setCardBackgroundColor(account.conto.tag.color);
        titleView.setText(account.conto.title);
        background.setColor(account.conto.tag.color);
        this.container.setBackground(background);
        int iconID = KakeboUtils.getDrawableIdOrDefault(T(), account.conto.tag.icona);
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconID, 0, 0, 0);

        // onCurrencySelected runs the same pair again, so the symbol and the formatting always
        // follow conto.currency.
        updateCurrency();
        updateFormattedAmount();

        return rootView;
    }

    @Override
    public final void G() {
        super.G();
        formatter = null;
        background = null;
        Log.d("EditSaldoContoBottomSheet", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public final void H() {
        super.H();
        listener = null;
        Log.d("EditSaldoContoBottomSheet", "onDetach: Listener rimosso");
    }

    @Override
    public final void onCurrencySelected(String selectedCurrency) {
        // Se l'utente seleziona la valuta predefinita, 'currency' = null indica la valuta standard.
        // In caso contrario, salviamo il codice della valuta estera.

        if (selectedCurrency.equals(defaultCurrency)) {
            account.conto.currency = null;
        } else {
            account.conto.currency = selectedCurrency;
        }

        // amount is not converted; only the symbol and the formatting change.
        updateCurrency();
        updateFormattedAmount();
    }

    /**
     * Aggiorna la visualizzazione del testo dell'importo formattato in base alla valuta corrente.
     * <p>
     * <b>Logica di Formattazione:</b>
     * <ul>
     * <li>Se {@code account.conto.currency} è null, mostra l'importo nella valuta predefinita.</li>
     * <li>Se {@code account.conto.currency} è impostato, mostra il valore nella valuta selezionata.</li>
     * </ul>
     */
    public final void updateFormattedAmount() {
        String number;
        if (account.conto.currency != null)
            number = KakeboUtils.formatCurrency(T(), currentValue, account.conto.currency);
        else
            number = KakeboUtils.formatCurrency(T(), currentValue, null);

        // textWatcher is attached in E(), so this setText also fires it.
        amountInput.setText(number);
    }

    /**
     * Configura i dettagli della valuta nell'interfaccia utente in base alla selezione del conto.
     * <p>
     * Recupera il simbolo di valuta appropriato (es. "$", "€") dall'oggetto {@link Currency}
     * e aggiorna l'etichetta nella UI.
     */
    public final void updateCurrency() {
        Currency currency;
        if (account.conto.currency != null)
            currency = Currency.getInstance(account.conto.currency);
        else
            currency = Currency.getInstance(defaultCurrency);

        // currentText is the code passed to CurrencyDialog.newInstance the next time the picker
        // opens.
        currentText = currency.getCurrencyCode();
        String simbolVal = currency.getSymbol();

        currencySymbolView.setText(simbolVal);
    }
}
