/*
 * Tests KakeboUtils's currency formatting, period labels, free-limit locks and PIN storage, and
 * the date periods that loadDates computes. The default locale is set to Italy before each test
 * and restored after, because Locale.setDefault is global to the JVM, and the expected texts
 * depend on it. Values are saved through getAppPreferences and read back by the code under test.
 */
package com.dalvavo.kakebo2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.model.Account;
import app.model.Overview;
import app.model.Plan;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KakeboUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The locale in force before the test, put back after it.
     */
    private Locale locale;

    @Before
    public void italian() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.ITALY);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void amountsAreFormattedInTheGivenOrTheSavedCurrency() {
        KakeboUtils.getAppPreferences(context).edit().putString("preferenza_currency_code", "EUR").apply();
        // In Italian formatting, a dot separates thousands, a comma marks decimals and the symbol
        // follows the number. The formatter may put a no-break space before the symbol, which
        // replace turns into a plain space.
        assertEquals("1.234,50 €", KakeboUtils.formatCurrency(context, 1234.5, null).replace('\u00a0', ' '));
        assertEquals("-12,00 €", KakeboUtils.formatCurrency(context, -12, "EUR").replace('\u00a0', ' '));
        // Under this locale, a currency other than the saved one is shown by its code, not a
        // symbol.
        assertEquals("12,00 USD", KakeboUtils.formatCurrency(context, 12, "USD").replace('\u00a0', ' '));
        // A code that is no currency falls back to the saved one.
        assertEquals("3,00 €", KakeboUtils.formatCurrency(context, 3, "nota").replace('\u00a0', ' '));
    }

    @Test
    public void aMonthRunsFromTheSavedStartDayAndOffsetsStepByWholePeriods() {
        KakeboUtils.getAppPreferences(context).edit().putInt("preferenza_mese_inizio_giorno", 15).apply();
        MonthlyPeriod period = new MonthlyPeriod();
        period.intervalType = Calendar.MONTH;
        // The offset Integer.MAX_VALUE / 2 is the period holding today, and each step of offset
        // moves by one whole period.
        period.offset = Integer.MAX_VALUE / 2;
        // With a saved start day of 15, the month runs from the 15th at midnight to the 14th of
        // the next month, for example 15 May to 14 June.
        period.loadDates(context);

        Date now = new Date();
        assertTrue(!period.startDate.after(now) && !period.endDate.before(now));
        Calendar start = Calendar.getInstance();
        start.setTime(period.startDate);
        assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        Calendar end = Calendar.getInstance();
        end.setTime(period.endDate);
        assertEquals(14, end.get(Calendar.DAY_OF_MONTH));

        MonthlyPeriod next = period.duplicate();
        next.offset++;
        next.loadDates(context);
        // Consecutive periods touch: the next one starts one millisecond after this one ends.
        assertEquals(period.endDate.getTime() + 1, next.startDate.getTime());
    }

    @Test
    public void yearsWeeksAndDaysFollowTheCalendarAndCustomRangesKeepTheirDates() {
        DataPeriod period = new DataPeriod();
        period.intervalType = Calendar.YEAR;
        // One below the middle offset is last year, which starts on 1 January.
        period.offset = Integer.MAX_VALUE / 2 - 1;
        period.loadDates(context);
        Calendar start = Calendar.getInstance();
        start.setTime(period.startDate);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, start.get(Calendar.YEAR));
        assertEquals(1, start.get(Calendar.DAY_OF_YEAR));

        period.intervalType = Calendar.WEEK_OF_YEAR;
        period.offset = Integer.MAX_VALUE / 2;
        period.loadDates(context);
        // A week spans 7 days less one millisecond. The one-hour tolerance allows for a
        // daylight-saving change within the week.
        assertEquals(7L * 24 * 3600 * 1000 - 1, period.endDate.getTime() - period.startDate.getTime(), 3600 * 1000);

        period.intervalType = Calendar.DATE;
        // The middle offset with DATE is today, ending at getTodayEnd.
        period.loadDates(context);
        assertEquals(KakeboUtils.getTodayEnd(), period.endDate);

        Date from = new Date(0);
        // With interval type 0, loadDates keeps the given startDate, even the epoch, instead of
        // computing one.
        period.intervalType = 0;
        period.startDate = from;
        period.loadDates(context);
        assertEquals(from, period.startDate);
    }

    @Test
    public void periodLabelsNameTheMonthYearWeekOrRange() {
        Date march15 = new GregorianCalendar(2024, Calendar.MARCH, 15).getTime();
        // 15 March 2024 is a Friday in week 11 under the Italian calendar.
        assertEquals("Marzo 2024", KakeboUtils.getPeriodLabel(context, Calendar.MONTH, march15));
        assertEquals("2024", KakeboUtils.getPeriodLabel(context, Calendar.YEAR, march15));
        assertEquals("Settimana 11", KakeboUtils.getPeriodLabel(context, Calendar.WEEK_OF_YEAR, march15));
        assertEquals("Venerdì", KakeboUtils.getPeriodLabel(context, Calendar.DATE, march15));
        // Interval type 0 names the whole span, whatever date is passed.
        assertEquals("Tutto il periodo", KakeboUtils.getPeriodLabel(context, 0, march15));
    }

    @Test
    public void withoutPremiumCategoriesSubcategoriesAndAccountsOverTheFreeLimitAreLocked() {
        // Thirteen categories: indexes 0–10 are of type 0 and 11–12 of type 1. The first category
        // also has two subcategories, and there are three accounts.
        List<Plan> categories = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            Plan plan = new Plan();
            plan.account.tipoMovimento = i < 11 ? 0 : 1;
            categories.add(plan);
        }
        categories.get(0).items.add(new Account());
        categories.get(0).items.add(new Account());
        List<Overview> accounts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            accounts.add(new Overview());
        }

        // isRetryUntilSet is false on this fresh install, which the test treats as having no
        // premium.
        assertFalse(KakeboUtils.isRetryUntilSet(context));
        KakeboUtils.applyCollapseToFilters(context, categories);
        KakeboUtils.markOverflowItems(accounts, KakeboUtils.isRetryUntilSet(context));

        // The asserts set the free limits: nine categories of type 0 (indexes 0–8), one of type 1
        // (index 11), one subcategory and two accounts. Anything past a limit is locked, or for
        // accounts gets hideEmpty.
        assertFalse(categories.get(8).account.locked);
        assertTrue(categories.get(9).account.locked);
        assertTrue(categories.get(10).account.locked);
        assertFalse(categories.get(11).account.locked);
        assertTrue(categories.get(12).account.locked);
        assertFalse(((Account) categories.get(0).items.get(0)).locked);
        assertTrue(((Account) categories.get(0).items.get(1)).locked);
        assertFalse(accounts.get(1).conto.hideEmpty);
        assertTrue(accounts.get(2).conto.hideEmpty);
    }

    @Test
    public void theSavedPinIsStoredObfuscatedAndReadsBackOnThisDevice() {
        KakeboUtils.savePin(context, "2468");

        String stored = KakeboUtils.getAppPreferences(context).getString("PIN", null);
        assertNotEquals("2468", stored);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        AESObfuscator obfuscator = new AESObfuscator(KakeboUtils.SALT, context.getPackageName(), androidId);
        try {
            // The second argument must match the key the value was stored under, "PIN".
            assertEquals("2468", obfuscator.unobfuscate(stored, "PIN"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
