/*
 * Text watcher whose type decides which editor's state follows the typed text; the target is cast
 * to that editor in afterTextChanged. Types 0 and 1 copy the name into the category or account
 * being edited. Type 2 updates an entry's amounts and redraws its conversion lines and type label,
 * and type 3 recomputes a balance and its colours. Type 4 keeps a note. Types 2 and 3 read the
 * editor's currentValue rather than the Editable, so their result depends on that field being
 * current when this runs.
 */
package app.callbacks;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.account.dialogs.EditBalanceSheet;
import app.account.dialogs.EditMovimentoBottomSheet;
import app.account.dialogs.NoteDialog;

public final class TextChangeWatcher implements TextWatcher {

    /**
     * 0 is EditCategoriaActivity, 1 EditContoActivity, 2 EditMovimentoBottomSheet, 3
     * EditBalanceSheet and 4 NoteDialog, and target must be of that class. Other values do
     * nothing.
     */
    public final int type;

    public final Object target;

    public TextChangeWatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (type) {
            case 0: {
                final EditCategoriaActivity activity = (EditCategoriaActivity) target;
                if (activity.currentState != null) {
                    // Whitespace-only text sets the name to null, but a non-blank name is stored
                    // untrimmed, so " Food " keeps its spaces.
                    if (String.valueOf(s).trim().isEmpty()) {
                        activity.currentState.account.name = null;
                    } else {
                        activity.currentState.account.name = String.valueOf(s);
                    }
                }
                break;
            }
            case 1: {
                final EditContoActivity activity = (EditContoActivity) target;
                if (activity.conto != null) {
                    // Unlike case 0, only an empty string clears the title, and text made of
                    // spaces is stored as typed.
                    if (TextUtils.isEmpty(s.toString())) {
                        activity.conto.conto.title = null;
                    } else {
                        activity.conto.conto.title = s.toString();
                    }
                }
                break;
            }
            case 2: {
                final EditMovimentoBottomSheet activity = (EditMovimentoBottomSheet) target;
                // A movementType of -1 skips the amount update, but the lines and label below are
                // still redrawn from the stored amounts.
                if (activity.movementType != -1) {
                    // With id 0, all three amounts are set. If currencyCode3 is non-null, the typed value
                    // becomes amountAlt and the other two are derived from it through
                    // loadingDialog.a.
                    if (activity.movimentoState.entry.id == 0) {
                        if (activity.movimentoState.entry.currencyCode3 != null) {
                            activity.movimentoState.entry.amountAlt = activity.currentValue;
                            activity.movimentoState.entry.amountPrimary
                                    = activity.loadingDialog.convertAmount(
                                            activity.movimentoState.entry.amountAlt, activity.movimentoState.entry.currencyCode3, activity.movimentoState.entry.currencyCode);
                            activity.movimentoState.entry.amount
                                    = activity.loadingDialog.convertAmount(activity.currentValue, activity.movimentoState.entry.currencyCode3, activity.baseCurrency);
                        } else if (activity.movimentoState.entry.currencyCode != null) {
                            activity.movimentoState.entry.amountAlt = 0.0;
                            activity.movimentoState.entry.amountPrimary = activity.currentValue;
                            activity.movimentoState.entry.amount
                                    = activity.loadingDialog.convertAmount(
                                            activity.movimentoState.entry.amountPrimary, activity.movimentoState.entry.currencyCode, activity.baseCurrency);
                        } else {
                            activity.movimentoState.entry.amountAlt = 0.0;
                            activity.movimentoState.entry.amountPrimary = 0.0;
                            activity.movimentoState.entry.amount = activity.currentValue;
                        }
                    } else if (activity.movimentoState.entry.currencyCode3 != null) {
                        activity.movimentoState.entry.amountAlt = activity.currentValue;
                    } else if (activity.movimentoState.entry.currencyCode != null) {
                        activity.movimentoState.entry.amountAlt = 0.0;
                        activity.movimentoState.entry.amountPrimary = activity.currentValue;
                    } else {
                        activity.movimentoState.entry.amountAlt = 0.0;
                        activity.movimentoState.entry.amountPrimary = 0.0;
                        activity.movimentoState.entry.amount = activity.currentValue;
                    }
                }
                // Every branch below leaves at most one of contoTitle and contoSubtitle visible,
                // and clears the text of each view it hides. When tipo is not -1, the choice
                // depends on conto's currency and the entry's codes.
                if (activity.movimentoState.entry.tipo != -1) {
                    // When the account has no currency of its own, the subtitle shows amount in
                    // baseCurrency if the entry has currencyCode; otherwise both lines are hidden.
                    if (activity.movimentoState.conto.currency == null) {
                        if (activity.movimentoState.entry.currencyCode != null) {
                            String descrizione = KakeboUtils.formatCurrency(activity.T(), activity.movimentoState.entry.amount, activity.baseCurrency);
                            activity.contoSubtitle.setText(descrizione);
                            activity.contoTitle.setText("");
                            activity.contoTitle.setVisibility(View.GONE);
                            activity.contoSubtitle.setVisibility(View.VISIBLE);
                        } else {
                            activity.contoTitle.setText("");
                            activity.contoSubtitle.setText("");
                            activity.contoTitle.setVisibility(View.GONE);
                            activity.contoSubtitle.setVisibility(View.GONE);
                        }
                    } else if (activity.movimentoState.entry.currencyCode3 != null) {
                        String descrizioneAlternativa = KakeboUtils.formatCurrency(activity.T(), activity.movimentoState.entry.amountPrimary, activity.movimentoState.entry.currencyCode);
                        activity.contoTitle.setText(descrizioneAlternativa);
                        activity.contoSubtitle.setText("");
                        activity.contoTitle.setVisibility(View.VISIBLE);
                        activity.contoSubtitle.setVisibility(View.GONE);
                    } else if (activity.movimentoState.entry.currencyCode != null) {
                        String descrizione = KakeboUtils.formatCurrency(activity.T(), activity.movimentoState.entry.amount, activity.baseCurrency);
                        activity.contoSubtitle.setText(descrizione);
                        activity.contoTitle.setText("");
                        activity.contoTitle.setVisibility(View.GONE);
                        activity.contoSubtitle.setVisibility(View.VISIBLE);
                    } else {
                        activity.contoTitle.setText("");
                        activity.contoSubtitle.setText("");
                        activity.contoTitle.setVisibility(View.GONE);
                        activity.contoSubtitle.setVisibility(View.GONE);
                    }
                } else if (activity.movimentoState.contoPrelievo.currency != null && activity.movimentoState.conto.currency != null) {
                    if (activity.movimentoState.contoPrelievo.currency.equals(activity.movimentoState.conto.currency)) {
                        activity.contoTitle.setText("");
                        activity.contoSubtitle.setText("");
                        activity.contoTitle.setVisibility(View.GONE);
                        activity.contoSubtitle.setVisibility(View.GONE);
                    } else {
                        String descrizioneAlternativa
                                = KakeboUtils.formatCurrency(activity.T(), activity.movimentoState.entry.amountPrimary, activity.movimentoState.contoPrelievo.currency);
                        activity.contoTitle.setText(descrizioneAlternativa);
                        activity.contoSubtitle.setText("");
                        activity.contoTitle.setVisibility(View.VISIBLE);
                        activity.contoSubtitle.setVisibility(View.GONE);
                    }
                } else if (activity.movimentoState.contoPrelievo.currency != null) {
                    String descrizioneAlternativa
                            = KakeboUtils.formatCurrency(activity.T(), activity.movimentoState.entry.amountPrimary, activity.movimentoState.entry.currencyCode);
                    activity.contoTitle.setText(descrizioneAlternativa);
                    activity.contoSubtitle.setText("");
                    activity.contoTitle.setVisibility(View.VISIBLE);
                    activity.contoSubtitle.setVisibility(View.GONE);
                } else if (activity.movimentoState.conto.currency != null) {
                    String descrizione = KakeboUtils.formatCurrency(activity.T(), activity.movimentoState.entry.amount, activity.baseCurrency);
                    activity.contoSubtitle.setText(descrizione);
                    activity.contoTitle.setText("");
                    activity.contoTitle.setVisibility(View.GONE);
                    activity.contoSubtitle.setVisibility(View.VISIBLE);
                } else {
                    activity.contoTitle.setText("");
                    activity.contoSubtitle.setText("");
                    activity.contoTitle.setVisibility(View.GONE);
                    activity.contoSubtitle.setVisibility(View.GONE);
                }
                // If tipo is -1, one fixed label is used. Otherwise a negative value gets a
                // shared label, and zero or more gets a label that depends on whether the index is
                // 1.
                switch (activity.movimentoState.entry.tipo) {
                    case -1: {
                        activity.typeLabel.setText(activity.s().getString(2131886284));
                        break;
                    }
                    case 1: {
                        if (activity.currentValue < 0.0) {
                            activity.typeLabel.setText(activity.s().getString(2131886530));
                        } else {
                            activity.typeLabel.setText(activity.s().getString(2131886265));
                        }
                        break;
                    }
                    default: {
                        if (activity.currentValue < 0.0) {
                            activity.typeLabel.setText(activity.s().getString(2131886530));
                        } else {
                            activity.typeLabel.setText(activity.s().getString(2131886568));
                        }
                        break;
                    }
                }
                // The colour follows tipo alone, whatever the sign of currentValue.
                activity.typeLabel.setTextColor(activity.getColorForType(activity.movimentoState.entry.tipo));
                break;
            }
            case 3: {
                final EditBalanceSheet activity = (EditBalanceSheet) target;
                // With an account currency, the typed value is kept as newExtra and newBalance is
                // its convertAmount result into currencyCode. Without one, newExtra is 0.0 and
                // newBalance is the typed value.
                final String abbreviazioneValuta = activity.account.conto.currency;
                if (abbreviazioneValuta != null) {
                    activity.newExtra = activity.currentValue;
                    activity.newBalance = activity.formatter.convertAmount(activity.newExtra, abbreviazioneValuta, activity.currencyCode);
                } else {
                    activity.newExtra = 0.0;
                    activity.newBalance = activity.currentValue;
                }
                // balanceView is visible only when the account has a currency, and then shows
                // newBalance in currencyCode.
                if (activity.account.conto.currency == null) {
                    activity.balanceView.setText("");
                    activity.balanceView.setVisibility(View.GONE);
                } else {
                    String descrizione = KakeboUtils.formatCurrency(activity.T(), activity.newBalance, activity.currencyCode);
                    activity.balanceView.setText(descrizione);
                    activity.balanceView.setVisibility(View.VISIBLE);
                }
                activity.statusLabel.setText(activity.t(2131886541));
                double delta = activity.newBalance;
                // The sign maps to a colour type: positive gives 1, negative gives 0 and zero
                // gives -1. For example, a newBalance of -5.0 gives 0.
                int type = delta > 0.0 ? 1 : (delta < 0.0 ? 0 : -1);
                activity.statusLabel.setTextColor(activity.getColorForType(type));
                // The same mapping is applied again for balanceView and summaryLabel, so all three
                // views share one colour.
                ColorStateList colors = activity.getColorForType((activity.newBalance > 0.0 ? 1 : (activity.newBalance < 0.0 ? 0 : -1)));
                activity.balanceView.setTextColor(colors);
                activity.summaryLabel.setTextColor(colors);
                break;
            }
            case 4: {
                // The note is copied on every edit, so the dialog holds the latest text without
                // reading the field again.
                final String note = s.toString();
                final NoteDialog fragment = (NoteDialog) target;
                fragment.note = note;
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (type) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (type) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
        }
    }
}
