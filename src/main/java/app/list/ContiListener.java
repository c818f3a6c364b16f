package app.list;

/**
 * The host of the accounts tab ({@link ContoListFragment}) under the name MainActivity implements;
 * it is the {@link DateHeaderItem} the tab casts to.
 */
public interface ContiListener extends DateHeaderItem {
}
