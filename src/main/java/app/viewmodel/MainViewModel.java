/*
 * Opens the shared database once on construction and keeps only a BudgetRepository built on it, so
 * screens reach budget data through repository.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalvavo.kakebo2.db.KakeboDB;

import app.account.dialogs.BudgetRepository;

/**
 * The main screen's view model: the budgets' repository, written to on KakeboDB.executor.
 */
public class MainViewModel extends AndroidViewModel {
    public final BudgetRepository repository;

    public MainViewModel(Application application) {
        super(application);
        this.repository = new BudgetRepository(KakeboDB.getInstance(application));
    }
}
