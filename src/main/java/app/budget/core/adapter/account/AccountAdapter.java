/*
 * Uses the platform's two-line list row, with text1 for the account name and text2 for the
 * balance.
 */
package app.budget.core.adapter.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.budget.core.model.Account;
import app.finance.util.FinanceUtils;

/**
 * The older accounts list: one row per account with its name and its balance (opening balance plus
 * its movements up to today). The screen sets accounts and calls notifyDataSetChanged().
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.Holder> {
    public final Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first assignment.
     */
    public List<Account> accounts = new ArrayList<>();

    public AccountAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout parameters but not attached, because
        // RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Account account = accounts.get(position);
        holder.name.setText(account.info.name);
        // The balance is computed on every bind rather than stored: the opening balance plus the
        // delta that FinanceUtils derives for this account. Example: an opening balance of 100 and
        // a delta of -30 shows 70.
        double balance = account.info.balance + FinanceUtils.getBalanceDelta(account, context);
        holder.balance.setText(FinanceUtils.formatAmount(context, balance, null, true));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView balance;

        public Holder(View view) {
            super(view);
            // The views are found once per holder, not on each bind.
            name = view.findViewById(android.R.id.text1);
            balance = view.findViewById(android.R.id.text2);
        }
    }
}
