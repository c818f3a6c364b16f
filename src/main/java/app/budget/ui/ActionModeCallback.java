/*
 * Runs the contextual action bar for two list adapters, and the type field picks the behaviour: 0
 * for a SelectionAdapter over PeriodSummary envelopes, any other value for a TransactionAdapter
 * over movement items. onCreateActionMode inflates one menu per type. onActionItemClicked casts
 * owner to the matching adapter, then opens a dialog or date picker for the current selection or
 * toggles select-all. onDestroyActionMode empties the selection and resets the flags. The
 * adapter's selection list, its allSelected flag and the activity's actionMode field are shared
 * and written both here and in the adapters. Several branches cast the adapter's context to
 * MainActivity or HostActivity, so the adapters must be built with such an activity.
 */
package app.budget.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.account.dialogs.AccountEditDialog;
import app.account.dialogs.CategoryEditDialog;
import app.adapter.month.DeleteMovementListener;
import app.adapter.month.ListItem;
import app.adapter.month.MovementSummary;
import app.adapter.month.TransactionAdapter;
import app.adapter.month.DateConfirmListener;
import app.callbacks.DialogButtonListener;
import app.plug.ClickHandler;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Each adapter gets its own instance; SelectionAdapter creates its instance with type 0 in a field
 * initializer.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    // 0: owner is a SelectionAdapter, otherwise a TransactionAdapter
    public final int type;
    /**
     * Stored as the raw adapter type and cast in each callback, so a type value that does not
     * match the real adapter class fails with ClassCastException at the first callback.
     */
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;

    public ActionModeCallback(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int type) {
        this.type = type;
        this.owner = adapter;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Each type inflates its own menu resource, and returning true lets the mode start.
        switch (type) {
            case 0:
                mode.getMenuInflater().inflate(2131623945, menu);
                return true;
            default:
                mode.getMenuInflater().inflate(2131623944, menu);
                return true;
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so nothing is refreshed
        // when the mode is invalidated.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (type) {
            case 0: {
                int itemId = item.getItemId();
                SelectionAdapter adapter = (SelectionAdapter) owner;
                switch (itemId) {
                    case 2131296760: {
                        // confirmation dialog for the selected rows
                        Context context = adapter.context;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                        builder.setTitle(2131886263);
                        // The placeholder takes the number of selected envelopes, so 3 selected
                        // gives 3. A second string follows after a blank line.
                        String message = String.format(context.getResources().getString(2131886224),
                                Integer.valueOf(adapter.data.entries.size()))
                                + "\n\n" + context.getResources().getString(2131886520);
                        builder.setMessage(message);
                        // OK hands the adapter to a ClickHandler with code 4. Cancel has no
                        // listener, so it only dismisses the dialog.
                        builder.setPositiveButton(android.R.string.ok, new ClickHandler(4, adapter));
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.create().show();
                        break;
                    }
                    case 2131296761: {
                        // toggles between selecting every row and clearing the selection
                        boolean wasAllSelected = adapter.allSelected;
                        adapter.allSelected = !wasAllSelected;
                        Context context = adapter.context;
                        PeriodSummary data = adapter.data;
                        // Entering select-all: clearing before addAll keeps entries free of
                        // duplicates, so its size equals the size of groups.
                        // SelectionAdapter.toggleSelection relies on that equality to recompute
                        // allSelected.
                        if (!wasAllSelected) {
                            data.entries.clear();
                            data.entries.addAll(data.groups);
                            adapter.notifyDataSetChanged();
                            ActionMode actionMode = ((MainActivity) context).actionMode;
                            String title = context.getString(2131886558);
                            // The title format gets the new count, for example 5 envelopes gives
                            // 5. The subtitle is cleared because this mode shows no total.
                            actionMode.setTitle(String.format(Locale.getDefault(), title,
                                    Integer.valueOf(data.entries.size())));
                            ((MainActivity) context).actionMode.setSubtitle(null);
                        } else {
                            // Leaving select-all empties the selection and finishes the mode, and
                            // finishing runs onDestroyActionMode.
                            data.entries.clear();
                            adapter.notifyDataSetChanged();
                            ((MainActivity) context).actionMode.finish();
                        }
                        ((MainActivity) adapter.listener).setInputLocked(adapter.allSelected);
                        break;
                    }
                    default:
                        // Any other item id is reported as not handled.
                        return false;
                }
                return true;
            }
            default: {
                int itemId = item.getItemId();
                TransactionAdapter adapter = (TransactionAdapter) owner;
                switch (itemId) {
                    case 2131296756: {
                        // r() on the HostActivity supplies the FragmentManager. The adapter
                        // becomes the dialog's listener, and id 0 goes in as the dialog argument.
                        // The account dialog below follows the same pattern with contoId.
                        FragmentManager fragmentManager = ((activities.HostActivity) adapter.context).r();
                        CategoryEditDialog dialog = new CategoryEditDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("categoriaId", 0);
                        dialog.setArguments(bundle);
                        dialog.listener = adapter;
                        dialog.show(fragmentManager, "MovimentoModificaCategoriaDialog");
                        break;
                    }
                    case 2131296757: {
                        FragmentManager fragmentManager = ((activities.HostActivity) adapter.context).r();
                        AccountEditDialog dialog = new AccountEditDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("contoId", 0);
                        dialog.setArguments(bundle);
                        dialog.listener = adapter;
                        dialog.show(fragmentManager, "MovimentoModificaContoDialog");
                        break;
                    }
                    case 2131296758: {
                        // date picker preset to today
                        Calendar calendar = Calendar.getInstance();
                        // The calendar is set to the current instant. Its millis are converted
                        // with KakeboUtils.toUtcMillis before being stored as the picker's initial
                        // selection.
                        calendar.setTime(new Date());
                        app.plug.DatePickerBuilder pickerBuilder = new app.plug.DatePickerBuilder(new SingleDateSelector());
                        pickerBuilder.selection = KakeboUtils.toUtcMillis(calendar.getTimeInMillis());
                        MaterialDatePicker<Long> picker = pickerBuilder.build();
                        DateConfirmListener listener = new DateConfirmListener(0, adapter);
                        // A DateConfirmListener bound to the adapter is registered before the picker is
                        // shown.
                        picker.addOnPositiveButtonClickListener(listener);
                        picker.show(((activities.HostActivity) adapter.context).r(), "PickerDialog");
                        break;
                    }
                    case 2131296759: {
                        Context context = adapter.context;
                        // Inflated with a null parent, so the layout's root params are dropped
                        // until the dialog hosts it as its view.
                        View view = ((Activity) context).getLayoutInflater().inflate(2131492936, null);
                        // The input is kept on the adapter rather than in a local, so the
                        // DeleteMovementListener built with the same adapter and code 1 can reach
                        // it when OK is pressed. Its suggestions come from the adapter's
                        // dropdownAdapter.
                        adapter.amountInput = (AppCompatAutoCompleteTextView) view.findViewById(2131296349);
                        adapter.amountInput.setAdapter(adapter.dropdownAdapter);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                        builder.setTitle(2131886446);
                        builder.setView(view);
                        // The positive button uses code 1 here, while the confirmation dialog
                        // below uses the same listener class with code 0.
                        builder.setPositiveButton(android.R.string.ok, new DeleteMovementListener(adapter, 1));
                        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(2));
                        builder.create().show();
                        break;
                    }
                    case 2131296760: {
                        // confirmation dialog for the selected rows
                        Context context = adapter.context;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                        builder.setTitle(2131886235);
                        // The count comes from dataSource.selected, so 4 selected items show 4.
                        // The same second string as in the type 0 dialog is appended after a blank
                        // line.
                        String message = String.format(context.getResources().getString(2131886225),
                                Integer.valueOf(adapter.dataSource.selected.size()))
                                + "\n\n" + context.getResources().getString(2131886520);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new DeleteMovementListener(adapter, 0));
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.create().show();
                        break;
                    }
                    case 2131296761: {
                        // toggles between selecting every item of type 1 and clearing the selection
                        boolean wasAllSelected = adapter.allSelected;
                        adapter.allSelected = !wasAllSelected;
                        MovementSummary summary = adapter.dataSource;
                        Context context = adapter.context;
                        if (!wasAllSelected) {
                            // Cleared first so that re-adding leaves no duplicates. Items whose
                            // types are 0, 1, 1 leave two selected, and every item whose getType()
                            // is not 1 stays unselected.
                            summary.selected.clear();
                            for (ListItem listItem : (ArrayList<ListItem>) summary.getItems()) {
                                if (listItem.getType() == 1) {
                                    summary.selected.add(listItem);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            ((MainActivity) context).actionMode.setTitle(adapter.getSelectionTitle());
                            ((MainActivity) context).actionMode.setSubtitle(adapter.getSelectedTotal());
                        } else {
                            // Turning select-all off empties the selection and finishes the mode,
                            // and finishing runs onDestroyActionMode.
                            summary.selected.clear();
                            adapter.notifyDataSetChanged();
                            ((MainActivity) context).actionMode.finish();
                        }
                        ((MainActivity) adapter.host).setSwipeLocked(adapter.allSelected);
                        break;
                    }
                    default:
                        break;
                }
                // Unlike the type 0 branch, every item id is reported as handled here, even one
                // that matched no case.
                return true;
            }
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Runs whenever the mode ends, including through the finish calls above. It resets the
        // selection, the select-all flag and the lock so the next mode starts empty, and
        // notifyDataSetChanged redraws every row as unchecked.
        switch (type) {
            case 0: {
                SelectionAdapter adapter = (SelectionAdapter) owner;
                ((MainActivity) adapter.context).actionMode = null;
                adapter.data.entries.clear();
                adapter.allSelected = false;
                ((MainActivity) adapter.listener).setInputLocked(false);
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                TransactionAdapter adapter = (TransactionAdapter) owner;
                ((MainActivity) adapter.context).actionMode = null;
                adapter.dataSource.selected.clear();
                adapter.allSelected = false;
                ((MainActivity) adapter.host).setSwipeLocked(false);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
