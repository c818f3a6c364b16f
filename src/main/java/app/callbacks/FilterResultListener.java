package app.callbacks;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import app.base.BaseFragment;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.ElementMap;

import o.T0_2;

/**
 * Applies the filter elements returned as an activity result to the movements filter.
 */
public final class FilterResultListener implements T0_2, e.b_2 {

    public final MainActivity activity;

    public FilterResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void c(Object obj) {
        e.a_2 result = (e.a_2) obj;
        Intent intent = result.v;

        // Only a RESULT_OK result with data changes the filter.
        if (result.u == -1 && intent != null) {
            ElementMap elementiDiFiltro = (ElementMap) intent.getSerializableExtra("EXTRA_ELEMENTI_DI_FILTRO");
            MainActivity mainActivity = this.activity;
            // A missing extra stores null as the filter elements.
            mainActivity.movimentiFilter.elements = elementiDiFiltro;
            // The current fragment must be a BaseFragment or this cast throws.
            BaseFragment currentFragment = (BaseFragment) mainActivity.currentFragment;
            currentFragment.applyFilter(mainActivity.movimentiFilter.copy());
            SearchView searchView = mainActivity.searchView;
            // The search view may not exist yet, so it is collapsed only when present.
            if (searchView != null) {
                searchView.setIconified(true);
            }
        }
    }

}
