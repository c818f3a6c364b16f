/*
 * Supplies an unbounded run of pages, where each adapter position is an offset into the shared
 * period, and binds each page to a MovementSummary that is built once and then kept in the cache
 * map. Building a page loads that period's dates and expands repeating entries up to the period
 * end. It then applies the active filter elements and note label, carries earlier amounts into a
 * total, adds in-range amounts to a balance, and groups the listed records into day headers
 * followed by row items. Every bind, cached or not, redraws the filter chips with their match
 * counts, attaches a new TransactionAdapter to the page's inner list, toggles the empty
 * placeholder and tells the host to hide its loading state. The context is cast unchecked to
 * Marker, MainActivity, ItemListener and TransactionEventHandler, so it must be all of these.
 */
package app.adapter.month;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Marker;
import com.dalvavo.kakebo2.util.ScrollListener;

import app.model.Account;
import app.model.Entry;
import app.model.Record;
import app.model.Recurrence;
import app.model.Conto;
import app.model.Tag;

import comparator.SortComparator;
import app.base.ItemListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.recycler.RowHolder;

public final class MonthAdapter extends RecyclerView.Adapter<RowHolder> {

    /**
     * Maps an adapter position to its built MovementSummary. Nothing here removes entries, so each
     * page stays built for the adapter's lifetime, and a rebind reuses the summary without
     * recomputing it.
     */
    public final HashMap cache = new HashMap<>();
    public final Context context;
    public final DataPeriod period;
    /**
     * The same transaction list is handed to the summary of every page.
     */
    public final ArrayList transactions;
    /**
     * Starting balance passed into every summary's constructor.
     */
    public final double balance;
    /**
     * The context cast to Marker. A context of another type throws ClassCastException here in the
     * constructor. At the end of each bind it is cast again to MainActivity.
     */
    public final Marker host;
    /**
     * Passed to each page's ScrollListener.
     */
    public final FloatingActionButton addButton;

    public MonthAdapter(Context context, DataPeriod period, ArrayList transactions, double balance, FloatingActionButton addButton) {
        super();
        this.context = context;
        this.period = period;
        this.transactions = transactions;
        this.balance = balance;
        this.host = (Marker) context;
        this.addButton = addButton;
    }

    // Item count: one page per period, without an end.
    @Override
    public final int getItemCount() {
        // The position doubles as the period offset, so position 0 is offset 0 and each later
        // position is the next period.
        return Integer.MAX_VALUE;
    }

    // Binds the page at the given position, building and caching its summary on first use.
    @Override
    public final void onBindViewHolder(RowHolder viewHolder, int position) {
        // Holders always come from onCreateViewHolder below, which creates FilterViewHolder, so
        // this cast holds.
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        HashMap cache = this.cache;
        // The holder takes the cached summary, or null, straight away. A recycled holder therefore
        // never keeps the summary of the page it showed before.
        MovementSummary summary = holder.dataSource = (MovementSummary) cache.get(position);
        Context context = this.context;
        if (summary == null) {
            DataPeriod period = this.period;
            // The shared period object is retargeted to this position before its dates load. The
            // summary is given a copy taken afterwards, so a later bind that moves the shared
            // period leaves this page's dates as they are.
            period.offset = position;
            period.loadDates(context);
            MovementSummary data = new MovementSummary(period.copy(), this.transactions, balance);
            holder.dataSource = data;
            data.incomes = new ArrayList<>();
            DataPeriod filter = data.filter;
            Date createdAt = data.createdAt;
            Iterator iterator = data.entries.iterator();
            while (iterator.hasNext()) {
                Record record = (Record) iterator.next();
                if (record.entry.date.after(createdAt)) {
                    // Entries dated after createdAt are marked status 2 before they are listed.
                    record.entry.status = 2;
                }
                data.incomes.add(record);
                Entry entry = record.entry;
                Recurrence recurrence = entry.recurrence;
                // Expand repeating entries into copies up to the end of the period
                if (recurrence.count > 0 && recurrence.totaleRate == 0 && recurrence.type != -1) {
                    // Each copy starts at the occurrence after the original, and the original
                    // record is already in incomes. Copies are added while their date is on or
                    // before the period end. Their categories and accounts are cloned, so no copy
                    // shares those objects with the original record.
                    Entry next = KakeboUtils.nextOccurrence(entry);
                    while (next.date.compareTo(filter.endDate) <= 0) {
                        next.status = 1;
                        Record copy = new Record();
                        copy.entry = next;
                        Account account = record.categoria;
                        copy.categoria = account == null ? null : account.clone();
                        Account budgetAccount = record.sottocategoria;
                        copy.sottocategoria = budgetAccount == null ? null : budgetAccount.clone();
                        Conto setting = record.contoPrelievo;
                        copy.contoPrelievo = setting == null ? null : setting.clone();
                        Conto original = record.conto;
                        copy.conto = original == null ? null : original.clone();
                        data.incomes.add(copy);
                        next = KakeboUtils.nextOccurrence(next);
                    }
                }
            }
            // Once each intermediate list has been used it is nulled. Here entries goes, incomes
            // goes after filtering and expenses goes after the sums. Only movements, transfers and
            // items remain on the cached summary.
            data.entries = null;
            if (filter.elements.hasElements()) {
                ArrayList list = new ArrayList<>();
                for (Map.Entry filterEntry : (Set<Map.Entry>) filter.elements.elements.entrySet()) {
                    String key = (String) filterEntry.getKey();
                    // Keys look like "type_value". A key without an underscore or with a
                    // non-numeric part throws. Types 0 to 2 match categoriaId, sottocategoriaId or contoId against the
                    // value. Types 3 to 5 ignore the value and match tipo 0, 1 or -1. Other
                    // types match nothing. A record matching several filters is added once per
                    // match.
                    int type = Integer.parseInt(key.split("_")[0]);
                    int value = Integer.parseInt(key.split("_")[1]);
                    for (Record record : (ArrayList<Record>) data.incomes) {
                        switch (type) {
                            case 0:
                                if (record.entry.categoriaId == value) {
                                    list.add(record);
                                }
                                break;
                            case 1:
                                if (record.entry.sottocategoriaId == value) {
                                    list.add(record);
                                }
                                break;
                            case 2:
                                if (record.entry.contoId == value) {
                                    list.add(record);
                                }
                                break;
                            case 3:
                                if (record.entry.tipo == 0) {
                                    list.add(record);
                                }
                                break;
                            case 4:
                                if (record.entry.tipo == 1) {
                                    list.add(record);
                                }
                                break;
                            case 5:
                                if (record.entry.tipo == -1) {
                                    list.add(record);
                                }
                                break;
                        }
                    }
                }
                // Records that pass the filters are the incomes objects themselves. The unfiltered
                // branch below adds clones instead.
                data.expenses = list;
            } else {
                ArrayList list = new ArrayList<>();
                for (Record record : (ArrayList<Record>) data.incomes) {
                    list.add(record.clone());
                }
                data.expenses = list;
            }

            data.incomes = null;
            // The label search keeps only records whose lowercased note contains the label as
            // given. A record with a null note is dropped.
            if (!TextUtils.isEmpty(filter.elements.label)) {
                ArrayList list = new ArrayList<>();
                for (Record record : (ArrayList<Record>) data.expenses) {
                    String title = record.entry.note;
                    if (title != null && title.toLowerCase().contains(filter.elements.label)) {
                        list.add(record);
                    }
                }
                data.expenses = list;
            }

            data.expanded = false;
            // The total starts from the summary amount and adds visible records dated before the
            // period start. With showPlanned off it adds only status 0 records. With it on it adds all of
            // them and sets expanded if any is dated after createdAt. record.conto must be
            // non-null here.
            data.total = data.amount;
            // Carry over the visible entries dated before the period start
            for (Record record : (ArrayList<Record>) data.expenses) {
                // A record dated before the start carries over only when its conto is marked for
                // inclusion in the balance.
                if (record.entry.date.before(filter.startDate) && record.conto.includiInSaldo) {
                    Entry entry = record.entry;
                    if (!filter.showPlanned) {
                        if (entry.status == 0) {
                            data.total += entry.amount;
                        }
                        continue;
                    }
                    data.total = data.total + entry.amount;
                    if (entry.date.after(createdAt)) {
                        data.expanded = true;
                    }
                }
            }

            // Only in-range records count here, with start and end both inclusive. With
            // showPlanned off, movements still gets every in-range record, but transfers and the
            // sum get only those with status 0. With showPlanned on, transfers stays empty and
            // every in-range record whose conto is included adds to the sum.
            data.transfers = new ArrayList<>();
            data.movements = new ArrayList<>();
            double sum = 0.0;
            for (Record record : (ArrayList<Record>) data.expenses) {
                // Sets modified when an entry falls between createdAt and the period end. Nothing
                // in this method clears the flag.
                if (record.entry.date.after(createdAt) && record.entry.date.compareTo(filter.endDate) <= 0) {
                    data.modified = true;
                }
                boolean afterStart = record.entry.date.compareTo(filter.startDate) >= 0;
                boolean beforeEnd = record.entry.date.compareTo(filter.endDate) <= 0;
                if (afterStart && beforeEnd) {
                    if (!filter.showPlanned) {
                        if (record.entry.status == 0) {
                            data.transfers.add(record);
                            if (record.conto.includiInSaldo) {
                                sum += record.entry.amount;
                            }
                        }
                    } else if (record.conto.includiInSaldo) {
                        sum += record.entry.amount;
                    }
                    data.movements.add(record);
                }
            }
            // Example: a carried total of 100 plus included in-range amounts of 20 and -5 gives a
            // balance of 115.
            data.balance = data.total + sum;
            data.expenses = null;

            // Group the records by day
            TreeMap byDay = new TreeMap<>();
            data.movements = MovementSummary.removeInvalid(data.movements);
            ArrayList transfers = data.transfers = MovementSummary.removeInvalid(data.transfers);
            // With showPlanned on all movements are listed; with it off only transfers. Both are
            // filtered the same way first.
            for (Iterator recordIterator = (filter.showPlanned ? data.movements : transfers).iterator(); recordIterator.hasNext();) {
                Record record = (Record) recordIterator.next();
                // Records are keyed by the start of their day, so all entries on one calendar day
                // share a bucket.
                Date day = KakeboUtils.startOfDay(record.entry.date);
                List dayRecords = (List) byDay.get(day);
                if (dayRecords == null) {
                    dayRecords = new ArrayList<>();
                    byDay.put(day, dayRecords);
                }
                dayRecords.add(record);
            }

            // The days are re-sorted with SortComparator(16), and each day's records are sorted
            // with SortComparator(17) below. The order of items follows these comparators.
            TreeMap sortedDays = new TreeMap<>(new SortComparator(16));
            sortedDays.putAll(byDay);
            data.hasPending = false;
            data.items = new ArrayList<>();
            data.selected = new ArrayList<>();
            Iterator dayIterator = sortedDays.keySet().iterator();
            // After the loop this holds the last day in the comparator's order, or null when
            // nothing is listed.
            Date lastDay = null;
            while (dayIterator.hasNext()) {
                lastDay = (Date) dayIterator.next();
                List dayRecords = (List) sortedDays.get(lastDay);
                Collections.sort(dayRecords, new SortComparator(17));
                // Each day yields one header followed by its rows. The header's amount is the sum
                // of those rows. Example: rows of 30, -10 and a tipo -1 row of 50 give a header of
                // 20.
                DateItem header = new DateItem(lastDay);
                ArrayList dayItems = new ArrayList<>();
                double dayTotal = 0.0;
                for (Record record : (List<Record>) dayRecords) {
                    // Rows share the record's entry, conto, categories and contoPrelievo rather than
                    // copying them. The day total skips entries with tipo -1.
                    Record item = new TransactionItem();
                    item.entry = record.entry;
                    item.conto = record.conto;
                    item.categoria = record.categoria;
                    item.sottocategoria = record.sottocategoria;
                    item.contoPrelievo = record.contoPrelievo;
                    dayItems.add(item);
                    Entry entry = item.entry;
                    if (entry.tipo != -1) {
                        dayTotal += entry.amount;
                    }
                    // hasPending becomes true when any listed record has a status other than 0,
                    // such as planned copies (status 1) or entries dated after createdAt (status
                    // 2).
                    if (record.entry.status != 0) {
                        data.hasPending = true;
                    }
                }
                header.amount = dayTotal;
                data.items.add(header);
                data.items.addAll(dayItems);
            }

            // Zeroes the total when the last listed day comes after the period end. The balance
            // was already computed from the earlier total, so it is not changed.
            if (lastDay != null && filter.endDate.before(lastDay)) {
                data.total = 0.0;
            }

            if (data.countModified() > 0) {
                TotalItem totalItem = new TotalItem();
                // The total row goes in at index 0, ahead of the first day header.
                data.items.add(0, totalItem);
            }

            // The summary is cached only once it is fully built. The part below this block runs on
            // every bind.
            cache.put(position, holder.dataSource);
        }

        boolean active = holder.dataSource.filter.elements.hasElements();
        View chipContainer = holder.chipContainer;
        if (active) {
            chipContainer.setVisibility(View.VISIBLE);
            MovementSummary data = holder.dataSource;
            ViewGroup chipGroup = holder.chipGroup;
            // Old chips are removed first, so a rebind does not add the same chips twice.
            chipGroup.removeAllViews();
            DataPeriod filter = data.filter;
            // One chip per active filter, showing how many records it matches
            for (Map.Entry filterEntry : (Set<Map.Entry>) filter.elements.elements.entrySet()) {
                String key = (String) filterEntry.getKey();
                Element element = (Element) filterEntry.getValue();
                int type = Integer.parseInt(key.split("_")[0]);
                int value = Integer.parseInt(key.split("_")[1]);
                List records;
                // Counts are taken over the list that is actually shown: movements when planned
                // entries are shown, otherwise transfers. The key rules are the same as when
                // filtering.
                if (filter.showPlanned) {
                    records = data.movements;
                } else {
                    records = data.transfers;
                }

                int count = 0;
                for (Record record : (List<Record>) records) {
                    switch (type) {
                        case 0:
                            if (record.entry.categoriaId == value) {
                                count++;
                            }
                            break;
                        case 1:
                            if (record.entry.sottocategoriaId == value) {
                                count++;
                            }
                            break;
                        case 2:
                            if (record.entry.contoId == value) {
                                count++;
                            }
                            break;
                        case 3:
                            if (record.entry.tipo == 0) {
                                count++;
                            }
                            break;
                        case 4:
                            if (record.entry.tipo == 1) {
                                count++;
                            }
                            break;
                        case 5:
                            if (record.entry.tipo == -1) {
                                count++;
                            }
                            break;
                    }
                }

                Tag tag = element.details;
                // Inflated without a parent. The chip is attached when it is added to the group
                // below.
                Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.button_chip, null);
                chip.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(count)));
                chip.setId(View.generateViewId());
                // The chip's tag holds the filter value, and its id is newly generated on each
                // bind.
                chip.setTag(Integer.valueOf(value));
                KakeboUtils.styleChipIcon(tag, context, chip);
                ItemListener listener = (ItemListener) context;
                // Closing the chip hands the summary and filter type to the context, which must be
                // an ItemListener.
                chip.setOnCloseIconClickListener(new MovementClickListener(data, type, listener, 0));
                chipGroup.addView(chip);
            }
        } else {
            chipContainer.setVisibility(View.GONE);
        }

        // Each bind creates a new adapter and layout manager for the inner list. The context must
        // be a TransactionEventHandler.
        TransactionAdapter adapter = new TransactionAdapter(context, holder.dataSource, (TransactionEventHandler) context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = holder.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // A recycled page drops the listener of its earlier bind.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new ScrollListener(0, addButton));
        // The placeholder shows only when the summary has no items to list.
        boolean empty = holder.dataSource.getItems().isEmpty();
        View placeholder = holder.container;
        if (empty) {
            placeholder.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
        }

        ((MainActivity) host).hideLoading();
    }

    // Creates the page holder.
    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_transaction_recycler, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        // Child views are looked up once per holder and reused on every later bind.
        holder.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_verticalTrans);
        holder.container = (ConstraintLayout) view.findViewById(R.id.container_transPlaceHolder);
        holder.chipContainer = (LinearLayout) view.findViewById(R.id.container_chips);
        holder.chipGroup = (ChipGroup) view.findViewById(R.id.chipGroup_transFilter);
        return holder;
    }
}
