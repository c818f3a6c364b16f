/*
 * Dialog that lists the distinct currency codes stored on accounts and lets the user pick one,
 * starting from the code passed to newInstance. A caller assigns listener after newInstance, and
 * onCreate closes the dialog at once if it is still null. The list comes from a Room LiveData
 * query bound to this fragment. OK is handed to a shared click handler.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.room.RoomSQLiteQuery;

import app.category.AccountDao;
import app.category.QueryCallable;
import app.plug.ClickHandler;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import appcompat.DialogParams;
import dialog.AlertDialogBuilder;
import lifecycle.ViewModelProvider;
import room.Database;
import viewmodel.ContiViewModel;

public class CurrencyDialog extends DialogFragment {

    public RadioGroup radioGroup;
    public String currencyCode;
    public CurrencyPickerListener listener;

    /**
     * The code travels in the fragment arguments under codiceCurrency, and onCreate reads it back
     * from there.
     */
    public static CurrencyDialog newInstance(String codiceCurrency) {
        CurrencyDialog dialogFragment = new CurrencyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("codiceCurrency", codiceCurrency);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // listener is not kept in the arguments, so it must be set on the instance before onCreate
        // runs; otherwise the dialog dismisses itself and never reads the code.
        if (listener == null) {
            dismiss();
            return;
        }

        if (getArguments() != null) {
            this.currencyCode = getArguments().getString("codiceCurrency");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so nothing reaches the old host through it.
        this.listener = null;
        Log.d("ValutaDialog", "onDetach: Listener rimosso");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_currency_spinner, null);

        radioGroup = view.findViewById(R.id.radio_group);

        ContiViewModel contiViewModel = (ContiViewModel) new ViewModelProvider(this).get(ContiViewModel.class);
        AccountDao accountDao = (AccountDao) contiViewModel.repository.accountDao;

        // Distinct currency codes used by the accounts
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT currencyCode2 from Conto WHERE currencyCode2 IS NOT NULL GROUP BY currencyCode2", 0);
        Database database = (KakeboDB_Impl) accountDao.database;
        String[] tables = {"Conto"};
        QueryCallable callable = new QueryCallable(accountDao, query, 0);
        // Because the query tracks the Conto table, it reruns whenever that table changes; the
        // observer is tied to this fragment's lifecycle.
        database.invalidationTracker.createLiveData(tables, false, callable).observe(this, new ChoiceWrapper(1, this));

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        DialogParams params = (DialogParams) builder.params;
        params.view = view;
        // The two trailing newlines leave space between the title and the radio list.
        params.title = getString(R.string.seleziona_valuta) + "\n\n";
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(13, this));
        // Cancel has no listener and only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
