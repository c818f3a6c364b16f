/*
 * Creates one budget repository when the view model is built, from the database that
 * KakeboDB.getInstance returns for the application, and keeps it for the view model's whole life.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalvavo.kakebo2.db.KakeboDB;

import app.account.dialogs.BudgetRepository;

/**
 * The budgets' view model: its repository holds the Budget DAO (budgetDao).
 */
public class CategoryViewModel extends AndroidViewModel {
    public final BudgetRepository repository;

    public CategoryViewModel(Application application) {
        super(application);
        // Using the Application rather than an Activity keeps the database from holding a screen
        // that may be destroyed.
        this.repository = new BudgetRepository(KakeboDB.getInstance(application));
    }
}
