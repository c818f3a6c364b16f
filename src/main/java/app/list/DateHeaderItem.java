package app.list;

/**
 * The host of the accounts tab ({@link ContoListFragment}), as the tab casts it; MainActivity
 * implements it as {@link ContiListener}.
 */
public interface DateHeaderItem {
}
