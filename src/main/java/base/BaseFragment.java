package base;

/**
 * The tabs' base fragment under the name the category and report pagers extend.
 */
public abstract class BaseFragment extends app.base.BaseFragment {
}
