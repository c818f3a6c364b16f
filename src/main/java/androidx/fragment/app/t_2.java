/*
 * Exposes requireContext as a final method, so calling it throws while the fragment is not
 * attached.
 */
package androidx.fragment.app;

import android.content.Context;

/**
 * Fragment under the short name the accounts tab uses; T is requireContext, as its premium flag
 * reads it.
 */
public class t_2 extends Fragment {

    public final Context T() {
        return requireContext();
    }
}
