package app.files;

/**
 * app.util.StringConcat under the name the backup screen uses.
 */
public final class FileUtils extends app.util.StringConcat {
}
