/*
 * Adapts Android network callbacks to several kinds of target; kind decides both the cast applied
 * to target and which events it reacts to. Kind 0 refreshes a NetworkStateTracker when
 * capabilities change or a network is lost. Kind 1 notifies a ConnectivityWatcher's callback when
 * a network becomes available or unblocked. Kinds 2, 3 and 4 push availability or capabilities
 * into their targets. Any event a kind does not handle goes to the superclass method.
 */
package trackers;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.work.Logger;

import com.google.android.gms.internal.ads.Hd;
import com.google.android.gms.internal.ads.S4_2;
import com.google.android.gms.internal.measurement.H1_2;

import connectivity.ConnectivityWatcher;

public final class TransactionDataSource  extends ConnectivityManager.NetworkCallback {

    public final int kind;
    public final Object target;

    public TransactionDataSource(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {

        switch (kind) {
            case 1:
                ((ConnectivityWatcher) target).callback.onConnectionAvailable();
                break;
            case 2:
                ((H1_2) target).n(true);
                break;
            case 4:
                ((Hd) target).o.set(true);
                break;
            default:
                super.onAvailable(network);

        }
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {

        switch (kind) {
            case 1:
                // A blocked network is not reported. Unblocking counts as availability, so the
                // callback can run for both onAvailable and this event.
                if (!blocked) {
                    ((ConnectivityWatcher) target).callback.onConnectionAvailable();
                }
                break;
            default:
                super.onBlockedStatusChanged(network, blocked);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities
            networkCapabilities) {
        switch (kind) {

            case 0:
                Logger.getInstance().debug(NetworkStateTracker.TAG, "Network capabilities changed: "
                        + networkCapabilities);
                NetworkStateTracker tracker = (NetworkStateTracker) target;
                // setState returns early when the new state equals the stored one, so repeated
                // callbacks with the same result notify no listener.
                tracker.setState(tracker.readNetworkState());
                break;
            case 3:
                // Writes to v are made while holding the S4_2 class lock; the break inside the
                // block still leaves the switch.
                synchronized (S4_2.class) {
                    ((S4_2) target).v = networkCapabilities;
                    break;
                }

            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
        }
    }

    @Override
    public void onLost(Network network) {

        switch (kind) {

            case 0:
                Logger.getInstance().debug(NetworkStateTracker.TAG, "Network connection lost");
                NetworkStateTracker tracker = (NetworkStateTracker) target;
                // A lost network refreshes the state by the same read as a capability change.
                tracker.setState(tracker.readNetworkState());
                break;
            case 2:
                ((H1_2) target).n(false);
                break;
            case 3:
                synchronized (S4_2.class) {
                    ((S4_2) target).v = null;
                    break;
                }
            case 4:
                ((Hd) target).o.set(false );
                break;

            default:
                super.onLost(network);
        }

    }
}
