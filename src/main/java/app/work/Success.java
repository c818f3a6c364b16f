package app.work;

import core.DbUtil;

/**
 * Outcome with no data whose toString is always SUCCESS.
 */
public final class Success extends DbUtil {
    @Override
    public final String toString() {
        return "SUCCESS";
    }
}
