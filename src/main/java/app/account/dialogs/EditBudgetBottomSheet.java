/*
 * Bottom sheet that loads one Budget row by id and shows it with the category name, icon and
 * colour taken from a Wallet. newInstance packs the period in milliseconds, the budget id and the
 * wallet into arguments, and onCreate reads them back and builds a background with rounded top
 * corners. E inflates the layout, disables the income and date cards, and passes each query result
 * to a MultiTypeDelegate tied to the view lifecycle. The host must implement EditBudgetListener.
 */
package app.account.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;

import app.delegate.MultiTypeDelegate;
import app.model.Envelope;
import app.model.Wallet;
import app.ui.listeners.ClickDispatcher;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.KakeboUtils;
import dao.BudgetDao_Impl;
import dao.BudgetQueryCallable;
import viewmodel.CategoryViewModel;

import java.util.Currency;

public class EditBudgetBottomSheet extends BaseCalculatorFragment {

    // variabili costanti
    public long startMillis, endMillis;
    public Wallet wallet;
    /**
     * Starts as an empty Envelope, so it is never null before the query delivers a row.
     */
    public Envelope budget = new Envelope();
    public EditBudgetListener listener;
    public int budgetId;
    public GradientDrawable background;
    // ui
    public RelativeLayout container;
    public TextView categoryNameView;
    public TextView amountView;
    public TextView currencyView;

    /**
     * The argument keys must match those read in onCreate.
     */
    public static EditBudgetBottomSheet newInstance(long startMillis, long endMillis, int budgetId, Wallet wallet) {
        final EditBudgetBottomSheet fragment = new EditBudgetBottomSheet();
        Bundle args = new Bundle();
        args.putLong("DATA_INIZIO_MS", startMillis);
        args.putLong("DATA_FINE_MS", endMillis);
        args.putInt("BUDGET_ID", budgetId);
        args.putSerializable("CATEGORIA_MB", wallet);
        fragment.setArguments(args);
        return fragment;
    }

    // autoptr: inizializza il listener all'apertura della dialog
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (EditBudgetListener) context;
        } catch (final ClassCastException e) {
            // A host without EditBudgetListener fails at attach with a ClassCastException carrying
            // the host's description.
            throw new ClassCastException(((Activity) context).toString());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When o() returns null, e0() is called and onCreate returns before reading arguments, so
        // background stays null in that case.
        if (o() == null) {
            e0();
            return;
        }
        if (z != null) {
            startMillis = z.getLong("DATA_INIZIO_MS");
            endMillis = z.getLong("DATA_FINE_MS");
            budgetId = z.getInt("BUDGET_ID");
            wallet = (Wallet) z.getSerializable("CATEGORIA_MB");
        }

        // Definire il raggio degli angoli
        float roundSize = KakeboUtils.dpToPx(T(), 25);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded by 25dp.
        float[] r2 = new float[]{roundSize, roundSize, roundSize, roundSize, 0, 0, 0, 0};
        // Sfondo con gli angoli superiori arrotondati
        background = new GradientDrawable();
        background.setCornerRadii(r2);
        background.setShape(GradientDrawable.RECTANGLE);
    }

    // crea la view della bottomsheet
    @Override
    public final View E(LayoutInflater inflater, ViewGroup container) {

        // inizializza la view all'interno della bottomsheet
        rootView = inflater.inflate(R.layout.dialog_add_edit_envelope, null);
        // bindViews has to run first, because the calls below use fields it fills such as
        // textDescription, cardIncome and textAmount.
        bindViews();
        loadBannerAd();
        setClickListeners();

        textDescription.setText(decimalSeparator);
        this.container = rootView.findViewById(R.id.mod_budget_layout);
        categoryNameView = rootView.findViewById(R.id.categoria_scelta_edit_budget_button);
        amountView = rootView.findViewById(R.id.categoria_scelta_edit_budget_label);
        currencyView = rootView.findViewById(R.id.categoria_scelta_edit_budget_value_tv);

        // The income card is disabled, the amount dimmed to 0.4 alpha and the date card hidden, so
        // the sheet offers neither a type switch nor a date.
        cardIncome.setEnabled(false);
        textAmount.setAlpha(0.4f);
        cardDate.setVisibility(View.GONE);
        textLabel1.setText(getString(R.string.envelope_spent));

        // osserva il budget da modificare
        CategoryViewModel viewModel = (CategoryViewModel) new ViewModelProvider(this).get(CategoryViewModel.class);
        int id = budgetId;
        BudgetDao_Impl budgetDao = (BudgetDao_Impl) viewModel.repository.budgetDao;
        // The single placeholder takes the budget id, and LIMIT 1 yields at most one row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from Budget WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        KakeboDB_Impl database = (KakeboDB_Impl) budgetDao.db;
        String[] tables = {"Categoria", "Movimento", "Budget"};
        // Callable mode 0 is used with this single-row query, while the quick dialog uses mode 1
        // for all rows.
        BudgetQueryCallable callable = new BudgetQueryCallable(budgetDao, query, 0);
        LiveData liveData = database.tracker.observeTables(tables, true, callable);
        // Observing with the view's lifecycle rather than the fragment's ends delivery at
        // onDestroyView, so a recreated view does not pile up observers.
        androidx.lifecycle.LifecycleOwner viewOwner = getViewLifecycleOwner();
        if (viewOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Each query result goes to a MultiTypeDelegate in mode 28 for this sheet.
        liveData.observe(viewOwner, new MultiTypeDelegate(28, this));

        cardExpense.setOnClickListener(new ClickDispatcher(10, this));
        // wallet must be set by now; its account tag's colour fills both the expense card and the
        // rounded background.
        cardExpense.setCardBackgroundColor(wallet.account.tag.color);
        categoryNameView.setText(wallet.account.name);
        background.setColor(wallet.account.tag.color);
        this.container.setBackground(background);

        final String drawableTag = wallet.account.tag.icona;
        int currentDrawableId = KakeboUtils.getDrawableIdOrDefault(T(), drawableTag);
        categoryNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(currentDrawableId, 0, 0, 0);

        // CURRENCY BUTTON
        Currency currency = Currency.getInstance(currencyCode);
        currentText = currency.getCurrencyCode();
        String symbol = currency.getSymbol();
        textAmount.setText(symbol);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("EditBudgetBottomSheet", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    // autoptr: rimuovi riferimento al context
    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("EditBudgetBottomSheet", "onDetach: Listener rimosso");
    }

}
