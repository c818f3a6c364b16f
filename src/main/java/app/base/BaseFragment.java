/*
 * Routes the fragment lifecycle and the main screen's filter and page requests into a few
 * overridable hooks. onCreate stores the arguments in both z and arguments before it calls D.
 * onCreateView is final and goes through E to the two-argument onCreateView, which returns null
 * unless overridden. Every filter entry point ends in onFilterChanged, which by default forwards
 * to onPeriodChanged. Every page entry point ends in setCurrentPage on viewPager.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvavo.kakebo2.util.Period;

/**
 * Base of the main screen's tabs: a pager of periods that follows the filter chosen in the main
 * screen. Subclasses build themselves in D (onCreate) and E (onCreateView, without the saved
 * state), or override the real names, and react to a new filter in onFilterChanged (or
 * onPeriodChanged).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Must be assigned by the subclass before any page method runs, because setCurrentPage calls
     * it directly and a null pager throws NullPointerException.
     */
    public ViewPager2 viewPager;
    /** The arguments, read when the fragment is created. */
    public Bundle z;
    public Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the same Bundle reference and are set before D, so subclasses can read
        // them there; they are null when no arguments were set.
        z = arguments = getArguments();
        D(savedInstanceState);
    }

    public void D(Bundle savedInstanceState) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state is dropped here, so E and the two-argument overload never receive it.
        return E(inflater, container);
    }

    public View E(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Called with a copy of the main screen's filter whenever it changes. */
    public void onFilterChanged(Period period) {
        onPeriodChanged(period);
    }

    public void onPeriodChanged(Period period) {
    }

    public final void updateFilter(Period period) {
        onFilterChanged(period);
    }

    public final void applyFilter(Period period) {
        onFilterChanged(period);
    }

    public final void refresh(Period period) {
        onFilterChanged(period);
    }

    public final void setPeriod(Period period) {
        onFilterChanged(period);
    }

    public final void applySelection(Period period) {
        onFilterChanged(period);
    }

    /** Shows the page of the given period offset. */
    public final void setCurrentPage(int offset, boolean smoothScroll) {
        // The offset is passed straight through as the pager position, with no bounds check here.
        viewPager.setCurrentItem(offset, smoothScroll);
    }

    public final void setCurrentItem(int offset, boolean smoothScroll) {
        setCurrentPage(offset, smoothScroll);
    }

    public final void setYear(int offset, boolean smoothScroll) {
        setCurrentPage(offset, smoothScroll);
    }

    /** Sets the arguments (setArguments). */
    public final void X(Bundle arguments) {
        setArguments(arguments);
    }

    /** The host activity (requireActivity). */
    /** The hosting activity (getActivity) as the app's activity base, or null when detached. */
    public final activities.HostActivity m() {
        return (activities.HostActivity) getActivity();
    }

    public final androidx.fragment.app.FragmentActivity S() {
        // Unlike m(), this throws IllegalStateException when the fragment is not attached, instead
        // of returning null.
        return requireActivity();
    }

    /** The context (requireContext). */
    public final android.content.Context T() {
        return requireContext();
    }
}
