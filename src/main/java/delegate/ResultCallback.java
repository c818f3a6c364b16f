package delegate;

import android.app.Activity;
import android.content.Intent;

import app.model.Tag;

import com.dalvavo.kakebo2.EditContoActivity;

/**
 * A result from another screen; the kind says whose. Kind 4: the icon and colour screen
 * (GraficaActivity) returning to the account editor; its icon, colour and name become the
 * account's.
 */
public final class ResultCallback implements e.b_2 {
    public final int kind;
    public final EditContoActivity activity;

    public ResultCallback(int kind, EditContoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void c(Object activityResult) {
        e.a_2 result = (e.a_2) activityResult;
        Intent data = result.v;
        // Back without saving returns RESULT_CANCELED and no data: nothing changes.
        if (result.u != Activity.RESULT_OK || data == null) {
            return;
        }
        activity.conto.conto.tag = (Tag) data.getSerializableExtra("EXTRA_GRAFICA");
        activity.conto.conto.title = data.getStringExtra("EXTRA_GRAFICA_NOME");
        activity.saveButton.applyTag(true, activity.conto.conto.tag);
        activity.inputField.setText(activity.conto.conto.title);
        // The goal bar is drawn in the account's colour.
        activity.updateProgress();
    }
}
