package app.data;

import app.model.Settings2;
import app.viewmodel.ContiRepository;

/**
 * tasks.BudgetUpdateTask under the name the accounts list uses (kind 1: update the account).
 */
public class SettingsUpdateTask extends tasks.BudgetUpdateTask {
    public SettingsUpdateTask(ContiRepository repository, Settings2 settings, int kind) {
        super(repository, settings, kind);
    }
}
