/*
 * Outcome with no data whose toString is always IN_PROGRESS.
 */
package app.work;

import core.DbUtil;

public final class InProgress extends DbUtil {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
