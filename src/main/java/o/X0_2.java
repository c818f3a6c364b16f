package o;

import app.util.StringConcat;

/**
 * String joining (app.util.StringConcat) under the short name some files use: b(a, b) is a + b,
 * c(a, b, c) is a + b + c, e(builder, a, b) appends a and b to the builder and gives its text.
 */
public final class X0_2 extends StringConcat {

    public static String b(String a, String b) {
        return concat(a, b).toString();
    }

    public static String c(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String e(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
