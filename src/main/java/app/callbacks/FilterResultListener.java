package app.callbacks;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.base.BaseFragment;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.ElementMap;

/**
 * Applies the filter elements returned as an activity result to the movements filter.
 */
public final class FilterResultListener implements SearchView.OnQueryTextListener, ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public FilterResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent intent = result.getData();

        // Only a RESULT_OK result with data changes the filter.
        if (result.getResultCode() == -1 && intent != null) {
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

    /** The list follows the text as it is typed, so submitting only closes the keyboard. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.searchView.clearFocus();
        return true;
    }

    /**
     * The typed text becomes the movements filter's label (none when empty) and the current tab
     * is filtered again: the tabs that show the search field (1 to 3) take the movements filter.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        MainActivity mainActivity = this.activity;
        mainActivity.movimentiFilter.elements.label = newText.isEmpty() ? null : newText.toLowerCase();
        if (mainActivity.bottomBarButton != 0 && mainActivity.bottomBarButton != 4) {
            ((BaseFragment) mainActivity.currentFragment).applyFilter(mainActivity.movimentiFilter.copy());
        }
        return true;
    }

}
