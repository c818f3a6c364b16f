package trackers;

import android.content.Context;

import com.google.android.gms.internal.ads.xv;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.work.Logger;

import constraints.ConstraintListener;

import executors.TaskExecutor;

import executors.TaskRunner;

import background.WorkTaskExecutor;

/**
 * Tiene traccia dello stato di un vincolo e notifica ai listener ogni suo cambiamento.
 *
 * Il monitoraggio si interrompe quando viene rimosso l'ultimo listener.
 *
 * Le notifiche dei cambiamenti vengono eseguite sull'executor passato
 * a questo tracker.
 */
public abstract class ConstraintTracker {

    public static final String TAG = Logger.tagFor("ConstraintTracker");

    public final Context appContext;
    public final TaskExecutor taskExecutor;
    public final Object lock = new Object();
    /**
     * A LinkedHashSet ignores duplicate listeners and notifies them in the order they were added.
     */
    public final LinkedHashSet<ConstraintListener> listeners = new LinkedHashSet<ConstraintListener>();
    /**
     * Read and written only while holding lock.
     */
    public Object state;

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }


    /**
     * Rimuove un listener; se non ne restano, interrompe il monitoraggio.
     *
     * @param listener il listener da rimuovere
     */
    public final void removeListener(ConstraintListener listener) {
        synchronized (lock) {
            // stopTracking runs only when this call removed the final listener. Removing an
            // unknown listener from an empty set does not stop tracking again.
            final boolean removed = listeners.remove(listener);
            if (removed && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Imposta lo stato e lo notifica ai listener elencati.
     * La notifica viene eseguita sull'executor.
     *
     * @param newState the updated/latest state
     */
    public final void setState(final Object newState) {
        synchronized (lock) {
            // States equal by reference or equals() are dropped, so listeners hear only real
            // changes. Null to null is caught by the == test.
            if (state == newState || (state != null && state.equals(newState))) {
                return;
            }
            state = newState;

            // The executor task gets a snapshot, so later add or remove calls cannot change the
            // list it iterates.
            final ArrayList<ConstraintListener> currentListeners = new ArrayList<ConstraintListener>(
                    listeners);

            ((TaskRunner) ((WorkTaskExecutor) taskExecutor).taskRunner).execute(
                    new xv(16, this, currentListeners, false));
        }
    }

    /**
     * Restituisce il corrente stato del sistema.
     */
    public abstract Object readState();

    /**
     * Avvia il monitoraggio.
     */
    public abstract void startTracking();

    /**
     * Interrompe il monitoraggio.
     */
    public abstract void stopTracking();
}
