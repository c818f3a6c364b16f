/*
 * Turns a period and its category groups into chart series, split at today into past and future.
 * Each build method resets pastSeries, futureSeries and labels, then walks its slots: years,
 * twelve months from the start, or days. For each slot it takes a fresh sorted copy from
 * getSortedGroups and, per group whose tipoMovimento equals period.movementType, sums the entries
 * falling in that slot. Each slot becomes one ChartSeries in pastSeries or futureSeries, tagged
 * with its running index, and adds one label, so labels align with that index.
 */
package app.report;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import base.ReportBase;
import chart.ChartSeries;
import app.model.Entry;
import app.model.Portfolio;
import sorting.ComparatorSort;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.KakeboUtils;

public final class ReportBuilder extends ReportBase implements Cloneable {

    /**
     * Source list for getSortedGroups. The constructor stores its groups argument in the inherited
     * groups field, not here.
     */
    public ArrayList groupList;
    public ArrayList<ChartSeries> pastSeries;
    public ArrayList<ChartSeries> futureSeries;
    public ArrayList labels;
    public double total, futureMax, pastMax;
    public final int index;
    public int[] pastColors, futureColors;

    // costruttore
    public ReportBuilder(DataPeriod dateRange, List groups, int reportIndex) {
        this.groups = groups;
        this.period = dateRange;
        this.index = reportIndex;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * Returns a new list built from KakeboUtils.deepCopyGroups(groupList) and sorted with
     * ComparatorSort mode 3 against this builder, so the sort does not reorder groupList. The
     * build methods call this once per slot, for example twelve copies and sorts for a monthly
     * build.
     */
    public final ArrayList getSortedGroups() {
        ArrayList groups = new ArrayList<>(KakeboUtils.deepCopyGroups(this.groupList));
        Collections.sort(groups, new ComparatorSort(3, this));
        return groups;
    }

    public final void buildYearlySeries() {
        pastSeries = new ArrayList<>();
        futureSeries = new ArrayList<>();
        labels = new ArrayList<>();

        Calendar periodiCalendar = Calendar.getInstance();

        periodiCalendar.setTime(this.period.startDate);

        Calendar today = Calendar.getInstance();
        // today is the end of the current day, so the current year, month or day counts as past in
        // every build method.
        today.setTime(KakeboUtils.endOfDay(new Date()));
        int currentYear = today.get(Calendar.YEAR);

        int startYear = periodiCalendar.get(Calendar.YEAR);

        periodiCalendar.setTime(this.period.endDate);

        int endYear = periodiCalendar.get(Calendar.YEAR);

        // The calendar points at endDate only long enough to read endYear, then returns to
        // startDate so the labels begin at the first year.
        periodiCalendar.setTime(this.period.startDate);

        int count = 0;
        ArrayList past, future;
        // Years run from startYear to endYear inclusive, and count rises from 0 alongside them.
        // For example, a three-year range whose middle year is the current one puts x 0 and 1 into
        // pastSeries and x 2 into futureSeries.
        for (int currentYear2 = startYear; currentYear2 <= endYear; ++currentYear2, ++count) {

            past = new ArrayList<>();
            future = new ArrayList<>();

            ArrayList groups = this.getSortedGroups();
            Iterator groupIterator = groups.iterator();

            while (groupIterator.hasNext()) {
                Portfolio data = (Portfolio) groupIterator.next();
                // Only groups whose account tipoMovimento equals period.movementType contribute. Each of them adds
                // exactly one value per slot, zero included, so position k means the same group in
                // every series.
                if (data.account.tipoMovimento == this.period.movementType) {
                    float amount = 0.0F;

                    Iterator entryIterator = data.entries.iterator();
                    while (entryIterator.hasNext()) {
                        Entry entry = (Entry) entryIterator.next();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(entry.date);
                        if (cal.get(Calendar.YEAR) == currentYear2) {
                            // Amounts are accumulated as float.
                            amount += (float) entry.amount;
                        }
                    }
                    // tipoMovimento 0 sums are negated, so entries summing to -50 are charted as 50.
                    boolean hasExpense = data.account.tipoMovimento == 0;
                    if (amount != 0.0F) {

                        // Every group in a given year takes the same branch, so only one of past
                        // or future is filled for that year.
                        if (currentYear2 <= currentYear) {
                            if (hasExpense) {
                                amount *= -1;
                            }
                            past.add(amount);
                        } else {
                            if (hasExpense) {
                                amount *= -1;
                            }
                            future.add(amount);
                        }
                    } else {
                        if (currentYear2 <= currentYear) {
                            past.add(0.0F);
                        } else {
                            future.add(0.0F);
                        }
                    }
                }
            }

            float[] pastValues = new float[past.size()];
            for (int k = 0; k < past.size(); ++k) {
                pastValues[k] = ((Float) past.get(k));
            }

            float[] futureValues = new float[future.size()];
            for (int k = 0; k < future.size(); ++k) {
                futureValues[k] = ((Float) future.get(k));
            }

            ChartSeries series;
            if (currentYear2 <= currentYear) {
                series = new ChartSeries(count, pastValues);
                this.pastSeries.add(series);
            } else {
                series = new ChartSeries(count, futureValues);
                this.futureSeries.add(series);
            }

            // The calendar moves one year per pass, in step with currentYear2, so the label
            // matches the year just summed.
            this.labels.add(String.valueOf(periodiCalendar.get(Calendar.YEAR)));
            periodiCalendar.add(Calendar.YEAR, 1);
        }


    }


    public final void buildMonthlySeries() {
        pastSeries = new ArrayList<>();
        futureSeries = new ArrayList<>();
        labels = new ArrayList<>();

        ArrayList past = new ArrayList<>();
        ArrayList future = new ArrayList<>();

        Calendar starting = Calendar.getInstance();

        starting.setTime(this.period.startDate);

        int currentYear = starting.get(Calendar.YEAR);
        int currentMonth = starting.get(Calendar.MONTH);
        Calendar today = Calendar.getInstance();
        today.setTime(KakeboUtils.endOfDay(new Date()));
        int lastMonth = today.get(Calendar.MONTH);
        int lastYear = today.get(Calendar.YEAR);
        // Labels are abbreviated month names in the device's default locale.
        DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());


        int count = 0;
        // Always twelve slots from startDate's month; endDate is not read, so a three-month period
        // still yields twelve months, rolling into the next year where needed.
        for (int position = 0; position < 12; position++) {


            // The two lists are reused across slots. Each slot's values are copied into new arrays
            // before the next clear, so earlier series keep their values.
            past.clear();
            future.clear();

            ArrayList groups = this.getSortedGroups();
            for (Object groupObject : groups) {
                Portfolio data = (Portfolio) groupObject;

                if (data.account.tipoMovimento == this.period.movementType) {

                    float t = 0;
                    for (Entry g : data.entries) {
                        Calendar date = Calendar.getInstance();
                        date.setTime(g.date);
                        int selectedMonth = date.get(Calendar.MONTH);
                        int selectedYear = date.get(Calendar.YEAR);
                        if (selectedMonth == currentMonth && selectedYear == currentYear) {
                            t += (float) g.amount;
                        }
                    }
                    boolean isExpense = data.account.tipoMovimento == 0;

                    if (t != 0) {
                        // A month is past when its year is before today's, or when it is in the
                        // same year with a month index up to today's. With today in May and a
                        // start in the previous November, November to May go to pastSeries and
                        // June to October to futureSeries.
                        if (currentYear < lastYear) {
                            if (isExpense) {
                                t *= -1;
                            }
                            past.add((t));
                        } else if (currentMonth <= lastMonth && currentYear <= lastYear) {
                            if (isExpense) {
                                t *= -1;
                            }
                            past.add(t);
                        } else {
                            if (isExpense) {
                                t *= -1;
                            }
                            future.add((t));
                        }
                    } else {
                        if (currentYear < lastYear) {
                            past.add(0f);
                        } else if (currentMonth <= lastMonth && currentYear <= lastYear) {
                            past.add(0f);
                        } else {
                            future.add(0f);
                        }
                    }
                }
            }
            float[] pastValues = new float[past.size()];
            for (int i = 0; i < past.size(); i++) {
                pastValues[i] = ((Float) past.get(i)).floatValue();
            }
            float[] futureValues = new float[future.size()];
            for (int i = 0; i < future.size(); i++) {
                futureValues[i] = ((Float) future.get(i)).floatValue();
            }

            if (currentYear < lastYear) {
                ChartSeries series = new ChartSeries(count, pastValues);
                this.pastSeries.add(series);
            } else if (currentMonth <= lastMonth && currentYear <= lastYear) {
                ChartSeries series = new ChartSeries(count, pastValues);
                this.pastSeries.add(series);

            } else {
                ChartSeries series = new ChartSeries(count, futureValues);
                this.futureSeries.add(series);
            }

            String label = monthFormat.format(starting.getTime());
            this.labels.add(label);
            // Advancing the calendar one month and then rereading month and year carries December
            // into January of the next year.
            starting.add(Calendar.MONTH, 1);
            currentMonth = starting.get(Calendar.MONTH);
            currentYear = starting.get(Calendar.YEAR);
            count++;
        }
    }

    public final void buildDailySeries() {
        pastSeries = new ArrayList<>();
        futureSeries = new ArrayList<>();
        labels = new ArrayList<>();
        Calendar datePosition = Calendar.getInstance();
        datePosition.setTime(this.period.startDate);

        Calendar today = Calendar.getInstance();
        today.setTime(KakeboUtils.endOfDay(new Date()));

        ArrayList past = new ArrayList();
        ArrayList future = new ArrayList();

        int k = 0;
        // One slot per day from startDate while the position stays between startDate and endDate,
        // so an endDate before startDate gives no slots. Each added day keeps startDate's time of
        // day, so the last day counts only if that time is not after endDate's.
        while (datePosition.getTime().compareTo(this.period.startDate) >= 0 && datePosition.getTime().compareTo(this.period.endDate) <= 0) {

            past.clear();
            future.clear();

            ArrayList groups = this.getSortedGroups();
            Iterator groupIterator = groups.iterator();

            while (groupIterator.hasNext()) {
                Portfolio data = (Portfolio) groupIterator.next();
                if (data.account.tipoMovimento == this.period.movementType) {

                    int currentDay = datePosition.get(Calendar.DAY_OF_MONTH);

                    float t = 0.0F;

                    Iterator entryIterator = data.entries.iterator();
                    while (entryIterator.hasNext()) {
                        Entry g = (Entry) entryIterator.next();
                        Calendar date = Calendar.getInstance();
                        date.setTime(g.date);
                        // Entries match by day, month and year, so over a range longer than a
                        // month the slot for the 5th sums only that date's entries.
                        if (date.get(Calendar.DAY_OF_MONTH) == currentDay && date.get(Calendar.MONTH) == datePosition.get(Calendar.MONTH)
                                && date.get(Calendar.YEAR) == datePosition.get(Calendar.YEAR)) {
                            t += (float) g.amount;
                        }
                    }
                    boolean hasExpense = data.account.tipoMovimento == 0;
                    if (t != 0) {

                        // Calendar.compareTo compares instants, and today is the end of the
                        // current day, so any time today goes to past.
                        if (datePosition.compareTo(today) <= 0) {
                            if (hasExpense) {
                                t *= -1;
                            }
                            past.add(t);
                        } else {
                            if (hasExpense) {
                                t *= -1;
                            }
                            future.add(t);
                        }
                    } else {
                        if (datePosition.compareTo(today) <= 0) {
                            past.add(0F);
                        } else {
                            future.add(0F);
                        }
                    }
                }
            }
            float[] serie = new float[past.size()];
            for (int i = 0; i < past.size(); i++) {
                serie[i] = ((Float) past.get(i)).floatValue();
            }
            float[] serie2 = new float[future.size()];
            for (int i = 0; i < future.size(); i++) {
                serie2[i] = ((Float) future.get(i)).floatValue();
            }
            if (datePosition.compareTo(today) <= 0) {
                ChartSeries series = new ChartSeries(k, serie);

                this.pastSeries.add(series);
            } else {

                ChartSeries series = new ChartSeries(k, serie2);

                this.futureSeries.add(series);
            }
            // Labels hold only the day of month, so a range crossing a month end runs like 30, 31,
            // 1, 2.
            this.labels.add(String.valueOf(datePosition.get(Calendar.DAY_OF_MONTH)));
            datePosition.add(Calendar.DAY_OF_MONTH, 1);
            k++;
        }
    }


}
