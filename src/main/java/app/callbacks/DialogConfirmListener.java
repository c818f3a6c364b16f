/*
 * Dialog button handler whose action depends on mode, with the target cast to match. Mode 0 saves
 * the category in the editor and closes it, and mode 1 closes the editor without saving. Any other
 * mode stores the sort field and direction chosen in BudgetSortDialog in shared preferences, reads
 * them back through the budget fragment and applies them to its adapter. The target must be an
 * EditCategoriaActivity for modes 0 and 1, and otherwise a BudgetSortDialog whose listener is the
 * MainActivity, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.account.dialogs.BudgetSortDialog;
import app.budget.ui.BudgetAdapter;
import app.budget.ui.CategoryFragment;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.MainActivity;

/**
 * Click listeners used by dialogs.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogConfirmListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                EditCategoriaActivity categoriaActivity = (EditCategoriaActivity) target;

                // Salva la categoria
                categoriaActivity.saveCategoria();

                // Esci
                categoriaActivity.finish();
                break;

            case 1:
                // Esci senza salvare
                ((EditCategoriaActivity) target).finish();
                break;

            default:
                BudgetSortDialog sortDialog = (BudgetSortDialog) target;

                // Salva le preferenze di ordinamento scelte
                Context mContext = sortDialog.requireContext();
                final int campo_selezionato = sortDialog.sortField;
                SharedPreferences.Editor editor = mContext.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).edit();
                editor.putInt("BUDGET_ORDINAMENTO_CAMPO", campo_selezionato);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the reads just below already see both new values.
                editor.apply();

                Context mContext_1 = sortDialog.requireContext();
                final int ordinamento_direzione = sortDialog.sortDirection;
                SharedPreferences.Editor editor2 = mContext_1.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).edit();
                editor2.putInt("BUDGET_ORDINAMENTO_DIREZIONE", ordinamento_direzione);
                editor2.apply();

                // Applica il nuovo ordinamento all'elenco del budget
                final MainActivity activity = (MainActivity) sortDialog.listener;
                final CategoryFragment fragment = activity.budgetFragment;

                Context context = fragment.T();
                // Read back with defaults of 2 for the field and 0 for the direction, used only if
                // the keys were never stored.
                int ordinamento_campo = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE)
                        .getInt("BUDGET_ORDINAMENTO_CAMPO", 2);

                Context mContext_2 = fragment.T();
                int ordinamento_direzione_1 = mContext_2.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE)
                        .getInt("BUDGET_ORDINAMENTO_DIREZIONE", 0);

                BudgetAdapter adapter = fragment.adapter;

                adapter.sortField = ordinamento_campo;
                adapter.sortDirection = ordinamento_direzione_1;
                // The adapter cache is cleared before notifyDataSetChanged() runs with the new field and direction.
                adapter.cache.clear();
                // notifyDataSetChanged makes the list rebind every visible row from the adapter's
                // new settings.
                adapter.notifyDataSetChanged();
                break;
        }

    }
}
