package app.adapter.month;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.internal.ads.Xb;
import com.google.android.gms.internal.ads.oj;
import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.MyMaterialButton;

import compat.ColorResolver;
import app.model.Entry;
import app.model.Recurrence;
import app.model.Tag;
import observer.ModelObserver;
import provider.ModelProvider;
import recycler.ItemAdapter;
import recycler.ItemHolder;
import app.budget.ui.ActionModeCallback;
import app.budget.ui.ClickHandler;
import viewmodel.CategorieViewModel;
import viewmodel.ContiViewModel;
import viewmodel.EntryViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over dataSource.getItems() with three view types: 0 is a date header (DateItem), 1 is a
 * transaction row (TransactionItem), and 2 is the selection action row. The item at each position
 * must match the type that getType() reports.
 */
public final class TransactionAdapter extends ItemAdapter {
    public final Context context;
    public final MovementSummary dataSource;
    public final TransactionHost host;
    public final TransactionEventHandler eventHandler;

    public final ColorStateList colorNegative;
    public final ColorStateList colorPositive;
    public final ColorStateList colorDefault;

    public final EntryViewModel summaryViewModel;

    public List transactionItems;
    /** The accounts and the categories, kept by the observers for the bulk changes. */
    public List accounts;
    public List categories;
    public List dateGroups;

    public ArrayAdapter dropdownAdapter;
    public AppCompatAutoCompleteTextView amountInput;

    /**
     * Recomputed by toggleSelection and read in onBindViewHolder to check every row.
     */
    public boolean allSelected = false;

    public final String currencyCode;

    public final ActionModeCallback refreshListener = new ActionModeCallback(this, 1);

    /**
     * context must be an Activity that also implements TransactionHost, ViewModelStoreOwner and
     * LifecycleOwner. Each of these is cast below and throws ClassCastException otherwise. All
     * observers are bound to that lifecycle.
     */
    public TransactionAdapter(Context context, MovementSummary dataSource, TransactionEventHandler eventHandler) {
        this.context = context;
        this.dataSource = dataSource;
        this.host = ((TransactionHost) context);
        this.eventHandler = eventHandler;

        // get colors
        this.colorDefault = KakeboUtils.getPrimaryTextColor(context);
        this.colorNegative = KakeboUtils.getThemeTintSecondary(context);
        this.colorPositive = KakeboUtils.getThemeTintPrimary(context);

        final boolean isDarkTheme = KakeboUtils.isDarkTheme(context);

        final ViewModelStoreOwner owner = (ViewModelStoreOwner) context;

        // observe all accounts from the view model
        final LiveData accounts = ((ContiViewModel) new ModelProvider(owner).get(ContiViewModel.class)).getAll();
        final LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        accounts.observe(lifecycleOwner, new ModelObserver(3, this, isDarkTheme));

        // observe all categories from the view model
        ((CategorieViewModel) new ModelProvider(owner).get(CategorieViewModel.class)).getAll().observe(lifecycleOwner, new oj(12, this, context, false));

        // observe transactions from the view model
        summaryViewModel = (EntryViewModel) new ModelProvider(owner).get(EntryViewModel.class);
        summaryViewModel.getEntries().observe(lifecycleOwner, new Xb(7, this, context, false));

        // amount input from the calculator layout
        AppCompatAutoCompleteTextView amount = (AppCompatAutoCompleteTextView) ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_calculator, null).findViewById(R.id.edit_amount);

        this.amountInput = amount;
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217 and
        // NullPointerException for null, which makes the constructor fail.
        this.currencyCode = Currency.getInstance(KakeboUtils.getCurrencyCode(context)).getCurrencyCode();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int type) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case 0: {
                // generate view item from layout resource
                final View view = inflater.inflate(R.layout.view_transaction_group_item, parent, false);

                // create custom view holder
                final MovementViewHolder holder = new MovementViewHolder(view);
                holder.amountView = view.findViewById(R.id.label_date_amount);
                holder.dateView = view.findViewById(R.id.label_date_date);
                holder.titleView = view.findViewById(R.id.label_date_month);
                holder.categoryView = view.findViewById(R.id.label_date_weekday);
                return holder;
            }
            case 1: {
                // generate view item from layout resource
                final View view = inflater.inflate(R.layout.item_transazione, parent, false);

                // create custom view holder
                final TransactionViewHolder holder = new TransactionViewHolder(view);
                holder.sideTitleView = view.findViewById(R.id.label_item_amount_note);
                holder.checkButton = view.findViewById(R.id.btn_item_amount_category);
                holder.titleView = view.findViewById(R.id.label_item_amount_category);
                holder.budgetView = view.findViewById(R.id.label_item_amount_subcategory);
                holder.categoryView = view.findViewById(R.id.side_title);
                holder.amountPrimaryView = view.findViewById(R.id.label_item_amount_amount_1);
                holder.amountAltView = view.findViewById(R.id.label_item_amount_amount_2);
                holder.amountCurrencyView = view.findViewById(R.id.label_item_amount_amount_3);
                holder.memoView = view.findViewById(R.id.label_item_amount_tag);
                holder.iconView = view.findViewById(R.id.label_item_amount_image);
                holder.iconAltView = view.findViewById(R.id.label_item_budget_icon);
                holder.recurrenceView = view.findViewById(R.id.label_item_budget_recurrence);
                holder.recurrenceLayout = view.findViewById(R.id.layout_item_budget_type);
                holder.typeLayout = view.findViewById(R.id.layout_item_budget_account);
                holder.iconOtherView = view.findViewById(R.id.label_item_budget_icon_other);
                holder.cardView = view.findViewById(R.id.amount_card);
                holder.tintIconView = view.findViewById(R.id.checked_icon);
                holder.sideIconB = view.findViewById(R.id.side_button_b);
                holder.sideIconA = view.findViewById(R.id.side_button_a);
                return holder;
            }
            case 2: {
                // generate view item from layout resource
                final View view = inflater.inflate(R.layout.view_transaction_action_item, parent, false);

                // create custom view holder
                final CardViewHolder holder = new CardViewHolder(view);
                holder.titleView = view.findViewById(R.id.label_item_info_title);
                holder.cardView = view.findViewById(R.id.action_card);
                holder.iconView = view.findViewById(R.id.action_button);
                holder.badgeView = view.findViewById(R.id.action_icon);
                return holder;
            }
            default: throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        // The cast in each case relies on getItemViewType and getItems() agreeing for the same
        // position.
        switch (getItemViewType(position)) {
            case 0: {
                // get data associated with the view
                final DateItem item = (DateItem) dataSource.getItems().get(position);

                // cast to item holder type
                final MovementViewHolder amountHolder = (MovementViewHolder) holder;

                // generate day label from the current item's date
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
                final String formattedDay = dateFormat.format(item.date).toUpperCase();

                // set item's day label
                amountHolder.titleView.setText(formattedDay);

                // default date labels
                final Calendar default_cal = Calendar.getInstance();
                final Date todayPivotA = KakeboUtils.startOfDay(default_cal.getTime());
                final Date todayPivotB = KakeboUtils.endOfDay(default_cal.getTime());

                final Date currentDate = item.date;

                // Both bounds are inclusive, so a date equal to startOfDay or endOfDay counts as
                // today.
                final boolean isToday = currentDate.compareTo(todayPivotA) >= 0 && currentDate.compareTo(todayPivotB) <= 0;

                // The calendar is moved back one day for yesterday and then forward two days for
                // tomorrow. For example, if today is the 10th, the windows are the 10th, the 9th
                // and the 11th. Calendar.add rolls across month and year ends, so on the 1st,
                // yesterday is the last day of the previous month.
                default_cal.add(Calendar.DATE, -1);

                final Date yesterdayPivotA = KakeboUtils.startOfDay(default_cal.getTime());
                final Date yesterdayPivotB = KakeboUtils.endOfDay(default_cal.getTime());

                final boolean isYesterday = currentDate.compareTo(yesterdayPivotA) >= 0 && currentDate.compareTo(yesterdayPivotB) <= 0;

                default_cal.add(Calendar.DATE, +2);

                final Date tomorrowPivotA = KakeboUtils.startOfDay(default_cal.getTime());
                final Date tomorrowPivotB = KakeboUtils.endOfDay(default_cal.getTime());

                final boolean isTomorrow = currentDate.compareTo(tomorrowPivotA) >= 0 && currentDate.compareTo(tomorrowPivotB) <= 0;

                // generate weekday label from the current item's date
                final SimpleDateFormat dateFormat_2 = new SimpleDateFormat("EEEE", Locale.getDefault());
                // Stays null when the date is not today, yesterday or tomorrow, so only the
                // weekday is shown.
                String formattedWeekDay = null;

                // generate contextual date label
                if (isToday) {
                    formattedWeekDay = context.getResources().getString(R.string.day_today);
                } else if (isYesterday) {
                    formattedWeekDay = context.getResources().getString(R.string.day_yesterday);
                } else if (isTomorrow) {
                    formattedWeekDay = context.getResources().getString(R.string.day_tomorrow);
                }

                final String formattedDate;
                // generate and set the label
                if (formattedWeekDay == null) {
                    formattedDate = dateFormat_2.format(item.date).toUpperCase();
                } else {
                    // Builds "<weekday> - <relative label>", with both parts upper-cased in the
                    // default locale.
                    formattedDate = dateFormat_2.format(item.date).toUpperCase() + " - " + formattedWeekDay.toUpperCase();
                }

                amountHolder.dateView.setText(formattedDate);

                // generate month label from the current item's date
                final SimpleDateFormat dateFormat_3 = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                String formattedDateGroup = dateFormat_3.format(item.date).toUpperCase();

                // set item's header group
                amountHolder.amountView.setText(formattedDateGroup);

                // get string label for item's amount
                final String formattedAmount = KakeboUtils.formatCurrency(context, item.amount, null);
                // set label
                amountHolder.categoryView.setText(formattedAmount);

                // Strictly after the current instant. Such a header is greyed out, so a date
                // labelled tomorrow is also disabled.
                final boolean isFutureDate = currentDate.after(KakeboUtils.getCurrentDate());

                // apply color rules
                amountHolder.categoryView.setTextColor(item.amount > 0 ? colorPositive : item.amount < 0 ? colorNegative : colorDefault);

                // future dates are shown disabled
                amountHolder.categoryView.setEnabled(!isFutureDate);
                amountHolder.amountView.setEnabled(!isFutureDate);
                amountHolder.dateView.setEnabled(!isFutureDate);
                amountHolder.titleView.setEnabled(!isFutureDate);
                break;
            }
            case 2: {
                // cast to item holder type
                final CardViewHolder actionHolder = (CardViewHolder) holder;

                // set item's count label
                String selectedSummary = context.getResources().getString(R.string.date_header_selected);
                // String.format without a Locale uses the default format locale. The string
                // resource must take one integer, the entry count from getEntryCount().
                selectedSummary = String.format(selectedSummary, dataSource.getEntryCount());
                actionHolder.titleView.setText(selectedSummary.toUpperCase());

                // set selection icons
                if (dataSource.filter.showPlanned) {
                    // This reads dataSource.selection.allSelected, not the adapter's allSelected
                    // field that toggleSelection recomputes.
                    actionHolder.iconView.setImageResource(R.drawable.checkbox_inset_all);
                    actionHolder.badgeView.setImageResource(R.drawable.checkbox_inset_all);
                } else {
                    actionHolder.iconView.setImageResource(R.drawable.checkbox_inset_none);
                    actionHolder.badgeView.setImageResource(R.drawable.checkbox_inset_none);
                }

                // A new handler is attached on every bind, so it always refers to the holder just
                // bound.
                final ClickHandler clickHandler = new ClickHandler(TransactionAdapter.this, 5, actionHolder);

                actionHolder.cardView.setOnClickListener(clickHandler);
                break;
            }
            case 1: {
                // get data associated with the view
                TransactionItem item = (TransactionItem) dataSource.getItems().get(position);

                // cast to item holder type
                final TransactionViewHolder amountHolder = (TransactionViewHolder) holder;

                // entries with status 1 show the checked icon
                final boolean isCurrentMonth = item.entry.status == 1;

                // isCurrentMonth only reflects entry.status == 1. It drives the checked icon and
                // is passed to both click listeners.
                final Date now = KakeboUtils.getCurrentDate();
                // A date equal to now is not in the future, so it stays enabled.
                final boolean isFutureDate = item.entry.date.after(now);

                // hide or show recurrence layout
                if (item.entry.recurrence.count == 0) {
                    // A recurrence count of 0 hides the recurrence row.
                    amountHolder.recurrenceLayout.setVisibility(View.GONE);
                } else {
                    amountHolder.recurrenceLayout.setVisibility(View.VISIBLE);
                    // A positive interval appends the position in the series. For example, offset
                    // 2 and interval 12 give " [2/12]".
                    if (item.entry.recurrence.totaleRate > 0) {
                        String freqText = item.entry.recurrence.rataNumero + "/" + item.entry.recurrence.totaleRate;
                        String describe = Recurrence.describe(item.entry, context).toUpperCase();

                        describe += " [" + freqText + "]";

                        amountHolder.recurrenceView.setText(describe);
                    } else {
                        String describe = Recurrence.describe(item.entry, context).toUpperCase();
                        amountHolder.recurrenceView.setText(describe);
                    }
                }

                // set item's note
                if (item.entry.note == null || item.entry.note.isEmpty()) {
                    // A null or empty title hides the note.
                    amountHolder.memoView.setVisibility(View.GONE);
                } else {
                    amountHolder.memoView.setText(item.entry.note);
                    amountHolder.memoView.setVisibility(View.VISIBLE);
                }

                // change texts for transfers
                switch (item.entry.tipo) {
                    // tipo -1 marks a transfer. Here contoPrelievo and conto supply the two
                    // side names. titleView is set again below to accountName, so only
                    // sideTitleView and categoryView keep what this switch writes.
                    case -1:
                        // set item header amount
                        amountHolder.titleView.setText(item.contoPrelievo.title);

                        // set item title
                        amountHolder.sideTitleView.setText(item.conto.title);

                        // set item subtitle
                        amountHolder.categoryView.setText(item.contoPrelievo.title);

                        amountHolder.sideIconA.setVisibility(View.VISIBLE);
                        amountHolder.sideIconB.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // set item header amount
                        amountHolder.titleView.setText(item.categoria.name);

                        // set item title
                        amountHolder.sideTitleView.setText(null);

                        // set item subtitle
                        amountHolder.categoryView.setText(item.conto.title);

                        amountHolder.sideIconA.setVisibility(View.GONE);
                        amountHolder.sideIconB.setVisibility(View.GONE);
                        break;
                }

                // default tag is empty
                Tag tag = new Tag();
                // Assigned on every path below before being used.
                String accountName;

                // A sottocategoriaId above zero links the entry to a budget. When that budget is missing,
                // sottocategoriaId is reset to 0 on the entry object itself, so later code that reads
                // sottocategoria only runs when it is non-null.
                if (item.entry.sottocategoriaId > 0 && item.sottocategoria == null) {
                    // budget not found, resetting
                    item.entry.sottocategoriaId = 0;
                }

                // show budget
                if (item.entry.sottocategoriaId > 0) {
                    // show budget
                    if (!TextUtils.isEmpty(item.sottocategoria.name)) {
                        // The budget name is shown in brackets, for example "[Food]". An empty
                        // name hides the view.
                        amountHolder.budgetView.setText("[" + item.sottocategoria.name + "]");
                        amountHolder.budgetView.setVisibility(View.VISIBLE);
                    } else {
                        amountHolder.budgetView.setVisibility(View.GONE);
                    }

                    // set header amount title
                    accountName = item.categoria.name;
                    // item tag to use for header amount
                    tag = item.categoria.tag;
                } else {
                    // hide budget
                    amountHolder.budgetView.setVisibility(View.GONE);

                    // change based on repeat index
                    switch (item.entry.tipo) {
                        // A transfer without a budget starts from the empty Tag and gets a fixed
                        // teal color and the transfer icon name.
                        case -1:
                            // set header amount title
                            accountName = context.getResources().getString(R.string.transfert);
                            // item tag to use for header amount
                            tag.color = ColorResolver.getColor(context, R.color.teal_700);
                            // The same drawable name is looked up again for unselected transfers
                            // further down.
                            tag.icona = "ic_baseline_flip_camera_android_24";
                            break;
                        default:
                            // set header amount title
                            accountName = item.categoria.name;
                            // item tag to use for header amount
                            tag = item.categoria.tag;
                            break;
                    }
                }

                // set account label
                amountHolder.titleView.setText(accountName);

                // show the tag on the button
                amountHolder.checkButton.applyTag(!isFutureDate, tag);

                // show formatted amount
                final String primaryFormattedAmount = KakeboUtils.formatCurrency(context, item.entry.amount, currencyCode);
                amountHolder.amountPrimaryView.setText(primaryFormattedAmount);

                // show formatted second amount
                final String secondFormattedAmount = KakeboUtils.formatCurrency(context, item.entry.amountPrimary, item.entry.currencyCode);
                amountHolder.amountAltView.setText(secondFormattedAmount);

                // show formatted third (alternative) amount
                final String tertiaryFormattedAmount = KakeboUtils.formatCurrency(context, item.entry.amountAlt, item.entry.currencyCode3);
                amountHolder.amountCurrencyView.setText(tertiaryFormattedAmount);

                // visibility rules
                if (item.entry.currencyCode3 != null) {
                    // A non-null currencyCode3 takes precedence over currencyCode. In that case only the
                    // second and third amounts show, and currencyCode3 is passed as the currency argument
                    // of the third amount.
                    amountHolder.amountPrimaryView.setVisibility(View.GONE);
                    amountHolder.amountAltView.setVisibility(View.VISIBLE);
                    amountHolder.amountCurrencyView.setVisibility(View.VISIBLE);
                    amountHolder.amountAltView.setTextSize(12);
                } else if (item.entry.currencyCode != null) {
                    amountHolder.amountPrimaryView.setVisibility(View.VISIBLE);
                    amountHolder.amountAltView.setVisibility(View.VISIBLE);
                    amountHolder.amountCurrencyView.setVisibility(View.GONE);
                    amountHolder.amountPrimaryView.setTextSize(12);
                    amountHolder.amountAltView.setTextSize(13);
                } else {
                    amountHolder.amountPrimaryView.setVisibility(View.VISIBLE);
                    amountHolder.amountAltView.setVisibility(View.GONE);
                    amountHolder.amountCurrencyView.setVisibility(View.GONE);
                    amountHolder.amountPrimaryView.setTextSize(13);
                }

                // color to use for amount labels, by repeat index and sign
                ColorStateList color = colorNegative;

                // tipo 1 turns zero and positive amounts positive. tipo 0 turns only
                // strictly positive amounts positive, so zero stays negative. Any other index,
                // transfers (-1) included, uses the default color. For example, amount 0 is
                // positive with index 1 but negative with index 0.
                switch (item.entry.tipo) {
                    case 1:
                        if (!(item.entry.amount < 0)) {
                            color = colorPositive;
                        }
                        break;
                    case 0:
                        if (item.entry.amount > 0) {
                            color = colorPositive;
                        }
                        break;
                    default:
                        color = colorDefault;
                        break;
                }

                // item icons
                ImageView iconImage = amountHolder.iconView;
                ImageView iconOtherImage = amountHolder.iconOtherView;

                switch (item.entry.tipo) {
                    case -1:
                        // Only transfers set the second icon. typeLayout, which holds it, is
                        // visible only for tipo -1.
                        iconImage.setImageResource(KakeboUtils.getDrawableIdOrDefault(context, item.contoPrelievo.tag.icona));
                        iconImage.setImageTintList(colorDefault);
                        iconOtherImage.setImageResource(KakeboUtils.getDrawableIdOrDefault(context, item.conto.tag.icona));
                        iconOtherImage.setImageTintList(colorDefault);
                        break;
                    default:
                        iconImage.setImageResource(KakeboUtils.getDrawableIdOrDefault(context, item.conto.tag.icona));
                        iconImage.setImageTintList(colorDefault);
                        break;
                }

                final ImageView badgeImage = amountHolder.iconAltView;
                badgeImage.setImageTintList(colorDefault);

                iconOtherImage.setImageTintList(colorDefault);

                final ImageView checkedImage = amountHolder.tintIconView;
                checkedImage.setImageTintList(colorDefault);

                checkedImage.setVisibility(isCurrentMonth ? View.VISIBLE : View.GONE);

                // apply amount color
                amountHolder.amountPrimaryView.setTextColor(color);
                amountHolder.amountAltView.setTextColor(color);
                amountHolder.amountCurrencyView.setTextColor(color);

                // The account layout shows only for transfers.
                final int visible = item.entry.tipo == -1 ? View.VISIBLE : View.GONE;
                amountHolder.typeLayout.setVisibility(visible);

                badgeImage.setEnabled(!isFutureDate);
                iconImage.setEnabled(!isFutureDate);
                iconOtherImage.setEnabled(!isFutureDate);
                checkedImage.setEnabled(!isFutureDate);
                amountHolder.sideIconA.setEnabled(!isFutureDate);
                amountHolder.sideIconB.setEnabled(!isFutureDate);

                amountHolder.amountPrimaryView.setEnabled(!isFutureDate);
                amountHolder.amountAltView.setEnabled(!isFutureDate);
                amountHolder.amountCurrencyView.setEnabled(!isFutureDate);
                amountHolder.recurrenceView.setEnabled(!isFutureDate);

                amountHolder.titleView.setEnabled(!isFutureDate);
                amountHolder.categoryView.setEnabled(!isFutureDate);
                amountHolder.memoView.setEnabled(!isFutureDate);
                amountHolder.sideTitleView.setEnabled(!isFutureDate);
                amountHolder.budgetView.setEnabled(!isFutureDate);

                final MaterialCardView layoutActions = amountHolder.cardView;
                // Both listeners are rebuilt on each bind and capture the position and status flag
                // of this bind.
                layoutActions.setOnLongClickListener(new MovementLongClickListener(TransactionAdapter.this, isCurrentMonth, position, amountHolder));
                layoutActions.setOnClickListener(new MovementEditListener(TransactionAdapter.this, isCurrentMonth, position, amountHolder));

                // The adapter-wide flag wins over per-item membership. In that branch the button
                // icon is left unchanged.
                if (allSelected) {
                    amountHolder.cardView.setChecked(true);
                    amountHolder.checkButton.setSelezionata(true);
                } else if (dataSource.selected.contains(item)) {
                    // show tick button
                    amountHolder.cardView.setChecked(true);
                    // show tick icon
                    amountHolder.checkButton.setIconResource(R.drawable.ic_baseline_check_24);
                } else {
                    // Unselected rows show the transfer icon, the budget icon or the account icon,
                    // in that order of precedence.
                    final int resourceId;

                    switch (item.entry.tipo) {
                        case -1:
                            resourceId = KakeboUtils.getDrawableIdOrDefault(context, "ic_baseline_flip_camera_android_24");
                            break;
                        default:
                            // sottocategoria is non-null here because of the reset above, which
                            // zeroes sottocategoriaId whenever sottocategoria is null.
                            if (item.entry.sottocategoriaId > 0) {
                                resourceId = KakeboUtils.getDrawableIdOrDefault(context, item.sottocategoria.tag.icona);
                            } else {
                                resourceId = KakeboUtils.getDrawableIdOrDefault(context, item.categoria.tag.icona);
                            }
                            break;
                    }

                    // hide tick button
                    amountHolder.cardView.setChecked(false);
                    // show category icon
                    amountHolder.checkButton.setIconResource(resourceId);
                }
                break;
            }
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Every element of getItems() must be a ListItem, and its getType() must return 0, 1 or 2.
        return ((ListItem) dataSource.getItems().get(position)).getType();
    }

    @Override
    public final int getItemCount() {
        // If getItems() or size() throws, the list is reported as empty rather than crashing the
        // RecyclerView.
        try {
            return dataSource.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sums every selected entry as a double, with transfers (tipo -1) adding 0. For
     * example, -20, 50 and a transfer of 100 give 30. The sum is formatted with the adapter's
     * currency code, whatever each entry's own currencyCode is. Every selected element must be a
     * TransactionItem, or the cast throws.
     */
    public final String getSelectedTotal() {
        // calculate selected amount, transfers excluded
        double sum = 0.0;
        for (ListItem listItem : (ArrayList<ListItem>) dataSource.selected) {
            TransactionItem selectedItem = (TransactionItem) listItem;
            sum += (double) (selectedItem.entry.tipo == -1 ? 0 : selectedItem.entry.amount);
        }

        String selectedTotal = KakeboUtils.formatCurrency(context, sum, currencyCode);

        return selectedTotal;
    }

    /**
     * The action_selected string must take one integer, the number of selected elements.
     */
    public final String getSelectionTitle() {
        // get string label from strings file
        String label = context.getString(R.string.action_selected);
        // format string label with selection's size
        label = String.format(Locale.getDefault(), label, dataSource.selected.size());

        return label;
    }

    /**
     * Sets categoriaId and clears sottocategoriaId, which drops any budget link, on each selected entry in place. All
     * entries are then sent in one updateAll call. An empty selection sends an empty list.
     */
    public static void applyTypeToAll(TransactionAdapter adapter, int day) {
        // get all entities
        ArrayList<Entry> selected = new ArrayList<>();
        for (ListItem listItem : (ArrayList<ListItem>) adapter.dataSource.selected) {
            // update entity
            TransactionItem selectedItem = (TransactionItem) listItem;
            selectedItem.entry.categoriaId = day;
            selectedItem.entry.sottocategoriaId = 0;
            // add entity to update to array
            selected.add(selectedItem.entry);
        }
        // batch update
        adapter.summaryViewModel.updateAll(selected);
    }

    /**
     * Only contoId changes. Other fields, including sottocategoriaId, are left as they are.
     */
    public static void applyCategoryToAll(TransactionAdapter adapter, int month) {
        // get all entities
        ArrayList<Entry> selected = new ArrayList<>();
        for (ListItem listItem : (ArrayList<ListItem>) adapter.dataSource.selected) {
            // update entity
            TransactionItem selectedItem = (TransactionItem) listItem;
            selectedItem.entry.contoId = month;
            // add entity to update to array
            selected.add(selectedItem.entry);
        }
        // batch update
        adapter.summaryViewModel.updateAll(selected);
    }

    /**
     * The date is reduced to start of day once, before the loop, so every selected entry receives
     * the same Date instance.
     */
    public static void applyDateToAll(TransactionAdapter adapter, Date date) {
        // get all entities
        ArrayList<Entry> selected = new ArrayList<>();

        // Normalising here means time-of-day never reaches the entries.
        date = KakeboUtils.startOfDay(date);
        for (ListItem listItem : (ArrayList<ListItem>) adapter.dataSource.selected) {
            // update entity
            TransactionItem selectedItem = (TransactionItem) listItem;
            selectedItem.entry.date = date;
            // add entity to update to array
            selected.add(selectedItem.entry);
        }
        // batch update
        adapter.summaryViewModel.updateAll(selected);
    }

    /**
     * input may be null. A null or empty title hides the memo view on the next bind.
     */
    public static void applyNoteToAll(TransactionAdapter adapter, String input) {
        // get all entities
        ArrayList<Entry> selected = new ArrayList<>();
        for (ListItem listItem : (ArrayList<ListItem>) adapter.dataSource.selected) {
            // update entity
            TransactionItem selectedItem = (TransactionItem) listItem;
            selectedItem.entry.note = input;
            // add entity to update to array
            selected.add(selectedItem.entry);
        }
        // batch update
        adapter.summaryViewModel.updateAll(selected);
    }

    /**
     * Flips membership of the item at position in dataSource.selected and updates the card and
     * button to match.
     */
    public static void toggleSelection(TransactionAdapter adapter, int position, MaterialCardView mConstraintLayout, MyMaterialButton mTextCat) {
        // get list of all items
        List listItems = adapter.dataSource.getItems();
        // get instance from selected item
        ListItem listItem = (ListItem) listItems.get(position);
        // check current selection state
        boolean currentSelection = adapter.dataSource.selected.contains(listItem);
        // toggle selection
        if (currentSelection) {
            adapter.dataSource.selected.remove(listItem);
            mConstraintLayout.setChecked(false);
            currentSelection = false;
        } else {
            adapter.dataSource.selected.add(listItem);
            mConstraintLayout.setChecked(true);
            currentSelection = true;
        }

        mTextCat.setSelezionata(currentSelection);
        // Only transactions (type 1) count, as in the select-all action; header and action rows
        // are never selected.
        adapter.allSelected = adapter.dataSource.getItems().stream().filter(item -> ((ListItem) item).getType() == 1).count() == adapter.dataSource.selected.size();

        // adapter.context must be a MainActivity, or this cast throws.
        MainActivity mainActivity = (MainActivity) adapter.context;

        if (mainActivity.actionMode != null) {
            mainActivity.actionMode.setTitle(adapter.getSelectionTitle());
            mainActivity.actionMode.setSubtitle(adapter.getSelectedTotal());

            // Emptying the selection closes the action mode.
            if (adapter.dataSource.selected.isEmpty()) {
                mainActivity.actionMode.finish();
            }
        }

        ((MainActivity) adapter.host).setSwipeLocked(adapter.dataSource.selected.size() > 0);
    }
}
