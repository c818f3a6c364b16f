/*
 * Stand-in for the UMP SDK's FormError: why a consent update or form failed. The stand-in SDK
 * never fails, so it makes none.
 */
package com.google.android.ump;

public abstract class FormError {

    public abstract int getErrorCode();

    public abstract String getMessage();
}
