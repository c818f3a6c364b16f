package d.f.a.e;

import androidx.fragment.app.DialogFragment;

/**
 * A date picker dialog under its short name, as the older movement editor names it; b_2 is its
 * date-set listener (F: year, month, day). The editor picks dates with DateDialogFragment and
 * nothing shows this one.
 */
public class g_2 extends DialogFragment {

    public interface b_2 {
        void F(g_2 dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
