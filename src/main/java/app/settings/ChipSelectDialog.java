/*
 * Shows a chip picker inside a fragment. Attaching requires the host context to implement
 * ChipSelectListener. Creating the view inflates the chip layout, keeps its ChipGroup in a public
 * field and starts a ChipLoadTask for this fragment on a new background thread.
 */
package app.settings;

import app.delegate.ChipLoadTask;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.ChipGroup;
import com.dalvavo.kakebo2.R;

public class ChipSelectDialog extends Fragment {
    public ChipSelectListener listener;
    public ChipGroup chipGroup;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast throws for a host that does not implement the interface; the rethrow keeps
            // the exception type but replaces its message.
            listener = (ChipSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chip_select, container, false);
        // The field is assigned before the thread starts, so the task can already see the inflated
        // group.
        chipGroup = view.findViewById(R.id.chip_group);
        ChipLoadTask chipLoadTask = new ChipLoadTask(10, this);
        new Thread(chipLoadTask).start();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }
}
