/*
 * Holds a repository, one Conto and an operation kind, so the write happens when and where the
 * task is run rather than when it is built.
 */
package tasks;

import app.model.Conto;
import app.viewmodel.ContiRepository;

/**
 * Writes one account (a Conto row) on the database executor: kind 0 inserts it, any other kind
 * updates it.
 */
public class BudgetUpdateTask implements Runnable {
    public final ContiRepository repository;
    public final Conto settings;
    public final int kind;

    public BudgetUpdateTask(ContiRepository repository, Conto settings, int kind) {
        this.repository = repository;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only exactly 0 inserts; any other value, negatives included, updates.
        if (kind == 0) {
            repository.insert(settings);
        } else {
            repository.update(settings);
        }
    }
}
