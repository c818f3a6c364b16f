/*
 * A broadcast receiver whose behaviour is fixed by the kind given at construction. Kind 0 clears
 * the shared debug-logging flags under their lock, then asks FontCallback to refresh them. Any
 * other kind reads the HDMI audio plug state and records it in od.a.
 */
package app.plug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import adsettings.DebugState;
import adsettings.Logger;
import clientsettings.FontCallback;
import com.google.android.gms.internal.ads.od;

public final class PlugStateReceiver extends BroadcastReceiver {
    /**
     * Set once in the constructor; 0 selects the debug-logging path, and every other value selects
     * the HDMI plug path.
     */
    public final int kind;

    public PlugStateReceiver(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch(this.kind) {
            case 0:
                // Both flags are reset inside one lock so they change together; the refresh call
                // runs only after the lock is released.
                synchronized (DebugState.lock) {
                    DebugState.debugLogging = false;
                    DebugState.debugLoggingDirty = false;
                    Logger.i("Ad debug logging enablement is out of date.");
                }
                FontCallback.refreshDebugLogging(context);
                return;
            default:
                // Intent actions are interned, so a reference comparison is enough here
                Object o = "android.media.action.HDMI_AUDIO_PLUG";
                // Any other action falls through and the receiver does nothing.
                if (intent.getAction() == o) {
                    // A missing extra yields -1, which, like any value other than 0 or 1, returns
                    // without writing od.a; state 0 stores 1 and state 1 stores 2.
                    int plugState = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (plugState == 0) {
                        od.a = 1;
                    } else {
                        if (plugState != 1) {
                            return;
                        }
                        od.a = 2;
                    }
                }
        }
    }
}
