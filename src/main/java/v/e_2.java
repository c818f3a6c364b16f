package v;

/**
 * String joining (app.util.StringConcat) under the short name a file uses: c(a, b) is a builder
 * holding a + b.
 */
public final class e_2 extends app.util.StringConcat {

    public static StringBuilder c(String a, String b) {
        return concat(a, b);
    }
}
