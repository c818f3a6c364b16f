/*
 * Handles a tap on a category chip from TypeChoiceDialog. The chip's Integer tag is the account
 * id. Any action mode running on MainActivity is finished, an EditMovimentoBottomSheet for that id
 * is shown over the activity's start and end dates, and the choice dialog is cancelled. In the
 * default mode the matching Plan is looked up first, and a locked account opens BillingActivity
 * instead.
 */
package app.account.dialogs;

import android.content.Intent;
import android.view.ActionMode;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.model.Plan;
import app.adapter.month.TransactionHost;

public final class ChipClickListener implements View.OnClickListener {

    /**
     * 0 opens the editor directly with -1 as its third argument. Any other value, which
     * TypeChoiceDialog uses, checks the lock and passes the account's tipoMovimento in that place.
     */
    public final int mode;
    public final TypeChoiceDialog owner;

    public ChipClickListener(TypeChoiceDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                Chip chip = (Chip) view;
                TransactionHost host = owner.listener;
                int typeId = (Integer) chip.getTag();
                // The host is cast to MainActivity, so this listener only works when that activity
                // hosts the dialog.
                MainActivity activity = (MainActivity) host;
                // chiudo l'eventuale selezione in corso
                ActionMode actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                EditMovimentoBottomSheet.newInstance(typeId, 0, -1, 0, activity.startDate, activity.endDate)
                        .d0(activity.r(), "EditMovimentoBottomSheet");
                owner.dialog.cancel();
                return;
            }
            default: {
                Chip chip = (Chip) view;
                int typeId = (Integer) chip.getTag();
                Plan plan = KakeboUtils.findCategoryGroupById(owner.movements, typeId);
                // On the locked branch the choice dialog is not cancelled and no editor is opened.
                if (plan.account.locked) {
                    Intent intent = new Intent(owner.requireContext(), BillingActivity.class);
                    owner.requireContext().startActivity(intent);
                } else {
                    TransactionHost host = owner.listener;
                    int chosenTypeId = (Integer) chip.getTag();
                    int accountType = plan.account.tipoMovimento;
                    MainActivity activity = (MainActivity) host;
                    // chiudo l'eventuale selezione in corso
                    ActionMode actionMode = activity.actionMode;
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    EditMovimentoBottomSheet.newInstance(chosenTypeId, 0, accountType, 0, activity.startDate, activity.endDate)
                            .d0(activity.r(), "EditMovimentoBottomSheet");
                    owner.dialog.cancel();
                }
                return;
            }
        }
    }

}
