package app.main;

/**
 * The main screen as the host of the filter chips' close clicks; app.base.ItemListener, which
 * MainActivity implements, extends it.
 */
public interface ItemListener {
}
