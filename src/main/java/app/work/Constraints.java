/*
 * Value object holding work constraints: a required network type, four requirement flags, content
 * URI triggers, and two trigger delays with -1 as their default. The static block builds NONE
 * through the field-less constructor and then sets each field. As a result NONE has network type
 * 1, both delays -1, a fresh TransactionDataSource and all four flags false, the same values the
 * no-argument constructor leaves. equals and hashCode use every field, and both dereference
 * contentUriTriggers, so it must be non-null.
 */
package app.work;

import android.os.Build;

import common.StringJoiner;

public final class Constraints {
    public static final Constraints NONE;
    public TransactionDataSource contentUriTriggers;
    public long contentTriggerMaxDelayMillis;
    public long contentTriggerUpdateDelayMillis;
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
    public int requiredNetworkType;

    static {
        TransactionDataSource defaultTriggers = new TransactionDataSource();
        Constraints constraints = new Constraints(0);
        constraints.requiredNetworkType = 1;
        constraints.contentTriggerUpdateDelayMillis = -1L;
        constraints.contentTriggerMaxDelayMillis = -1L;
        constraints.contentUriTriggers = new TransactionDataSource();
        constraints.requiresBatteryNotLow = false;
        int sdkInt = Build.VERSION.SDK_INT;
        constraints.requiresCharging = false;
        constraints.requiredNetworkType = 1;
        constraints.requiresDeviceIdle = false;
        constraints.requiresStorageNotLow = false;
        if (sdkInt >= 24) {
            // This replaces one fresh TransactionDataSource with another; the delays keep the -1
            // already set above.
            constraints.contentUriTriggers = defaultTriggers;
            constraints.contentTriggerUpdateDelayMillis = -1L;
            constraints.contentTriggerMaxDelayMillis = -1L;
        }
        NONE = constraints;
    }

    public Constraints() {
        this.requiredNetworkType = 1;
        this.contentTriggerUpdateDelayMillis = -1L;
        this.contentTriggerMaxDelayMillis = -1L;
        this.contentUriTriggers = new TransactionDataSource();
    }

    // Leaves every field at its default; used only to build NONE.
    public Constraints(int marker) {}

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            final Class otherClass = obj.getClass();
            // Requires the exact same class rather than instanceof. The primitive fields are
            // compared before the triggers object.
            if (Constraints.class == otherClass) {
                Constraints other = (Constraints) obj;
                if (this.requiresBatteryNotLow != other.requiresBatteryNotLow) {
                    return false;
                }
                if (this.requiresCharging != other.requiresCharging) {
                    return false;
                }
                if (this.requiresDeviceIdle != other.requiresDeviceIdle) {
                    return false;
                }
                if (this.requiresStorageNotLow != other.requiresStorageNotLow) {
                    return false;
                }
                if (this.contentTriggerUpdateDelayMillis != other.contentTriggerUpdateDelayMillis) {
                    return false;
                }
                if (this.contentTriggerMaxDelayMillis != other.contentTriggerMaxDelayMillis) {
                    return false;
                }
                if (this.requiredNetworkType != other.requiredNetworkType) {
                    return false;
                }
                return this.contentUriTriggers.equals(other.contentUriTriggers);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with a multiplier of 31 and folds each long as x ^ (x >>> 32). For
        // example, -1L becomes 0xFFFFFFFF00000000, whose low 32 bits cast to 0.
        return this.contentUriTriggers.entries.hashCode() + ((((((StringJoiner.hashOf(this.requiredNetworkType) * 31 + (this.requiresBatteryNotLow ? 1 : 0)) * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.requiresDeviceIdle ? 1 : 0)) * 31 + (this.requiresStorageNotLow ? 1 : 0)) * 31 + (int) (this.contentTriggerUpdateDelayMillis ^ this.contentTriggerUpdateDelayMillis >>> 32)) * 31 + (int) (this.contentTriggerMaxDelayMillis ^ this.contentTriggerMaxDelayMillis >>> 32)) * 31;
    }
}
