/*
 * Bottom sheet that loads one stored movement by id, shows its account, its category or
 * contoPrelievo, date, repeat rule and amount, and lets the user change them before saving.
 * newInstance packs ids and a date range into arguments, and onCreate reads them and builds the
 * two rounded card backgrounds. onCreateView binds views and starts three LiveData streams,
 * delivered to BudgetObserver with indexes 0, 1 and 2, then wires numbered click listeners. Edits
 * from ActionClickListener, ButtonClickListener, ContoChipCheckListener and the picker dialogs all
 * go into movimentoState, and the update methods redraw parts of the sheet from it.
 */
package app.account.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.ExchangeRateService;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import app.callbacks.TextChangeWatcher;
import app.category.MovimentoRepository;
import app.category.TransactionQuery;
import app.budget.ui.ClickHandler;
import app.model.Account;
import app.model.Overview;
import com.dalvavo.kakebo2.util.Marker;
import app.model.Plan;
import app.model.Record;
import app.model.Recurrence;
import app.model.Tag;
import app.ui.ChipStyler;
import app.viewmodel.EntryViewModel;
import app.viewmodel.ContiViewModel;
import app.viewmodel.CategorieViewModel;

public class EditMovimentoBottomSheet extends BaseAccountSheet implements CurrencyPickerListener {
    public GradientDrawable contoBackground;
    public TextView contoName;
    public ImageView contoIcon;
    public TextView movimentoAmount;
    /**
     * Shared edited state: entry holds the values ButtonClickListener saves, while conto,
     * contoPrelievo and categoria are read by the card updates and chip builder.
     */
    public Record movimentoState = new Record();
    public ImageView movimentoIcon;
    public GradientDrawable movimentoBackground;
    /**
     * Plans whose items become chips in buildCategoryChips; a Plan is used when its account.id
     * equals movimentoState.categoria.id.
     */
    public List<Plan> categorie = new ArrayList();
    public List<Overview> conti = new ArrayList();
    public ChipGroup categoryChips;
    public TextView saveLabel;
    public ImageView repeatIcon;
    public MaterialCardView noteCard;
    public LinearLayout repeatLayout;
    public TextView repeatText;
    public TextView dateText;
    /**
     * startDate and endDate come from the dataInizo and dataFine arguments and stay null when no
     * arguments were given.
     */
    public Date startDate;
    public int contoId;
    public Date endDate;
    public FrameLayout contoContainer;
    public int categoriaId;
    public TextView contoTitle;

    public int tipo;
    public TextView contoSubtitle;
    public FrameLayout movimentoContainer;
    public LinearLayout animatedLayout;
    public TextView typeIncomeLabel;
    public TextView typeExpenseLabel;
    public LinearLayout detailsLayout;
    public TextView summaryLabel;
    public TextView summaryValue;
    public ExchangeRateService loadingDialog;
    /**
     * Bound into the Room query in onCreateView; it is 0 when the arguments lack ID.
     */
    public int movementId;
    /**
     * Keeps the int default 0 until assigned. The listeners treat -1 as no type chosen, and the
     * expense and income cards set 0 and 1.
     */
    public int movementType;
    /**
     * Attached to amountText in onCreateView, so every setText on amountText, including the one in
     * updateNoteText, reaches this watcher.
     */
    public final TextChangeWatcher textWatcher = new TextChangeWatcher(2, this);
    /**
     * Set in onAttach and cleared in onDetach; ButtonClickListener casts it to MainActivity when
     * saving.
     */
    public Marker callbacks; // listener verso di MainActivity

    /**
     * The argument keys must match those read in onCreate, spelling of dataInizo included; either
     * date may be null.
     */
    public static EditMovimentoBottomSheet newInstance(int categoriaId, int contoId, int tipo, int id, Date datainizio, Date dataFine) {
        EditMovimentoBottomSheet dialog = new EditMovimentoBottomSheet();
        Bundle args = new Bundle();
        args.putInt("CATEGORIA_ID", categoriaId);
        args.putInt("CONTO_ID", contoId);
        args.putInt("TIPO", tipo);
        args.putInt("ID", id);
        args.putSerializable("dataInizo", datainizio);
        args.putSerializable("dataFine", dataFine);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement Marker. Otherwise a new ClassCastException is thrown
            // whose message comes from casting the context to Activity.
            this.callbacks = (Marker) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).toString());
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity the sheet dismisses itself before reading arguments, so the fields
        // and backgrounds below stay unset.
        if (getActivity() == null) {
            this.dismiss();
            return;
        }

        // Missing keys leave the int fields at 0 and the dates null.
        Bundle args = this.getArguments();
        if (args != null) {
            this.movementId = args.getInt("ID");
            this.categoriaId = args.getInt("CATEGORIA_ID");
            this.contoId = args.getInt("CONTO_ID");
            this.tipo = args.getInt("TIPO");
            this.startDate = (Date) args.getSerializable("dataInizo");
            this.endDate = (Date) args.getSerializable("dataFine");

        }

        this.loadingDialog = new ExchangeRateService(requireContext(), 0);
        // only the top-left corner is rounded
        float[] radii = {
                KakeboUtils.dpToPx(requireContext(), 25),  // top-left x
                KakeboUtils.dpToPx(requireContext(), 25), // top-left y
                0, 0,   // top-right
                0, 0,   // bottom-right
                0, 0    // bottom-left
        };

        // The radii hold an x and y value per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, with 25dp converted to pixels. updateMovimentoCard only
        // changes this drawable's colour, so the shape set here persists.
        this.movimentoBackground = new GradientDrawable();
        movimentoBackground.setCornerRadii(radii);
        movimentoBackground.setShape(GradientDrawable.RECTANGLE);
        // only the top-right corner is rounded
        float[] radii2 = {
                0, 0,   // top-left
                KakeboUtils.dpToPx(requireContext(), 25), KakeboUtils.dpToPx(requireContext(), 25),   // top-right
                0, 0,   // bottom-right
                0, 0    // bottom-left
        };

        // Likewise reused by updateContoCard, which recolours it and sets it as contoContainer's
        // background.
        this.contoBackground = new GradientDrawable();
        contoBackground.setCornerRadii(radii2);
        contoBackground.setShape(GradientDrawable.RECTANGLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews, loadBannerAd and setClickListeners belong to the base sheet and need rootView
        // inflated first. titleText, amountText, currencyButton, accountCard and cardDate are not
        // looked up here, so they depend on that binding.
        rootView = inflater.inflate(R.layout.edit_movimento_sheet, container, false);
        bindViews();
        loadBannerAd();
        setClickListeners();
        titleText.setText(titleResId);
        // Every view read by the update methods and listeners is found here, so those methods need
        // onCreateView to have run.
        contoTitle = rootView.findViewById(R.id.contoTitle);
        contoSubtitle = rootView.findViewById(R.id.textView15);
        animatedLayout = rootView.findViewById(R.id.animatedLayout);
        contoName = rootView.findViewById(R.id.contoCard);
        contoContainer = rootView.findViewById(R.id.borderContoCardCard);
        contoIcon = rootView.findViewById(R.id.contoIcon);
        movimentoAmount = rootView.findViewById(R.id.contoCardCard);
        movimentoContainer = rootView.findViewById(R.id.borderContoCard);
        movimentoIcon = rootView.findViewById(R.id.movimentoIcon);
        MaterialCardView incomeCard = rootView.findViewById(R.id.materialCardView9);
        MaterialCardView expenseCard = rootView.findViewById(R.id.expenseCard);
        MaterialCardView repeatCard = rootView.findViewById(R.id.repeatCard);
        typeIncomeLabel = rootView.findViewById(R.id.incomeLabelHint);
        typeExpenseLabel = rootView.findViewById(R.id.expenseLabelHint);
        dateText = rootView.findViewById(R.id.movTextView);
        repeatText = rootView.findViewById(R.id.CadenzaTextView);
        repeatLayout = rootView.findViewById(R.id.cardView);
        repeatIcon = rootView.findViewById(R.id.imageView);
        noteCard = rootView.findViewById(R.id.noteCard);
        saveLabel = rootView.findViewById(R.id.contoCard2);
        categoryChips = rootView.findViewById(R.id.movimentoListaCategorie);
        summaryLabel = rootView.findViewById(R.id.summaryLabel);
        summaryValue = rootView.findViewById(R.id.summaryValue);
        detailsLayout = rootView.findViewById(R.id.linearLayout2);

        amountText.addTextChangedListener(textWatcher);
        currencyButton.setOnClickListener(new ButtonClickListener(this, 0));
        EntryViewModel viewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // loads the single movement and refreshes whenever its tables change
        MovimentoRepository repository = (MovimentoRepository) viewModel.dataSource.repository;
        // The single ? placeholder is bound at index 1 to movementId, and LIMIT 1 yields at most
        // one row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from Movimento WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, this.movementId);
        KakeboDB_Impl db = (KakeboDB_Impl) repository.database;
        // createLiveData re-runs the query inside a transaction (the true flag) whenever any of
        // these three tables is invalidated, so edits to accounts or categories also reload the
        // movement.
        String[] tables = {"Categoria", "Conto", "Movimento"};
        TransactionQuery callable = new TransactionQuery(repository, query, 4);
        LiveData movimentoLiveData = db.getInvalidationTracker().createLiveData(tables, true, callable);
        // Observers use the view lifecycle owner, so delivery stops once the view is destroyed.
        // BudgetObserver gets index 0 for the movement, 1 for the accounts and 2 for the
        // categories.
        movimentoLiveData.observe(this.getViewLifecycleOwner(), new BudgetObserver(this, 0));
        ContiViewModel accountViewModel = new ViewModelProvider(this).get(ContiViewModel.class);
        accountViewModel.getLiveData().observe(this.getViewLifecycleOwner(), new BudgetObserver(this, 1));
        CategorieViewModel viewModel1 = new ViewModelProvider(this).get(CategorieViewModel.class);
        viewModel1.getLiveData().observe(this.getViewLifecycleOwner(), new BudgetObserver(this, 2));
        // These numbers must match ActionClickListener's switch; noteCard's 5 lands in its default
        // branch. The repeat card uses ClickHandler with index 8 and the entry view model instead.
        contoContainer.setOnClickListener(new ActionClickListener(this, 0));
        movimentoContainer.setOnClickListener(new ActionClickListener(this, 1));
        accountCard.setOnClickListener(new ButtonClickListener(this, 1));
        expenseCard.setOnClickListener(new ActionClickListener(this, 2));
        incomeCard.setOnClickListener(new ActionClickListener(this, 3));
        cardDate.setOnClickListener(new ActionClickListener(this, 4));
        noteCard.setOnClickListener(new ActionClickListener(this, 5));
        repeatCard.setOnClickListener(new ClickHandler(this, 8, viewModel));
        return rootView;
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("EditMovimentoBottomSheet", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        // callbacks is null from here on, so the save path in ButtonClickListener needs the sheet
        // attached.
        this.callbacks = null;
        Log.d("EditMovimentoBottomSheet", "onDetach: Listener rimosso");
    }

    /**
     * With no conto id, the choice goes to currencyCode and is cleared when it equals
     * baseCurrency. With a conto id, a different code becomes targetCurrencyCode, and picking
     * conto.id again clears the target and stores that code in currencyCode. Example with
     * baseCurrency EUR and no conto id: choosing USD stores USD, and choosing EUR stores null.
     */
    @Override
    public final void onCurrencySelected(String currencyCode) {
        if (movimentoState.conto.currency == null) {
            if (movimentoState.entry.currencyCode == null) {
                if (!currencyCode.equals(this.baseCurrency))
                    movimentoState.entry.currencyCode = currencyCode;
            } else {
                if (currencyCode.equals(this.baseCurrency))
                    movimentoState.entry.currencyCode = null;
                else
                    movimentoState.entry.currencyCode = currencyCode;
            }
        } else {
            // Example with an account currency of GBP. While currencyCode3 is null, picking GBP
            // changes nothing and picking USD sets currencyCode3 to USD. Picking GBP after that
            // clears currencyCode3 and writes GBP to currencyCode.
            if (movimentoState.entry.currencyCode3 != null) {
                if (currencyCode.equals(movimentoState.conto.currency)) {
                    movimentoState.entry.currencyCode3 = null;
                    movimentoState.entry.currencyCode = currencyCode;
                } else {
                    movimentoState.entry.currencyCode3 = currencyCode;
                }
            } else {
                if (!currencyCode.equals(movimentoState.conto.currency)) {
                    movimentoState.entry.currencyCode3 = currencyCode;
                }
            }
        }

        // Both redraw from the entry's codes: updateCurrency resets the symbol and
        // this.currencyCode, and updateNoteText reformats currentValue into amountText.
        this.updateCurrency();
        this.updateNoteText();
    }

    /**
     * Shows the accounts of the Plan whose account.id matches the movement's account. If
     * several match, the last one wins; if none match, the group ends up empty.
     */
    public final void buildCategoryChips() {
        // movimentoState.categoria must be set before this runs, since its id selects the Plan.
        int accountId = movimentoState.categoria.id;
        List<Account> categoria = new ArrayList<>();
        for (Plan conto : categorie) {
            if (conto.account.id == accountId) categoria = conto.items;
        }

        List<View> items = new ArrayList<>();
        for (Account categoria2 : categoria) {
            // Each row is inflated without a parent and gets freshly generated ids, so rows from
            // the same layout don't share view ids.
            ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(requireContext()).inflate(R.layout.scelta_giroconto_item, null);
            layout.setId(View.generateViewId());
            // Colour at index 0 and icon name at index 1, the order ContoChipCheckListener reads
            // back.
            List<Object> tags = new ArrayList<>();
            tags.add(categoria2.tag.color);
            tags.add(categoria2.tag.icona);
            layout.setTag(tags);
            ImageView lock = layout.findViewById(R.id.contoPadlock);
            lock.setId(View.generateViewId());
            // The padlock marks locked accounts, which ContoChipCheckListener answers by opening
            // BillingActivity.
            lock.setVisibility(categoria2.locked ? View.VISIBLE : View.GONE);
            Chip cv = layout.findViewById(R.id.categoriaItem);
            cv.setCheckable(true);
            cv.setId(View.generateViewId());
            // The tag carries id, which the check listener copies into entry.sottocategoriaId.
            cv.setTag(categoria2.id);
            cv.setText(categoria2.name);
            // The chip is checked before its listener is attached at the end of the loop, so the
            // initial state does not write entry.sottocategoriaId.
            if (categoria2.id == movimentoState.entry.sottocategoriaId) cv.setChecked(true);
            Tag tag = categoria2.tag;
            Context context = requireContext();
            cv.setRippleColor(ColorStateList.valueOf(tag.color));
            cv.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(context, tag.icona));
            if (cv.isChecked()) ChipStyler.styleChipIcon(tag, context, cv);
            else ChipStyler.styleChipUnchecked(tag, context, cv);
            cv.setOnCheckedChangeListener(new ContoChipCheckListener(this, categoria2));
            // The checked chip is moved to the front: with A, B and C where B is checked, the
            // group shows B, A, C.
            if (cv.isChecked()) items.add(0, layout);
            else items.add(layout);
        }

        // The group is cleared first, so each call replaces the previous chips.
        categoryChips.removeAllViews();
        for (View v : items) {
            categoryChips.addView(v);
        }
    }

    public final void updateDate(boolean animate) {
        // Formats entry.date in the default locale's FULL style and upper-cases it; entry.date
        // must be set.
        String dt = DateFormat.getDateInstance(DateFormat.FULL).format(movimentoState.entry.date).toUpperCase();
        dateText.setText(dt);
        // Unlike the startAnimation calls used for the shakes, setAnimation only assigns the
        // slide-in to dateText.
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right);
            dateText.setAnimation(animation);
        }
    }

    public final void updateContoCard() {
        // Needs conto and its tag set. Only the colour of the shared contoBackground changes here;
        // its top-right rounding from onCreate stays.
        contoName.setText(movimentoState.conto.title);
        contoBackground.setColor(movimentoState.conto.tag.color);
        contoContainer.setBackground(contoBackground);
        String drawableName = movimentoState.conto.tag.icona;
        int drawableId = KakeboUtils.getDrawableIdOrDefault(requireContext(), drawableName);
        contoIcon.setImageResource(drawableId);
    }

    public final void updateMovimentoCard() {
        // tipo -1 shows contoPrelievo and any other value shows categoria. The save card colour
        // below follows the same choice.
        if (movimentoState.entry.tipo != -1) {
            // This branch needs categoria and its tag; the else branch needs contoPrelievo and its
            // tag.
            movimentoAmount.setText(movimentoState.categoria.name);
            movimentoBackground.setColor(movimentoState.categoria.tag.color);
            movimentoContainer.setBackground(movimentoBackground);
            String drawableName = movimentoState.categoria.tag.icona;
            int drawableId = KakeboUtils.getDrawableIdOrDefault(requireContext(), drawableName);
            movimentoIcon.setImageResource(drawableId);
        } else {
            movimentoAmount.setText(movimentoState.contoPrelievo.title);
            movimentoBackground.setColor(movimentoState.contoPrelievo.tag.color);
            movimentoContainer.setBackground(movimentoBackground);
            String drawableName = movimentoState.contoPrelievo.tag.icona;
            int drawableId = KakeboUtils.getDrawableIdOrDefault(requireContext(), drawableName);
            movimentoIcon.setImageResource(drawableId);
        }

        // accountCard is the save card handled by ButtonClickListener action 1.
        if (movimentoState.entry.tipo != -1)
            accountCard.setCardBackgroundColor(movimentoState.categoria.tag.color);
        else accountCard.setCardBackgroundColor(movimentoState.contoPrelievo.tag.color);
    }

    public final void updateNoteText() {
        String s;
        // Fills amountText rather than a note. currentValue is formatted with currencyCode3 first,
        // then currencyCode, then null, the same priority updateCurrency uses: with currencyCode
        // EUR and currencyCode3 USD it formats in USD.
        if (movimentoState.entry.currencyCode3 != null)
            s = KakeboUtils.formatCurrency(requireContext(), currentValue, movimentoState.entry.currencyCode3);
        else if (movimentoState.entry.currencyCode != null)
            s = KakeboUtils.formatCurrency(requireContext(), currentValue, movimentoState.entry.currencyCode);
        else s = KakeboUtils.formatCurrency(requireContext(), currentValue, null);
        // Because textWatcher is attached to amountText, this setText also fires it.
        amountText.setText(s);
    }

    public final void updateRepeatInfo(boolean animate) {
        // A recurrence.count of 0 hides the repeat row; the icon and animation below still update.
        if (movimentoState.entry.recurrence.count == 0)
            repeatLayout.setVisibility(View.GONE);
        else {
            repeatLayout.setVisibility(View.VISIBLE);
            String s;
            if (movimentoState.entry.recurrence.totaleRate > 0) {
                // rataNumero 0 is shown as the first instalment: with totaleRate 12, rataNumero 0
                // gives [1/12] and rataNumero 3 gives [3/12].
                String m = (movimentoState.entry.recurrence.rataNumero == 0) ? "1/" + movimentoState.entry.recurrence.totaleRate : movimentoState.entry.recurrence.rataNumero + "/" + movimentoState.entry.recurrence.totaleRate;
                s = Recurrence.describe(movimentoState.entry, requireContext()).toUpperCase() + " [" + m + "]";
                repeatText.setText(s);
            } else {
                s = Recurrence.describe(movimentoState.entry, requireContext());
                repeatText.setText(s.toUpperCase());
            }
        }
        // The icon follows recurrence.type, not count, so the row's visibility and the icon colour
        // are decided separately.
        if (movimentoState.entry.recurrence.type > -1)
            repeatIcon.setImageResource(R.drawable.ic_repeat_green_24dp);
        else repeatIcon.setImageResource(R.drawable.ic_repeat_black_24dp);
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right);
            repeatLayout.setAnimation(animation);
        }
    }

    public final void updateCurrency() {
        String currencyCode;
        Currency currency;
        // currencyCode3 wins over currencyCode, which wins over baseCurrency. Currency.getInstance
        // throws IllegalArgumentException for a code it does not know.
        if (movimentoState.entry.currencyCode3 != null) {
            currencyCode = movimentoState.entry.currencyCode3;
            currency = Currency.getInstance(currencyCode);
        } else {
            if (movimentoState.entry.currencyCode != null) {
                currencyCode = movimentoState.entry.currencyCode;
                currency = Currency.getInstance(currencyCode);
            } else {
                currency = Currency.getInstance(this.baseCurrency);
            }
        }
        // The resolved ISO code is kept in this.currencyCode, which ButtonClickListener passes to
        // the currency picker; getSymbol uses the default locale.
        this.currencyCode = currency.getCurrencyCode();
        String symbol = currency.getSymbol();
        this.currencySymbolText.setText(symbol);
    }
}
