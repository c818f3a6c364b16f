/*
 * Adds no behaviour: the constructor passes the Application straight to the parent view model.
 */
package viewmodel;

import android.app.Application;

/**
 * app.viewmodel.ContiViewModel under the name these screens import.
 */
public class ContiViewModel extends app.viewmodel.ContiViewModel {
    public ContiViewModel(Application application) {
        super(application);
    }
}
