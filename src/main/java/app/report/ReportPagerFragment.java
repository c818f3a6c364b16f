/*
 * Shows chart pages for a DataPeriod in a ViewPager2. A ChartAdapter is built only once the period
 * from the arguments, the categories from CategorieViewModel and the pager view are all present.
 * Both the observer set up in onCreate and onCreateView try setupPager, so whichever finishes last
 * builds it. Each later category delivery, or a filter that differs from the current one, rebuilds
 * the adapter.
 */
package app.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import base.BaseFragment;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Period;
import lifecycle.ViewModelProvider;
import paging.PageChangeCallback;
import viewmodel.CategorieViewModel;

public class ReportPagerFragment extends BaseFragment {
    public ChartAdapter pagerAdapter;
    public DataPeriod filterParams;
    public List categories;
    public ViewPager2 pager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.arguments;
        if (arguments != null) {
            // Without arguments, filterParams stays null, so setupPager is never called and
            // onFilterChanged does nothing.
            filterParams = (DataPeriod) arguments.getSerializable("ParametriDiFiltroCMP");
        }

        CategorieViewModel viewModel = (CategorieViewModel) new ViewModelProvider((ViewModelStoreOwner) getActivity()).get(CategorieViewModel.class);
        viewModel.getCategories().observe(this, task -> {
            categories = (List) task;
            // The pager is built once the categories and the view are there; later deliveries
            // rebuild it with the new list.
            if (filterParams != null && viewPager != null) setupPager();
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_report_pager, container, false);

        pager = view.findViewById(R.id.pager);
        // The base class pages through viewPager.
        viewPager = pager;
        pager.registerOnPageChangeCallback(new PageChangeCallback(4, this));
        // The categories may have arrived before the view existed.
        if (filterParams != null && categories != null) setupPager();
        return view;
    }

    @Override
    public final void onFilterChanged(Period params) {
        if (filterParams != null) {
            if (!filterParams.equals(params)) {
                // Only a period that differs from the current one rebuilds the pager. The result
                // of copy() is cast, so it must be a DataPeriod.
                filterParams = (DataPeriod) params.copy();
                setupPager();
            }
        }
    }

    public final void setupPager() {
        // Each call replaces the adapter with a new ChartAdapter made from filterParams.copy() and
        // the current categories.
        pagerAdapter = new ChartAdapter(getActivity(), filterParams.copy(), categories);
        pager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the offset refers to the new adapter's pages.
        setCurrentItem(filterParams.offset, false);
        // An intervalType of 0 or -1 disables swiping between pages.
        if (filterParams.intervalType == 0 || filterParams.intervalType == -1) {
            pager.setUserInputEnabled(false);
        } else {
            pager.setUserInputEnabled(true);
        }
    }

}
