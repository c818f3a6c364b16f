/*
 * Overrides getCategories to wrap each top-level Plan from the inherited getCategorie stream as a
 * CategoryGroup. It reuses AccountViewModel.map, so every new Plan list rebuilds the whole group
 * list.
 */
package app.budget.core.viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.budget.core.model.CategoryGroup;
import app.model.Plan;
import app.viewmodel.CategorieViewModel;
import app.viewmodel.TrackedLiveData;

/**
 * The categories for the older screens: the current CategorieViewModel's top-level categories,
 * each with its subcategories, as CategoryGroups.
 */
public class CategoryViewModel extends CategorieViewModel {

    public CategoryViewModel(Application application) {
        super(application);
    }

    @Override
    public TrackedLiveData<List<CategoryGroup>> getCategories() {
        return AccountViewModel.map(getCategorie(), plans -> {
            List<CategoryGroup> groups = new ArrayList<>();
            // Builds one group per plan, in source order. An empty plan list gives an empty list,
            // never null.
            for (Plan plan : plans) {
                groups.add(new CategoryGroup(plan));
            }
            return groups;
        });
    }
}
