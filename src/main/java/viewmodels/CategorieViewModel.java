/*
 * Inherits the cached getCategories list and everything else unchanged from
 * viewmodel.CategorieViewModel; the constructor only forwards the Application.
 */
package viewmodels;

import android.app.Application;

/**
 * The categories' view model under the name the Budget tab imports; its repository holds the
 * category DAO that CategoryFragment queries.
 */
public class CategorieViewModel extends viewmodel.CategorieViewModel {

    public CategorieViewModel(Application application) {
        super(application);
    }
}
