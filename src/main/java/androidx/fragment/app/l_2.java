package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * DialogFragment under the short name the dialogs use, with the short member names they call:
 * C onAttach, D onCreate, G onDestroyView, H onDetach, b0 onCreateDialog, a0 dismiss, d0 show, X setArguments,
 * z the arguments (read in onCreate), T requireContext, S requireActivity, t getString,
 * p getLayoutInflater, m getActivity.
 */
public class l_2 extends DialogFragment {
    public Bundle z;
    /** The parent fragment, read in onCreate like z. */
    public Fragment O;

    @Override
    public void onAttach(@NonNull Context context) {
        C(context);
    }

    public void C(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        z = getArguments();
        O = getParentFragment();
        D(savedInstanceState);
    }

    public void D(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return b0();
    }

    public Dialog b0() {
        return super.onCreateDialog(null);
    }

    public final void a0(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss();
    }

    public final void d0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final void X(Bundle args) {
        setArguments(args);
    }

    public final Context T() {
        return requireContext();
    }

    public final FragmentActivity S() {
        return requireActivity();
    }

    public final String t(int resId) {
        return getString(resId);
    }

    public final LayoutInflater p() {
        return getLayoutInflater();
    }

    public final FragmentActivity m() {
        return getActivity();
    }
}
