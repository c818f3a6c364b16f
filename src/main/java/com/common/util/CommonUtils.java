/*
 * Adapters for the older movement editor, built on KakeboUtils, FinanceUtils and AppUtils. Every
 * method that takes a Context passes it through remember, which stores the application context.
 * The period methods getIntervalStart and getIntervalEnd read that stored context, so some
 * context-taking method must run before them. The account helpers sort, lock and search lists of
 * AccountSummary by way of the Overview each one wraps.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.core.model.Account;
import com.app.core.model.AccountSummary;
import com.app.core.model.CategoryGroup;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.material.chip.Chip;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.util.AppUtils;
import app.core.main.model.ChipStyle;
import app.finance.util.FinanceUtils;
import app.model.Overview;
import app.util.SortComparator;

/**
 * The older movement editor's helpers, on KakeboUtils and the current model.
 */
public final class CommonUtils {
    /** The application context last handed in, for the periods (a month starts on the saved day). */
    private static Context context;

    private CommonUtils() {
    }

    private static Context remember(Context given) {
        // Keeps the application context rather than the given one, so an activity passed in is not
        // held by the static field. The given context itself still goes on to the callee.
        context = given.getApplicationContext();
        return given;
    }

    public static SharedPreferences getPreferences(Context context) {
        return KakeboUtils.getAppPreferences(remember(context));
    }

    public static String getDefaultCurrencyCode(Context context) {
        return KakeboUtils.getCurrencyCode(remember(context));
    }

    public static Currency getCurrency(Context context) {
        // Throws IllegalArgumentException when the saved code is not a supported ISO 4217
        // currency.
        return Currency.getInstance(getDefaultCurrencyCode(context));
    }

    public static String formatAmount(Context context, double amount, String currencyCode, boolean withSymbol) {
        return FinanceUtils.formatAmount(remember(context), amount, currencyCode, withSymbol);
    }

    /** Whether the default locale writes the currency symbol before the amount. */
    public static boolean isSymbolBeforeAmount() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // The generic currency sign U+00A4 at the start of the pattern means the symbol comes
        // first. A format that is not a DecimalFormat counts as symbol after.
        return format instanceof DecimalFormat && ((DecimalFormat) format).toPattern().startsWith("\u00a4");
    }

    /**
     * First instant of the period of a date interval type (a Calendar field: 1 year, 2 month, 3
     * week, 5 day) at a pager position; any other type is
     * the whole time, from the epoch.
     */
    public static Date getIntervalStart(int dateType, int position) {
        // Depends on a context already stored by remember, because the month period reads its
        // start day from preferences through it.
        return isPeriod(dateType) ? KakeboUtils.getPeriodStart(context, dateType, position) : new Date(0);
    }

    public static Date getIntervalEnd(int dateType, int position) {
        // The whole-time range ends at the latest Date possible, to match its start at the epoch.
        return isPeriod(dateType) ? KakeboUtils.getPeriodEnd(context, dateType, position) : new Date(Long.MAX_VALUE);
    }

    private static boolean isPeriod(int dateType) {
        // Only these four fields count as periods; 0 and any other value fall through to the
        // whole-time range.
        return dateType == Calendar.YEAR || dateType == Calendar.MONTH || dateType == Calendar.WEEK_OF_YEAR || dateType == Calendar.DATE;
    }

    /** The accounts in the current screens' order; without premium, those over the free limit are premium. */
    public static void sortAccounts(List<AccountSummary> accounts, boolean premium) {
        // The comparator works on the wrapped Overview objects; the summaries are reordered to
        // match.
        SortComparator order = new SortComparator(15);
        accounts.sort((a, b) -> order.compare(a.overview, b.overview));
        // Marking has to follow the sort, because the lock depends on position: the first two
        // accounts after sorting stay free.
        markOverflowItems(accounts, premium);
    }

    /** Without premium, marks premium the accounts over the free limit (KakeboUtils.markOverflowItems). */
    public static void markOverflowItems(List<AccountSummary> accounts, boolean premium) {
        // Copies the overviews in list order so that KakeboUtils sees the same positions as the
        // summaries.
        List<Overview> overviews = new ArrayList<>();
        for (AccountSummary account : accounts) {
            overviews.add(account.overview);
        }
        KakeboUtils.markOverflowItems(overviews, premium);
        for (AccountSummary account : accounts) {
            // KakeboUtils records the lock in conto.hideEmpty, and copying it back sets premium on
            // every locked account. With premium given, hideEmpty is left alone, so whatever value
            // it already held is copied.
            account.premium = account.overview.conto.hideEmpty;
        }
    }

    /** The default account (isDefault), else the first one. */
    public static Account getDefaultAccount(List<AccountSummary> accounts) {
        for (AccountSummary account : accounts) {
            if (account.overview.conto.isDefault) {
                return account;
            }
        }
        // With no default account the first one is returned; an empty list throws
        // IndexOutOfBoundsException, so callers need at least one account.
        return accounts.get(0);
    }

    /** The account with the given id, or null. */
    public static Account findAccount(int id, List<AccountSummary> accounts) {
        for (AccountSummary account : accounts) {
            // An AccountSummary is returned as an Account, so it must be a subtype; the first
            // account with a matching id is returned.
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    /** The category group with the given category id, or null. */
    public static CategoryGroup findCategoryGroup(int id, List<CategoryGroup> groups) {
        for (CategoryGroup group : groups) {
            // Matches on the id of the wrapped category; the first match is returned.
            if (group.category.id == id) {
                return group;
            }
        }
        return null;
    }

    public static void styleChip(Chip chip, ChipStyle style, Context context) {
        AppUtils.applyChipStyle(chip, style, context);
    }
}
