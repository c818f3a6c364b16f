/*
 * Adds no behaviour: the constructor passes the Application straight to the parent view model.
 */
package viewmodel;

import android.app.Application;

/**
 * app.viewmodel.EntryViewModel under the name these screens import.
 */
public class EntryViewModel extends app.viewmodel.EntryViewModel {
    public EntryViewModel(Application application) {
        super(application);
    }
}
