/*
 * Stand-in for the UMP SDK's ConsentDebugSettings: the test devices of a consent update, which the
 * stand-in ConsentInformation does not need.
 */
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {

    private ConsentDebugSettings() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * The hashed id is dropped here; the UMP SDK keeps it.
         */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
