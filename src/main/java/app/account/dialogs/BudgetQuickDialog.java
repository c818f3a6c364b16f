/*
 * Shows a dialog that lists the budgets of one movement type for one month, lets the user step
 * back through months and choose between executed and planned entries, and hands the OK press to a
 * ClickHandler. onCreate reads the arguments and sort preferences. onCreateDialog builds the
 * views, wires MonthChangeListener, MovementFilterListener and DialogShowListener, and observes
 * every Budget row against the Categoria, Movimento and Budget tables. The static helpers are
 * shared with those listeners: filterMovements moves currentDate and rebuilds the month's list,
 * while updateEmptyState and updateConfirmButton bring the views in line with that list.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.budget.ui.AnimatedAdapter;
import app.model.Entry;
import app.model.Envelope;
import app.plug.ClickHandler;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.KakeboUtils;
import dao.BudgetDao_Impl;
import dao.BudgetQueryCallable;
import observers.EmptyStateObserver;
import viewmodel.CategoryViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BudgetQuickDialog extends DialogFragment {

    /**
     * sortField and sortDirection come from shared preferences in onCreate and default to 2 and 0
     * when the keys are missing.
     */
    public int movementType, sortField, sortDirection;
    public boolean showPlanned;
    /**
     * currentDate starts as a copy of startDate and marks the month on screen; filterMovements
     * shifts it by whole months.
     */
    public Date startDate, endDate, currentDate;
    /**
     * Starts true; MovementFilterListener overwrites it with whether the planned radio button is
     * checked.
     */
    public boolean plannedOnly = true;
    /**
     * Raw budget list read by filterMovements, which casts each element to Envelope, so it must be
     * set before any month change.
     */
    public List movements;
    /**
     * Envelope copies for the month on screen; after a month change it is also the adapter's item
     * list, and both the empty view and the OK button follow whether it is empty.
     */
    public ArrayList filteredMovements;
    public ArrayList<Entry> pendingMovements;
    public BudgetQuickDialogListener listener;
    public AnimatedAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public Button confirmButton;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BudgetQuickDialogListener, otherwise this cast throws
        // ClassCastException and attaching fails.
        listener = (BudgetQuickDialogListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateDialog formats currentDate, which is only assigned here, so the dialog has to be
        // created with these argument keys.
        if (getArguments() != null) {
            movementType = getArguments().getInt("tipoMovimento");
            showPlanned = getArguments().getBoolean("visualizzaMovimentiPianificati");
            startDate = (Date) getArguments().getSerializable("dataInizioBudgetInCorso");
            endDate = (Date) getArguments().getSerializable("dataFineBudgetInCorso");
            currentDate = (Date) startDate.clone();
        }
        // carica preference di ordinamento
        sortField = requireContext().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getInt("BUDGET_ORDINAMENTO_CAMPO", 2);
        // Both values come from the same preferences file, read once per creation.
        sortDirection = requireContext().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getInt("BUDGET_ORDINAMENTO_DIREZIONE", 0);
    }

    // autoptr: rilascia riferimento alla RecyclerView e all'adapter
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the references are dropped; after this every view field
        // is null until onCreateDialog runs again, and updateEmptyState has no null guard.
        recyclerView.setAdapter(null);
        recyclerView = null;
        adapter = null;
        movements = null;
        filteredMovements = null;
        pendingMovements = null;
        emptyView = null;
        confirmButton = null;
        Log.d("BudgetVeloceDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    // autoptr: rimuovi riferimento al context
    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host context once detached.
        listener = null;
        Log.d("BudgetVeloceDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        // Inflated with no parent because the builder attaches the view through setView.
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_quickedit_budget, null);

        // Inizializza le view
        RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
        RadioButton radioExecuted = dialogView.findViewById(R.id.radio_executed);
        RadioButton radioPlanned = dialogView.findViewById(R.id.radio_planned);
        final TextView currentMonthText = dialogView.findViewById(R.id.month_text);
        TextView totalAmount = dialogView.findViewById(R.id.total_amount);
        final TextView monthBudgetText = dialogView.findViewById(R.id.month_budget_text);
        final Button nextMonth = dialogView.findViewById(R.id.next_month_button);
        final Button prevMonth = dialogView.findViewById(R.id.previous_month_button);
        recyclerView = dialogView.findViewById(R.id.movements_recycler_view);
        emptyView = dialogView.findViewById(R.id.empty_view);

        // Gestione stato iniziale
        emptyView.setVisibility(View.GONE);
        // The dialog opens on startDate's month, the latest month reachable, so there is nowhere
        // forward to go at first.
        nextMonth.setVisibility(View.INVISIBLE);

        // Imposta le stringhe in base al tipo di movimento
        if (movementType == 0) {
            radioExecuted.setText(getString(R.string.movement_execute_quick_modal));
            radioPlanned.setText(getString(R.string.envelope_spent));
        } else {
            // Testi per gli altri tipi di movimento
            radioExecuted.setText(getString(R.string.movement_execute_life_quick_modal));
            radioPlanned.setText(getString(R.string.movement_planned_life_quick_modal));
        }

        // Gestione navigazione mesi
        nextMonth.setOnClickListener(new MonthChangeListener(this, monthBudgetText, nextMonth, 0));
        prevMonth.setOnClickListener(new MonthChangeListener(this, monthBudgetText, nextMonth, 1));
        // Gestione selezione movimenti
        radioGroup.setOnCheckedChangeListener(new MovementFilterListener(this, 0));
        // recycler view
        recyclerView.setHasFixedSize(true);
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Formatta la data corrente
        currentMonthText.setText(KakeboUtils.formatMonthYear(currentDate.getTime()));

        // Carica i movimenti: osserva tutti i budget
        CategoryViewModel viewModel = (CategoryViewModel) new ViewModelProvider(this).get(CategoryViewModel.class);
        BudgetDao_Impl budgetDao = (BudgetDao_Impl) viewModel.repository.budgetDao;
        // No bound arguments: every Budget row is selected, and filtering by month and movement
        // type happens later in filterMovements.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from Budget", 0);
        KakeboDB_Impl database = (KakeboDB_Impl) budgetDao.db;
        String[] tables = {"Categoria", "Movimento", "Budget"};
        // Callable mode 1 is used with this all-rows query, while the edit sheet uses mode 0 with
        // its single-row query.
        BudgetQueryCallable callable = new BudgetQueryCallable(budgetDao, query, 1);
        // Observed with the dialog as lifecycle owner, so updates stop once it is destroyed;
        // EmptyStateObserver gets the month-budget and total views.
        database.tracker.observeTables(tables, true, callable).observe(this, new EmptyStateObserver(this, monthBudgetText, totalAmount));
        // aggiunge il container all'alertdialog
        builder.setCancelable(false);
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(5, this));
        builder.setNegativeButton(android.R.string.cancel, null);
        Dialog dialog = builder.create();
        // The positive button can only be fetched once the dialog is shown, so DialogShowListener
        // picks it up then and applies the first enabled state.
        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }

    /**
     * Shifts owner.currentDate by sh months and returns, for the new month, one Envelope copy per
     * budget whose account matches owner.movementType and whose period starts exactly at
     * currentDate and ends at the end of that month's last day. Example: currentDate 1 March with
     * sh -1 becomes 1 February, and in a non-leap year the period end is 28 February at end of
     * day. The equals checks compare exact milliseconds, so a budget whose start has a different
     * time part never matches.
     */
    public static ArrayList filterMovements(BudgetQuickDialog owner, int sh) {
        ArrayList results = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(owner.currentDate);
        c.add(Calendar.MONTH, sh);
        // Stored before filtering, so callers read the new month from owner.currentDate
        // afterwards.
        owner.currentDate = c.getTime();
        // aggiorna il mese corrente aggiunge o toglie un mese
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = KakeboUtils.endOfDay(c.getTime());
        Date today = KakeboUtils.getTodayEnd();
        for (Object o : owner.movements) {
            Envelope work = (Envelope) o;
            // Budgets with no account are skipped along with those of other movement types.
            if (work.account == null || work.account.tipoMovimento != owner.movementType)
                continue;
            boolean isInRange = work.budget.startDate.equals(owner.currentDate) && work.budget.endDate.equals(endDate);
            if (!isInRange)
                continue;
            // Filtra i movimenti
            ArrayList<Entry> filteredMovements = new ArrayList<>();
            // An entry is kept when its date lies within startDate..endDate, inclusive. Entries after
            // today's end count as planned and are kept only if showPlanned is set.
            for (Entry m : work.entries) {
                boolean isMovementInRange = m.date.compareTo(work.budget.startDate) >= 0 &&
                        m.date.compareTo(work.budget.endDate) <= 0;
                boolean isPlanned = m.date.compareTo(today) > 0;
                if (isMovementInRange) {
                    if (isPlanned) {
                        // Movimento pianificato
                        if (owner.showPlanned) {
                            filteredMovements.add(m);
                        }
                    } else {
                        // Movimento eseguito
                        filteredMovements.add(m);
                    }
                }
            }
            // Aggiorna il movimento con i movimenti filtrati: the list gets a copy, so the observed
            // budget keeps all its movements.
            Envelope shown = new Envelope();
            shown.budget = work.budget;
            shown.account = work.account;
            shown.entries = filteredMovements;
            results.add(shown);
        }
        return results;
    }

    public static void updateConfirmButton(BudgetQuickDialog owner) {
        // Either the button, set when the dialog is shown, or the list may arrive first, so this
        // waits until both exist.
        if (owner.confirmButton == null || owner.filteredMovements == null) return;
        owner.confirmButton.setEnabled(!owner.filteredMovements.isEmpty());
    }

    public static void updateEmptyState(BudgetQuickDialog owner) {
        // Needs filteredMovements and both views set; an empty list swaps the list for the empty
        // view.
        if (owner.filteredMovements.isEmpty()) {
            owner.recyclerView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            owner.recyclerView.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.GONE);
        }
    }

}
