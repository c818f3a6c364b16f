/*
 * Builds a bottom sheet that shows an account's obiettivo in the calculator input, under a header
 * tinted with the account tag's colour and icon. C requires the host context to be a
 * ContoEditorHost. D reads the Overview stored under "CONTO_MOVIMENTI" and prepares a background
 * with rounded top corners. E then binds the views and fills them from that account, so it relies
 * on D having set account and background first. The currency is only displayed here, taken from
 * conto.currency or from defaultCurrency when that is null.
 */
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

import app.model.Overview;
import app.ui.listeners.ClickDispatcher;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.Currency;

/**
 * Sheet that edits account.conto.obiettivo; the currency is shown but cannot be changed here.
 */
public class EditGoalAccountSheet extends BaseCalculatorFragment {

    public ContoEditorHost listener;
    public Overview account;
    public RelativeLayout container;
    public TextView titleView;
    public GradientDrawable background;

    @Override
    public final void C(Context context) {
        super.C(context);

        try {
            // A host that is not a ContoEditorHost fails at attach with a ClassCastException whose
            // message is the activity's toString.
            listener = (ContoEditorHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).toString());
        }
    }

    @Override
    public final void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);
        // When o() returns null, e0() is called and the method returns before account and
        // background are assigned.
        if (o() == null) {
            e0();
            return;
        }

        Bundle args = z;
        if (args != null) {
            account = (Overview) args.getSerializable("CONTO_MOVIMENTI");
        }

        // GradientDrawable reads these radii as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left. Here both top corners get 25dp and the bottom corners stay square.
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
        rootView = inflater.inflate(2131492931, null);

        bindViews();
        loadBannerAd();
        setClickListeners();
        headerView.setText(headerText);
        this.container = rootView.findViewById(R.id.title_container);
        titleView = rootView.findViewById(R.id.nome_conto);
        // The disabled button and the 0.4 alpha together show that the currency cannot be changed
        // from this sheet.
        currencyButton.setEnabled(false);
        currencySymbolView.setAlpha(0.4f);
        extraRow.setVisibility(View.GONE);
        labelView.setText(t(2131886473));

        // A zero obiettivo skips showValue().
        currentValue = account.conto.obiettivo;
        if (currentValue != 0d) {
            showValue();
        }

        // Confirm is routed through ClickDispatcher with mode 11 and this sheet as its target.
        confirmButton.setOnClickListener(new ClickDispatcher(11, this));
        confirmButton.setCardBackgroundColor(account.conto.tag.color);
        titleView.setText(account.conto.title);
        background.setColor(account.conto.tag.color);
        this.container.setBackground(background);
        // The tag icon falls back through getDrawableIdOrDefault, and the resulting id becomes the
        // title's start drawable.
        int iconID = KakeboUtils.getDrawableIdOrDefault(T(), account.conto.tag.icona);
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconID, 0, 0, 0);

        // A null conto.currency means the account follows defaultCurrency. Currency.getInstance
        // throws IllegalArgumentException for an unknown code.
        Currency currency;
        if (account.conto.currency != null)
            currency = Currency.getInstance(account.conto.currency);
        else
            currency = Currency.getInstance(defaultCurrency);


        // currentText keeps the ISO code, for example "EUR", while the label shows the symbol,
        // which Currency.getSymbol renders for the default locale.
        currentText = currency.getCurrencyCode();
        String simbolVal = currency.getSymbol();

        currencySymbolView.setText(simbolVal);
        String number;
        // The same null test as above picks the formatting, so the amount text matches the symbol
        // shown.
        if (account.conto.currency != null)
            number = KakeboUtils.formatCurrency(T(), currentValue, account.conto.currency);
        else
            number = KakeboUtils.formatCurrency(T(), currentValue, null);

        amountInput.setText(number);

        return rootView;
    }

    @Override
    public final void G() {
        super.G();
        Log.d("EditObiettivoContoBottomSheet", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public final void H() {
        super.H();
        listener = null;
        Log.d("EditObiettivoContoBottomSheet", "onDetach: Listener rimosso");
    }
}
