/*
 * Lets screens call join(a, b), which returns the same appendable builder that concat builds.
 */
package app.text;

/**
 * app.util.StringConcat under the name some screens use; join is concat.
 */
public final class StringJoiner extends app.util.StringConcat {

    public static StringBuilder join(String first, String second) {
        return concat(first, second);
    }
}
