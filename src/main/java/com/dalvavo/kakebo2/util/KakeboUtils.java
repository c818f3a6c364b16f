/*
 * Static helpers shared by the screens. All preferences live in one SharedPreferences file, and
 * the premium flag stored there turns off the free-tier locks on categories, subcategories and
 * accounts past fixed counts. The period helpers turn a pager offset into calendar ranges, with
 * Integer.MAX_VALUE / 2 as the current period and months starting on a saved day. Other helpers
 * format amounts and CSV, style chips for the theme, clone model lists, mirror transfers onto
 * their source account and save recurring movements on the database executor.
 */
package com.dalvavo.kakebo2.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.google.android.material.chip.Chip;
import com.google.android.vending.licensing.AESObfuscator;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.model.Account;
import app.model.Budget;
import app.model.Entry;
import app.model.Overview;
import app.model.Plan;
import app.model.Portfolio;
import app.model.Record;
import app.model.Tag;
import app.viewmodel.EntryRepository;

/**
 * Static helpers shared by every screen: preferences, the premium flag, amounts, colours, dates and
 * periods, icons and chips, the free-tier limits and the PIN storage.
 */
public final class KakeboUtils {

    /** Salt of the key the stored PIN is obfuscated with (with the package name and the device id). */
    public static final byte[] SALT = {
            -46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89
    };

    /** Base offset of a period filter: this offset is the current period. */
    private static final int CURRENT_OFFSET = Integer.MAX_VALUE / 2;

    // Free tier: 9 expense categories, 1 category of the other types, the first subcategory of each
    // category and the two accounts the app starts with stay usable; the rest are locked.
    private static final int FREE_EXPENSE_CATEGORIES = 9;
    private static final int FREE_OTHER_CATEGORIES = 1;
    private static final int FREE_SUBCATEGORIES = 1;
    /**
     * Used as the first locked index, so positions 0 and 1 stay free.
     */
    private static final int FREE_ACCOUNTS = 2;

    private KakeboUtils() {
    }

    /* ---------------- preferences ---------------- */

    public static SharedPreferences getAppPreferences(Context context) {
        // Every key read or written in this class lives in this one private file.
        return context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
    }

    /** The premium flag. Only the purchase code sets it, through setDefaultRetryUntil. */
    public static boolean isRetryUntilSet(Context context) {
        // A missing key reads as false, so a fresh install is not premium.
        return getAppPreferences(context).getBoolean("PREFERENZA_PREMIUM", false);
    }

    public static boolean isPremium(Context context) {
        return isRetryUntilSet(context);
    }

    public static void setDefaultRetryUntil(Context context, boolean premium) {
        // apply writes to disk asynchronously, but a read in the same process sees the new value
        // at once.
        getAppPreferences(context).edit().putBoolean("PREFERENZA_PREMIUM", premium).apply();
    }

    public static void setPremium(Context context, boolean premium) {
        setDefaultRetryUntil(context, premium);
    }

    public static boolean isDarkThemeEnabled(Context context) {
        return getAppPreferences(context).getBoolean("is_tema_scuro", false);
    }

    /** The day (1 to 31) a monthly period starts on. */
    public static int getMonthStartDay(Context context) {
        // Defaults to 1 when unset; periodStart clamps values larger than a month's length.
        return getAppPreferences(context).getInt("preferenza_mese_inizio_giorno", 1);
    }

    /** The saved currency code, or the one of the device's locale. */
    public static String getCurrencyCode(Context context) {
        String code = getAppPreferences(context).getString("preferenza_currency_code", null);
        if (code != null) {
            return code;
        }
        try {
            // A locale whose country is not supported makes getInstance throw
            // IllegalArgumentException, and EUR is used instead.
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "EUR";
        }
    }

    /** Stores the PIN obfuscated under the key "PIN", the way PinActivity reads it back. */
    public static void savePin(Context context, String pin) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        AESObfuscator obfuscator = new AESObfuscator(SALT, context.getPackageName(), androidId);
        getAppPreferences(context).edit().putString("PIN", obfuscator.obfuscate(pin, "PIN")).apply();
    }

    /** Starts the main screen again as a new task. */
    public static void restartToMain(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.dalvavo.kakebo2.MainActivity");
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes the
        // existing screens so the main screen is left alone in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /* ---------------- amounts ---------------- */

    /** Formats an amount in the given currency, or in the app's currency when it is null or unknown. */
    public static String formatCurrency(Context context, double amount, String currencyCode) {
        Currency currency;
        try {
            // A null code falls back to the saved or locale currency; an unknown code throws and
            // the catch branch uses the same fallback.
            currency = Currency.getInstance(currencyCode != null ? currencyCode : getCurrencyCode(context));
        } catch (IllegalArgumentException e) {
            currency = Currency.getInstance(getCurrencyCode(context));
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(currency);
        // The number of digits follows the currency: 2 for EUR, 0 for JPY. So 1234.5 in JPY prints
        // without decimals, rounded half-even to 1,234.
        format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return format.format(amount);
    }

    /* ---------------- theme and colours ---------------- */

    /** 0 for the day theme, 1 for the night theme in force. */
    public static int getThemeMode(Context context) {
        // Reads the night bits of the current configuration, so it follows the night mode actually
        // in force, not the is_tema_scuro preference.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    public static boolean isDarkTheme(Context context) {
        return getThemeMode(context) != 0;
    }

    /** Income colour. */
    public static ColorStateList getThemeTintPrimary(Context context) {
        return context.getResources().getColorStateList(
                getThemeMode(context) == 0 ? R.color.day_green_textview : R.color.night_green_textview, null);
    }

    /** Expense colour. */
    public static ColorStateList getThemeTintSecondary(Context context) {
        return context.getResources().getColorStateList(
                getThemeMode(context) == 0 ? R.color.day_red_textview : R.color.night_red_textview, null);
    }

    /** Colour of plain amounts and texts. */
    public static ColorStateList getPrimaryTextColor(Context context) {
        return context.getResources().getColorStateList(
                getThemeMode(context) == 0 ? R.color.day_normal_textview : R.color.night_normal_textview, null);
    }

    /** The text colour of the theme; the secondary one is the same at 60% opacity. */
    public static int getThemeColor(Context context, boolean primary) {
        int color = getPrimaryTextColor(context).getDefaultColor();
        // 153 is 60% of 255; it becomes the alpha over the RGB of the primary text colour.
        return primary ? color : Color.argb(153, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /* ---------------- icons and chips ---------------- */

    /** The drawable with the given name, or a generic icon when there is none. */
    public static int getDrawableIdOrDefault(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and a null name skips the lookup; both end
        // on the generic help icon.
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : android.R.drawable.ic_menu_help;
    }

    /** Selected look: filled with the tag colour, white text and icon. */
    public static void styleChipChecked(Tag tag, Context context, Chip chip) {
        chip.setChipBackgroundColor(ColorStateList.valueOf(tag.color));
        // A zero stroke width removes the outline that the unchecked style adds.
        chip.setChipStrokeWidth(0f);
        chip.setTextColor(Color.WHITE);
        chip.setChipIconTint(ColorStateList.valueOf(Color.WHITE));
    }

    /** The tag's icon with the selected look. */
    public static void styleChipIcon(Tag tag, Context context, Chip chip) {
        // The icon is set here because styleChipChecked changes colours only.
        chip.setChipIconResource(getDrawableIdOrDefault(context, tag.icona));
        styleChipChecked(tag, context, chip);
    }

    /** Unselected look: outlined and with the icon in the given colour. */
    public static void styleChipIconTinted(int color, Context context, Chip chip) {
        chip.setChipBackgroundColor(ColorStateList.valueOf(Color.TRANSPARENT));
        chip.setChipStrokeColor(ColorStateList.valueOf(color));
        // A 1 dp outline, converted to pixels for the screen density.
        chip.setChipStrokeWidth(dpToPx(context, 1));
        chip.setTextColor(getPrimaryTextColor(context));
        chip.setChipIconTint(ColorStateList.valueOf(color));
    }

    /** The tag's icon with the unselected look. */
    public static void styleChipIconTinted(Tag tag, Context context, Chip chip) {
        chip.setChipIconResource(getDrawableIdOrDefault(context, tag.icona));
        styleChipIconTinted(tag.color, context, chip);
    }

    public static void styleChipUnchecked(Chip chip, Tag tag) {
        // Takes the context from the chip itself rather than from a parameter.
        styleChipIconTinted(tag.color, chip.getContext(), chip);
    }

    /* ---------------- dates and periods ---------------- */

    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the clock fields are set to zero, so the day stays the same in the default time
        // zone.
        clearTime(calendar);
        return calendar.getTime();
    }

    public static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));
        // Adds one calendar day and removes a millisecond, giving 23:59:59.999 of the same date
        // even on days with a daylight-saving shift.
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date getTodayEnd() {
        return endOfDay(new Date());
    }

    /** The current instant. */
    public static Date getCurrentDate() {
        return new Date();
    }

    /** Midnight UTC of the local day of the given time, as the date pickers expect their selection. */
    public static long toUtcMillis(long time) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(time);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() resets every field, so only the local year, month and day are set in UTC.
        // Example: 23:30 local time on the 5th in a UTC-3 zone is already the 6th in UTC, yet the
        // result is midnight UTC of the 5th.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /** Month and year, e.g. "Marzo 2024". */
    public static String formatMonthYear(long time) {
        // Month names come from the default locale; capitalize raises the first letter, which some
        // locales write in lower case.
        return capitalize(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(new Date(time)));
    }

    /**
     * First instant of a period. The interval type is a Calendar field (1 year, 2 month, 3 week,
     * 5 day); the offset counts periods from the current one at Integer.MAX_VALUE / 2. Months start
     * on the saved month start day (the last day of a shorter month when it has fewer days).
     */
    public static Date getPeriodStart(Context context, int intervalType, int offset) {
        return periodStart(context, intervalType, offset).getTime();
    }

    /** Last instant of a period: one millisecond before the next one starts. */
    public static Date getPeriodEnd(Context context, int intervalType, int offset) {
        Calendar next = periodStart(context, intervalType, offset + 1);
        // The end is the next period's start minus 1 ms, so adjacent periods neither overlap nor
        // leave a gap. Example: with start day 1, March ends at 23:59:59.999 on the 31st.
        next.add(Calendar.MILLISECOND, -1);
        return next.getTime();
    }

    /** The title of a period: its year, month and year, week number or weekday. */
    public static String getPeriodLabel(Context context, int intervalType, Date start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        switch (intervalType) {
            case Calendar.YEAR:
                return String.valueOf(calendar.get(Calendar.YEAR));
            case Calendar.MONTH:
                return formatMonthYear(start.getTime());
            case Calendar.WEEK_OF_YEAR:
                // The week number follows the default locale's week rules.
                return context.getString(R.string.period_week, calendar.get(Calendar.WEEK_OF_YEAR));
            case Calendar.DATE:
                return capitalize(new SimpleDateFormat("EEEE", Locale.getDefault()).format(start));
            // Type 0 is the whole-time range; any other type not listed here is labelled custom.
            case 0:
                return context.getString(R.string.period_all);
            default:
                return context.getString(R.string.period_custom);
        }
    }

    public static int getPeriodIconRes(Context context, int intervalType) {
        // Unlisted types, including 0, get the agenda icon.
        switch (intervalType) {
            case Calendar.YEAR:
                return android.R.drawable.ic_menu_my_calendar;
            case Calendar.MONTH:
                return android.R.drawable.ic_menu_month;
            case Calendar.WEEK_OF_YEAR:
                return android.R.drawable.ic_menu_week;
            case Calendar.DATE:
                return android.R.drawable.ic_menu_today;
            default:
                return android.R.drawable.ic_menu_agenda;
        }
    }

    private static Calendar periodStart(Context context, int intervalType, int offset) {
        Calendar calendar = Calendar.getInstance();
        clearTime(calendar);
        // steps counts periods from now: CURRENT_OFFSET gives 0, CURRENT_OFFSET - 1 gives the
        // previous period, CURRENT_OFFSET + 1 the next.
        int steps = offset - CURRENT_OFFSET;
        switch (intervalType) {
            case Calendar.YEAR:
                // Moves to 1 January of this year before stepping; with steps -1 in 2024 the
                // result is 1 January 2023.
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                calendar.add(Calendar.YEAR, steps);
                break;
            case Calendar.MONTH:
                int startDay = getMonthStartDay(context);
                // Before this month's start day (clamped to the month's length), the current
                // period began last month, so one step is taken back. Example: start day 15 and
                // today 10 March; steps 0 becomes -1, and the period starts on 15 February.
                if (calendar.get(Calendar.DAY_OF_MONTH) < Math.min(startDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))) {
                    steps--;
                }
                // Setting day 1 first keeps the month addition from spilling over a short month,
                // as 31 January plus one month would.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, steps);
                // Clamps the start day to the target month: a start day of 31 gives 28 or 29 in
                // February.
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(startDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case Calendar.WEEK_OF_YEAR:
                // Steps back to the locale's first day of the week, which takes at most six moves.
                while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                    calendar.add(Calendar.DATE, -1);
                }
                // Each step is seven days from that week start.
                calendar.add(Calendar.DATE, 7 * steps);
                break;
            case Calendar.DATE:
                calendar.add(Calendar.DATE, steps);
                break;
            default:
                // Type 0 and custom types have no period, so callers must check the type first, as
                // CommonUtils.isPeriod does.
                throw new IllegalArgumentException("No period of interval type " + intervalType);
        }
        return calendar;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static String capitalize(String text) {
        // Only the first character is upper-cased, in the default locale; empty text comes back
        // unchanged.
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /** The next time a repeating entry falls: its recurrence count of units (a Calendar field) later. */
    public static Entry nextOccurrence(Entry entry) {
        // Only the copy's date is set below; the date of the given entry stays as it was.
        Entry next = entry.clone();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(entry.date);
        // type is a Calendar field and count the amount per step. MONTH with a count of 1 moves 31
        // January to the last day of February.
        calendar.add(entry.recurrence.type, entry.recurrence.count);
        next.date = calendar.getTime();
        return next;
    }

    /**
     * Saves a movement on the database thread: an existing one (id, kept in year) is updated; a new
     * one that repeats a set number of times (recurrence.totaleRate) is stored as that many movements,
     * each one recurrence period after the previous and numbered by recurrence.rataNumero; any other new
     * one is inserted as it is (open-ended repeats are expanded when shown).
     */
    public static void saveRecurringEntry(Entry entry, Context context) throws Exception {
        // The cast works because an app's application context is its Application.
        EntryRepository repository = new EntryRepository(KakeboDB.getInstance((Application) context.getApplicationContext()));
        // A non-zero id marks an existing row, which is updated on its own with no expansion of
        // its repeats.
        if (entry.id != 0) {
            KakeboDB.executor.execute(() -> repository.update(entry));
            return;
        }
        List<Entry> rows = new ArrayList<>();
        // Expansion needs both a step and a total. For example, count 1, type MONTH and totaleRate
        // 3 from 10 January gives rows for 10 January, 10 February and 10 March.
        if (entry.recurrence.count > 0 && entry.recurrence.totaleRate > 0) {
            Entry row = entry;
            for (int number = 1; number <= entry.recurrence.totaleRate; number++) {
                // Numbering starts at 1, on the given entry itself.
                row.recurrence.rataNumero = number;
                rows.add(row);
                // Each row is derived from the one before it, so the dates move forward one step
                // at a time.
                row = nextOccurrence(row);
            }
        } else {
            rows.add(entry);
        }
        // The rows are built on the calling thread, and every insert runs in a single task on the
        // database executor, in date order.
        KakeboDB.executor.execute(() -> {
            for (Entry row : rows) {
                repository.insert(row);
            }
        });
    }

    /* ---------------- free-tier limits ---------------- */

    /**
     * Without premium, locks the categories over the free limit (nine expense categories and one of
     * the other types, in list order) and every subcategory after the first of each category.
     * Takes lists of Plan or Portfolio.
     */
    public static void lockExtraItems(Context context, List groups) {
        // A null list or a premium user leaves every flag as it is; nothing is ever unlocked here.
        if (groups == null || isRetryUntilSet(context)) {
            return;
        }
        int expense = 0;
        int other = 0;
        // The counters run across the whole list, so the order of the groups decides which ones
        // stay free.
        for (Object group : groups) {
            Account account;
            List items;
            if (group instanceof Plan) {
                account = ((Plan) group).account;
                items = ((Plan) group).items;
            } else if (group instanceof Portfolio) {
                account = ((Portfolio) group).account;
                items = ((Portfolio) group).items;
            } else {
                // Anything other than a Plan or a Portfolio is skipped and not counted.
                continue;
            }
            // tipoMovimento 0 counts as an expense, and only the matching counter goes up. The
            // tenth expense category is locked, and so is the second category of any other type.
            if (account.tipoMovimento == 0 ? ++expense > FREE_EXPENSE_CATEGORIES : ++other > FREE_OTHER_CATEGORIES) {
                account.locked = true;
            }
            // Starts at index 1, so the first subcategory stays free; a null item list is skipped.
            for (int i = FREE_SUBCATEGORIES; items != null && i < items.size(); i++) {
                ((Account) items.get(i)).locked = true;
            }
        }
    }

    /**
     * Like applyCollapseToGroups and prepareTypeGroups, this only forwards to lockExtraItems.
     */
    public static void applyCollapseToFilters(Context context, List groups) {
        lockExtraItems(context, groups);
    }

    public static void applyCollapseToGroups(Context context, List groups) {
        lockExtraItems(context, groups);
    }

    public static void prepareTypeGroups(Context context, List groups) {
        lockExtraItems(context, groups);
    }

    /** Unless premium is given, locks (hideEmpty) every account after the first two in list order. */
    public static void markOverflowItems(List<Overview> accounts, boolean premium) {
        if (accounts == null || premium) {
            return;
        }
        // Starts at index 2: with five accounts, positions 2, 3 and 4 are flagged, and fewer than
        // three accounts changes nothing.
        for (int i = FREE_ACCOUNTS; i < accounts.size(); i++) {
            accounts.get(i).conto.hideEmpty = true;
        }
    }

    /**
     * Forwards to markOverflowItems, as organizeElementType does.
     */
    public static void applyDisplayOptions(List<Overview> accounts, boolean premium) {
        markOverflowItems(accounts, premium);
    }

    public static void organizeElementType(List<Overview> accounts, boolean premium) {
        markOverflowItems(accounts, premium);
    }

    /* ---------------- lists ---------------- */

    /** The category whose id (account.id) is the given one, or null. */
    public static Plan findCategoryGroupById(List<Plan> categories, int id) {
        for (Plan plan : categories) {
            // Matches on the id of the Plan's account; the first match is returned.
            if (plan.account.id == id) {
                return plan;
            }
        }
        return null;
    }

    /** The account whose code is the given one, or null. */
    public static Overview findAccount(List<Overview> accounts, int code) {
        for (Overview overview : accounts) {
            // Matches on conto.id; the first match is returned.
            if (overview.conto.id == code) {
                return overview;
            }
        }
        return null;
    }

    /**
     * A transfer (tipo -1) is listed under the account it goes to; its other account
     * (contoPrelievoId) gets a copy with the amounts negated, the money that left it.
     */
    public static void addNegativeMirrorEntries(List<Overview> accounts) {
        // Indexes the accounts by id; when two share an id, the later one wins.
        Map<Integer, Overview> byCode = new HashMap<>();
        for (Overview overview : accounts) {
            byCode.put(overview.conto.id, overview);
        }
        // Mirrors are collected apart from the lists and added only after the loop, since adding
        // while iterating would throw ConcurrentModificationException.
        Map<Overview, List<Entry>> mirrors = new HashMap<>();
        for (Overview overview : accounts) {
            for (Entry entry : overview.entries) {
                Overview other = byCode.get(entry.contoPrelievoId);
                // Only positive transfers between two different accounts that are both in the list
                // get a mirror. Example: 50 moved into B from A adds an entry of -50 to A's
                // entries.
                if (entry.tipo == -1 && entry.amount > 0 && other != null && other != overview) {
                    Entry mirror = entry.clone();
                    mirror.amount = -entry.amount;
                    mirror.amountPrimary = -entry.amountPrimary;
                    mirror.amountAlt = -entry.amountAlt;
                    // One account can receive several mirrors, collected into a single list.
                    mirrors.computeIfAbsent(other, key -> new ArrayList<>()).add(mirror);
                }
            }
        }
        for (Map.Entry<Overview, List<Entry>> added : mirrors.entrySet()) {
            // The mirrors are appended after the account's own entries.
            added.getKey().entries.addAll(added.getValue());
        }
    }

    public static List<Portfolio> deepCopyGroups(Collection<Portfolio> groups) {
        // Copies the collection in its iteration order; a null collection makes the ArrayList
        // constructor throw.
        return cloneItems(new ArrayList<>(groups));
    }

    /** A copy of a list of model objects (entries, categories, accounts, budgets), each one cloned. */
    public static <T> ArrayList<T> cloneItems(ArrayList<T> items) {
        if (items == null) {
            return null;
        }
        ArrayList<T> copy = new ArrayList<>();
        for (T item : items) {
            // The model types listed are cloned; any other item goes into the copy as the same
            // object.
            Object clone = item instanceof Entry ? ((Entry) item).clone()
                    : item instanceof Account ? ((Account) item).clone()
                    : item instanceof Budget ? ((Budget) item).clone()
                    : item instanceof Portfolio ? ((Portfolio) item).clone()
                    : item instanceof Plan ? ((Plan) item).clone()
                    : item;
            copy.add((T) clone);
        }
        return copy;
    }

    /** The movements dated within start and end, one line each after a header, fields split by ";". */
    public static String buildCsv(List items, Context context, Date start, Date end) {
        // Locale.ROOT keeps dates and amounts in ASCII digits with a dot for decimals, whatever
        // the device language: 12.50, not 12,50.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        StringBuilder csv = new StringBuilder("Data;Tipo;Categoria;Conto;Importo;Valuta;Note\n");
        for (Object item : items) {
            // Only Record items are written; any other list item is skipped.
            if (!(item instanceof Record)) {
                continue;
            }
            Record record = (Record) item;
            Entry entry = record.entry;
            // Both bounds are inclusive: an entry dated exactly at start or end is kept.
            if (entry.date.before(start) || entry.date.after(end)) {
                continue;
            }
            // -1 is a transfer and 1 income; any other type is written as an expense. Amounts keep
            // their sign and have two decimals.
            csv.append(dateFormat.format(entry.date)).append(';')
                    .append(entry.tipo == -1 ? "Giroconto" : entry.tipo == 1 ? "Entrata" : "Uscita").append(';')
                    .append(csvField(record.categoria != null ? record.categoria.name : null)).append(';')
                    .append(csvField(record.conto != null ? record.conto.title : null)).append(';')
                    .append(String.format(Locale.ROOT, "%.2f", entry.amount)).append(';')
                    .append(csvField(entry.currencyCode != null ? entry.currencyCode : getCurrencyCode(context))).append(';')
                    .append(csvField(entry.note)).append('\n');
        }
        return csv.toString();
    }

    private static String csvField(String value) {
        // Null becomes an empty field.
        if (value == null) {
            return "";
        }
        // Quotes a value that holds the separator, a quote or a newline, and doubles the quotes
        // inside it: 5"x becomes "5""x".
        return value.contains(";") || value.contains("\"") || value.contains("\n")
                ? '"' + value.replace("\"", "\"\"") + '"' : value;
    }
}
