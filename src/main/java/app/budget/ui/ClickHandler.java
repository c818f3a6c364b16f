/*
 * Handles clicks for budget, category, account, transaction and report rows, with the behaviour
 * chosen by the action code given at construction. owner is the object that created the listener
 * and target the row data or view holder; each case casts both to the types it expects, so pairing
 * a code with other types fails with ClassCastException on click. Codes 0 to 7 open budget or
 * transaction sheets or the billing page, dismiss hint cards and store that choice, toggle the
 * default account, toggle planned-movement visibility, or narrow the movements filter to a
 * category. Any other code shows an alert whose OK button goes to a DialogClickHandler built from
 * this listener.
 */
package app.budget.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.account.dialogs.EditBudgetBottomSheet;
import app.account.dialogs.EditMovimentoBottomSheet;
import app.adapter.month.CardViewHolder;
import app.adapter.month.TransactionAdapter;
import app.budget.CategoryAdapter;
import app.budget.DataRow;
import app.budget.CategorySectionAdapter;
import app.budget.CategoryPageViewHolder;
import app.budget.SectionHolder;
import app.data.SettingsUpdateTask;
import app.dialog.AlertDialogBuilder;
import app.base.BaseFragment;
import app.host.DialogParams;
import app.host.HostActivity;
import app.list.ContoAdapter;
import app.list.ContoItem;
import app.list.Item;
import app.model.Account;
import app.model.Portfolio;
import app.model.Conto;
import app.model.Summary;
import app.model.Wallet;
import app.plug.DialogClickHandler;
import app.report.ItemAdapter;
import app.task.DbTask;
import app.util.StringConcat;

import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.ElementMap;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the switch case in onClick; it is fixed for the life of the listener, as are owner
     * and target.
     */
    public final int action;
    public final Object target;
    public final Object owner;

    public ClickHandler(Object owner, int action, Object target) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        // objects
        final Object target = this.target;
        final Object owner = this.owner;

        // check
        switch (action) {

            // owner must be this package's SummaryAdapter whose data is a PeriodSummary, and
            // target a Wallet. The budget sheet gets the summary's period start and end as
            // millisecond values, id 0 and the wallet.
            case 0:

                // adapter
                SummaryAdapter adapter = (SummaryAdapter) owner;

                // context
                Context context = adapter.context;

                // action
                MainActivity activity = (MainActivity) context;

                // close
                if (activity.actionMode != null) {
                    // Any selection mode is ended before either the billing page or the budget
                    // sheet opens.
                    activity.actionMode.finish();
                }

                // source
                Wallet wallet = (Wallet) target;

                // check service
                if (wallet.account.locked) {

                    // show page
                    context.startActivity(new Intent(context, BillingActivity.class));

                } else {

                    // summary
                    PeriodSummary summary = (PeriodSummary) adapter.data;

                    // new dialog instance
                    EditBudgetBottomSheet dialog = EditBudgetBottomSheet.newInstance(

                            // dates
                            summary.filter.startDate.getTime(),
                            summary.filter.endDate.getTime(),

                            // id
                            0,

                            // category
                            wallet

                    );

                    // show
                    dialog.d0(((HostActivity) context).r(), "EditBudgetBottomSheet");

                }

                break;

            // Action 1: owner is a CategoryListAdapter and target a CategoryRow. In edit mode the
            // editor opens with account.id as "ID" and edit mode is switched off. Otherwise
            // a locked category opens billing, and others open the transaction sheet for the
            // activity's dates.
            case 1:

                // adapter
                app.budget.SummaryAdapter adapter1 = (app.budget.SummaryAdapter) owner;

                // parent info
                boolean editMode = adapter1.state.expanded;

                // source
                Portfolio item = (DataRow) target;

                // context
                Context context1 = adapter1.context;

                // action
                if (editMode) {

                    // new intent
                    Intent intent = new Intent(context1, EditCategoriaActivity.class);

                    // send
                    intent.putExtra("ID", item.account.id);

                    // open
                    context1.startActivity(intent);

                    // update
                    adapter1.state.expanded = false;

                    // refresh
                    adapter1.notifyDataSetChanged();

                } else {

                    // source
                    Account category = item.account;

                    // check service
                    if (category.locked) {

                        // show page
                        context1.startActivity(new Intent(context1, BillingActivity.class));

                    } else {

                        // cast
                        MainActivity activity1 = (MainActivity) context1;

                        // instance
                        EditMovimentoBottomSheet dialog = EditMovimentoBottomSheet.newInstance(

                                // params
                                category.id,
                                0,
                                category.tipoMovimento,
                                0,
                                activity1.startDate,
                                activity1.endDate

                        );

                        // show
                        dialog.d0(((HostActivity) context1).r(), "EditMovimentoBottomSheet");

                    }
                }

                break;

            // owner is a CategorySectionAdapter and target a SectionHolder. The card is hidden at
            // once, the preference flag records the dismissal, and showHints false with a full
            // refresh keeps the hint out of later binds; action 3 writes the same key with the
            // same value.
            case 2:

                // host
                SectionHolder holder = (SectionHolder) target;

                // hide card
                holder.card.setVisibility(View.GONE);

                // adapter
                CategorySectionAdapter adapter2 = (CategorySectionAdapter) owner;

                // data store
                SharedPreferences.Editor preferences = KakeboUtils.getAppPreferences(adapter2.context).edit();

                // update
                preferences.putBoolean("IS_VISUALIZZA_INFO_NEW_UI_CATEGORIE", true);

                // apply
                preferences.apply();

                // set status
                adapter2.showHints = false;

                // refresh list
                adapter2.notifyDataSetChanged();

                break;

            // Same dismissal as action 2 for a CategoryAdapter page: hides the holder's cardView,
            // stores the same flag and clears showInfoCard before refreshing.
            case 3:

                // source
                CategoryPageViewHolder pageHolder = (CategoryPageViewHolder) target;

                // hide
                pageHolder.cardView.setVisibility(View.GONE);

                // current
                CategoryAdapter adapter3 = (CategoryAdapter) owner;

                // preferences
                SharedPreferences.Editor preferences1 = KakeboUtils.getAppPreferences(adapter3.context).edit();

                // update
                preferences1.putBoolean("IS_VISUALIZZA_INFO_NEW_UI_CATEGORIE", true);

                // apply
                preferences1.apply();

                // set status
                adapter3.showInfoCard = false;

                // refresh list
                adapter3.notifyDataSetChanged();

                break;

            // target is a ContoItem and owner a ContoAdapter. When conto.hideEmpty is set, the
            // click only opens billing. Otherwise the clicked flag must be read before the loop,
            // because the loop clears isDefault on every ContoItem, the clicked one included, and
            // queues that list as DbTask operation 5. The clicked conto then gets the negation of
            // its old flag and is queued with SettingsUpdateTask. So clicking the default conto
            // leaves none default, and clicking another makes it the only default.
            case 4:

                // source
                ContoItem contoItem = (ContoItem) target;

                // check
                if (contoItem.conto.hideEmpty) {

                    // new intent
                    Intent intent2 = new Intent(((ContoAdapter) owner).context, BillingActivity.class);

                    // open
                    ((ContoAdapter) owner).context.startActivity(intent2);

                } else {

                    // new array
                    ArrayList array = new ArrayList();

                    // current selection
                    boolean enabled = contoItem.conto.isDefault;

                    // iterate
                    for (Item item2 : ((ArrayList<Item>) ((ContoAdapter) owner).items)) {

                        // check
                        if (item2 instanceof ContoItem) {

                            // clear selection
                            Conto settings = ((ContoItem) item2).conto;

                            // set
                            settings.isDefault = false;

                            // add
                            array.add(settings);

                        }

                    }

                    // database executor
                    Executor executor = KakeboDB.executor;

                    // store cleared settings
                    executor.execute(new DbTask(((ContoAdapter) owner).viewModel.repository, 5, array));

                    // toggle
                    contoItem.conto.isDefault = !enabled;

                    // source
                    Conto conto = contoItem.conto;

                    // store toggled settings
                    executor.execute(new SettingsUpdateTask(((ContoAdapter) owner).viewModel.repository, conto, 1));

                }

                break;

            // owner is a TransactionAdapter whose eventHandler and context must both be a
            // MainActivity, and target a CardViewHolder. The new value is stored under
            // VISUALIZZA_MOVIMENTI_PIANIFICATI and copied into both activity filters. The current
            // fragment reloads with budgetFilter.duplicate() when bottomBarButton is 4, else with
            // movimentiFilter.copy(), and pendingItem is checked to match.
            case 5:

                // adapter
                TransactionAdapter adapter4 = (TransactionAdapter) owner;

                // enabled
                boolean state1 = adapter4.dataSource.filter.showPlanned;

                // check
                CardViewHolder cardHolder = (CardViewHolder) target;

                // check
                if (state1) {
                    // The icons show the state after the toggle: when planned entries are
                    // currently shown (state1 true), both switch to the visibility-off icon.
                    cardHolder.iconView.setImageResource(R.drawable.visibility_off_24px);
                    cardHolder.badgeView.setImageResource(R.drawable.visibility_off_24px);
                } else {
                    cardHolder.iconView.setImageResource(R.drawable.visibility_24px);
                    cardHolder.badgeView.setImageResource(R.drawable.visibility_24px);
                }


                // new state
                final boolean state2 = !state1;

                // current
                MainActivity activity2 = (MainActivity) adapter4.eventHandler;

                // data store
                SharedPreferences preferences2 = KakeboUtils.getAppPreferences(activity2);

                // set
                preferences2.edit().putBoolean("VISUALIZZA_MOVIMENTI_PIANIFICATI", state2).apply();

                // update
                activity2.movimentiFilter.showPlanned = state2;

                // update
                activity2.budgetFilter.showPlanned = state2;

                // handler
                if (activity2.bottomBarButton == 4) {
                    ((BaseFragment) activity2.currentFragment).setPeriod(activity2.budgetFilter.duplicate());
                } else {
                    ((BaseFragment) activity2.currentFragment).setPeriod(activity2.movimentiFilter.copy());
                }

                // update
                activity2.pendingItem.setChecked(state2);

                // current activity
                MainActivity activity3 = (MainActivity) adapter4.context;

                // close
                if (activity3.actionMode != null) {
                    activity3.actionMode.finish();
                }

                break;

            // target is a Summary and owner an ItemAdapter; a category whose total() is 0 is
            // ignored. Otherwise, in the builder's element map, the elements under this category
            // are removed with removeElement(id, 1) and the category is added with
            // addElement(element, 0). The activity's movements filter then gets model.clone()
            // before the current fragment reloads.
            case 6:

                // source
                Summary summary1 = (Summary) target;

                // check empty
                if (summary1.total() != 0) {

                    // current
                    ItemAdapter adapter5 = (ItemAdapter) owner;

                    // model
                    ElementMap model = adapter5.builder.period.elements;

                    // category
                    int categoryId = summary1.account.id;

                    // collect the children of the category
                    ArrayList list = new ArrayList();
                    // Children are gathered first and removed in a second loop, because removing
                    // them inside the keySet loop would change the map during its own iteration.
                    for (String key : (Set<String>) model.elements.keySet()) {
                        Element element = (Element) model.elements.get(key);
                        // An element belongs to the category when its position equals the category
                        // id.
                        if (element.position == categoryId) {
                            list.add(element);
                        }
                    }

                    // remove them
                    for (Element element : (ArrayList<Element>) list) {
                        model.removeElement(element.id, 1);
                    }

                    // add the category itself
                    Element element = new Element();
                    Account account = summary1.account;
                    element.details = account.tag;
                    element.id = account.id;
                    // The builder's own map is edited in place, and the activity receives
                    // model.clone() of it.
                    model.addElement(element, 0);

                    // current
                    MainActivity activity4 = (MainActivity) adapter5.listener;

                    // update
                    activity4.movimentiFilter.elements = model.clone();

                    // refresh
                    ((BaseFragment) activity4.currentFragment).setPeriod(activity4.movimentiFilter.copy());

                }

                break;

            // target is a Portfolio and owner a report CategoryAdapter; a zero total() does
            // nothing. Otherwise the entry stored under makeKey(padreId, 0), if any, is removed
            // before the category is added with its padreId as position.
            case 7:

                // source
                Portfolio portfolio = (Portfolio) target;

                // check empty
                if (portfolio.total() != 0) {

                    // current
                    app.report.CategoryAdapter categoryAdapter = (app.report.CategoryAdapter) owner;

                    // model
                    ElementMap elementMap = categoryAdapter.builder.period.elements;

                    // parent entry
                    int parentId = portfolio.account.padreId;
                    String key = ElementMap.makeKey(parentId, 0);
                    Element parent = (Element) elementMap.elements.get(key);
                    if (parent != null) {
                        elementMap.removeElement(parent.id, 0);
                    }

                    // new entry
                    Element newElement = new Element();
                    Account account1 = portfolio.account;
                    newElement.details = account1.tag;
                    newElement.id = account1.id;
                    newElement.position = account1.padreId;
                    // Example: a category with padreId 0 is added with addElement(newElement, 0);
                    // one with padreId 12 first has the entry under makeKey(12, 0) removed and is
                    // then added with addElement(newElement, 1).
                    if (newElement.position == 0) {
                        elementMap.addElement(newElement, 0);
                    } else {
                        elementMap.addElement(newElement, 1);
                    }

                    // current
                    MainActivity activity5 = (MainActivity) categoryAdapter.listener;

                    // update
                    activity5.movimentiFilter.elements = elementMap.clone();

                    // refresh
                    ((BaseFragment) activity5.currentFragment).setPeriod(activity5.movimentiFilter.copy());

                }

                break;

            // Any other action code: owner must be an EditMovimentoBottomSheet. The alert message
            // is the help title formatted with the number 1, a blank line, then the help body; OK
            // goes to a DialogClickHandler with code 6 and this listener, and Cancel has no
            // listener.
            default:

                // fragment
                EditMovimentoBottomSheet fragment = (EditMovimentoBottomSheet) owner;

                // new dialog
                AlertDialogBuilder dialog = new AlertDialogBuilder(fragment.T());

                // title
                dialog.setTitle(R.string.bill_alert_title);

                // message
                ((DialogParams) dialog.params).message = StringConcat.concat(

                        // first row
                        String.format(
                                fragment.s().getString(R.string.bill_alert_title_help),
                                Integer.valueOf(1)

                        ),

                        // new line
                        "\n\n"

                ).append(fragment.s().getString(R.string.bill_alert_body_help)).toString();

                // 1st button
                dialog.setPositiveButton(android.R.string.ok, new DialogClickHandler(6, this));

                // 2nd button
                dialog.setNegativeButton(android.R.string.cancel, null);

                // show
                dialog.create().show();

        }

    }

}
