package app.account.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalvavo.kakebo2.R;

import app.model.Entry;

/**
 * Shared click handler for the edit sheet. The action values passed in EditMovimentoBottomSheet
 * must match these cases: 0 conto container, 1 movimento container, 2 expense, 3 income, 4 date,
 * and anything else the note card.
 */
public final class ActionClickListener implements View.OnClickListener {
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
                EditMovimentoBottomSheet h = host;
                // While movementType is -1 no picker opens and the layout shakes instead. Only
                // cases 2 and 3 here move it to 0 or 1.
                if (h.movementType == -1) {
                    h.animatedLayout.startAnimation(AnimationUtils.loadAnimation(h.requireContext(), R.anim.shake_horizontal));
                    return;
                }
                int c = h.movimentoState.entry.contoId;
                GirocontoPickerDialog dlg = new GirocontoPickerDialog();
                Bundle args = new Bundle();
                args.putInt("contoId", c);
                args.putBoolean("isGiroconto", false);
                dlg.setArguments(args);
                dlg.listener = h;
                dlg.show(h.getParentFragmentManager(), "SceltaGirocontoDialog");
                return;
            }
            case 1: {   // movimentoContainer
                EditMovimentoBottomSheet h = host;
                if (h.movementType == -1) {
                    h.animatedLayout.startAnimation(AnimationUtils.loadAnimation(h.requireContext(), R.anim.shake_horizontal));
                    return;
                }
                Entry m = h.movimentoState.entry;
                int tipo = m.tipo;
                // tipo -1 opens the giroconto picker preselected with contoPrelievoId. Any other
                // value opens the category picker, preselected with categoriaId and given tipo as
                // "movimentoTipo".
                if (tipo == -1) {
                    int gc = m.contoPrelievoId;
                    GirocontoPickerDialog dlg = new GirocontoPickerDialog();
                    Bundle args = new Bundle();
                    args.putInt("contoId", gc);
                    args.putBoolean("isGiroconto", true);
                    dlg.setArguments(args);
                    dlg.listener = h;
                    dlg.show(h.getParentFragmentManager(), "SceltaGirocontoDialog");
                } else {
                    int cid = m.categoriaId;
                    CategoryPickerDialog sceltaCategoriaDialog = new CategoryPickerDialog();
                    Bundle args = new Bundle();
                    args.putInt("categoriaId", cid);
                    args.putInt("movimentoTipo", tipo);
                    sceltaCategoriaDialog.setArguments(args);
                    sceltaCategoriaDialog.listener = h;
                    sceltaCategoriaDialog.show(h.getParentFragmentManager(), "SceltaCategoriaDialog");
                }
                return;
            }
            case 2: {   // expenseCard
                EditMovimentoBottomSheet h = host;
                // Choosing expense stores 0, puts the selected icon on typeIncomeLabel and clears
                // typeExpenseLabel; case 3 mirrors this. Either choice shows the type options and
                // the note card.
                h.movementType = 0;
                h.typeIncomeLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected_date_24dp, 0, 0, 0);
                h.typeExpenseLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                h.typeOptionsView.setVisibility(View.VISIBLE);
                h.noteCard.setVisibility(View.VISIBLE);
                h.updateValue();
                return;
            }
            case 3: {   // incomeCard
                EditMovimentoBottomSheet h = host;
                h.movementType = 1;
                h.typeExpenseLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected_date_24dp, 0, 0, 0);
                h.typeIncomeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                h.typeOptionsView.setVisibility(View.VISIBLE);
                h.noteCard.setVisibility(View.VISIBLE);
                h.updateValue();
                return;
            }
            case 4: {   // cardDate
                EditMovimentoBottomSheet h = host;
                Entry m = h.movimentoState.entry;
                // There is no movementType check here, so the date can be changed before a type is
                // chosen.
                DateChoiceDialog dlg = new DateChoiceDialog();
                Bundle args = new Bundle();
                args.putSerializable("movimento", m);
                dlg.setArguments(args);
                dlg.editor = h;
                dlg.show(h.getParentFragmentManager(), "MovimentoSceltaDataDialog");
                return;
            }
            default: {   // noteCard
                EditMovimentoBottomSheet h = host;
                if (h.movementType == -1) {
                    h.animatedLayout.startAnimation(AnimationUtils.loadAnimation(h.requireContext(), R.anim.shake_horizontal));
                    return;
                }

                String note = h.movimentoState.entry.note;
                NoteDialog dlg = new NoteDialog();
                Bundle args = new Bundle();
                // title may be null; a Bundle stores a null string as is.
                args.putString("NOTE", note);
                dlg.setArguments(args);
                dlg.viewModel = h;
                dlg.show(h.getParentFragmentManager(), "MovimentoNoteDialog");
                return;
            }
        }
    }
}
