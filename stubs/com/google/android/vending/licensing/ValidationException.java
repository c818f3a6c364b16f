/*
 * Stand-in for the Play licensing library's ValidationException: thrown by the stand-in
 * AESObfuscator for a value it did not make.
 */
package com.google.android.vending.licensing;

public final class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
