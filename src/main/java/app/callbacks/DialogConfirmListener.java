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

    /**
     * Mode 0 saves and exits, mode 1 exits without saving, and any other value applies the budget
     * sort. The pressed button is ignored.
     */
    public final int mode;
    public final Object target;

    public DialogConfirmListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object type = this.target;
        switch (this.mode) {
            case 0:
                EditCategoriaActivity currentT = (EditCategoriaActivity) type;

                // Salva la categoria
                currentT.saveCategoria();

                // Esci
                currentT.finish();
                break;

            case 1:
                // Esci senza salvare
                ((EditCategoriaActivity) type).finish();
                break;

            default:
                BudgetSortDialog currentT2 = (BudgetSortDialog) type;

                // Salva le preferenze di ordinamento scelte
                Context mContext = currentT2.requireContext();
                final int campo_selezionato = currentT2.sortField;
                // Two editors are applied one after the other. apply() updates the in-memory
                // values at once, so the reads below already see both new values and their
                // defaults of 2 and 0 are not used.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
                editor.putInt("BUDGET_ORDINAMENTO_CAMPO", campo_selezionato);
                editor.apply();

                Context mContext_1 = currentT2.requireContext();
                final int ordinamento_direzione = currentT2.sortDirection;
                SharedPreferences.Editor editor2 = mContext_1.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
                editor2.putInt("BUDGET_ORDINAMENTO_DIREZIONE", ordinamento_direzione);
                editor2.apply();

                // Applica il nuovo ordinamento all'elenco del budget
                final MainActivity activity = (MainActivity) currentT2.listener;
                final CategoryFragment fragment = activity.budgetFragment;

                Context context = fragment.T();
                int ordinamento_campo = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0)
                        .getInt("BUDGET_ORDINAMENTO_CAMPO", 2);

                Context mContext_2 = fragment.T();
                int ordinamento_direzione_1 = mContext_2.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0)
                        .getInt("BUDGET_ORDINAMENTO_DIREZIONE", 0);

                BudgetAdapter currentT3 = fragment.adapter;

                currentT3.sortField = ordinamento_campo;
                currentT3.sortDirection = ordinamento_direzione_1;
                // The adapter cache is cleared before e() runs with the new field and direction.
                currentT3.cache.clear();
                currentT3.e();
                break;
        }

    }
}
