package app.base;

/**
 * Implemented by the main screen, which hosts the tabs' fragments.
 */
public interface FragmentHost {
}
