/*
 * Static helpers that let the current Account model use routines built on Overview lists: sorting,
 * limit marking, balance deltas and amount text. Accounts are reduced to their overview field
 * before any of these calls, so every rule works on overview data.
 */
package app.finance.util;

import android.content.Context;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.budget.core.model.Account;
import app.model.Overview;
import app.util.SortComparator;

/**
 * The older accounts screens' helpers, on KakeboUtils and the current model.
 */
public final class FinanceUtils {

    private FinanceUtils() {
    }

    /** The accounts' order of the current screens: by type, then by code. */
    public static void sortAccounts(List<Account> accounts) {
        // The comparator is built once per call and reused for every comparison the sort makes.
        SortComparator order = new SortComparator(15);
        // Sorts the caller's list in place, and List.sort throws UnsupportedOperationException on
        // an unmodifiable list.
        accounts.sort((a, b) -> order.compare(a.overview, b.overview));
    }

    /** Without premium, locks the accounts over the free limit (KakeboUtils.markOverflowItems). */
    public static void updateAccountDividers(List<Account> accounts, boolean premium) {
        // The new list keeps the accounts' order, so markOverflowItems sees the overviews in the
        // same order as the accounts.
        List<Overview> overviews = new ArrayList<>();
        for (Account account : accounts) {
            overviews.add(account.overview);
        }
        KakeboUtils.markOverflowItems(overviews, premium);
    }

    /** What the account's movements up to today add to its opening balance. */
    public static double getBalanceDelta(Account account, Context context) {
        return account.overview.totalToday();
    }

    /**
     * The amount in the given currency (the app's one when null): with its symbol, or as a plain
     * number with the currency's decimals and no grouping, as the keypads edit it.
     */
    public static String formatAmount(Context context, double amount, String currencyCode, boolean withSymbol) {
        // With a symbol, all formatting is left to KakeboUtils.formatCurrency, and the steps below
        // only build plain numbers.
        if (withSymbol) {
            return KakeboUtils.formatCurrency(context, amount, currencyCode);
        }
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // code.
        Currency currency = currencyCode != null ? Currency.getInstance(currencyCode) : getCurrency(context);
        // Uses the default locale's separators: 1234.5 in EUR gives 1234,50 under an Italian
        // locale and 1234.50 under US English.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(false);
        // The minimum and maximum are both the currency's digits, so JPY (0) rounds 12.6 to 13 and
        // EUR (2) pads 3 to 3.00.
        format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return format.format(amount);
    }

    /**
     * Builds the Currency from whatever code KakeboUtils.getCurrencyCode returns for this context.
     */
    public static Currency getCurrency(Context context) {
        return Currency.getInstance(KakeboUtils.getCurrencyCode(context));
    }
}
