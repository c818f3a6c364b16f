/*
 * Edits one note in a non-cancelable dialog whose text field starts from the "NOTE" argument. The
 * notes from EntryViewModel.getNotes() go to MultiTypeDelegate type 29, edits go through
 * TextChangeWatcher type 4, and OK is handled by ClickHandler type 9. The owning viewModel field
 * must be set before onCreate and is cleared in onDetach.
 */
package app.account.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.callbacks.TextChangeWatcher;
import app.delegate.MultiTypeDelegate;
import app.plug.ClickHandler;
import app.viewmodel.EntryViewModel;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

public class NoteDialog extends DialogFragment {
    /**
     * Typed EditMovimentoBottomSheet; if it is still null in onCreate the dialog dismisses itself.
     */
    public EditMovimentoBottomSheet viewModel;
    public AppCompatAutoCompleteTextView noteField;
    public String note;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel == null) {
            dismiss();
            return;
        }
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // getString yields null when "NOTE" is missing, and TextUtils.isEmpty below treats
            // null and empty alike, leaving the field blank.
            note = arguments.getString("NOTE");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("MovimentoNoteDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        viewModel = null;
        Log.d("MovimentoNoteDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_edit_single, null);
        EntryViewModel entryModel = (EntryViewModel) new ViewModelProvider(this).get(EntryViewModel.class);
        noteField = dialogView.findViewById(R.id.noteEditText);
        entryModel.getNotes().observe(this, new MultiTypeDelegate(29, this));
        // The watcher is attached before setText, so it also sees the initial note being filled
        // in.
        noteField.addTextChangedListener(new TextChangeWatcher(4, this));
        if (!TextUtils.isEmpty(note)) {
            noteField.setText(note);
        }
        noteField.requestFocus();
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(9, this));
        builder.setNegativeButton(android.R.string.cancel, null);
        // Back presses and outside taps leave the dialog open, so only OK or Cancel close it.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        Context context = requireContext();
        // requireContext() must return an Activity, or this cast throws.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The keyboard is forced open only when the display height in pixels is at least
        // KakeboUtils.dpToPx of 600.
        if (outMetrics.heightPixels >= KakeboUtils.dpToPx(requireContext(), 600.0f)) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }
}
