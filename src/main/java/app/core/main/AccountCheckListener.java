/*
 * Keeps the search screen's set of filtered account ids in step with one account chip, then
 * restyles the chip to match. The account's premium flag decides whether checking is allowed.
 */
package app.core.main;

import android.content.Intent;
import android.widget.CompoundButton;

import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.SearchMovimentiActivity;
import com.google.android.material.chip.Chip;

import app.common.util.AppUtils;
import app.core.main.model.Account;

/**
 * An account chip of the older search screen: checking it adds the account to the search filters,
 * unchecking removes it. An account over the free limit stays unchecked and opens the purchase
 * screen.
 */
public class AccountCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchMovimentiActivity activity;
    public final Account account;

    public AccountCheckListener(SearchMovimentiActivity activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking a premium chip is not stopped, so it still leaves the filters.
        // setChecked(false) calls this listener again with checked false, which removes the id and
        // restyles the chip before the purchase screen starts.
        if (checked && account.account.premium) {
            button.setChecked(false);
            activity.startActivity(new Intent(activity, BillingActivity.class));
            return;
        }
        // Holding the id as an Integer makes remove match by value. A plain int would pick
        // List.remove(int) and drop by position on a list.
        Integer id = account.account.id;
        // Removing before adding keeps at most one copy of the id, even when the account is
        // checked twice.
        activity.filters.accountIds.remove(id);
        if (checked) {
            activity.filters.accountIds.add(id);
        }
        AppUtils.applyChipStyle((Chip) button, account.account.style, activity);
    }
}
