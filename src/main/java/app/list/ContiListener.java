package app.list;

/**
 * The host of the accounts tab ({@link ContoListFragment}); it shows the total the tab computes.
 */
public interface ContiListener {
}
