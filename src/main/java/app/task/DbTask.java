/*
 * Runs one deferred database write chosen by kind. Any kind other than 5 falls through the switch,
 * and run returns without doing anything.
 */
package app.task;

import java.util.List;

import app.model.Conto;
import app.viewmodel.ContiRepository;

/**
 * A task run off the caller's thread; the kind picks it. Kind 5 updates a list of accounts (Conto
 * rows) on the database executor.
 */
public final class DbTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public DbTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * A target or arg of the wrong type is cast only when run executes, so a ClassCastException
     * appears on the executor and not at construction.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((ContiRepository) target).update((List<Conto>) arg);
                break;
        }
    }
}
