/*
 * Adds nothing to tasks.BudgetUpdateTask. The repository, account and kind pass unchanged to its
 * constructor.
 */
package app.data;

import app.model.Conto;
import app.viewmodel.ContiRepository;

/**
 * tasks.BudgetUpdateTask under the name the accounts list uses (kind 1: update the account).
 */
public class SettingsUpdateTask extends tasks.BudgetUpdateTask {
    public SettingsUpdateTask(ContiRepository repository, Conto settings, int kind) {
        super(repository, settings, kind);
    }
}
