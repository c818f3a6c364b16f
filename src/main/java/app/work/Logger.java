/*
 * Combines a leveled wrapper around android.util.Log with several callback roles selected by kind.
 * For logging, a message at a given priority is written only when logLevel is at or below it.
 * Debug is 3, info 4, warn 5 and error 6, matching Log's priorities. getInstance lazily creates
 * one shared instance with level 3. f forwards logLevel to a receiver chosen by kind, and tagFor
 * builds tags with a WM- prefix.
 */
package app.work;

import android.content.Context;
import android.util.Log;

import callbacks.IntReceiver;

import com.google.android.gms.internal.ads.Di;
import com.google.android.gms.internal.ads.Op;
import com.google.android.gms.internal.ads.Pf;
import com.google.android.gms.internal.ads.cE;
import com.google.android.gms.internal.ads.dE;

import validation.Checks;

import versioning.VersionSource;

public final class Logger implements Di, Op, VersionSource {
    public static Logger instance;
    // Selects which callback f() forwards logLevel to.
    public final int kind;
    public int logLevel;

    public Logger(final int kind) {
        this.kind = kind;
    }

    public Logger(final int logLevel, final int kind, final byte marker) {
        this.kind = kind;
        this.logLevel = logLevel;
    }

    public Logger(Logger other) {
        this.kind = 9;
        this.logLevel = other.logLevel;
    }

    public Logger(cE source, int logLevel) {
        this.kind = 11;
        this.logLevel = logLevel;
    }

    public Logger(cE source, int logLevel, long value) {
        this.kind = 10;
        this.logLevel = logLevel;
    }

    public Logger(cE source, int logLevel, Pf first, Pf second) {
        this.kind = 12;
        this.logLevel = logLevel;
    }

    /**
     * generatorId must be 0 or 1, and targetId's lowest bit must equal it. For example, generator
     * 1 accepts target 5 (5 & 1 = 1) but not target 4.
     */
    public Logger(int generatorId, int targetId) {
        this.kind = 3;
        boolean sameGenerator = false;
        Checks.checkArgument((generatorId & 1) == generatorId, "Generator ID %d contains more than %d reserved bits", generatorId, 1);
        if ((targetId & 1) == generatorId) {
            sameGenerator = true;
        }

        Checks.checkArgument(sameGenerator, "Cannot supply target ID from different generator ID");
        this.logLevel = targetId;
    }

    public static Logger getInstance() {
        // Locking on the class ensures concurrent first calls create only one instance.
        synchronized (Logger.class) {
            if (Logger.instance == null) {
                Logger.instance = new Logger(3, 0, (byte)0);
            }

            return Logger.instance;
        }
    }

    public static String tagFor(String name) {
        final int length = name.length();
        // A capacity of 23 fits the 3-character prefix plus at most 20 characters of the name. For
        // example, Processor becomes WM-Processor, and a 25-character name keeps only its first
        // 20.
        final StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            builder.append(name.substring(0, 20));
        }
        else {
            builder.append(name);
        }
        return builder.toString();
    }

    public void debug(final String tag, final String message, final Throwable... throwable) {
        // With the shared instance's level 3, every level passes; at level 4, debug is dropped
        // while info, warn and error pass.
        if (this.logLevel <= 3) {
            // Only the first throwable is logged; any further ones are ignored.
            if (throwable.length >= 1) {
                Log.d(tag, message, throwable[0]);
                return;
            }
            Log.d(tag, message);
        }
    }

    public void error(final String tag, final String message, final Throwable... throwable) {
        if (this.logLevel <= 6) {
            if (throwable.length >= 1) {
                Log.e(tag, message, throwable[0]);
                return;
            }
            Log.e(tag, message);
        }
    }

    @Override
    public int c(Context c, String s) {
        // Returns logLevel whatever context and string are passed.
        return logLevel;
    }

    public void info(final String tag, final String message, final Throwable... throwable) {
        if (this.logLevel <= 4) {
            if (throwable.length >= 1) {
                Log.i(tag, message, throwable[0]);
                return;
            }
            Log.i(tag, message);
        }
    }

    @Override
    public void f(Object obj) {
        // obj must match the kind's expected type: IntReceiver for kind 7 and dE for every other
        // kind. A mismatch throws ClassCastException.
        switch (kind) {
            case 7:
                ((IntReceiver) obj).receive(logLevel);
                return;

            case 10:
                ((dE) obj).zzh(logLevel);
                return;

            case 11:
                ((dE) obj).w(logLevel);
                return;

            default:
                ((dE) obj).m(logLevel);
                return;
        }
    }

    @Override
    public int g(Context c, String s, boolean b) {
        // Always returns 0, whatever arguments are passed.
        return 0;
    }

    public void warn(final String tag, final String message, final Throwable... throwable) {
        if (this.logLevel <= 5) {
            if (throwable.length >= 1) {
                Log.w(tag, message, throwable[0]);
                return;
            }
            Log.w(tag, message);
        }
    }

    public int getLevelFlags() {
        // Returns a fixed value for each of six logLevel values, and 0 for any other.
        switch(logLevel) {
            default: {
                return 0;
            }

            case 23: {
                return 15;
            }

            case 22: {
                return 1073741824;
            }

            case 42: {
                return 16;
            }

            case 29: {
                return 12;
            }

            case 5: {
                return 11;
            }

            case 2: {
                return 10;
            }
        }
    }
}
