package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.plug.BroadcastHandler;

import app.work.Logger;

import executors.TaskExecutor;

/**
 * Implementazione estendibile di un {@link ConstraintTracker} basato su listener di {@link android.content.BroadcastReceiver}.
 *
 */
public abstract class BroadcastReceiverConstraintTracker extends ConstraintTracker {


    public static final String TAG = Logger.tagFor("BrdcstRcvrCnstrntTrckr");
    /**
     * The same receiver instance is registered and unregistered, and unregistering requires that
     * identity.
     */
    public final BroadcastHandler receiver = new BroadcastHandler(2, this);

    public BroadcastReceiverConstraintTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }


    @Override
    public final void startTracking() {
        Logger.getInstance().debug(TAG, getClass().getSimpleName() + ": registering receiver");
        IntentFilter filter = getIntentFilter();
        // Registered on the application context, so the registration is not tied to any activity.
        appContext.registerReceiver(receiver, filter);
    }

    @Override
    public final void stopTracking() {
        Logger.getInstance().debug(TAG, getClass().getSimpleName() + ": unregistering receiver");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each call must pair with an earlier startTracking().
        appContext.unregisterReceiver(receiver);
    }

    /**
     * @return l'{@link IntentFilter} utilizzato con la registrazione del listener di {@link android.content.BroadcastReceiver}
     */
    public abstract IntentFilter getIntentFilter();

    /**
     * Gestisce i dati nell'{@link Intent} ricevuto
     */
    public abstract void onReceive(Intent intent);

}
