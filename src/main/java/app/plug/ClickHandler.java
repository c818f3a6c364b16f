/*
 * Handles the positive button of many dialogs in one class. kind selects a case, and target is
 * cast to that dialog's type, so a wrong pairing throws ClassCastException. Database writes are
 * queued as tasks on KakeboDB.executor, while screen changes run directly in the click. Kinds
 * without a case, such as 1, 2 or 6, match nothing and do nothing.
 */
package app.plug;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.account.dialogs.CustomPeriodDialog;
import app.account.dialogs.ExportCsvDialog;
import app.account.dialogs.TipologiaDialog;
import app.base.BaseFragment;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.db.KakeboDB;
import app.tasks.SaveAccountTask;
import app.tasks.SaveListTask;
import java.util.ArrayList;
import com.dalvavo.kakebo2.util.DataPeriod;

/**
 * OK button of the dialogs, kind picks the dialog: 3 delete category, 4 delete budgets, 5 quick budget,
 * 7 export CSV, 8 month start day, 9 movement note, 10 movement recurrence, 11 custom period,
 * 12 account type, 13 currency.
 */
public final class ClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 3: {
                // Deletes the category being edited with its movements, subcategories and
                // budgets, then closes the editor.
                EditCategoriaActivity activity = (EditCategoriaActivity) this.target;
                activity.budgetViewModel.delete(activity.originalState.entries);
                // The items list is copied before queuing, so later edits to originalState.items
                // do not reach this write. Mode 2 matches the deleting call on the category just
                // below.
                KakeboDB.executor.execute(new SaveListTask(activity.viewModel.repository, new ArrayList(activity.originalState.items), 2));
                ConfirmActionListener.deleteBudgets(activity, activity.originalState.budgets);
                KakeboDB.executor.execute(new SaveAccountTask(activity.viewModel.repository, activity.originalState.account, 2));
                // Runs right after the tasks are queued, so the editor closes without waiting for
                // the background deletes.
                activity.finish();
                break;
            }
            case 4: {
                // Deletes the budgets selected in the Budget tab (ActionModeCallback's confirm),
                // then ends the selection. The tab reloads when the Budget table changes.
                app.budget.ui.SelectionAdapter adapter = (app.budget.ui.SelectionAdapter) this.target;
                MainActivity activity = (MainActivity) adapter.context;
                app.account.dialogs.BudgetRepository repository = activity.viewModel.repository;
                // Every selected entry is an Envelope. One BudgetWriteTask with mode 2, the delete
                // mode, is queued per budget.
                for (Object selected : adapter.data.entries) {
                    app.model.Budget budget = ((app.model.Envelope) selected).budget;
                    KakeboDB.executor.execute(new app.db.BudgetWriteTask(repository, budget, 2));
                }
                // The selection is finished only when an action mode is active; a null actionMode
                // is skipped.
                if (activity.actionMode != null) {
                    activity.actionMode.finish();
                }
                break;
            }
            case 5: {
                // Quick budget: the budgets listed in BudgetQuickDialog (of the month shown) are
                // given to the dialog's own period, with their budget amount or, when "spent" is
                // chosen, what was spent. A category that already has a budget for that period
                // gets it updated, the others get a new one.
                app.account.dialogs.BudgetQuickDialog dialog = (app.account.dialogs.BudgetQuickDialog) this.target;
                MainActivity activity = (MainActivity) dialog.listener;
                app.account.dialogs.BudgetRepository repository = activity.viewModel.repository;
                // The Calendar holds startDate, so a new budget takes its month and year from the
                // period's start. For example, a period from 31 January to 27 February gets mese 0
                // (Calendar.JANUARY) and the start's year.
                java.util.Calendar start = java.util.Calendar.getInstance();
                start.setTime(dialog.startDate);
                for (Object listed : dialog.filteredMovements) {
                    app.model.Envelope source = (app.model.Envelope) listed;
                    app.model.Budget budget = null;
                    // Scans all of dialog.movements for a budget with the same category and
                    // exactly this start and end. The loop does not stop at a match, so with
                    // several matches the last one is used.
                    for (Object stored : dialog.movements) {
                        app.model.Budget other = ((app.model.Envelope) stored).budget;
                        if (other.categoriaId == source.budget.categoriaId && other.startDate.equals(dialog.startDate)
                                && other.endDate.equals(dialog.endDate)) {
                            budget = other;
                        }
                    }
                    // Mode 0 inserts and 1 updates. It is computed before the null branch below,
                    // which replaces budget with a new object.
                    int mode = budget == null ? 0 : 1;
                    if (budget == null) {
                        // Same fields as a new budget of EditBudgetBottomSheet: category id, the
                        // period, its month and year.
                        budget = new app.model.Budget();
                        budget.categoriaId = source.budget.categoriaId;
                        budget.startDate = dialog.startDate;
                        budget.endDate = dialog.endDate;
                        budget.mese = start.get(java.util.Calendar.MONTH);
                        budget.anno = start.get(java.util.Calendar.YEAR);
                    }
                    // plannedOnly keeps the listed budget amount, and otherwise the listed
                    // envelope's total() is used. A category budgeted 200 that spent 150 therefore
                    // gets 200 or 150.
                    budget.amount = dialog.plannedOnly ? source.budget.amount : source.total();
                    // One task is queued per listed budget, and the writes run on the executor
                    // after the click returns.
                    KakeboDB.executor.execute(new app.db.BudgetWriteTask(repository, budget, mode));
                }
                break;
            }
            case 7: {
                // Asks where to save the CSV, named after the title typed in the dialog. The
                // chosen file is written by ExportFileResultListener.
                ExportCsvDialog dialog = (ExportCsvDialog) this.target;
                MainActivity activity = (MainActivity) dialog.listener;
                // ACTION_CREATE_DOCUMENT lets the user pick the folder and file name, and
                // CATEGORY_OPENABLE limits the choice to documents that can be opened as streams.
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/csv");
                // The typed title gets ".csv" appended and is offered as the suggested file name.
                intent.putExtra(Intent.EXTRA_TITLE, dialog.titleInput.getText() + ".csv");
                // Starts the create-document picker through permissionLauncher; the chosen
                // location goes to that launcher's result callback.
                activity.permissionLauncher.launch(intent);
                break;
            }
            case 9: {
                // Note of the movement editor: an empty note is stored as none.
                app.account.dialogs.NoteDialog dialog = (app.account.dialogs.NoteDialog) this.target;
                app.account.dialogs.EditMovimentoBottomSheet sheet = dialog.viewModel;
                // TextUtils.isEmpty treats null and an empty string alike as no note. A note of
                // only spaces passes that test, is trimmed and is stored as an empty string.
                String note = android.text.TextUtils.isEmpty(dialog.note) ? null : dialog.note.trim();
                sheet.movimentoState.entry.note = note;
                // With no note, the label falls back to the modal_quick_movement_text string.
                sheet.saveLabel.setText(note == null ? sheet.getString(com.dalvavo.kakebo2.R.string.modal_quick_movement_text) : note);
                break;
            }
            case 10: {
                // Recurrence of the movement editor: it replaces the entry's and closes the date
                // dialog the recurrence was opened from.
                app.account.dialogs.RecurringMovementDialog dialog = (app.account.dialogs.RecurringMovementDialog) this.target;
                app.account.dialogs.DateChoiceDialog dateDialog = dialog.listener;
                dateDialog.editor.movimentoState.entry.recurrence = dialog.movement;
                // The editor refreshes its repeat info from the new recurrence before the date
                // dialog closes.
                dateDialog.editor.updateRepeatInfo(true);
                dateDialog.dialog.cancel();
                break;
            }
            case 8: {
                // Month start day: the picked day is saved and shown in the settings row; leaving
                // the settings then restarts the main screen with the new periods.
                app.account.dialogs.MonthStartDayDialog dialog = (app.account.dialogs.MonthStartDayDialog) this.target;
                // apply() writes the preference in the background, but later reads of the same
                // preferences see the new day at once.
                com.dalvavo.kakebo2.util.KakeboUtils.getAppPreferences(dialog.requireContext()).edit()
                        .putInt("preferenza_mese_inizio_giorno", dialog.selectedDay).apply();
                // The settings screen, when it is the listener, gets the day both in its field and
                // as the row's title; for example, day 15 shows "15".
                if (dialog.listener != null) {
                    dialog.listener.monthStartDay = dialog.selectedDay;
                    dialog.listener.monthStartPreference.setTitle(String.valueOf(dialog.selectedDay));
                }
                break;
            }
            case 13: {
                // Currency picker: the checked currency goes to whoever opened the dialog.
                app.account.dialogs.CurrencyDialog dialog = (app.account.dialogs.CurrencyDialog) this.target;
                // Nothing happens when no listener is attached or no currency is checked.
                if (dialog.listener != null && dialog.currencyCode != null) {
                    dialog.listener.onCurrencySelected(dialog.currencyCode);
                }
                break;
            }
            case 11: {
                // Applies the chosen range to the movements filter, like the whole-range button
                // of PeriodoDialog: no interval type, so the arrows are hidden.
                CustomPeriodDialog dialog = (CustomPeriodDialog) this.target;
                MainActivity activity = (MainActivity) dialog.listener;
                // The activity's movimentiFilter is edited in place, so every later reader of that
                // object sees the custom range.
                DataPeriod period = activity.movimentiFilter;
                period.intervalType = -1;
                period.startDate = dialog.startDate;
                period.endDate = dialog.endDate;
                // Clears the label held by the filter's elements; elements must be non-null here.
                period.elements.label = null;
                ((BaseFragment) activity.currentFragment).updateFilter(period.copy());
                // The fragment received period.copy(), not the shared filter, so later edits to
                // movimentiFilter reach it only through another updateFilter call.
                activity.prevButton.setVisibility(View.INVISIBLE);
                activity.nextButton.setVisibility(View.INVISIBLE);
                // Runs last, once both the filter and the arrows reflect the new range.
                activity.refreshFragment();
                break;
            }
            case 12: {
                TipologiaDialog dialog = (TipologiaDialog) this.target;
                // Passes the dialog's tipologia straight on. Unlike the currency case there is no
                // null test, so listener must be set.
                dialog.listener.onTipologiaSelected(dialog.tipologia);
                break;
            }
        }
    }
}
