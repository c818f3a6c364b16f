/*
 * Runs a calculator-style form that creates or edits one money movement (expense, income or
 * transfer between accounts) and hands the result back to its caller. onCreate reads the intent
 * extras. When EXTRA_AZIONE is 0 it seeds a new movement with a default date; otherwise it
 * observes the stored movement and copies its fields into movimentoForm. Observers for accounts,
 * category groups, subcategories and notes then fill the lists and call onAccountSelected,
 * onCategorySelected or setTransferDestination to paint the rows. The flags amountEditable,
 * amountInvalid and hasDecimalPoint are shared by the separator, backspace and confirm handlers,
 * and exchangeRate feeds the amount text watcher. The confirm button evaluates the typed
 * expression with exp4j, validates it, puts every field into a result Intent and finishes.
 */
package com.dalvavo.kakebo2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.app.core.CalcKeyListener;
import com.app.core.OperatorKeyListener;
import com.app.core.SubcategoryCheckListener;
import com.app.core.dialog.AccountDialogFragment;
import com.app.core.dialog.CategoryDialogFragment;
import com.app.core.dialog.CurrencyDialogFragment;
import com.app.core.dialog.DateDialogFragment;
import com.app.core.dialog.DatePickerDialogFragment;
import com.app.core.dialog.TransferDialogFragment;
import com.app.core.model.Account;
import com.app.core.model.AccountSummary;
import com.app.core.model.Category;
import com.app.core.model.CategoryGroup;
import com.app.core.model.Movement;
import com.app.core.model.MovementForm;
import com.app.core.model.MovementFormatter;
import com.app.core.util.ActivityResultUtils;
import com.app.core.util.AppUtils;
import com.app.core.util.ThemeHelper;
import com.app.core.viewmodel.AccountViewModel;
import com.app.core.viewmodel.CategoryViewModel;
import com.app.core.viewmodel.MovementViewModel;
import com.common.util.CommonUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationBarView;

import net.objecthunter.exp4j.ExpressionBuilder;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialogs opened from this screen report their choices back through the listener methods
 * implemented here. The category, account and transfer dialogs get this activity assigned to their
 * listener field before they are shown.
 */
public class EditMovimentoActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialogFragment.OnDateSetListener, CategoryDialogFragment.OnCategorySelectedListener, AccountDialogFragment.OnAccountSelectedListener, TransferDialogFragment.OnAccountSelectedListener, CurrencyDialogFragment.OnCurrencySelectedListener, DateDialogFragment.OnDateSelectedListener {

    /**
     * Points at this activity once onCreate has run. It is used wherever helpers, resources and
     * observers need a Context or LifecycleOwner.
     */
    public Context context;
    /**
     * Holds the movement being edited together with the resolved account, deposit account and
     * category objects. Every handler writes into it, and the confirm button reads it to build the
     * result.
     */
    public MovementForm movimentoForm;
    /**
     * Bound in onCreate. The Dx and Sx symbol views flank the amount, and only one of the pair is
     * visible, chosen by CommonUtils.isSymbolBeforeAmount.
     */
    public TextView tipo, importoSimboloCurrencyDx, importo, importoSimboloCurrencySx, ricorrenza, contoTitolo, categoriaTitolo, categoriaTesto, contoTesto, simboloCurrency, note, data, separatorMonetarioText;
    /**
     * Cleared after a decimal separator is appended or after an expression fails to evaluate.
     * While it is false, the separator button does nothing and the confirm button skips
     * evaluation. Backspace and a long press on backspace set it back to true.
     */
    public boolean amountEditable;
    /**
     * Multiplier applied to the typed value in afterTextChanged. It is 1 for the base currency;
     * for a foreign currency it is the inverseRate read from the cached JSON file in
     * onCurrencySelected.
     */
    public double exchangeRate;
    /**
     * Blocks a second separator. It is set after a confirm evaluation, and when a loaded amount
     * has a fractional part.
     */
    public boolean hasDecimalPoint;
    /**
     * Set when exp4j cannot evaluate the text. While it is true, the confirm button only shakes
     * the window; backspace and long press clear it.
     */
    public boolean amountInvalid;
    public CategoryViewModel categoriaViewModel;
    public AccountViewModel contoViewModel;
    public MovementViewModel movimentoViewModel;
    public ImageView imageViewConto, imageViewCategoria;
    public RelativeLayout backspace, invioLayout, valutaLayout, dataLayout, categoriaLayout, contoLayout, separatoreMonetario;
    public LinearLayout tastieraLayout, recurrenceLayout, importoLayout, notaLayout, valutaConversioneLayout;
    /**
     * Category groups from CategoryViewModel, replaced on every emission. onCategorySelected
     * searches them by id and takes the subcategories from them.
     */
    public List<CategoryGroup> categorie = new ArrayList<>();
    /**
     * Stays null until the subcategory observer first fires. The confirm button iterates it only
     * when the movement has a subcategoryId above 0.
     */
    public List<Category> sottocategorie;
    /**
     * Account summaries from AccountViewModel, sorted on arrival. The id lookups in
     * onAccountSelected and setTransferDestination search this list.
     */
    public List<AccountSummary> conti = new ArrayList<>();
    public BottomNavigationView bottomNav;
    /**
     * Starts as the account id passed in the extras. For new movements it is replaced by the
     * default account's id once the accounts load.
     */
    public int contoId;
    /**
     * Stays 0 while editing a stored movement until a bottom navigation item is picked, and taps
     * on the note, category and account rows return early until then. New movements set it to 1 so
     * those rows work at once. The duplicate item id makes confirm clear the movement id.
     */
    public int selectedMenuItem;
    /**
     * Read once in onCreate. It changes account and category sorting and skips the preferences
     * counter on confirm.
     */
    public boolean isTablet;
    public ChipGroup chipGroup;
    /**
     * One-character string holding the default locale's monetary decimal separator. It is shown on
     * the separator key, appended to the amount and used to rebuild normalised amounts.
     */
    public String decimalSeparator;
    /**
     * Rebuilt on every emission of stored notes. It stays null until the first emission and is
     * attached to the note input each time the note dialog opens.
     */
    public ArrayAdapter<String> autocompleteAdapter;
    /**
     * Index i holds the key for digit i. All ten keys share one CalcKeyListener in onCreate.
     */
    public final int[] digitButtonIds = {R.id.relativeLayout_movimento_edit_calc_0,
            R.id.relativeLayout_movimento_edit_calc_1,
            R.id.relativeLayout_movimento_edit_calc_2,
            R.id.relativeLayout_movimento_edit_calc_3,
            R.id.relativeLayout_movimento_edit_calc_4,
            R.id.relativeLayout_movimento_edit_calc_5,
            R.id.relativeLayout_movimento_edit_calc_6,
            R.id.relativeLayout_movimento_edit_calc_7,
            R.id.relativeLayout_movimento_edit_calc_8,
            R.id.relativeLayout_movimento_edit_calc_9};
    /**
     * The four arithmetic keys, which share one OperatorKeyListener. The resulting expression text
     * is evaluated by exp4j on confirm and in the text watcher.
     */
    public final int[] operatorButtonIds = {R.id.relativeLayout_movimento_edit_calc_addizione,
            R.id.relativeLayout_movimento_edit_calc_sottrazione,
            R.id.relativeLayout_movimento_edit_calc_moltiplicazione,
            R.id.relativeLayout_movimento_edit_calc_divisione};

    /**
     * Fills the category row with the transfer's destination account: the id is looked up in
     * conti, stored as depositAccountId and depositAccount, and the row, icon and confirm button
     * take that account's name and colour. The category-groups observer calls it when editing a
     * stored transfer.
     */
    public void setTransferDestination(int contoId, int keyboardVisibility) {

        Account conto = CommonUtils.findAccount(contoId, conti);
        movimentoForm.movement.depositAccountId = contoId;
        movimentoForm.depositAccount = conto;
        categoriaTesto.setText(conto.name);
        categoriaLayout.setBackgroundColor(conto.style.color);
        imageViewCategoria.setImageResource(AppUtils.getIconResource(conto.style.icon, context));

        imageViewCategoria.setImageResource(AppUtils.getIconResource(conto.style.icon, context));

        // Colours the confirm button with the destination account's colour, in the same way
        // onCategorySelected colours it with the category's.
        invioLayout.setBackgroundColor(conto.style.color);
        // Runs last so the amount text is normalised only after the form points at the new
        // account.
        setKeypadVisibility(keyboardVisibility);
    }

    /**
     * Shows the recurrence row only for repeating movements. With 0 repetitions the row is hidden;
     * otherwise MovementFormatter renders the movement in upper case. It is called again after
     * date changes because the formatter reads the whole movement.
     */
    public void updateRecurrence() {
        if (movimentoForm.movement.recurrence.repetitions == 0) {
            recurrenceLayout.setVisibility(View.GONE);
        } else {
            ricorrenza.setText(MovementFormatter.format(movimentoForm.movement, context).toUpperCase());
            recurrenceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visible keypad forces the note row visible. With the keypad hidden, a new movement (id 0)
     * still shows the row, while a stored one shows it only if its note is non-null and non-empty.
     * For example, editing a movement whose note is null hides the row.
     */
    public final void updateNoteVisibility(boolean show) {
        if (show) notaLayout.setVisibility(View.VISIBLE);
        else {
            if (movimentoForm.movement.id == 0) notaLayout.setVisibility(View.VISIBLE);
            else if (movimentoForm.movement.note != null) {
                if (!movimentoForm.movement.note.isEmpty())
                    notaLayout.setVisibility(View.VISIBLE);
                else notaLayout.setVisibility(View.GONE);
            } else notaLayout.setVisibility(View.GONE);
        }
    }

    /***
     * Mostra o nascondi tastiera
     *
     * @param visibility se 0 mostra la tastiera se 8 la nasconde
     */
    public final void setKeypadVisibility(int visibility) {
        // The note row follows the keypad: showing the keypad always shows notes, and hiding it
        // lets updateNoteVisibility decide from the stored note.
        updateNoteVisibility(visibility == View.VISIBLE);
        tastieraLayout.setVisibility(visibility);

        // When the keypad appears, the amount is parsed and rewritten without a trailing zero
        // fraction. If parseAmount yields 12.0, the int part is 12 and the difference is 0, so the
        // text becomes "12". If it yields 12.5, "12.5" becomes "12,5" when decimalSeparator is a
        // comma.
        if (visibility == View.VISIBLE) {
            double importoParsed = AppUtils.parseAmount(importo.getText().toString()).doubleValue();
            int importoParsedInt = (int) importoParsed;
            String result;
            if (importoParsed - importoParsedInt == 0)
                result = String.valueOf(importoParsedInt).replace(".", decimalSeparator);
            else result = String.valueOf(importoParsed).replace(".", decimalSeparator);
            importo.setText(result);
        }
    }

    /**
     * A transfer (type -1) relabels the account row with a_conto, the category row with da_conto
     * and the header with giroconto. Other movements restore the conto and categoria titles, with
     * entrata for type 1 and spesa for any other type.
     */
    public final void updateLabels() {
        if (movimentoForm.movement.type == -1) {
            contoTitolo.setText(getResources().getString(R.string.a_conto));
            categoriaTitolo.setText(getResources().getString(R.string.da_conto));
            tipo.setText(getResources().getString(R.string.giroconto));
        } else {
            contoTitolo.setText(getResources().getString(R.string.conto));
            categoriaTitolo.setText(getResources().getString(R.string.categoria));
            if (movimentoForm.movement.type == 1)
                tipo.setText(getResources().getString(R.string.entrata));
            else tipo.setText(getResources().getString(R.string.spesa));
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Builds the new amount text from the current one. The pattern "[0]*" matches an empty
        // text or a text of zeros only, so a digit replaces it instead of being appended. For
        // example, "0" then 5 gives "5", "10" then 5 gives "105", and "" then 0 gives "0".
        String importoString = importo.getText().toString();
        switch (view.getId()) {
            // The separator is appended only once: "0" becomes "0,", and a later digit then
            // appends to give "0,5" because "0," no longer matches the zero pattern.
            case R.id.relativeLayout_movimento_edit_calc_separatore_monetario:
                if (!importoString.contains(decimalSeparator)) {
                    importoString = new StringBuilder(importoString).append(decimalSeparator).toString();
                }
                break;
            case R.id.relativeLayout_movimento_edit_calc_0:
                if (Pattern.matches("[0]*", importoString)) importoString = "0";
                else importoString = importoString + "0";
                break;
            case R.id.relativeLayout_movimento_edit_calc_1:
                if (Pattern.matches("[0]*", importoString)) importoString = "1";
                else importoString = importoString + "1";
                break;
            case R.id.relativeLayout_movimento_edit_calc_2:
                if (Pattern.matches("[0]*", importoString)) importoString = "2";
                else importoString = importoString + "2";
                break;
            case R.id.relativeLayout_movimento_edit_calc_3:
                if (Pattern.matches("[0]*", importoString)) importoString = "3";
                else importoString = importoString + "3";
                break;
            case R.id.relativeLayout_movimento_edit_calc_4:
                if (Pattern.matches("[0]*", importoString)) importoString = "4";
                else importoString = importoString + "4";
                break;
            case R.id.relativeLayout_movimento_edit_calc_5:
                if (Pattern.matches("[0]*", importoString)) importoString = "5";
                else importoString = importoString + "5";
                break;
            case R.id.relativeLayout_movimento_edit_calc_6:
                if (Pattern.matches("[0]*", importoString)) importoString = "6";
                else importoString = importoString + "6";
                break;
            case R.id.relativeLayout_movimento_edit_calc_7:
                if (Pattern.matches("[0]*", importoString)) importoString = "7";
                else importoString = importoString + "7";
                break;
            case R.id.relativeLayout_movimento_edit_calc_8:
                if (Pattern.matches("[0]*", importoString)) importoString = "8";
                else importoString = importoString + "8";
                break;
            case R.id.relativeLayout_movimento_edit_calc_9:
                if (Pattern.matches("[0]*", importoString)) importoString = "9";
                else importoString = importoString + "9";
                break;
        }
        // Runs for every id, so an id not listed above writes back the same text, which still
        // fires the amount text watcher.
        importo.setText(importoString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this order is
        // required.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_movimento);

        context = this;

        isTablet = AppUtils.isTabletDevice(this);

        // A new screen starts with the amount open for typing, and with a 1:1 rate so the
        // converted amount equals the typed one.
        amountEditable = true;

        exchangeRate = 1.0;

        // One listener instance per key family, each built with this activity so it can reach the
        // form's fields.
        CalcKeyListener calcKeyListener = new CalcKeyListener(this);

        for (int buttonId : digitButtonIds) {
            findViewById(buttonId).setOnClickListener(calcKeyListener);
        }

        OperatorKeyListener operatorKeyListener = new OperatorKeyListener(this);

        for (int buttonId : operatorButtonIds) {
            findViewById(buttonId).setOnClickListener(operatorKeyListener);
        }

        tipo = findViewById(R.id.textView_activity_edit_movimento_tipo);
        importoSimboloCurrencyDx = findViewById(R.id.textView_movimento_edit_importo_simbolo_currency_dx);
        importo = findViewById(R.id.textView_movimento_edit_importo);
        importoSimboloCurrencySx = findViewById(R.id.textView_movimento_edit_importo_simbolo_currency_sx);
        valutaConversioneSimboloDx = findViewById(R.id.textView_movimento_edit_importo_simbolo_currency_dx_2);
        valutaConversioneImportoDx = findViewById(R.id.textView_movimento_edit_importo_2);
        valutaConversioneSimboloSx = findViewById(R.id.textView_movimento_edit_importo_simbolo_currency_sx_2);
        ricorrenza = findViewById(R.id.textView_activity_edit_movimento_ricorrenza);
        ImageView recurencyIcon = findViewById(R.id.imageView_activity_edit_movimento_ricorrenza);
        recurrenceLayout = findViewById(R.id.linearLayout_activity_edit_movimento_ricorrenza);
        imageViewConto = findViewById(R.id.imageView_activity_edit_movimento_conto_icona);
        imageViewCategoria = findViewById(R.id.imageView_activity_edit_movimento_categoria_icona);
        categoriaLayout = findViewById(R.id.reletiveLayout_movimento_edit_categoria);
        separatoreMonetario = findViewById(R.id.relativeLayout_movimento_edit_calc_separatore_monetario);
        dataLayout = findViewById(R.id.relativeLayout_movimento_edit_calc_data);
        contoLayout = findViewById(R.id.reletiveLayout_movimento_edit_conto);
        invioLayout = findViewById(R.id.relativeLayout_movimento_edit_calc_invio);
        backspace = findViewById(R.id.relativeLayout_movimento_edit_calc_backspace);
        valutaLayout = findViewById(R.id.relativeLayout_movimento_edit_calc_valuta);
        tastieraLayout = findViewById(R.id.linearLayout_movimento_edit_tastiera);
        importoLayout = findViewById(R.id.linearLayout_movimento_edit_importo);
        notaLayout = findViewById(R.id.linearLayout_movimento_edit_note);
        separatorMonetarioText = findViewById(R.id.textView_movimento_edit_calc_separatore_monetario);
        note = findViewById(R.id.textView_movimento_edit_note);
        data = findViewById(R.id.textView_movimento_edit_calc_data);
        categoriaTesto = findViewById(R.id.textView_movimento_edit_categoria);
        contoTesto = findViewById(R.id.textView_movimento_edit_conto);
        chipGroup = findViewById(R.id.chipGroup_activity_edit_movimento_sottocategorie);
        categoriaTitolo = findViewById(R.id.textView_activity_edit_movimento_categoria_titolo);
        contoTitolo = findViewById(R.id.textView_activity_edit_movimento_conto_titolo);
        simboloCurrency = findViewById(R.id.textView_movimento_edit_calc_simbolo_currency);
        valutaConversioneLayout = findViewById(R.id.linearLayout_movimento_edit_currency_2);
        bottomNav = findViewById(R.id.bottomNavigationView_edit_movimento);

        setTitle("");

        // Only one of the two symbol views is shown. The conversion row later copies these same
        // visibilities, so both amounts place the symbol alike.
        if (CommonUtils.isSymbolBeforeAmount()) {
            importoSimboloCurrencyDx.setVisibility(View.GONE);
            importoSimboloCurrencySx.setVisibility(View.VISIBLE);
        } else {
            importoSimboloCurrencyDx.setVisibility(View.VISIBLE);
            importoSimboloCurrencySx.setVisibility(View.GONE);
        }

        // Uses the default locale's DecimalFormatSymbols, which gives a comma or a dot depending
        // on the device.
        decimalSeparator = String.valueOf(new DecimalFormatSymbols().getMonetaryDecimalSeparator());

        separatorMonetarioText.setText(decimalSeparator);

        // A fresh Movement is created here. In edit mode, the loaded values are copied field by
        // field into this same object rather than replacing it, so dialogs that were handed
        // movimentoForm keep seeing current data.
        movimentoForm = new MovementForm();
        movimentoForm.movement = new Movement();

        // EXTRA_AZIONE 0 means a new movement and any other value means editing the movement whose
        // id is in EXTRA_MOVIMENTO_ID. The category and account ids are read for both modes.
        Bundle extras = getIntent().getExtras();
        int azione = extras.getInt("EXTRA_AZIONE");
        int categoriaId = extras.getInt("EXTRA_MOVIMENTO_CATEGORIA_ID");
        contoId = extras.getInt("EXTRA_MOVIMENTO_CONTO_ID");

        // The menu starts with no checkable items, so nothing looks selected. The first tap makes
        // the group checkable, records the item in selectedMenuItem and opens the keypad;
        // returning true marks the tapped item selected.
        bottomNav.getMenu().setGroupCheckable(0, false, true);
        bottomNav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                bottomNav.getMenu().setGroupCheckable(0, true, true);
                selectedMenuItem = item.getItemId();
                setKeypadVisibility(View.VISIBLE);
                return true;
            }
        });

        // New movement path: the bottom navigation is hidden and the base currency symbol fills
        // all three symbol views.
        if (azione == 0) {

            selectedMenuItem = 1;
            bottomNav.setVisibility(View.GONE);
            String codiceCurrencyBase = CommonUtils.getCurrency(context).getSymbol();

            simboloCurrency.setText(codiceCurrencyBase);
            importoSimboloCurrencyDx.setText(codiceCurrencyBase);
            importoSimboloCurrencySx.setText(codiceCurrencyBase);

            // A new movement has no foreign currency yet, so the conversion row stays hidden until
            // onCurrencySelected shows it.
            valutaConversioneLayout.setVisibility(View.GONE);

            int tipoId = extras.getInt("EXTRA_MOVIMENTO_TIPO");
            int dateType = extras.getInt("EXTRA_TIPO_INTERVALLO_DATE");
            int position = extras.getInt("EXTRA_POSITION");

            boolean dateInFilters;
            boolean dateBeforePeriodEnd;
            // The caller's dateType and position define the interval being browsed, and the new
            // movement's date is clamped into it.
            Date now = new Date();
            Date startInterval = CommonUtils.getIntervalStart(dateType, position);
            Date endInterval = CommonUtils.getIntervalEnd(dateType, position);

            dateInFilters = (now.compareTo(startInterval) >= 0);
            dateBeforePeriodEnd = (now.compareTo(endInterval) <= 0);

            // For non-transfers: today if it lies inside [start, end], the end if today is past
            // it, otherwise the start. For example, while browsing last month, today is after the
            // end, so the date becomes that month's end. Transfers always use today.
            if (tipoId != -1) {
                if (dateInFilters && dateBeforePeriodEnd) {
                    movimentoForm.movement.date = now;
                } else if (dateInFilters) {
                    movimentoForm.movement.date = endInterval;
                } else {
                    movimentoForm.movement.date = startInterval;
                }
            } else {
                movimentoForm.movement.date = now;
            }

            // Only transfers get a type here. Other movements receive their type in
            // onCategorySelected from the chosen category.
            if (tipoId == -1) movimentoForm.movement.type = -1;
            else movimentoForm.movement.categoryId = categoriaId;

            updateLabels();

            // The same FULL-style, upper-cased date formatting is used in the edit branch and in
            // onDateSelected.
            String dataText = DateFormat.getDateInstance(DateFormat.FULL).format(movimentoForm.movement.date).toUpperCase();
            data.setText(dataText);

            updateRecurrence();

        } else {
            // Edit path: the stored movement is observed as LiveData, so every emission copies all
            // fields again and refreshes the views. A null emission leaves the form untouched.
            int movimentoId = extras.getInt("EXTRA_MOVIMENTO_ID");
            movimentoViewModel = new MovementViewModel(getApplication());
            movimentoViewModel.repository.dao.getMovement(movimentoId).observe(this, new Observer<Movement>() {
                @Override
                public void onChanged(Movement movimento) {
                    if (movimento != null) {
                        movimentoForm.movement.amount = movimento.amount;
                        movimentoForm.movement.convertedAmount = movimento.convertedAmount;
                        movimentoForm.movement.type = movimento.type;
                        movimentoForm.movement.date = movimento.date;
                        movimentoForm.movement.categoryId = movimento.categoryId;
                        movimentoForm.movement.subcategoryId = movimento.subcategoryId;
                        movimentoForm.movement.accountId = movimento.accountId;
                        movimentoForm.movement.note = movimento.note;
                        movimentoForm.movement.id = movimento.id;
                        movimentoForm.movement.recurrence = movimento.recurrence;
                        movimentoForm.movement.depositAccountId = movimento.depositAccountId;
                        movimentoForm.movement.currencyCode = movimento.currencyCode;

                        // Starts from the base currency. A movement with a currencyCode different
                        // from the base shows the conversion row, and its own currency then
                        // supplies the symbol. A null or equal code keeps the row hidden.
                        Currency currency = CommonUtils.getCurrency(context);

                        if (movimento.currencyCode == null) {
                            valutaConversioneLayout.setVisibility(View.GONE);
                        } else {
                            if (currency.getCurrencyCode().equals(movimento.currencyCode)) {
                                valutaConversioneLayout.setVisibility(View.GONE);
                            } else {
                                valutaConversioneLayout.setVisibility(View.VISIBLE);
                            }
                            currency = Currency.getInstance(movimento.currencyCode);
                        }

                        String codiceCurrency = currency.getSymbol();
                        simboloCurrency.setText(codiceCurrency);
                        importoSimboloCurrencyDx.setText(codiceCurrency);
                        importoSimboloCurrencySx.setText(codiceCurrency);

                        // The main amount is formatted in the movement's currency. The conversion
                        // row shows convertedAmount with base-currency symbols placed like the
                        // main symbols.
                        importo.setText(CommonUtils.formatAmount(context, movimentoForm.movement.amount, currency.getCurrencyCode(), false));

                        valutaConversioneImportoDx.setText(CommonUtils.formatAmount(context, movimentoForm.movement.convertedAmount, null, false));
                        valutaConversioneSimboloSx.setVisibility(importoSimboloCurrencySx.getVisibility());
                        valutaConversioneSimboloDx.setVisibility(importoSimboloCurrencyDx.getVisibility());
                        valutaConversioneSimboloSx.setText(CommonUtils.getCurrency(context).getSymbol());
                        valutaConversioneSimboloDx.setText(CommonUtils.getCurrency(context).getSymbol());

                        note.setText(movimentoForm.movement.note);
                        updateNoteVisibility(false);

                        String dataText = DateFormat.getDateInstance(DateFormat.FULL).format(movimentoForm.movement.date).toUpperCase();
                        data.setText(dataText);

                        updateRecurrence();

                        // amount % 1 is the fractional part: 12.5 gives 0.5, so hasDecimalPoint is
                        // true and the separator key is blocked; 12.0 gives 0, so it stays false.
                        if (movimentoForm.movement.amount % 1 != 0) {
                            hasDecimalPoint = true;
                        } else hasDecimalPoint = false;

                        updateLabels();
                    }
                }
            });
            // Runs at once, before any emission. Setting the amount text from the observer
            // therefore hits the watcher's early return for a hidden keypad and does not overwrite
            // amount or convertedAmount.
            tastieraLayout.setVisibility(View.GONE);
        }

        // Appends the separator only while the amount is editable, valid and has no separator yet.
        // Clearing amountEditable afterwards also skips the confirm evaluation, so the amount then
        // comes from what the text watcher stored.
        separatoreMonetario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (amountEditable && !amountInvalid) {
                    if (!hasDecimalPoint) {
                        importo.append(decimalSeparator);
                        amountEditable = false;
                        hasDecimalPoint = true;
                    }
                }
            }
        });

        // The dialog opens only when ActivityResultUtils.hasConnection returns true for the
        // default currency; otherwise a toast with errore_connessione is shown. The dialog is told
        // to preselect the movement's currency, or the default when none is set.
        valutaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String defaultCurrencyCode = CommonUtils.getDefaultCurrencyCode(context);
                String currencyCode = movimentoForm.movement.currencyCode != null ? movimentoForm.movement.currencyCode : defaultCurrencyCode;
                if (ActivityResultUtils.hasConnection(context, defaultCurrencyCode)) {
                    CurrencyDialogFragment currencyDialog = new CurrencyDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("codiceCurrency", currencyCode);
                    currencyDialog.setArguments(args);
                    currencyDialog.show(getSupportFragmentManager(), "CambioValutaDialogFragment");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.errore_connessione), Toast.LENGTH_SHORT).show();
                }
            }
        });

        importoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Blocked until an action is picked when editing (selectedMenuItem 0). The input is
        // prefilled only when the movement already has a non-empty note.
        notaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedMenuItem == 0) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(EditMovimentoActivity.this);
                builder.setTitle(getResources().getString(R.string.note));

                LayoutInflater layoutInflater = getLayoutInflater();
                // Inflated with no parent because the AlertDialog attaches the view itself.
                @SuppressLint("InflateParams") View dialogLayout = layoutInflater.inflate(R.layout.dialog_edit_movimento_note, null);

                AppCompatAutoCompleteTextView noteInput = dialogLayout.findViewById(R.id.autoCompleteTextView_dialog_edit_movimento_note);

                // Adapter may still be null if the notes have not loaded.
                noteInput.setAdapter(autocompleteAdapter);

                if (movimentoForm.movement.note != null && !movimentoForm.movement.note.isEmpty())
                    noteInput.setText(note.getText());

                builder.setView(dialogLayout);

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // OK writes the typed note to both the row and the movement and reopens
                        // the keypad. Cancel leaves both unchanged.
                        note.setText(noteInput.getText().toString());
                        movimentoForm.movement.note = noteInput.getText().toString();
                        tastieraLayout.setVisibility(View.VISIBLE);
                    }
                });

                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

                builder.show();
            }
        });

        dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the form and the recurrence text view directly. The chosen
                // date comes back through onDateSelected.
                DateDialogFragment gestioneDateDialog = new DateDialogFragment(movimentoForm, ricorrenza);
                gestioneDateDialog.show(getSupportFragmentManager(), "MovimentoGestioneDateDialog");
            }
        });

        // For a transfer the category row picks the destination account through
        // TransferDialogFragment, preselected with depositAccountId. Otherwise it opens
        // CategoryDialogFragment with the current category. Both route the result to this
        // activity.
        categoriaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedMenuItem == 0) return;
                if (movimentoForm.movement.type == -1) {

                    int contoId = movimentoForm.movement.depositAccountId;

                    TransferDialogFragment sceltaGirocontoDialog = new TransferDialogFragment();
                    Bundle args = new Bundle();
                    args.putInt("contoId", contoId);
                    sceltaGirocontoDialog.setArguments(args);
                    sceltaGirocontoDialog.listener = EditMovimentoActivity.this;
                    sceltaGirocontoDialog.show(getSupportFragmentManager(), "MovimentoSceltaGirocontoDialogFragment");
                } else {
                    int categoriaId = movimentoForm.movement.categoryId;

                    CategoryDialogFragment sceltaCategoriaDialog = new CategoryDialogFragment();
                    Bundle args = new Bundle();
                    args.putInt("categoriaId", categoriaId);
                    sceltaCategoriaDialog.setArguments(args);
                    sceltaCategoriaDialog.listener = EditMovimentoActivity.this;
                    sceltaCategoriaDialog.show(getSupportFragmentManager(), "MovimentoSceltaCategoriaDialogFragment");
                }
            }
        });

        // Opens the account picker preselected with the movement's current account. The choice
        // returns through onAccountSelected.
        contoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedMenuItem == 0) return;
                int contoId = movimentoForm.movement.accountId;

                AccountDialogFragment sceltaContoDialog = new AccountDialogFragment();
                Bundle args = new Bundle();
                args.putInt("contoId", contoId);
                sceltaContoDialog.setArguments(args);
                sceltaContoDialog.listener = EditMovimentoActivity.this;
                sceltaContoDialog.show(getSupportFragmentManager(), "MovimentoSceltaContoDialogFragment");

            }
        });


        // Evaluates the amount expression only while it is editable and valid. Commas become dots
        // so exp4j can parse it: "12,5+3" becomes "12.5+3", which gives 15.5 and is shown as
        // "%.2f" in the default locale ("15,50" or "15.50"). A whole result such as 15.0 is shown
        // as "15".
        invioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (amountEditable && !amountInvalid) {
                    String importoText = importo.getText().toString();
                    importoText = importoText.replace(",", ".");
                    try {
                        double result = new ExpressionBuilder(importoText).build().evaluate();

                        if (result - (int) result != 0) {
                            importoText = String.format(Locale.getDefault(), "%.2f", result);
                        } else {
                            importoText = String.format(Locale.getDefault(), "%.0f", result);
                        }

                        importo.setText(importoText);
                        // After evaluation the text holds a plain number, so the separator key
                        // stays blocked until backspace resets the flags.
                        hasDecimalPoint = true;
                        movimentoForm.movement.amount = result;

                    } catch (Exception e) {
                        // Any parse or evaluation failure marks the amount invalid and frozen,
                        // which forces the shake below.
                        amountInvalid = true;
                        amountEditable = false;
                    }
                }
                // Rejects a zero or negative amount, a transfer whose source and destination
                // accounts match, or an invalid expression. translationX(10) with
                // CycleInterpolator(7) moves the window back and forth seven times.
                if (movimentoForm.movement.amount <= 0
                        || (movimentoForm.movement.type == -1 && movimentoForm.movement.accountId == movimentoForm.movement.depositAccountId)
                        || amountInvalid) {
                    getWindow().getDecorView().animate().translationX(10).setInterpolator(new CycleInterpolator(7));
                } else {
                    // The duplicate action clears the id, so the result below reports an insert of
                    // a new movement.
                    if (selectedMenuItem == R.id.bottom_navigation_movimento_menu_item_duplica) {
                        movimentoForm.movement.id = 0;
                    }

                    Intent intent = new Intent();

                    // EXTRA_AZIONE 0 asks the caller to insert (id 0) and 1 asks it to update the
                    // movement with this id.
                    if (movimentoForm.movement.id == 0) {
                        intent.putExtra("EXTRA_AZIONE", 0);
                    } else {
                        intent.putExtra("EXTRA_AZIONE", 1);
                    }

                    intent.putExtra("EXTRA_MOVIMENTO_ID", movimentoForm.movement.id);
                    intent.putExtra("EXTRA_MOVIMENTO_CATEGORIA_ID", movimentoForm.movement.categoryId);
                    intent.putExtra("EXTRA_MOVIMENTO_CONTO_ID", movimentoForm.movement.accountId);
                    // The Date is sent as a Serializable extra.
                    intent.putExtra("EXTRA_MOVIMENTO_DATA_OPERAZIONE", movimentoForm.movement.date);
                    intent.putExtra("EXTRA_MOVIMENTO_IMPORTO", movimentoForm.movement.amount);
                    intent.putExtra("EXTRA_MOVIMENTO_NOTE", movimentoForm.movement.note);
                    intent.putExtra("EXTRA_MOVIMENTO_TIPO", movimentoForm.movement.type);

                    // A subcategory is sent only if it is found among the loaded subcategories
                    // whose parent is the current category. A subcategoryId left from a previously
                    // chosen category therefore goes out as 0.
                    Category sottocategoria = null;

                    if (movimentoForm.movement.subcategoryId > 0) {
                        for (Category s : sottocategorie) {
                            if (s.parentCategoryId == movimentoForm.movement.categoryId) {
                                if (movimentoForm.movement.subcategoryId == s.id) {
                                    sottocategoria = s;
                                    break;
                                }
                            }
                        }
                    }

                    intent.putExtra("EXTRA_MOVIMENTO_SOTTOCATEGORIA_ID", sottocategoria != null ? sottocategoria.id : 0);
                    intent.putExtra("EXTRA_MOVIMENTO_RICORRENZA_NUMERO_RIPETIZIONI", movimentoForm.movement.recurrence.repetitions);
                    intent.putExtra("EXTRA_MOVIMENTO_RICORRENZA_CALENDAR_FIELD", movimentoForm.movement.recurrence.calendarField);
                    intent.putExtra("EXTRA_MOVIMENTO_CONTO_DEPOSITO_ID", movimentoForm.movement.depositAccountId);
                    intent.putExtra("EXTRA_MOVIMENTO_CODICE_CURRENCY", movimentoForm.movement.currencyCode);
                    intent.putExtra("EXTRA_MOVIMENTO_IMPORTO_2", movimentoForm.movement.convertedAmount);
                    // finish() only asks for the activity to close, so the counter update below
                    // still runs.
                    setResult(RESULT_OK, intent);
                    finish();


                    // On phones each saved movement lowers the integer under
                    // contattore_inserimenti_new by one, starting from 10 when it is absent.
                    // apply() writes it asynchronously.
                    if (!isTablet) {
                        SharedPreferences prefs = CommonUtils.getPreferences(context);
                        int contatore = prefs.getInt("contattore_inserimenti_new", 10);
                        contatore--;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("contattore_inserimenti_new", contatore);
                        editor.apply();
                    }
                }
            }
        });

        // AppUtils.cleanAmount produces the new text, and an empty result becomes "0", so charAt
        // on the last character always has a character to read. The flags are rebuilt from that
        // last character.
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String importoText = importo.getText().toString();
                importoText = AppUtils.cleanAmount(importoText);
                if (importoText.length() == 0) importoText = "0";
                importo.setText(importoText);
                char a = importoText.charAt(importoText.length() - 1);
                boolean isDigit = TextUtils.isDigitsOnly(String.valueOf(a));

                // A text of "0" or one ending in a digit reopens editing with no separator. Any
                // other last character freezes editing; hasDecimalPoint is then true only when
                // that character is the separator, so "3," with a comma separator gives true and
                // "3+" gives false.
                if (importoText.equals("0")) {
                    amountEditable = true;
                    amountInvalid = false;
                    hasDecimalPoint = false;
                } else if (isDigit) {
                    amountEditable = true;
                    amountInvalid = false;
                    hasDecimalPoint = false;
                } else {
                    amountEditable = false;
                    amountInvalid = false;
                    hasDecimalPoint = String.valueOf(a).contains(decimalSeparator);
                }

            }
        });

        // Resets the amount to "0" and restores all three flags. Returning false leaves the long
        // click unconsumed.
        backspace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                importo.setText("0");
                amountEditable = true;
                amountInvalid = false;
                hasDecimalPoint = false;
                return false;
            }
        });

        // Only afterTextChanged does work. It keeps the converted amount in step with every change
        // to the amount text.
        importo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // && binds tighter than ||, so this returns when a stored movement carries a
                // foreign currency code, or whenever the keypad is hidden.
                if (movimentoForm.movement.id > 0 && movimentoForm.movement.currencyCode != null || tastieraLayout.getVisibility() == View.GONE)
                    return;

                // The conversion row is always shown in the base currency.
                Currency currency = CommonUtils.getCurrency(context);

                double value;
                String amountString = s.toString();
                // The text is evaluated like on confirm, except that a failure counts as 0. With
                // "10+5" and exchangeRate 1.1 the converted value is 16.5.
                amountString = amountString.replace(",", ".");
                try {
                    value = new ExpressionBuilder(amountString).build().evaluate();
                } catch (Exception e) {
                    value = 0;
                }

                double convertedValue = value * exchangeRate;

                String amount = CommonUtils.formatAmount(context, convertedValue, currency.getCurrencyCode(), false);
                valutaConversioneImportoDx.setText(amount);

                // With no foreign currency, the typed value is itself the amount. With a foreign
                // currency, only convertedAmount follows the text and amount keeps its earlier
                // value.
                if (movimentoForm.movement.currencyCode == null)
                    movimentoForm.movement.amount = convertedValue;

                movimentoForm.movement.convertedAmount = convertedValue;

            }
        });

        // Each emission sorts the accounts. For a new movement it picks the default account and
        // shows the keypad; for an edit it keeps the account id from the extras and keeps the
        // keypad hidden.
        contoViewModel = new AccountViewModel(getApplication());
        contoViewModel.getAccounts().observe(this, new Observer<List<AccountSummary>>() {
            @Override
            public void onChanged(List<AccountSummary> accountSummaries) {
                conti = accountSummaries;
                CommonUtils.sortAccounts(conti, isTablet);
                int visibility;
                if (azione == 0) {
                    contoId = CommonUtils.getDefaultAccount(conti).id;
                    visibility = View.VISIBLE;
                } else visibility = View.GONE;

                onAccountSelected(contoId, visibility);

                // The transfer's destination is the default account for a new transfer, so both
                // sides start on the same account and confirm shakes until one is changed. For an
                // edit it is the stored depositAccountId.
                if (movimentoForm.movement.type == -1) {
                    Account conto;
                    if (azione == 0)
                        conto = CommonUtils.getDefaultAccount(conti);
                    else
                        conto = CommonUtils.findAccount(movimentoForm.movement.depositAccountId, conti);

                    movimentoForm.movement.depositAccountId = conto.id;
                    movimentoForm.depositAccount = conto;
                    categoriaTesto.setText(conto.name);
                    categoriaLayout.setBackgroundColor(conto.style.color);
                    invioLayout.setBackgroundColor(conto.style.color);
                    imageViewCategoria.setImageResource(AppUtils.getIconResource(conto.style.icon, context));
                }
            }
        });

        final int azione2 = azione;

        categoriaViewModel = new CategoryViewModel(getApplication());
        // Each emission re-applies the category. Non-transfers use the category id from the
        // extras. For a transfer being edited, that same extra value is passed to
        // setTransferDestination as an account id. New transfers get their destination from the
        // accounts observer instead.
        categoriaViewModel.getCategoryGroups().observe(this, new Observer<List<CategoryGroup>>() {
            @Override
            public void onChanged(List<CategoryGroup> categoryGroups) {
                categorie = categoryGroups;
                CategorieActivity.updateDividers(categorie, isTablet);
                int visibility = azione2 == 0 ? View.VISIBLE : View.GONE;

                // If the movement has not loaded yet, its type still holds the new Movement's
                // initial value, so the order of emissions decides which branch runs.
                if (movimentoForm.movement.type != -1) {
                    onCategorySelected(categoriaId, visibility);
                } else if (azione2 == 1) {
                    setTransferDestination(categoriaId, visibility);
                }
            }
        });

        // Cached only for the subcategory lookup on confirm.
        categoriaViewModel.repository.dao.getAllSubcategories().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                sottocategorie = categories;
            }
        });

        movimentoViewModel = new MovementViewModel(((Activity) context).getApplication());

        movimentoViewModel.repository.dao.getNotes().observe((LifecycleOwner) context, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> notes) {
                // Removes every null entry from the notes before building the adapter. A note
                // dialog that is already open keeps the adapter it was given.
                notes.removeAll(Collections.singleton(null));
                autocompleteAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, notes);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen width is turned into dp by dividing the pixels by density. The window is then
        // capped at 500 dp: an 800 dp tablet gets 500 dp, and a 411 dp phone gets 411 dp,
        // converted back to pixels by dpToPx.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int altezza = displayMetrics.heightPixels;
        int larghezza = (int) (displayMetrics.widthPixels / displayMetrics.density);

        WindowManager.LayoutParams
                params = getWindow().getAttributes();

        if (larghezza > 500) {
            params.width = (int) AppUtils.dpToPx(context, 500.0F);
        } else params.width = (int) AppUtils.dpToPx(context, larghezza);

        this.getWindow().setAttributes(params);
    }

    /**
     * The date row opens DateDialogFragment, which reports through onDateSelected; this callback
     * leaves the form unchanged.
     */
    @Override
    public void onDateSet(DatePickerDialogFragment dialog, int year, int month, int dayOfMonth) {
    }

    // Listener oggetto DateDialofFragment per data
    @Override
    public void onDateSelected(Date selectedDate) {
        // Stores the date, shows it in FULL style upper case, and refreshes the recurrence text,
        // which reads the movement.
        movimentoForm.movement.date = selectedDate;
        String dataText = DateFormat.getDateInstance(DateFormat.FULL).format(selectedDate).toUpperCase();
        data.setText(dataText);
        updateRecurrence();
    }

    // Listener oggetto AccountFragment per conto
    @Override
    public void onAccountSelected(int contoId, int visibility) {
        // Called by the account dialog and by the accounts observer. The account id is taken from
        // the found object, and the keypad is shown or hidden as the caller asks.
        Account conto = CommonUtils.findAccount(contoId, conti);
        movimentoForm.movement.accountId = conto.id;
        movimentoForm.account = conto;
        contoTesto.setText(conto.name);
        contoLayout.setBackgroundColor(conto.style.color);
        imageViewConto.setImageResource(AppUtils.getIconResource(conto.style.icon, context));
        setKeypadVisibility(visibility);
    }

    // Listener oggetto CategoryFragment per categoria
    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public void onCategorySelected(int categoriaId, int visibility) {
        // An id of 0 means no category was given, so the form and views are left as they were.
        if (categoriaId == 0) return;

        // The movement's type is copied from the category, so picking an income category turns the
        // movement into income.
        CategoryGroup categoryItem = CommonUtils.findCategoryGroup(categoriaId, categorie);
        movimentoForm.category = categoryItem.category;
        movimentoForm.movement.type = categoryItem.category.type;
        movimentoForm.movement.categoryId = movimentoForm.category.id;
        categoriaTesto.setText(categoryItem.category.name);
        categoriaLayout.setBackgroundColor(categoryItem.category.style.color);
        invioLayout.setBackgroundColor(categoryItem.category.style.color);
        imageViewCategoria.setImageResource(AppUtils.getIconResource(categoryItem.category.style.icon, context));
        int categoriaIdSelezionata = categoryItem.category.id;

        List<Category> subcategories = new ArrayList<>();

        // Takes the subcategories of the group whose category id matches. If several match, the
        // last one wins; if none match, the list stays empty.
        for (CategoryGroup item : categorie) {
            if (item.category.id == categoriaIdSelezionata) {
                subcategories = item.subcategories;
            }
        }

        List<View> chipList = new ArrayList<>();

        for (final Category s : subcategories) {

            // Each subcategory gets its own inflated wrapper. The wrapper is tagged with [color,
            // icon] and the chip with the subcategory id, for the code that reads those tags.
            View childView = LayoutInflater.from(this).inflate(R.layout.constraint_layout_categoria, null);

            // New ids replace the ids from the layout, so the views added to the ChipGroup do not
            // share one id.
            childView.setId(View.generateViewId());
            List<Object> viewTags = new ArrayList<>();
            viewTags.add(s.style.color);
            viewTags.add(s.style.icon);
            childView.setTag(viewTags);

            ImageView imageView = childView.findViewById(R.id.imageView_constraintLayout_categoria_premium);
            imageView.setId(View.generateViewId());
            // The extra icon is shown only for subcategories flagged overLimit.
            imageView.setVisibility(s.overLimit ? View.VISIBLE : View.GONE);

            Chip chip = childView.findViewById(R.id.chip_constraintLayout_categoria);
            chip.setCheckable(true);
            chip.setId(View.generateViewId());
            chip.setTag(s.id);
            chip.setText(s.name);

            // The current subcategory is checked before the listener is attached, so restoring the
            // selection does not fire SubcategoryCheckListener.
            if (s.id == movimentoForm.movement.subcategoryId)
                chip.setChecked(true);

            CommonUtils.styleChip(chip, s.style, this);

            chip.setOnCheckedChangeListener(new SubcategoryCheckListener(EditMovimentoActivity.this, s));

            chipList.add(childView);
        }

        // The chips are built first and then swap out the old ones in one pass, so choosing a new
        // category replaces its chips rather than adding to them.
        chipGroup.removeAllViews();

        for (View chip : chipList) {
            chipGroup.addView(chip);
        }

        // A night mode of 0 uses the day colour lists and any other value uses the night ones.
        int nightMode = ThemeHelper.getNightMode(context);

        ColorStateList tintRed;
        ColorStateList tintGreen;

        if (nightMode == 0) {
            tintRed = context.getResources().getColorStateList(R.color.day_red_textview);
            tintGreen = context.getResources().getColorStateList(R.color.day_green_textview);
        } else {
            tintRed = context.getResources().getColorStateList(R.color.night_red_textview);
            tintGreen = context.getResources().getColorStateList(R.color.night_green_textview);
        }

        // Income (type 1) colours the amount, header, symbols and conversion row green and sets
        // entrata; any other type uses red and spesa.
        if (categoryItem.category.type == 1) {
            importo.setTextColor(tintGreen);
            tipo.setTextColor(tintGreen);
            importoSimboloCurrencyDx.setTextColor(tintGreen);
            importoSimboloCurrencySx.setTextColor(tintGreen);
            valutaConversioneImportoDx.setTextColor(tintGreen);
            valutaConversioneSimboloDx.setTextColor(tintGreen);
            valutaConversioneSimboloSx.setTextColor(tintGreen);
            tipo.setText(getResources().getString(R.string.entrata));

        } else {
            importo.setTextColor(tintRed);
            tipo.setTextColor(tintRed);
            importoSimboloCurrencyDx.setTextColor(tintRed);
            importoSimboloCurrencySx.setTextColor(tintRed);
            valutaConversioneImportoDx.setTextColor(tintRed);
            valutaConversioneSimboloDx.setTextColor(tintRed);
            valutaConversioneSimboloSx.setTextColor(tintRed);
            tipo.setText(getResources().getString(R.string.spesa));
        }

        imageViewCategoria.setImageResource(AppUtils.getIconResource(categoryItem.category.style.icon, context));
        // Runs last so the amount is normalised after the new category and colours are in place.
        setKeypadVisibility(visibility);
    }

    /**
     * Bound in onCreate with the other views. They show the converted amount and its base-currency
     * symbol.
     */
    public TextView valutaConversioneSimboloDx;
    public TextView valutaConversioneImportoDx;
    public TextView valutaConversioneSimboloSx;

    @Override
    public void onCurrencySelected(String codiceMoneta) {
        // The base currency's symbol, used below for the conversion row's symbols.
        Currency currency = CommonUtils.getCurrency(this.context);
        String codiceValutaBase = currency.getSymbol();

        // Picking the base currency clears the foreign code and resets the rate to 1 before the
        // converted text moves back into the amount, so it is not converted again.
        if (codiceMoneta.equals(currency.getCurrencyCode())) {
            movimentoForm.movement.currencyCode = null;
            exchangeRate = 1;
            importo.setText(valutaConversioneImportoDx.getText());
            valutaConversioneLayout.setVisibility(View.GONE);
        } else {
            movimentoForm.movement.currencyCode = codiceMoneta;

            // Rates are read from <files dir>/tassi_di_cambio/<base code>.json. A read or parse
            // failure leaves jsonObject null, so the rate stays 1.
            File folder = new File(context.getFilesDir(), "tassi_di_cambio");
            File file = new File(folder, CommonUtils.getCurrency(context).getCurrencyCode() + ".json");

            JSONObject jsonObject = null;

            try {
                String jsonString = AppUtils.readFile(file);
                jsonObject = new JSONObject(jsonString);

            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

            double inverseRate = 1;

            if (jsonObject != null) {
                try {
                    // The entry is keyed by the lower-cased selected code and read from its
                    // inverseRate field; a missing key falls back to 1.
                    inverseRate = (double) jsonObject.getJSONObject(codiceMoneta.toLowerCase()).get("inverseRate");
                } catch (JSONException e) {
                    inverseRate = 1;
                }
            }

            exchangeRate = inverseRate;

            // A rate of exactly 1 is treated as no conversion, so the row stays hidden. Otherwise
            // the same text is set again so the watcher recomputes convertedAmount with the new
            // rate. For a stored movement the watcher returns early because currencyCode is now
            // set.
            if (inverseRate == 1) {
                valutaConversioneLayout.setVisibility(View.GONE);
            } else {
                valutaConversioneLayout.setVisibility(View.VISIBLE);

                // Aggiorno conversione valuta candidata
                importo.setText(importo.getText());
            }

        }

        // The conversion row copies the main row's symbol placement and always shows the base
        // symbol.
        valutaConversioneSimboloSx.setVisibility(importoSimboloCurrencySx.getVisibility());
        valutaConversioneSimboloDx.setVisibility(importoSimboloCurrencyDx.getVisibility());
        valutaConversioneSimboloSx.setText(codiceValutaBase);
        valutaConversioneSimboloDx.setText(codiceValutaBase);

        // The amount row shows the chosen currency's symbol; after picking the base currency this
        // is the base symbol.
        String codiceCurrency = Currency.getInstance(codiceMoneta).getSymbol();

        simboloCurrency.setText(codiceCurrency);
        importoSimboloCurrencySx.setText(codiceCurrency);
        importoSimboloCurrencyDx.setText(codiceCurrency);
    }
}
