/*
 * Outcome that holds the Throwable that caused it. toString gives FAILURE followed by the error's
 * message in parentheses, so error must be non-null.
 */
package app.work;

import core.DbUtil;

import strings.TextUtil;

public final class Failure extends DbUtil {
    public final Throwable error;

    public Failure(final Throwable throwable) {
        super();
        this.error = throwable;
    }

    @Override
    public final String toString() {
        return TextUtil.concat("FAILURE (", this.error.getMessage(), ")");
    }
}
