/*
 * Receives LiveData updates for two dialogs and rebuilds their choice views, with kind picking the
 * branch and target holding the dialog. Kind 0 turns a list of Plan objects into category chips
 * inside a CategoryPickerDialog. Any other kind turns a list of currency code strings into radio
 * buttons in a CurrencyDialog, with common and listed currencies placed first. A second
 * constructor stores a database DAO as the target instead, chosen by kind. Each onChanged call
 * clears its group before adding views, so repeated updates replace the views rather than append
 * to them.
 */
package app.account.dialogs;

import android.app.Application;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.model.Plan;
import app.ui.listeners.ClickDispatcher;
import app.util.SortComparator;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.menu.MenuClickListener;

public final class ChoiceWrapper implements androidx.lifecycle.Observer {
    // Selects which of the combined behaviours this instance performs.
    public final int kind;
    /**
     * onChanged casts this to the dialog type its kind expects, while the second constructor
     * stores a DAO here instead.
     */
    public Object target;

    public ChoiceWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CategoryPickerDialog categoryPickerDialog = (CategoryPickerDialog) this.target;
                // Stored on the dialog as delivered; the chip loop below reads it from there after
                // applyCollapseToFilters has been called with it.
                categoryPickerDialog.items = (List) obj;
                KakeboUtils.applyCollapseToFilters(categoryPickerDialog.requireContext(), categoryPickerDialog.items);
                // Clearing first means that a second delivery of the list replaces the chips
                // instead of adding duplicates.
                categoryPickerDialog.chipGroup.removeAllViews();
                for (Plan plan : (List<Plan>) categoryPickerDialog.items) {
                    // Only categories of the dialog's movement type are offered, and the selected
                    // one is left out: with movementType 1 and selectedCategoryId 5, a type 1
                    // category with id 5 is skipped, while a type 1 category with id 6 becomes a
                    // chip.
                    if (plan.account.tipoMovimento == categoryPickerDialog.movementType && plan.account.id != categoryPickerDialog.selectedCategoryId) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) categoryPickerDialog.inflater.inflate(R.layout.category_chip_layout, null);
                        Chip chip = (Chip) constraintLayout.findViewById(R.id.category_chip);
                        ImageView imageView = (ImageView) constraintLayout.findViewById(R.id.locked_chip);
                        // Each inflated copy of the chip layout has the same child ids, so fresh
                        // ids keep the chips and lock icons in the group distinct.
                        imageView.setId(View.generateViewId());
                        // 0 is View.VISIBLE and 8 is View.GONE, so the lock icon shows only for
                        // locked categories.
                        imageView.setVisibility(plan.account.locked ? 0 : 8);
                        chip.setId(View.generateViewId());
                        // The tag carries id, the same value compared with
                        // selectedCategoryId above.
                        chip.setTag(Integer.valueOf(plan.account.id));
                        chip.setText(plan.account.name);
                        Context context = categoryPickerDialog.requireContext();
                        KakeboUtils.styleChipIconTinted(plan.account.tag, context, chip);
                        chip.setOnClickListener(categoryPickerDialog.chipClickListener);
                        categoryPickerDialog.chipGroup.addView(constraintLayout);
                    }
                }
                return;
            default:
                List list = (List) obj;
                CurrencyDialog currencyDialog = (CurrencyDialog) this.target;
                // Only currencies whose code contains an entry of this resource array reach either
                // group, so a listed code absent from the array never gets a button.
                String[] stringArray = currencyDialog.requireContext().getResources().getStringArray(R.array.commonCurrencies);
                Set<Currency> availableCurrencies = Currency.getAvailableCurrencies();
                ArrayList mainCurrencies = new ArrayList();
                ArrayList otherCurrencies = new ArrayList();
                for (String code : stringArray) {
                    for (Currency currency : availableCurrencies) {
                        if (currency.getCurrencyCode().contains(code)) {
                            // These nine codes go to the main group and every other matched
                            // currency to the other group; for example, a resource entry SEK would
                            // land in otherCurrencies.
                            if (!currency.getCurrencyCode().equals("USD") && !currency.getCurrencyCode().equals("AUD") && !currency.getCurrencyCode().equals("CAD") && !currency.getCurrencyCode().equals("EUR") && !currency.getCurrencyCode().equals("CHF") && !currency.getCurrencyCode().equals("RUB") && !currency.getCurrencyCode().equals("GBP") && !currency.getCurrencyCode().equals("JPY") && !currency.getCurrencyCode().equals("CNY")) {
                                otherCurrencies.add(currency);
                                continue;
                            }
                            mainCurrencies.add(currency);
                        }
                    }
                }
                // Move the listed currencies that are not already in the main group into it.
                Iterator it = list.iterator();
                // The label lets a listed code that is already in the main group skip straight to
                // the next listed code.
                savedCodes:
                while (it.hasNext()) {
                    String savedCode = (String) it.next();
                    Iterator mainIterator = mainCurrencies.iterator();
                    while (true) {
                        if (!mainIterator.hasNext()) {
                            break;
                        }
                        if (savedCode.equals(((Currency) mainIterator.next()).getCurrencyCode())) {
                            continue savedCodes;
                        }
                    }
                    // A listed code found in neither group is ignored.
                    Iterator otherIterator = otherCurrencies.iterator();
                    while (true) {
                        if (!otherIterator.hasNext()) {
                            break;
                        }
                        Currency candidate = (Currency) otherIterator.next();
                        if (candidate.getCurrencyCode().equals(savedCode)) {
                            mainCurrencies.add(candidate);
                            // The break right after the removal keeps the iterator from advancing
                            // over a list that has just changed.
                            otherCurrencies.remove(candidate);
                            break;
                        }
                    }
                }
                // The two groups are sorted separately with different comparators and then joined,
                // so every main currency comes before any other one.
                Collections.sort(mainCurrencies, new SortComparator(19));
                ArrayList sortedCurrencies = new ArrayList(mainCurrencies);
                Collections.sort(otherCurrencies, new SortComparator(20));
                sortedCurrencies.addAll(otherCurrencies);
                currencyDialog.radioGroup.removeAllViews();
                Iterator sortedIterator = sortedCurrencies.iterator();
                while (sortedIterator.hasNext()) {
                    Currency currency = (Currency) sortedIterator.next();
                    RadioButton radioButton = new RadioButton(currencyDialog.requireContext());
                    // The label shows the display name and symbol, while the tag carries the
                    // currency code used in the checked test below.
                    radioButton.setText(currency.getDisplayName() + " - " + currency.getSymbol());
                    radioButton.setId(View.generateViewId());
                    radioButton.setTag(currency.getCurrencyCode());
                    // Each button gets its own ClickDispatcher of kind 16, bound to the currency
                    // dialog.
                    radioButton.setOnClickListener(new ClickDispatcher(16, currencyDialog));
                    // The button whose code equals the dialog's currencyCode starts checked; if
                    // none match, no button is checked.
                    if (currency.getCurrencyCode().equals(currencyDialog.currencyCode)) {
                        radioButton.setChecked(true);
                    }
                    currencyDialog.radioGroup.addView(radioButton);
                }
                return;
        }
    }

    /**
     * Kind 7 stores the account DAO of the KakeboDB singleton, and every other kind stores the
     * category DAO.
     */
    public ChoiceWrapper(Application application, int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.target = KakeboDB.getInstance(application).accountDao();
                return;
            default:
                this.target = KakeboDB.getInstance(application).categoryDao();
                return;
        }
    }

}
