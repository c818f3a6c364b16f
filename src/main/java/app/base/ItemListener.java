package app.base;

/**
 * Implemented by the main screen: the adapters' row clicks cast it back to MainActivity to change the filter.
 * It extends the same interface under the other names the adapters cast to.
 */
public interface ItemListener extends app.report.ItemListener, base.ItemListener, app.main.ItemListener,
        app.ui.items.ItemListener {
}
