/*
 * Shows movements in a pager of period pages. Creation reads the filter from the arguments and
 * observes two live sources with MovementsTabObserver: every movement through a Room query, and
 * the accounts list. The view step wires up the pager and the add button. setupPager builds a new
 * MonthAdapter only once the item list and budget are both set, and onFilterChanged reruns it for
 * a new period.
 */
package app.adapter.month;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;

import app.base.BaseFragment;
import app.category.MovimentoRepository;
import app.category.TransactionQuery;
import app.pager.PageChangeCallback;
import app.ui.listeners.ClickDispatcher;
import app.viewmodel.ContiViewModel;
import app.viewmodel.EntryViewModel;
import app.wrapper.TaskRouter;

import com.dalvavo.kakebo2.util.MovementsTabObserver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Period;

import java.util.ArrayList;

public class MovementsFragment
    extends BaseFragment
{
    public Double budget;
    public ArrayList items;
    public DataPeriod filter;
    public MonthAdapter adapter;
    public FloatingActionButton addButton;

    @Override
    public final void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);

        Bundle arguments = this.z;
        if (arguments != null) {
            // Without arguments the filter stays null, and onFilterChanged then ignores every
            // change.
            filter = (DataPeriod) arguments.getSerializable("ParametriDiFiltroCMP");
        }
        EntryViewModel entryViewModel = (EntryViewModel) new ViewModelProvider(S()).get(EntryViewModel.class);

        // Live query over all movements, refreshed whenever one of the listed tables changes
        MovimentoRepository movimentoRepository = (MovimentoRepository) entryViewModel.repository.movimenti;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from Movimento ORDER BY dataOperazione", 0);
        KakeboDB_Impl database = (KakeboDB_Impl) movimentoRepository.database;
        String[] tables = {"Categoria", "Conto", "Movimento"};
        TransactionQuery transactionQuery = new TransactionQuery(movimentoRepository, query, 0);

        // The true flag makes Room run the query computation inside a transaction, and passing
        // this fragment as owner ties delivery to its lifecycle.
        database.getInvalidationTracker().createLiveData(tables, true, transactionQuery).observe(
            this,
            new MovementsTabObserver(
                6,
                MovementsFragment.this, entryViewModel, false
            ));

        ContiViewModel contiViewModel = (ContiViewModel) new ViewModelProvider(S()).get(ContiViewModel.class);

        // Accounts arrive through a second observer, with code 7, on the same fragment lifecycle.
        contiViewModel.getContiLiveData().observe(
            this,
            new MovementsTabObserver(7, MovementsFragment.this, contiViewModel, false));
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_movements_fragmented, container, false);

        viewPager = view.findViewById(R.id.movimenti_pager);
        addButton = view.findViewById(R.id.createMovimentoBtn);
        addButton.setOnClickListener(new ClickDispatcher(6, this));

        // With a limit of 1, the pager keeps one page built on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(3, this));

        return view;
    }

    @Override
    public final void onFilterChanged(Period newFilter) {
        // A null filter or an equal one leaves the pager as it is; only a different period
        // triggers a rebuild.
        if (filter != null && !filter.equals(newFilter)) {
            filter = (DataPeriod) newFilter.copy();
            setupPager();
        }
    }

    public final void setupPager() {
        // No adapter is built until both the item list and the budget are known, and each later
        // call replaces the adapter with a new one.
        if (items == null || budget == null) return;

        adapter = new MonthAdapter(T(), filter.copy(), this.items, budget, addButton);
        viewPager.setAdapter(adapter);
        // The pager opens at the filter's offset page.
        setCurrentPage(filter.offset, false);

        // Swiping between pages is disabled for period types 0 and -1
        boolean canSwipe = !(filter.intervalType == 0 || filter.intervalType == -1);
        // Any other interval type, for example 1, leaves swiping on.
        viewPager.setUserInputEnabled(canSwipe);
    }
}
