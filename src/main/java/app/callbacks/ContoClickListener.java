/*
 * Click handler for the account editor, where type chooses what opens for activity.conto. Type 0
 * and any type above 2 open bottom sheets that receive the whole Overview under CONTO_MOVIMENTI.
 * Type 1 launches GraficaActivity with the account's tag and current name, and type 2 shows
 * TipologiaDialog with the current tipo.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.GraficaActivity;

import app.account.dialogs.EditBalanceSheet;
import app.account.dialogs.EditGoalAccountSheet;
import app.account.dialogs.TipologiaDialog;
import app.model.Overview;

public final class ContoClickListener implements View.OnClickListener {

    public final int type;

    public final EditContoActivity activity;

    public ContoClickListener(EditContoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final EditContoActivity activity = this.activity;
        switch (type) {
            case 0: {
                final Overview info = activity.conto;
                final EditBalanceSheet sheet = new EditBalanceSheet();
                final Bundle bundle = new Bundle();
                // This uses the same key and the same Overview as the default branch; only the
                // sheet class and fragment tag differ.
                bundle.putSerializable("CONTO_MOVIMENTI", info);
                sheet.X(bundle);
                sheet.d0(activity.r(), "EditSaldoContoBottomSheet");
                break;
            }
            case 1: {
                // A null Editable is sent as an empty name instead of causing a failure.
                final String nome = activity.inputField.getText() == null ? "" : activity.inputField.getText().toString();
                final Intent intent = new Intent(activity, GraficaActivity.class);
                intent.putExtra("EXTRA_GRAFICA", activity.conto.conto.tag);
                intent.putExtra("EXTRA_GRAFICA_NOME", nome);
                intent.putExtra("EXTRA_GRAFICA_TIPO", GraficaLevel.Conto);
                // The result comes back through resultLauncher.
                activity.resultLauncher.launch(intent);
                break;
            }
            case 2: {
                final int tipo = activity.conto.conto.tipo;
                final TipologiaDialog dialog = new TipologiaDialog();
                final Bundle bundle = new Bundle();
                // The dialog gets the current tipo in its arguments under the key tipologia.
                bundle.putInt("tipologia", tipo);
                dialog.setArguments(bundle);
                dialog.show(activity.r(), "SceltaTipologiaContoDialog");
                break;
            }
            default: {
                final Overview conto = activity.conto;
                final EditGoalAccountSheet fragment = new EditGoalAccountSheet();
                final Bundle bundle = new Bundle();
                bundle.putSerializable("CONTO_MOVIMENTI", conto);
                fragment.X(bundle);
                fragment.d0(activity.r(), "EditObiettivoContoBottomSheet");
                break;
            }
        }
    }
}
