package fragments;

/**
 * The tabs' base fragment under the name the budget tab extends.
 */
public abstract class BaseFragment extends app.base.BaseFragment {
}
