/*
 * Lists every currency the runtime knows, sorted once and cached for this fragment instance. The
 * chosen ISO code goes to the host editor, which must implement OnCurrencySelectedListener.
 */
package com.app.core.dialog;

import com.dalvavo.kakebo2.EditMovimentoActivity;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.util.SortComparator;

/**
 * The older movement editor's currency picker (argument "codiceCurrency": the current one); the
 * editor gets the chosen code.
 */
public class CurrencyDialogFragment extends PickerDialogFragment {
    /**
     * Built lazily by currencies(); labels, checked and pick all index into this one list, so an
     * index means the same currency in each.
     */
    private List<Currency> currencies;

    public interface OnCurrencySelectedListener {
        void onCurrencySelected(String codiceMoneta);
    }

    private List<Currency> currencies() {
        if (currencies == null) {
            // getAvailableCurrencies returns a Set with no fixed order, so the copy is sorted
            // before any index is used.
            currencies = new ArrayList<>(Currency.getAvailableCurrencies());
            currencies.sort(new SortComparator(19));
        }
        return currencies;
    }

    @Override
    protected List<String> labels(EditMovimentoActivity editor) {
        List<String> labels = new ArrayList<>();
        for (Currency currency : currencies()) {
            labels.add(currency.getCurrencyCode() + " - " + currency.getDisplayName());
        }
        return labels;
    }

    @Override
    protected int checked(EditMovimentoActivity editor) {
        // A null or unknown code matches nothing and gives -1; calling equals on the listed code
        // keeps a null argument from being the receiver.
        String code = requireArguments().getString("codiceCurrency");
        for (int i = 0; i < currencies().size(); i++) {
            if (currencies().get(i).getCurrencyCode().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The cast throws ClassCastException if the host editor does not implement the interface.
     */
    @Override
    protected void pick(EditMovimentoActivity editor, int index) {
        ((OnCurrencySelectedListener) editor).onCurrencySelected(currencies().get(index).getCurrencyCode());
    }
}
