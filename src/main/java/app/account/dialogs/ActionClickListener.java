/*
 * Routes clicks from the edit sheet's cards to one of several actions, chosen by the integer given
 * at construction. The sheet wires these numbers to its views: 0 to the account box, 1 to the
 * movement box, 2 and 3 to the expense and income cards, and 4 to the date card. Number 5 goes to
 * the note card and is caught by the default branch. Four of the actions build a picker dialog,
 * pass it the current value from host.movimentoState.entry in a Bundle, set the host as its
 * callback and show it on the host's parent fragment manager, so the choice comes back through the
 * host. The other two change the sheet directly.
 */
package app.account.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalvavo.kakebo2.R;

import app.model.Entry;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; the sheet creates one listener per view, so every click on that view
     * takes the same branch.
     */
    public final int action;
    public final EditMovimentoBottomSheet host;

    public ActionClickListener(EditMovimentoBottomSheet host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {   // contoContainer
                // movementType -1 means no type has been chosen yet, so the click is refused with
                // a horizontal shake of animatedLayout and no dialog opens. Action 1 and the note
                // action have the same guard; the date action does not.
                if (host.movementType == -1) {
                    host.animatedLayout.startAnimation(AnimationUtils.loadAnimation(host.requireContext(), R.anim.shake_horizontal));
                    return;
                }
                // The picker opens on the movement's current account with isGiroconto false. The
                // tipo -1 branch of action 1 uses the same dialog class and fragment tag but sends
                // true.
                int contoId = host.movimentoState.entry.contoId;
                GirocontoPickerDialog dlg = new GirocontoPickerDialog();
                Bundle args = new Bundle();
                args.putInt("contoId", contoId);
                args.putBoolean("isGiroconto", false);
                dlg.setArguments(args);
                dlg.listener = host;
                dlg.show(host.getParentFragmentManager(), "SceltaGirocontoDialog");
                return;
            }
            case 1: {   // movimentoContainer
                if (host.movementType == -1) {
                    host.animatedLayout.startAnimation(AnimationUtils.loadAnimation(host.requireContext(), R.anim.shake_horizontal));
                    return;
                }
                Entry entry = host.movimentoState.entry;
                int tipo = entry.tipo;
                // tipo -1 opens the giroconto picker preselected with contoPrelievoId. Any other
                // value opens the category picker, preselected with categoriaId and given tipo as
                // "movimentoTipo".
                if (tipo == -1) {
                    int contoPrelievoId = entry.contoPrelievoId;
                    GirocontoPickerDialog dlg = new GirocontoPickerDialog();
                    Bundle args = new Bundle();
                    args.putInt("contoId", contoPrelievoId);
                    args.putBoolean("isGiroconto", true);
                    dlg.setArguments(args);
                    dlg.listener = host;
                    dlg.show(host.getParentFragmentManager(), "SceltaGirocontoDialog");
                } else {
                    int categoriaId = entry.categoriaId;
                    CategoryPickerDialog sceltaCategoriaDialog = new CategoryPickerDialog();
                    Bundle args = new Bundle();
                    args.putInt("categoriaId", categoriaId);
                    args.putInt("movimentoTipo", tipo);
                    sceltaCategoriaDialog.setArguments(args);
                    sceltaCategoriaDialog.listener = host;
                    sceltaCategoriaDialog.show(host.getParentFragmentManager(), "SceltaCategoriaDialog");
                }
                return;
            }
            case 2: {   // expenseCard
                // Expense sets movementType 0, which ButtonClickListener checks to zero entry.id
                // before saving; income sets 1. Both then reveal typeOptionsView and noteCard and
                // call the host's updateValue.
                host.movementType = 0;
                host.typeIncomeLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected_date_24dp, 0, 0, 0);
                host.typeExpenseLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                host.typeOptionsView.setVisibility(View.VISIBLE);
                host.noteCard.setVisibility(View.VISIBLE);
                host.updateValue();
                return;
            }
            case 3: {   // incomeCard
                host.movementType = 1;
                host.typeExpenseLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected_date_24dp, 0, 0, 0);
                host.typeIncomeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                host.typeOptionsView.setVisibility(View.VISIBLE);
                host.noteCard.setVisibility(View.VISIBLE);
                host.updateValue();
                return;
            }
            case 4: {   // cardDate
                // No movementType guard here. The whole Entry travels as a Serializable argument,
                // and the dialog reports back through its editor field rather than a listener
                // field.
                Entry entry = host.movimentoState.entry;
                DateChoiceDialog dlg = new DateChoiceDialog();
                Bundle args = new Bundle();
                args.putSerializable("movimento", entry);
                dlg.setArguments(args);
                dlg.editor = host;
                dlg.show(host.getParentFragmentManager(), "MovimentoSceltaDataDialog");
                return;
            }
            default: {   // noteCard
                if (host.movementType == -1) {
                    host.animatedLayout.startAnimation(AnimationUtils.loadAnimation(host.requireContext(), R.anim.shake_horizontal));
                    return;
                }

                // Guarded like actions 0 and 1. This branch also runs for any action number not
                // matched above.
                String note = host.movimentoState.entry.note;
                NoteDialog dlg = new NoteDialog();
                Bundle args = new Bundle();
                // title may be null; a Bundle stores a null string as is.
                args.putString("NOTE", note);
                dlg.setArguments(args);
                dlg.viewModel = host;
                dlg.show(host.getParentFragmentManager(), "MovimentoNoteDialog");
                return;
            }
        }
    }
}
