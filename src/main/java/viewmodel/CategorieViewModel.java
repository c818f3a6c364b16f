/*
 * Overrides getCategories so the category list is built lazily on the first call and every later
 * caller gets the same TrackedLiveData.
 */
package viewmodel;

import android.app.Application;

import java.util.List;

import app.model.Portfolio;
import app.viewmodel.TrackedLiveData;

/**
 * app.viewmodel.CategorieViewModel under the name these screens import. Here getCategories
 * gives each top-level category with its sub-categories, movements and budgets (as Portfolio),
 * which the reports and the categories tab read.
 */
public class CategorieViewModel extends app.viewmodel.CategorieViewModel {
    private TrackedLiveData<List<Portfolio>> portfolios;

    public CategorieViewModel(Application application) {
        super(application);
    }

    @Override
    public final TrackedLiveData<List<Portfolio>> getCategories() {
        // The first call builds the list with topLevel(4) and caches it in the field. Later calls
        // return that same object, so all observers share one instance.
        if (portfolios == null) {
            portfolios = topLevel(4);
        }
        return portfolios;
    }
}
