/*
 * Applies the icon, colour and name picked on another screen to the account open in the editor.
 * The account model is written first, and the save button, name field and goal bar are then
 * refreshed from it.
 */
package delegate;

import android.app.Activity;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.model.Tag;

import com.dalvavo.kakebo2.EditContoActivity;

/**
 * A result from another screen; the kind says whose. Kind 4: the icon and colour screen
 * (GraficaActivity) returning to the account editor; its icon, colour and name become the
 * account's.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final EditContoActivity activity;

    public ResultCallback(int kind, EditContoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // getData can be null even on RESULT_OK, which is why the guard below checks both.
        Intent data = result.getData();
        // Back without saving returns RESULT_CANCELED and no data: nothing changes.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // The model is written before the views so that applyTag and setText below read the new
        // values from it.
        activity.conto.conto.tag = (Tag) data.getSerializableExtra("EXTRA_GRAFICA");
        activity.conto.conto.title = data.getStringExtra("EXTRA_GRAFICA_NOME");
        activity.saveButton.applyTag(true, activity.conto.conto.tag);
        activity.inputField.setText(activity.conto.conto.title);
        // The goal bar is drawn in the account's colour.
        activity.updateProgress();
    }
}
