package app.account.dialogs;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.model.Entry;
import app.model.Overview;
import app.model.Plan;
import app.model.Record;
import app.model.Conto;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.Date;
import java.util.List;

/**
 * One observer for three feeds of EditMovimentoBottomSheet. Mode 0 handles the edited movement,
 * mode 1 the account list, and any other mode the categories.
 */
public final class BudgetObserver implements Observer {

    public final int mode;
    public final EditMovimentoBottomSheet owner;

    public BudgetObserver(EditMovimentoBottomSheet owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0 -> {
                Record busta = (Record) o;
                // A null value means there is no stored movement, so a new one is prepared and
                // movementType becomes 1. A loaded movement sets it to -1.
                if (busta == null) {
                    owner.movementType = 1;
                    Date today = KakeboUtils.getTodayEnd();
                    // If today's end falls within startDate..endDate the date is now; after the
                    // range it is endDate, otherwise startDate. For example, a 1–31 Mar range on
                    // 10 Apr gives 31 Mar.
                    owner.movimentoState.entry.date = today.compareTo(owner.startDate) >= 0 && today.compareTo(owner.endDate) <= 0 ? new Date() :
                            today.after(owner.endDate) ? owner.endDate : owner.startDate;
                    owner.movimentoState.entry.tipo = owner.tipo;
                    owner.movimentoState.entry.contoId = owner.contoId;

                    // When tipo is -1, contoId goes into contoPrelievoId. Otherwise categoriaId goes
                    // into day.
                    if (owner.tipo == -1) {
                        owner.movimentoState.entry.contoPrelievoId = owner.contoId;
                    } else {
                        owner.movimentoState.entry.categoriaId = owner.categoriaId;
                    }
                    // mostra la nota
                    owner.noteCard.setVisibility(View.VISIBLE);
                } else {
                    owner.movementType = -1;
                    // usa il movimento caricato
                    owner.movimentoState = busta;
                    Entry m = owner.movimentoState.entry;
                    // sottocategoriaId is reset to 0 when there is no sottocategoria.
                    if (m.sottocategoriaId > 0 && owner.movimentoState.sottocategoria == null)
                        m.sottocategoriaId = 0;
                    // converte il movimento da negativo a positivo per la visualizzazione
                    if (m.tipo == 0) {
                        // With tipo 0 the amounts are flipped in sign for display, so -12
                        // becomes 12. Zero is multiplied by 1 and stays zero.
                        m.amount *= m.amount == 0 ? 1 : -1;
                        m.amountPrimary *= m.amountPrimary == 0 ? 1 : -1;
                        m.amountAlt *= m.amountAlt == 0 ? 1 : -1;
                    }
                    // The edited amount is amountAlt when currencyCode3 is set, otherwise amountPrimary
                    // when currencyCode is set, otherwise amount.
                    if (m.currencyCode3 != null) {
                        owner.currentValue = m.amountAlt;
                    } else if (m.currencyCode != null) {
                        owner.currentValue = m.amountPrimary;
                    } else {
                        owner.currentValue = m.amount;
                    }
                    // mostra la nota solo se presente
                    owner.noteCard.setVisibility(TextUtils.isEmpty(m.note) ? View.GONE : View.VISIBLE);
                }
                Entry m = owner.movimentoState.entry;
                // tipo -1 disables the income card and dims the amount.
                owner.cardIncome.setEnabled(m.tipo != -1);
                owner.textAmount.setAlpha(owner.cardIncome.isEnabled() ? 1 : 0.4f);
                // A non-zero year shows animatedLayout in place of the keypad.
                owner.animatedLayout.setVisibility(m.id != 0 ? View.VISIBLE : View.GONE);
                owner.keypadLayout.setVisibility(m.id != 0 ? View.GONE : View.VISIBLE);
                owner.updateDate(false);
                owner.updateRepeatInfo(false);
                ColorStateList color = owner.getColorForType(m.tipo);
                owner.contoTitle.setTextColor(color);
                owner.contoSubtitle.setTextColor(color);
                owner.textLabel2.setTextColor(color);

                if (m.tipo == -1) {
                    owner.summaryValue.setText(owner.s().getString(R.string.envelope_remaining_positive));
                    owner.summaryLabel.setText(owner.s().getString(R.string.envelope_remaining));
                } else {
                    owner.summaryValue.setText(owner.s().getString(R.string.envelope_spent_positive));
                    owner.summaryLabel.setText(owner.s().getString(R.string.sort_tag));
                }
                if (TextUtils.isEmpty(m.note)) {
                    owner.saveLabel.setText(owner.getString(R.string.modal_quick_movement_text));
                } else {
                    owner.saveLabel.setText(m.note);
                }
            }
            case 1 -> {
                owner.conti = (List) o;
                KakeboUtils.markOverflowItems(owner.conti, owner.overflowEnabled);
                // seleziona il conto predefinito
                if (owner.movimentoState.entry.id == 0) {
                    Conto conto = null;
                    for (Overview c : owner.conti) {
                        if (c.conto.isDefault) {
                            conto = c.conto;
                            break;
                        }
                    }
                    // In mancanza, seleziona il primo conto
                    if (conto == null) conto = owner.conti.get(0).conto;
                    owner.movimentoState.entry.contoId = conto.id;
                    owner.movimentoState.conto = conto;
                    // Se c'è un valore di currencyCode, sostituisci in currencyCode3
                    if (conto.currency != null) {
                        owner.movimentoState.entry.currencyCode = conto.currency;
                        owner.movimentoState.entry.currencyCode3 = null;
                    }
                    // aggiunge il conto al movimento
                    if (owner.movimentoState.entry.tipo == -1) {
                        owner.movimentoState.entry.contoPrelievoId = conto.id;
                        owner.movimentoState.contoPrelievo = conto;
                    }
                }
                if (owner.movimentoState.entry.tipo == -1) {
                    owner.updateMovimentoCard();
                }
                owner.updateContoCard();
                owner.updateCurrency();
                owner.updateNoteText();
            }
            default -> {
                /* PRENDE LE CATEGORIE */
                owner.categorie = (List) o;
                KakeboUtils.applyCollapseToFilters(owner.T(), owner.categorie);
                final Entry m = owner.movimentoState.entry;
                // For tipo -1 the category feed changes nothing beyond storing the list.
                if (m.tipo != -1) {
                    // recupera il gruppo a cui appartiene la categoria scelta
                    if (m.id == 0) {
                        // The group must be found, because its account's tipoMovimento and id are
                        // copied into tipo and categoriaId.
                        final Plan mb = KakeboUtils.findCategoryGroupById(owner.categorie, owner.categoriaId);
                        owner.movimentoState.categoria = mb.account;
                        m.tipo = owner.movimentoState.categoria.tipoMovimento;
                        m.categoriaId = owner.movimentoState.categoria.id;
                    }
                    owner.updateMovimentoCard();
                    owner.buildCategoryChips();
                }
            }
        }
    }
}
