package tasks;

import app.model.Settings2;
import app.viewmodel.ContiRepository;

/**
 * Writes one account (a Conto row) on the database executor: kind 0 inserts it, any other kind
 * updates it.
 */
public class BudgetUpdateTask implements Runnable {
    public final ContiRepository repository;
    public final Settings2 settings;
    public final int kind;

    public BudgetUpdateTask(ContiRepository repository, Settings2 settings, int kind) {
        this.repository = repository;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            repository.insert(settings);
        } else {
            repository.update(settings);
        }
    }
}
