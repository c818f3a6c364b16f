/*
 * Dialog of period shortcuts that decides which date range the main activity shows. onCreate reads
 * the current interval type and the start and end dates from the arguments. It also starts a Room
 * query for the oldest movement date and the latest one up to today, delivered to a ResultObserver
 * tied to this fragment. onCreateDialog wires six buttons to PeriodoClickListener codes 0 to 5 and
 * presses the one that matches the current type. The built AlertDialog is kept so the listeners
 * can close it, and onDestroyView dismisses it and clears both it and selectedDates.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.room.RoomSQLiteQuery;

import app.category.MovimentoDao;
import app.category.MovimentoQuery;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.KakeboUtils;

import appcompat.AlertDialog;
import appcompat.DialogParams;
import dialog.AlertDialogBuilder;
import lifecycle.ViewModelProvider;
import observers.ResultObserver;
import room.Database;
import viewmodel.EntryViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PeriodoDialog extends DialogFragment {

    public PeriodoListener listener;
    public int intervalType;
    public Date startDate;
    public Date endDate;
    public List<Date> selectedDates;
    public AlertDialog alertDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host Context must implement PeriodoListener; PeriodoClickListener also casts it
            // to MainActivity.
            this.listener = (PeriodoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing values read as 0, which gives interval type 0 and epoch-start dates.
            intervalType = getArguments().getInt("TIPO_INTERVALLO_DATE");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getArguments().getLong("DATA_INIZIO"));
            this.startDate = calendar.getTime();
            calendar.setTimeInMillis(getArguments().getLong("DATA_FINE"));
            this.endDate = calendar.getTime();
        }
        // The upper bound for the latest date is the end of the current day.
        Date today = KakeboUtils.getTodayEnd();

        EntryViewModel DVM = (EntryViewModel) new ViewModelProvider(this).get(EntryViewModel.class);
        long time = today.getTime();
        MovimentoDao dao = (MovimentoDao) DVM.repository.movimentoDao;
        // Oldest movement date and latest movement date up to today
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT dataOperazione FROM Movimento WHERE dataOperazione IN (SELECT MIN(dataOperazione) FROM Movimento UNION SELECT MAX(dataOperazione) FROM Movimento WHERE dataOperazione <= ?) ORDER BY dataOperazione ASC", 1);
        // Today's end is the only parameter and bounds just the MAX subquery, so movements dated
        // later are not counted as the latest date, while the earliest date has no bound.
        query.bindLong(1, time);
        Database database = (KakeboDB_Impl) dao.database;
        String[] tables = {"Movimento"};
        MovimentoQuery callable = new MovimentoQuery(dao, query, 2);
        // Because the query tracks the Movimento table, it reruns whenever that table changes; the
        // observer stops with this fragment's lifecycle.
        database.invalidationTracker.createLiveData(tables, false, callable).observe(this, new ResultObserver(3, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the dialog and the date list together when the view is destroyed.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        selectedDates = null;
        Log.d("SceltaPeriodoDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        Log.d("SceltaPeriodoDialog", "onDetach: Listener rimosso");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());

        View view = getLayoutInflater().inflate(R.layout.dialog_intervalli_data, null);

        Button lastYearButton = view.findViewById(R.id.last_year_button);
        Button allYearsButton = view.findViewById(R.id.all_periods_button);
        Button customPeriodButton = view.findViewById(R.id.custom_period_button);
        Button lastSemesterButton = view.findViewById(R.id.last_semester_button);
        Button lastTrimesterButton = view.findViewById(R.id.last_trimester_button);
        Button lastMonthButton = view.findViewById(R.id.last_month_button);

        // Codes 0 to 4 store a type or apply a range; code 5 falls to PeriodoClickListener's
        // default branch and opens the custom-range dialog.
        lastYearButton.setOnClickListener(new PeriodoClickListener(this, 0));
        allYearsButton.setOnClickListener(new PeriodoClickListener(this, 1));
        customPeriodButton.setOnClickListener(new PeriodoClickListener(this, 2));
        lastSemesterButton.setOnClickListener(new PeriodoClickListener(this, 3));
        lastTrimesterButton.setOnClickListener(new PeriodoClickListener(this, 4));
        lastMonthButton.setOnClickListener(new PeriodoClickListener(this, 5));

        // Each case presses the button whose code sets that type: type 5 goes to the code 0
        // button, 3 to code 1, 2 to code 2, 1 to code 3 and 0 to code 4; any other type, such as
        // 4, presses the code 5 button.
        switch (this.intervalType) {
            default:
                // setPressed only changes how the button is drawn; it selects nothing.
                lastMonthButton.setPressed(true);
                break;
            case 1:
                lastSemesterButton.setPressed(true);
                break;
            case 2:
                customPeriodButton.setPressed(true);
                break;
            case 3:
                allYearsButton.setPressed(true);
                break;
            case 0:
                lastTrimesterButton.setPressed(true);
                break;
            case 5:
                lastYearButton.setPressed(true);
                break;
        }

        ((DialogParams) builder.params).view = view;
        // Kept in the field because PeriodoClickListener dismisses the dialog through it.
        alertDialog = builder.create();
        return alertDialog;
    }
}
