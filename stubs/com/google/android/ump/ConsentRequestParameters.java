/*
 * Stand-in for the UMP SDK's ConsentRequestParameters: the options of a consent update, which the
 * stand-in ConsentInformation does not need.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * Ignored here; the UMP SDK applies them to the update.
         */
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
