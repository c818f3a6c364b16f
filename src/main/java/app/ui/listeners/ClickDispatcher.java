/*
 * Handles clicks for many screens through one listener whose kind picks a private routine and
 * whose target is the screen object that routine casts to and changes. The routines start the
 * premium purchase, return a filter result, open summary and type-choice dialogs, and expand rows.
 * They also drive a calculator display, save budgets and goals, and apply chips picked in
 * category, account, currency and chart dialogs to the state being edited. Most routines read
 * state the screen left on the target and write results back into it, then close or refresh views.
 * Kinds without a case collapse a toolbar's action view.
 */
package app.ui.listeners;

import app.account.dialogs.AccountEditDialog;
import app.account.dialogs.BaseCalculatorFragment;
import app.account.dialogs.BudgetQuickDialog;
import app.account.dialogs.BudgetRepository;
import app.account.dialogs.CategoryEditDialog;
import app.account.dialogs.CategoryPickerDialog;
import app.account.dialogs.ContoEditorHost;
import app.account.dialogs.CurrencyDialog;
import app.account.dialogs.EditBudgetBottomSheet;
import app.account.dialogs.EditGoalAccountSheet;
import app.account.dialogs.EditMovimentoBottomSheet;
import app.account.dialogs.GirocontoPickerDialog;
import app.account.dialogs.TypeChoiceDialog;
import app.adapter.month.MovementActionListener;
import app.adapter.month.MovementsFragment;
import app.adapter.month.TransactionAdapter;
import app.budget.ui.PeriodSummary;
import app.budget.ui.SummaryAdapter;
import app.category.ExpressionParser;
import app.db.BudgetWriteTask;
import app.model.Account;
import app.model.Budget;
import app.model.Entry;
import app.model.Plan;
import app.model.Record;
import app.model.Conto;
import app.report.CategoryViewHolder;
import app.settings.ChipSelectDialog;
import app.settings.ChipSelectListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.FiltroActivity;
import com.dalvavo.kakebo2.GraficaActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Period;

import java.util.ArrayList;
import java.util.Iterator;

import app.menu.MenuClickListener;
import app.util.StringConcat;

/** Click listener shared by several screens; {@link #kind} selects the action performed on {@link #target}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chosen at construction; target must be of the type the matching case casts to, or the click
     * fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * @param kind selects the action
     * @param target the object the action works on
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kinds with no case here, such as 0, 1, 7, 18 and 19, all fall to the default and treat
        // target as a Toolbar.
        switch (kind) {
            case 2:
                purchasePremium((BillingActivity) target);
                break;
            case 3:
                returnFilter((FiltroActivity) target);
                break;
            case 4:
                showPeriodSummary((SummaryAdapter) target);
                break;
            case 5:
                toggleBudgetInfo((app.budget.SummaryAdapter) target, view);
                break;
            case 6:
                onAddMovementClicked((MovementsFragment) target);
                break;
            case 8:
                toggleCategoryExpansion((CategoryViewHolder) target, view);
                break;
            case 9:
                appendCalculatorKey((BaseCalculatorFragment) target, view);
                break;
            case 10:
                saveBudget((EditBudgetBottomSheet) target);
                break;
            case 11:
                onSaveClicked((EditGoalAccountSheet) target, view);
                break;
            case 12:
                onCategoryChipClicked((CategoryEditDialog) target, view);
                break;
            case 13:
                onAccountChipClicked((AccountEditDialog) target, view);
                break;
            case 14:
                onCategoryPicked((CategoryPickerDialog) target, view);
                break;
            case 15:
                onAccountPicked((GirocontoPickerDialog) target, view);
                break;
            case 16:
                selectCurrency((CurrencyDialog) target, view);
                break;
            case 17:
                selectChart((ChipSelectDialog) target, view);
                break;
            case 20:
                ((Preference) target).performClick();
                break;
            case 21:
                ((androidx.appcompat.view.ActionMode) target).finish();
                break;
            default:
                collapseSearchView((Toolbar) target, view);
                break;
        }
    }

    private static void purchasePremium(BillingActivity activity) {
        // ignore clicks that come less than three seconds after the previous one
        if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 3000L) {
            activity.lastClickTime = SystemClock.elapsedRealtime();
            Iterator iterator = activity.skuDetailsList.iterator();
            SkuDetails details;
            // The loop keeps the first entry whose SKU equals the premium id and returns silently
            // if there is none; lastClickTime was already set, so another click within three
            // seconds is still ignored.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                details = (SkuDetails) iterator.next();
            } while (!"kakebo_premium".equals(details.getSku()));

            // build the purchase flow parameters for the premium product
            ArrayList<SkuDetails> list = new ArrayList<>();
            list.add(details);
            boolean empty = list.isEmpty();
            if (empty) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (list.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
            boolean noExternalTransaction = TextUtils.isEmpty(null);
            if (hasOldPurchase && !noExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // The flow is built from the single matching SkuDetails and launched against this
            // activity, which hosts the purchase screen.
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
            activity.billingClient.launchBillingFlow(activity, params);
            return;
        }
        Log.d("TAG", "Purchase click cancelled");
    }

    private static void collapseSearchView(Toolbar toolbar, View view) {
        // The clicked view is unused; only the toolbar's expanded action view is collapsed.
        toolbar.collapseActionView();
    }

    private static void returnFilter(FiltroActivity activity) {
        // setResult must run before finish so the caller receives RESULT_OK with the filter
        // elements under EXTRA_ELEMENTI_DI_FILTRO.
        Intent returned = new Intent();
        returned.putExtra("EXTRA_ELEMENTI_DI_FILTRO", activity.filterElements);
        activity.setResult(Activity.RESULT_OK, returned);
        activity.finish();
    }

    private static void showPeriodSummary(SummaryAdapter adapter) {
        // Any open action mode is finished first so a selection mode is not left active behind the
        // dialog; adapter.context must be a MainActivity.
        ActionMode actionMode = ((MainActivity) adapter.context).actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }

        FragmentManager fm = ((MainActivity) adapter.context).r();
        // The dialog receives the current period's start and end dates, the planned-movements flag
        // and the movement type as its arguments.
        Period period = ((PeriodSummary) adapter.data).filter;
        BudgetQuickDialog dialog = new BudgetQuickDialog();

        Bundle args = new Bundle();
        args.putSerializable("dataInizioBudgetInCorso", period.startDate);
        args.putSerializable("dataFineBudgetInCorso", period.endDate);
        // These keys differ from the field names: period.showPlanned goes under
        // visualizzaMovimentiPianificati and period.movementType under tipoMovimento.
        args.putBoolean("visualizzaMovimentiPianificati", period.showPlanned);
        args.putInt("tipoMovimento", period.movementType);
        dialog.setArguments(args);

        dialog.show(fm, "BudgetVeloceDialog");
    }

    private static void toggleBudgetInfo(app.budget.SummaryAdapter adapter, View view) {
        // expanded stays true while the popup is open and after it closes, so the next click
        // collapses instead of reopening it. Collapsing redraws every row through
        // notifyDataSetChanged.
        if (adapter.state.expanded) {
            adapter.state.expanded = false;
            adapter.notifyDataSetChanged();
        } else {
            adapter.state.expanded = true;
            Context context = adapter.context;
            PopupMenu popup = new PopupMenu(context, view);
            // Menu choices are forwarded to adapter.parent, which must implement
            // MenuClickListener; returning true marks the item as handled.
            popup.setOnMenuItemClickListener(item -> {
                ((MenuClickListener) adapter.parent).onMenuItemClick(item);
                return true;
            });
            popup.inflate(2131623937);
            popup.show();
        }
    }

    private static void onAddMovementClicked(MovementsFragment fragment) {
        // T() must return a MainActivity; the type-choice dialog is shown only when m() is not
        // null, using the fragment manager from m().r().
        ActionMode actionMode = ((MainActivity) fragment.T()).actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        if (fragment.m() != null) {
            TypeChoiceDialog dialog = new TypeChoiceDialog();
            dialog.show(fragment.m().r(), "MovimentoSceltaTipoDialog");
        }
    }

    private static void toggleCategoryExpansion(CategoryViewHolder holder, View view) {
        MaterialButton b = (MaterialButton) view;
        // Example: with expanded false the child list is shown with the second icon and expanded
        // flips to true; the next click hides it and restores the first icon.
        b.setIconResource(2131230929);

        if (holder.expanded) {
            b.setIconResource(2131230929);
            holder.childList.setVisibility(View.GONE);
        } else {
            b.setIconResource(2131230931);
            holder.childList.setVisibility(View.VISIBLE);
        }
        holder.expanded = !holder.expanded;
    }

    /**
     * The key comes from the card's tag. "C" removes the last character and does nothing on empty
     * text; any other key is combined with the text through StringConcat.concat.
     */
    private static void appendCalculatorKey(BaseCalculatorFragment fragment, View view) {
        String key = ((MaterialCardView) view).getTag().toString();
        String s = fragment.textValue.getText().toString();

        if (key.equals("C")) {
            if (!s.isEmpty())
                s = s.substring(0, s.length() - 1);
        } else {
            s = StringConcat.concat(s, key).toString();
        }

        fragment.textValue.setText(s);
        // Empty text resets the value to 0 and shows it formatted, so the label does not keep the
        // last result.
        if (s.isEmpty()) {
            fragment.currentValue = 0;
            String risultato = KakeboUtils.formatCurrency(fragment.T(), fragment.currentValue, fragment.currentText);
            fragment.textLabel2.setText(risultato);
        } else {
            String risultato;
            try {
                // The display symbols ÷ and x become / and * before parsing. Example: the text
                // 12x3 becomes 12*3 and evaluates to 36.0.
                String s2 = s.replace("÷", "/").replace("x", "*");
                ExpressionParser obj = new ExpressionParser(s2);
                double res = obj.parse().evaluate();
                risultato = String.valueOf(res);
            } catch (Exception e) {
                risultato = "Err";
            }
            // When parsing or evaluation throws, currentValue and the label keep their previous
            // values.
            if (!risultato.equals("Err")) {
                String valoreFormattato;
                try {
                    fragment.currentValue = Double.parseDouble(risultato);
                } catch (NumberFormatException e) {
                    fragment.currentValue = 0.0d;
                }
                valoreFormattato = KakeboUtils.formatCurrency(fragment.T(), fragment.currentValue, fragment.currentText);
                fragment.textLabel2.setText(valoreFormattato);
            }
        }
    }

    private static void saveBudget(EditBudgetBottomSheet sheet) {
        Budget budget = sheet.budget.budget;
        // The entered amount is written into the budget object before prepareBudgetUpdate runs on
        // the listener, which must be a MainActivity.
        budget.amount = sheet.currentValue;
        MainActivity activity = (MainActivity) sheet.listener;
        activity.prepareBudgetUpdate();
        try {
            // An id of 0 passes mode 0 to BudgetWriteTask and any other id passes mode 1; both run
            // on the shared database executor.
            if (budget.id == 0) {
                BudgetRepository repository = activity.viewModel.repository;
                KakeboDB.executor.execute(new BudgetWriteTask(repository, budget, 0));
            } else {
                BudgetRepository repository = activity.viewModel.repository;
                KakeboDB.executor.execute(new BudgetWriteTask(repository, budget, 1));
            }
            // The write runs on the executor, so this toast appears once the task is queued, not
            // once it is stored. The catch handles only failures thrown while submitting the task.
            Toast.makeText(activity, activity.getResources().getString(2131886575), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(2131886269), Toast.LENGTH_SHORT).show();
        }
        // e0 is called after either toast, whether or not submitting the write threw.
        sheet.e0();
    }

    private static void onCategoryChipClicked(CategoryEditDialog dialog, View view) {
        // The chip's tag holds the category id as an Integer. A locked account on the matching
        // group opens the billing screen instead of the confirmation.
        int intValue = (Integer) ((Chip) view).getTag();
        dialog.categoryId = intValue;
        if (KakeboUtils.findCategoryGroupById(dialog.categories, intValue).account.locked) {
            Context context = dialog.requireContext();
            Intent intent = new Intent(context, BillingActivity.class);
            dialog.requireContext().startActivity(intent);
        } else {
            TransactionAdapter adapter = dialog.listener;
            int id = dialog.categoryId;
            Plan item = KakeboUtils.findCategoryGroupById(adapter.categories, id);
            Context context = adapter.context;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(2131886358);
            // The message formats the number of selected movements and the category name, then
            // appends a blank line and a second string; OK runs MovementActionListener with mode 0
            // on the chosen id.
            String message = StringConcat.concat(String.format(context.getResources().getString(2131886238),
                    Integer.valueOf(adapter.dataSource.selected.size()), item.account.name), "\n\n")
                    .append(context.getResources().getString(2131886520)).toString();
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new MovementActionListener(adapter, id, 0));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        }
        // The chip dialog is cancelled in both branches, including after the billing screen is
        // opened.
        dialog.dialog.cancel();
    }

    private static void onAccountChipClicked(AccountEditDialog dialog, View view) {
        Chip chip = (Chip) view;
        int intValue = (Integer) chip.getTag();
        dialog.accountId = intValue;
        // The tag is read again with the same value. Here hideEmpty on the found account, not
        // locked, sends the user to the billing screen.
        int intValue1 = (Integer) chip.getTag();
        if (KakeboUtils.findAccount(dialog.accounts, intValue1).conto.hideEmpty) {
            Context context = dialog.requireContext();
            Intent intent = new Intent(context, BillingActivity.class);
            dialog.requireContext().startActivity(intent);
        } else {
            TransactionAdapter adapter = dialog.listener;
            int id = dialog.accountId;
            Conto account = KakeboUtils.findAccount(adapter.accounts, id).conto;
            Context context = adapter.context;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(2131886359);
            String message = StringConcat.concat(String.format(context.getResources().getString(2131886239),
                    Integer.valueOf(adapter.dataSource.selected.size()), account.title), "\n\n")
                    .append(context.getResources().getString(2131886520)).toString();
            builder.setMessage(message);
            // Mode 1 marks this as the account move, where the category move passes mode 0.
            builder.setPositiveButton(android.R.string.ok, new MovementActionListener(adapter, id, 1));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        }
        dialog.dialog.cancel();
    }

    private static void onCategoryPicked(CategoryPickerDialog dialog, View view) {
        int intValue = (Integer) ((Chip) view).getTag();
        dialog.selectedCategoryId = intValue;
        // Unlike the edit chip dialogs, this picker stays open when the locked branch opens the
        // billing screen; it is cancelled only after a category is applied.
        if (KakeboUtils.findCategoryGroupById(dialog.items, intValue).account.locked) {
            Context context = dialog.requireContext();
            Intent intent = new Intent(context, BillingActivity.class);
            dialog.requireContext().startActivity(intent);
        } else {
            EditMovimentoBottomSheet sheet = dialog.listener;
            int id = dialog.selectedCategoryId;
            Plan item = KakeboUtils.findCategoryGroupById(sheet.categorie, id);
            Record details = sheet.movimentoState;
            Account category = details.categoria = item.account;
            Entry movement = details.entry;
            movement.categoriaId = category.id;
            // The subcategory is reset to 0 so that one chosen under the previous category is not
            // kept with the new one. The movement card and category chips are then rebuilt.
            movement.sottocategoriaId = 0;
            sheet.updateMovimentoCard();
            sheet.buildCategoryChips();
            dialog.dialog.cancel();
        }
    }

    private static void onAccountPicked(GirocontoPickerDialog dialog, View view) {
        Chip chip = (Chip) view;
        int intValue = (Integer) chip.getTag();
        dialog.selectedContoId = intValue;
        int intValue1 = (Integer) chip.getTag();
        // As with the account chips, hideEmpty on the picked account gates the billing screen.
        if (KakeboUtils.findAccount(dialog.items, intValue1).conto.hideEmpty) {
            Context context = dialog.requireContext();
            Intent intent = new Intent(context, BillingActivity.class);
            dialog.requireContext().startActivity(intent);
        } else {
            // When isGiroconto is true the pick becomes the withdrawal account contoPrelievo;
            // otherwise it becomes the main account conto.
            if (dialog.isGiroconto) {
                EditMovimentoBottomSheet sheet = dialog.listener;
                int id = dialog.selectedContoId;
                Conto account = KakeboUtils.findAccount(sheet.conti, id).conto;
                Record details = sheet.movimentoState;
                Entry movement = details.entry;
                movement.contoPrelievoId = account.id;
                details.contoPrelievo = account;
                String toCurrency = account.currency;
                String fromCurrency;
                // If both currencies are known, currencyCode3 takes the main account's currency
                // and currencyCode the withdrawal one, even when they are equal. Example: conto
                // EUR and contoPrelievo USD give currencyCode3 EUR and currencyCode USD. If only
                // the withdrawal currency is known, currencyCode3 falls back to baseCurrency.
                // Otherwise currencyCode3 is null and currencyCode is the main account's currency
                // or null.
                if (toCurrency != null && (fromCurrency = details.conto.currency) != null) {
                    movement.currencyCode3 = fromCurrency;
                    movement.currencyCode = toCurrency;
                } else if (toCurrency != null) {
                    movement.currencyCode3 = sheet.baseCurrency;
                    movement.currencyCode = toCurrency;
                } else {
                    String sourceCurrency = details.conto.currency;
                    if (sourceCurrency != null) {
                        movement.currencyCode3 = null;
                        movement.currencyCode = sourceCurrency;
                    } else {
                        movement.currencyCode3 = null;
                        movement.currencyCode = null;
                    }
                }
                sheet.updateMovimentoCard();
                sheet.updateCurrency();
                sheet.updateNoteText();
            } else {
                EditMovimentoBottomSheet sheet = dialog.listener;
                int id = dialog.selectedContoId;
                Conto account = KakeboUtils.findAccount(sheet.conti, id).conto;
                Record details = sheet.movimentoState;
                Entry movement = details.entry;
                movement.contoId = account.id;
                details.conto = account;
                // -1 marks a transfer between two accounts
                if (movement.tipo != -1) {
                    String currency = account.currency;
                    if (currency != null) {
                        movement.currencyCode = currency;
                        movement.currencyCode3 = null;
                    } else {
                        movement.currencyCode = null;
                        movement.currencyCode3 = null;
                    }
                } else {
                    // In a transfer contoPrelievo must already be set, because its currency is
                    // read without a null check.
                    String toCurrency = details.contoPrelievo.currency;
                    String fromCurrency;
                    if (toCurrency != null && (fromCurrency = account.currency) != null) {
                        // Equal currencies leave currencyCode3 null, and currencyCode takes the
                        // shared currency. Different ones put the new main account's currency in
                        // currencyCode3. Example: contoPrelievo USD and new conto EUR give
                        // currencyCode3 EUR and currencyCode USD.
                        if (toCurrency.equals(fromCurrency)) {
                            Record current = sheet.movimentoState;
                            Entry currentMovement = current.entry;
                            currentMovement.currencyCode3 = null;
                            currentMovement.currencyCode = current.contoPrelievo.currency;
                        } else {
                            Record current = sheet.movimentoState;
                            Entry currentMovement = current.entry;
                            currentMovement.currencyCode3 = current.conto.currency;
                            currentMovement.currencyCode = current.contoPrelievo.currency;
                        }
                    } else if (toCurrency != null) {
                        movement.currencyCode3 = sheet.baseCurrency;
                        movement.currencyCode = toCurrency;
                    } else {
                        String sourceCurrency = account.currency;
                        if (sourceCurrency != null) {
                            movement.currencyCode3 = null;
                            movement.currencyCode = sourceCurrency;
                        } else {
                            movement.currencyCode3 = null;
                            movement.currencyCode = null;
                        }
                    }
                }
                sheet.updateContoCard();
                sheet.updateCurrency();
                sheet.updateNoteText();
            }
            // Both branches close the picker once the movement state and views are updated.
            dialog.dialog.cancel();
        }
    }

    private static void selectCurrency(CurrencyDialog dialog, View view) {
        // Only the tag string is stored as the dialog's currency code; the dialog is neither
        // closed nor notified here.
        String tag = (String) view.getTag();
        dialog.currencyCode = tag;
    }

    private static void selectChart(ChipSelectDialog dialog, View view) {
        ChipSelectListener listener = dialog.listener;
        // The icon name is the resource entry name of the clicked view's id. It is stored on the
        // chart and turned back into a drawable id through getDrawableIdOrDefault for the icon
        // button. The listener must be a GraficaActivity.
        int id = view.getId();
        GraficaActivity activity = (GraficaActivity) listener;
        activity.grafica.icona = activity.getResources().getResourceEntryName(id);
        activity.iconButton.setIconResource(KakeboUtils.getDrawableIdOrDefault(activity, activity.grafica.icona));
    }

    private static void onSaveClicked(EditGoalAccountSheet sheet, View view) {
        // The listener must be an EditContoActivity. The entered amount becomes the account's goal
        // and is shown formatted in the account's currency, and the progress display is updated
        // before e0 is called.
        ContoEditorHost activity = sheet.listener;
        double a = sheet.currentValue;
        EditContoActivity editContoActivity = (EditContoActivity) activity;
        Conto account = editContoActivity.conto.conto;
        account.obiettivo = a;
        editContoActivity.amountText.setText(KakeboUtils.formatCurrency(editContoActivity, a, account.currency));
        editContoActivity.updateProgress();
        sheet.e0();
    }
}
