/*
 * Shows budgets for the top-level categories in a ViewPager2 through a BudgetAdapter. D reads the
 * starting MonthlyPeriod and subscribes to a Room query for those categories, and E inflates the
 * layout and wires the pager. onPeriodChanged and setupAdapter rebuild the adapter from the
 * current filter and category list. setupAdapter needs viewPager, set in E, and a non-null filter.
 */
package app.budget.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.RoomSQLiteQuery;
import androidx.viewpager2.widget.ViewPager2;

import app.category.CategoryCallable;
import app.category.CategoryDao;
import app.delegate.MultiTypeDelegate;

import providers.ViewModelProvider;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.MonthlyPeriod;
import com.dalvavo.kakebo2.util.Period;

import pager.PageChangeCallback;
import fragments.BaseFragment;
import room.RoomDatabase;
import viewmodels.CategorieViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {
    public List categories;
    public MonthlyPeriod filter;
    public BudgetAdapter adapter;

    @Override
    public final void D(Bundle bundle) {
        super.D(bundle);
        // Without z the filter stays null, and onPeriodChanged then ignores every period change.
        if (this.z != null) {
            this.filter = (MonthlyPeriod) this.z.getSerializable("ParametriDiFiltroB");
        }

        CategoryDao dao = (CategoryDao) ((CategorieViewModel) (new ViewModelProvider((ViewModelStoreOwner) this.T())).get(CategorieViewModel.class)).repository.dao;
        // getClass() on a null dao throws NullPointerException here, before the query is built.
        dao.getClass();
        // padreId = 0 selects only categories without a parent, and the query takes no bound
        // arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Categoria WHERE padreId = 0", 0);
        RoomDatabase database = (KakeboDB_Impl) dao.database;
        String[] tables = new String[]{"Movimento", "Budget", "Categoria"};
        CategoryCallable callable = new CategoryCallable(dao, query, 2);
        // Observing all three tables reruns the query whenever categories, budgets or movements
        // change. The observer is tied to this fragment's lifecycle.
        database.tracker.observeTables(tables, true, callable).observe(this, new MultiTypeDelegate(19, this));
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(2131492949, group, false);

        this.viewPager = (ViewPager2) view.findViewById(2131297168);

        ViewPager2 viewPager = this.viewPager;
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(1, this));

        return view;
    }

    @Override
    public final void onPeriodChanged(Period period) {
        MonthlyPeriod current = this.filter;
        // A null filter or an equal period does nothing, so repeated callbacks for the same period
        // don't rebuild the adapter.
        if (current != null && !current.equals(period)) {
            this.filter = (MonthlyPeriod) period.copy();
            this.setupAdapter();
        }
    }

    public final void setupAdapter() {
        if (this.categories == null) {
            // Gives the adapter an empty list until the category query has delivered data.
            this.categories = new ArrayList();
        }

        this.adapter = new BudgetAdapter(this.T(), this.filter.duplicate(), this.categories);
        this.viewPager.setAdapter(this.adapter);
        // Moves the pager to filter.offset without animation, so the new adapter opens on the
        // filtered period.
        this.setCurrentPage(this.filter.offset, false);
    }

}
