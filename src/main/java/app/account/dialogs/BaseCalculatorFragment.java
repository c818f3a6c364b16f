/*
 * Shared setup for calculator-style entry screens. onCreate reads the stored currency, the
 * device's monetary decimal separator and two ad flags. A subclass then sets rootView and calls
 * bindViews, setClickListeners and loadBannerAd. bindViews points many inherited fields at the
 * same few views, so one widget may answer to several names. All keypad buttons send clicks to one
 * dispatcher, and showValue renders currentValue into textValue. The ad controller that
 * loadBannerAd creates is the one the lifecycle overrides pause, resume and release.
 */
package app.account.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.listeners.CalculatorBase;
import app.ui.listeners.ClickDispatcher;
import app.callbacks.ResetLongClickListener;

import ads.AdController;
import banner.BannerAdLoader;

import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

public abstract class BaseCalculatorFragment extends CalculatorBase {

    /**
     * Sixteen keypad ids; setClickListeners looks each one up in rootView, so every id must exist
     * in the inflated layout.
     */
    public final int[] BUTTONS = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
            R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_0, R.id.button_dot,
            R.id.button_c, R.id.button_correct, R.id.button_times, R.id.button_divide, R.id.button_plus,};

    public boolean adsDisabled;

    public String currencyCode;

    public String decimalSeparator;
    public double currentValue;

    public String currentText;

    public View rootView;


    public TextView textLabel1, textLabel2, textValue;
    public MaterialCardView cardDate, cardExpense, cardCategory;
    public TextView textAmount, textDescription;
    public ConstraintLayout keypadLayout;

    public boolean bannerEnabled;
    public AdController interstitialAd;
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Currency.getInstance throws IllegalArgumentException if the stored code is not a valid
        // ISO 4217 currency code.
        Currency currency = Currency.getInstance(KakeboUtils.getCurrencyCode(requireContext()));
        this.currencyCode = currency.getCurrencyCode();
        // defaultCurrency is an inherited field and starts equal to the stored currency.
        this.defaultCurrency = this.currencyCode;
        // No locale is given, so the default locale is used and the separator follows the device,
        // for example ',' or '.'.
        DecimalFormatSymbols separator = new DecimalFormatSymbols();
        this.decimalSeparator = String.valueOf(separator.getMonetaryDecimalSeparator());
        this.adsDisabled = KakeboUtils.isRetryUntilSet(requireContext());
        String BANNER_SU_CALCOLATRICE = "VISUALIZZA_BANNER_SU_CALCOLATRICE";
        // A missing key reads as false, so the banner stays off until the preference is set to
        // true.
        this.bannerEnabled = requireContext().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getBoolean(BANNER_SU_CALCOLATRICE, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // interstitialAd is null unless loadBannerAd created it, so with ads off these forwarding
        // calls are skipped.
        if (this.interstitialAd != null) {
            this.interstitialAd.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.interstitialAd != null) {
            this.interstitialAd.resume();
        }
    }

    /**
     * Type 1 maps to the theme's primary tint and 0 to the secondary tint; any other value, such
     * as 2 or -1, gets the primary text colour.
     */
    public final ColorStateList getColorForType(int type) {
        return type == 1
                ? KakeboUtils.getThemeTintPrimary(requireContext())
                : type == 0
                ? KakeboUtils.getThemeTintSecondary(requireContext())
                : KakeboUtils.getPrimaryTextColor(requireContext());
    }

    /**
     * Needs rootView already set; each lookup returns null if the id is not in that layout.
     */
    public final void bindViews() {
        this.textLabel1 = this.rootView.findViewById(R.id.text_label_1);
        this.textLabel2 = this.rootView.findViewById(R.id.text_label_2);
        this.textValue = this.rootView.findViewById(R.id.text_value);
        MaterialCardView plusCard = this.rootView.findViewById(R.id.button_plus);
        this.cardExpense = this.rootView.findViewById(R.id.card_expenses);
        MaterialCardView divideCard = this.rootView.findViewById(R.id.button_divide);
        this.keypadLayout = this.rootView.findViewById(R.id.keypad_layout);
        MaterialCardView incomeCard = this.rootView.findViewById(R.id.card_income);
        this.textDescription = this.rootView.findViewById(R.id.text_descrizione);
        this.bannerContainer = this.rootView.findViewById(R.id.banner_container);
        this.textAmount = this.rootView.findViewById(R.id.text_importo);
        this.cardDate = this.rootView.findViewById(R.id.card_date);
        this.cardCategory = this.rootView.findViewById(R.id.card_category);
        // From here on, inherited fields are aliased to the views found above. textLabel1 also
        // serves as typeLabel, labelView and statusLabel, textLabel2 as amountText, amountInput
        // and summaryLabel, and cardExpense as accountCard and confirmButton, so a change through
        // any alias affects the same widget.
        this.titleText = this.textDescription;
        this.typeLabel = this.textLabel1;
        this.amountText = this.textLabel2;
        // The income card fills both currencyButton and cardIncome.
        this.currencyButton = this.cardIncome = incomeCard;
        this.currencySymbolText = this.textAmount;
        this.accountCard = this.cardExpense;
        this.typeOptionsView = this.keypadLayout;
        this.headerView = this.textDescription;
        this.labelView = this.textLabel1;
        this.amountInput = this.textLabel2;
        this.statusLabel = this.textLabel1;
        this.summaryLabel = this.textLabel2;
        this.currencySymbolView = this.textAmount;
        this.confirmButton = this.cardExpense;
        // extraRow is the parent view of the card_date card, so cardDate must have been found or
        // this line throws NullPointerException.
        this.extraRow = (View) this.cardDate.getParent();

    }

    public final void setClickListeners() {
        // Every button shares one dispatcher instance with code 9, so any per-button handling
        // rests on the View it receives in onClick.
        ClickDispatcher onClick = new ClickDispatcher(9, this);
        ResetLongClickListener onLongClick = new ResetLongClickListener(1, this);
        for (int btnId : this.BUTTONS) {
            this.rootView.findViewById(btnId).setOnClickListener(onClick);
            // Only the divide key gets the long-press listener, and it is looked up a second time
            // for that.
            if (btnId == R.id.button_divide) {
                this.rootView.findViewById(btnId).setOnLongClickListener(onLongClick);
            }
        }

    }

    public final void loadBannerAd() {

        // Both conditions must hold: ads not disabled and the banner preference switched on.
        if (!this.adsDisabled && this.bannerEnabled) {
            // Kept in the field so that onPause and onResume forward to this controller.
            this.interstitialAd = new AdController(requireContext());
            BannerAdLoader loader = new BannerAdLoader(requireContext(), this.bannerContainer, "YOUR_BANNER_AD_UNIT_ID", this.interstitialAd);
            loader.load();
        }
    }

    public final void showValue() {
        String outputString;
        double value = this.currentValue;
        // The cast truncates toward zero, so 12.0 gives 12 and compares equal, while 3.5 gives 3
        // and does not.
        long integerPart = (long) value;

        if (value == integerPart) {
            // Whole values print with no separator, for example 12.0 shows as 12.
            outputString = String.valueOf(integerPart);
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            // US symbols force '.' whatever the device locale; the '#' integer digit is optional,
            // so 3.5 becomes 3.50 and 0.25 becomes .25.
            DecimalFormat decimalFormat = new DecimalFormat("#.00", symbols);
            outputString = decimalFormat.format(value);
        }

        this.textValue.setText(outputString);
    }
}
