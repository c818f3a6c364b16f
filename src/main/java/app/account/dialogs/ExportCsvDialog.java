/*
 * Shows an alert dialog with one text field for naming a CSV export, prefilled from the
 * "titoloCSV" argument. onAttach requires the host to be an ExportCsvHost, and onDetach clears
 * that reference. onCreateDialog inflates the layout and builds the dialog. Its OK button is
 * handled by ClickHandler mode 7 with this fragment, and Cancel has no handler.
 */
package app.account.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.DialogFragment;


import com.google.android.material.textfield.TextInputEditText;
import com.dalvavo.kakebo2.R;

import app.plug.ClickHandler;

import alert.DialogParams;

import dialog.AlertDialogBuilder;

public class ExportCsvDialog extends DialogFragment {

    public ExportCsvHost listener;
    public String csvTitle;
    public TextInputEditText titleInput;

    public ExportCsvDialog() {

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (ExportCsvHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).toString() + " must implement EsportaCSVDialogFragment");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, csvTitle stays null and TextView.setText shows an empty field.
        Bundle args = getArguments();
        if (args != null) {
            csvTitle = args.getString("titoloCSV");
        }


    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("EsportaCSVDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(2131492933, null);
        titleInput = view.findViewById(R.id.title_input);
        titleInput.setText(csvTitle);

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        String title = getString(2131886270);
        // The title and the custom view are written straight into the builder's DialogParams
        // rather than through setter calls.
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        params.view = view;
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(7, this));
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }
}
