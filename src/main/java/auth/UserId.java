/*
 * Wraps an optional uid string as a value: equality and hash depend only on uid, and two null uids
 * count as equal. ANONYMOUS is the instance whose uid is null, so new
 * UserId(null).equals(ANONYMOUS) is true.
 */
package auth;


public final class UserId {
    public static final UserId ANONYMOUS = new UserId(null);
    public final String uid;

    public UserId(String uid) {
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (this == o) return true;
        if (o != null) {
            if (getClass() == o.getClass()) {
                String otherUid = ((UserId) o).uid;
                if (uid != null) {
                    equal = uid.equals(otherUid);
                } else if (otherUid != null) {
                    equal = false;
                }
                return equal;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    @Override
    public final String toString() {
        // ANONYMOUS prints as User(uid:null).
        return new StringBuilder("User(uid:").append(uid).append(")").toString();
    }
}
