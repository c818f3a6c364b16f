/*
 * Each lifecycle override forwards to a public short-named method that calls the superclass. A
 * sheet that overrides C, D, E, G or H and calls super therefore still reaches the Android
 * implementation. onCreate captures the arguments bundle in z before D runs. The view and text
 * fields start null, and nothing in this class sets them.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;

/**
 * Base of the calculator sheets: Material's bottom sheet dialog fragment, with the short member
 * names the sheets call (C onAttach, D onCreate, E onCreateView, G onDestroyView, H onDetach,
 * z the arguments, o getContext, e0 dismiss, T requireContext, t getString,
 * r getParentFragmentManager, s getResources, d0 show) and the views of the calculator layout under the
 * names the movement editor reads; BaseCalculatorFragment.bindViews assigns them.
 */
public abstract class CalculatorBase extends BottomSheetDialogFragment {
    /**
     * Holds the arguments bundle as read in onCreate. It is null before onCreate, and also null
     * when the sheet was shown without arguments.
     */
    public Bundle z;

    /** Title above the amount. */
    public TextView titleText;
    /** Label naming the kind of amount, coloured by type. */
    public TextView typeLabel;
    /** The formatted amount. */
    public TextView amountText;
    /** The currency card and the currency symbol inside it. */
    public MaterialCardView currencyButton;
    /**
     * A card of this layout that this class neither assigns nor reads.
     */
    public MaterialCardView cardIncome;
    public TextView currencySymbolText;
    /** The save card. */
    public MaterialCardView accountCard;
    /** The keypad, shown once the movement can be typed. */
    public View typeOptionsView;
    /** The same views under the names the account sheets read. */
    public TextView headerView, labelView, amountInput, currencySymbolView;
    /** The label and the amount as the balance sheet's watcher (TextChangeWatcher 3) colours them. */
    public TextView statusLabel, summaryLabel;
    /** The text the account sheets show in headerView (none unless set). */
    public String headerText;
    /**
     * The confirm card; like the other views, it stays null until it is bound.
     */
    public MaterialCardView confirmButton;
    /** The row holding the date and category cards. */
    public View extraRow;
    /** The app's default currency code. */
    public String defaultCurrency;

    @Override
    public void onAttach(Context context) {
        C(context);
    }

    public void C(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before D is called, so an override of D already sees z.
        z = getArguments();
        D(savedInstanceState);
    }

    public void D(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return E(inflater, container);
    }

    public View E(LayoutInflater inflater, ViewGroup container) {
        // E takes no saved-state bundle, so null is passed to the superclass.
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public void onDestroyView() {
        G();
    }

    public void G() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        H();
    }

    public void H() {
        super.onDetach();
    }

    /**
     * Returns null when the sheet is not attached; T throws IllegalStateException in that case
     * instead.
     */
    public final Context o() {
        return getContext();
    }

    public final void e0() {
        dismiss();
    }

    public final Context T() {
        return requireContext();
    }

    /**
     * Needs the sheet's resources, so it throws when the sheet is not attached.
     */
    public final String t(int resId) {
        return getString(resId);
    }

    /**
     * Throws IllegalStateException when the sheet is not associated with a fragment manager.
     */
    public final FragmentManager r() {
        return getParentFragmentManager();
    }

    public final void d0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** setArguments (the account sheets are opened with their account under "CONTO_MOVIMENTI"). */
    public final void X(Bundle args) {
        setArguments(args);
    }

    public final Resources s() {
        return getResources();
    }
}
