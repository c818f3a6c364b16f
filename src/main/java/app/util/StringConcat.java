/*
 * The three-string form builds on the two-string builder and appends the third before converting,
 * so concat("a", "b", "c") gives "abc".
 */
package app.util;

/**
 * Joins strings: two into a builder that the caller can keep appending to, three into a string.
 */
public class StringConcat {

    protected StringConcat() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second, String third) {
        return concat(first, second).append(third).toString();
    }
}
