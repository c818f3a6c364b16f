/*
 * Turns the inherited category data into the types that CategoryGroup and Category callers expect.
 * getCategoryGroups wraps each Plan from getCategorie in a CategoryGroup. The inner Repository
 * runs its own Room query over the Categoria table for rows with a parent, and fills a Category
 * from each row. Both methods return TrackedLiveData through the same static map helper, so
 * callers observe them the same way.
 */
package com.app.core.viewmodel;

import android.app.Application;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import com.app.core.model.Category;
import com.app.core.model.CategoryGroup;

import app.category.CategoryCallable;
import app.model.Account;
import app.model.Plan;
import app.viewmodel.CategorieViewModel;
import app.viewmodel.TrackedLiveData;

/**
 * The categories for the older movement editor: the current CategorieViewModel's top-level
 * categories as CategoryGroups, and (repository.dao) every subcategory.
 */
public class CategoryViewModel extends CategorieViewModel {
    /**
     * Created with the view model; as an inner class it captures the outer instance, so it needs
     * no constructor arguments.
     */
    public final Repository repository = new Repository();

    public CategoryViewModel(Application application) {
        super(application);
    }

    public final TrackedLiveData<List<CategoryGroup>> getCategoryGroups() {
        return app.budget.core.viewmodel.AccountViewModel.map(getCategorie(), plans -> {
            List<CategoryGroup> groups = new ArrayList<>();
            for (Plan plan : plans) {
                groups.add(new CategoryGroup(plan));
            }
            return groups;
        });
    }

    public final class Repository {
        /**
         * Points back at the same object, so callers can write
         * repository.dao.getAllSubcategories().
         */
        public final Repository dao = this;

        public TrackedLiveData<List<Category>> getAllSubcategories() {
            // The query has no placeholders, hence zero arguments; rows with padreId 0 are left
            // out, so only rows that have a parent come back.
            CategoryCallable callable = new CategoryCallable(CategoryViewModel.super.repository.dao,
                    RoomSQLiteQuery.acquire("SELECT * FROM Categoria WHERE padreId != 0", 0), 0);
            // Room's invalidation tracker reruns the callable when the Categoria table changes;
            // false means the query does not run inside a transaction.
            TrackedLiveData<List<Account>> rows = new TrackedLiveData(db.getInvalidationTracker().createLiveData(new String[]{"Categoria"}, false, callable));
            return app.budget.core.viewmodel.AccountViewModel.map(rows, accounts -> {
                List<Category> categories = new ArrayList<>();
                for (Account row : accounts) {
                    // The cast applies to whatever fill returns, so fill must hand back a Category
                    // or this throws ClassCastException.
                    categories.add((Category) new Category().fill(row));
                }
                return categories;
            });
        }
    }
}
