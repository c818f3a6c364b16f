package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Fragment under the short name the accounts tab and the icon and colour pages use, with the short
 * member names they call: C onAttach, D onCreate, E onCreateView, G onDestroyView, H onDetach,
 * z the arguments (read before D), T requireContext, t getString. The real callback runs first and
 * then the short one, so an override need not call through to it; W is the flag those overrides
 * set to say they ran (the real callbacks have already set the fragment's own).
 */
public class t_2 extends Fragment {
    public Bundle z;
    public boolean W;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        C(context);
    }

    public void C(Context context) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z = getArguments();
        D(savedInstanceState);
    }

    public void D(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return E(inflater, container);
    }

    public View E(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        G();
    }

    public void G() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        H();
    }

    public void H() {
    }

    public final Context T() {
        return requireContext();
    }

    public final String t(int resId) {
        return getString(resId);
    }
}
