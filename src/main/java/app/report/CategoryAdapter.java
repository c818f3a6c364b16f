/*
 * Binds one card per category group of a ReportBuilder, each showing a coloured amount, an entry
 * count, a percentage bar and a nested list of sub-account summaries. The group list is taken once
 * from builder.getSortedGroups() when the adapter is built. Each bind reads builder.periodPosition
 * to dim or enable the row, and builder.zeroSum or builder.oneSum to size the bar. It also
 * rebuilds the child summaries from the group's entries and hands them to a fresh ItemAdapter.
 * Expansion state lives on the CategoryViewHolder, and the hosting context must implement
 * CategoryListener.
 */
package app.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Account;
import app.model.Entry;
import app.model.Portfolio;
import app.model.Summary;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.button.MaterialButton;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.MyMaterialButton;

import java.util.ArrayList;
import java.util.Collections;

import clicks.ClickAction;
import colors.ColorResolver;
import graphics.ColorTools;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;
import sorting.ComparatorSort;

public final class CategoryAdapter extends RecyclerAdapter {
    /**
     * Sorted list captured in the constructor. getItemCount and onBindViewHolder read only this
     * list, so groups that builder.groupList gains later are not shown until a new adapter is
     * made.
     */
    public final ArrayList groups;
    public final Context context;
    public final CategoryListener listener;
    public final ReportBuilder builder;

    public CategoryAdapter(Context context,
                           ReportBuilder data) {
        this.context = context;
        this.builder = data;
        // The cast throws ClassCastException unless the context implements CategoryListener, so
        // the adapter can only be created from such a context.
        this.listener = (CategoryListener) context;
        this.groups = data.getSortedGroups();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View layoutView = LayoutInflater.from(this.context).inflate(R.layout.list_item_category, viewGroup, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(layoutView);
        viewHolder.childList = layoutView.findViewById(R.id.child_recycler);
        viewHolder.nameText = layoutView.findViewById(R.id.category_name);
        viewHolder.amountText = layoutView.findViewById(R.id.category_amount);
        viewHolder.progressBar = layoutView.findViewById(R.id.percentage_bar);
        viewHolder.countText = layoutView.findViewById(R.id.category_count);
        viewHolder.deleteButton = layoutView.findViewById(R.id.delete_button);
        LinearLayout linearLayout = layoutView.findViewById(R.id.floating);
        viewHolder.actionButton = layoutView.findViewById(R.id.action_button);
        viewHolder.cardView = layoutView.findViewById(R.id.cardView);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        Portfolio data = (Portfolio) this.groups.get(position);
        double total = data.total();

        // For tipoMovimento 0 only a negative total gets the secondary tint; for tipoMovimento 1 only a positive
        // total gets the primary tint. Any other tipoMovimento keeps the colour left by the previous bind
        // of this recycled view.
        if (data.account.tipoMovimento == 0) {
            // Imposto il colore in base l'importo
            if (total >= 0) {
                holder.amountText.setTextColor(KakeboUtils.getPrimaryTextColor(this.context));
            } else {
                holder.amountText.setTextColor(KakeboUtils.getThemeTintSecondary(this.context));
            }
        } else if (data.account.tipoMovimento == 1) {
            // Imposto il colore in base l'importo
            if (total <= 0) {
                holder.amountText.setTextColor(KakeboUtils.getPrimaryTextColor(this.context));
            } else {
                holder.amountText.setTextColor(KakeboUtils.getThemeTintPrimary(this.context));
            }
        }

        String countText = "(" + data.entries.size() + ")";
        holder.countText.setText(countText);
        holder.nameText.setText(data.account.name);
        // The name, amount and delete views all receive the account id as their view id, so the
        // three share one id within a row.
        holder.nameText.setId(data.account.id);

        String textAmount;
        // Only tipoMovimento 1 shows the signed total; every other type shows the absolute value, so a
        // total of -12.5 appears as 12.5.
        if (data.account.tipoMovimento == 1) {
            textAmount = KakeboUtils.formatCurrency(this.context, total, null);
        } else {
            textAmount = KakeboUtils.formatCurrency(this.context, Math.abs(total), null);
        }

        holder.amountText.setText(textAmount);
        holder.amountText.setId(data.account.id);

        // The tag colour is the base for both the reached bar and its text. periodPosition below
        // changes only its alpha.
        int tagColor = data.account.tag.color;
        int unreachedBarColor = ColorResolver.resolve(this.context, R.color.colorSecondary);
        double percentage;
        int textColor;
        NumberProgressBar progressBar = holder.progressBar;
        MyMaterialButton deleteButton = holder.deleteButton;
        TextView countTextView = holder.countText;
        TextView amountTextView = holder.amountText;
        TextView nameTextView = holder.nameText;
        MaterialButton actionButtonView = holder.actionButton;

        // periodPosition -1, and case 0 when the group has no entries, enable the row only for a
        // non-zero total: Math.abs(-0.0) > 0 is false, so a total of 0 or -0.0 dims it. Case 1
        // always dims it. Any other value only sets textColor to 0, a fully transparent colour,
        // and leaves the enabled state and alpha from the previous bind.
        switch (builder.periodPosition) {
            case -1:
                boolean pastBool = Math.abs(total) > 0;
                nameTextView.setEnabled(pastBool);
                amountTextView.setEnabled(pastBool);
                countTextView.setEnabled(pastBool);
                deleteButton.applyTag(pastBool, data.account.tag);
                actionButtonView.setAlpha(pastBool ? 1.0f : 0.3f);

                textColor = ColorTools.withAlpha(tagColor, pastBool ? 255 : 100);
                unreachedBarColor = pastBool ? ColorTools.withAlpha(unreachedBarColor, 50) : ColorTools.withAlpha(unreachedBarColor, 30);
                break;
            case 0:
                // When data.hasEntries() returns true, the row is dimmed whatever its total.
                // Otherwise it follows the same non-zero rule as case -1.
                boolean futurePlanBool = data.hasEntries();
                if (futurePlanBool) {
                    nameTextView.setEnabled(false);
                    amountTextView.setEnabled(false);
                    countTextView.setEnabled(false);
                    deleteButton.applyTag(false, data.account.tag);
                    actionButtonView.setAlpha(0.3f);

                    textColor = ColorTools.withAlpha(tagColor, 100);
                    unreachedBarColor = ColorTools.withAlpha(unreachedBarColor, 30);
                } else {
                    boolean futureBool = Math.abs(total) > 0;
                    nameTextView.setEnabled(futureBool);
                    amountTextView.setEnabled(futureBool);
                    countTextView.setEnabled(futureBool);
                    deleteButton.applyTag(futureBool, data.account.tag);
                    actionButtonView.setAlpha(futureBool ? 1.0f : 0.3f);

                    textColor = ColorTools.withAlpha(tagColor, futureBool ? 255 : 100);
                    unreachedBarColor = futureBool ? ColorTools.withAlpha(unreachedBarColor, 50) : ColorTools.withAlpha(unreachedBarColor, 30);
                }
                break;
            case 1:
                nameTextView.setEnabled(false);
                amountTextView.setEnabled(false);
                countTextView.setEnabled(false);
                deleteButton.applyTag(false, data.account.tag);
                actionButtonView.setAlpha(0.3f);

                textColor = ColorTools.withAlpha(tagColor, 100);
                unreachedBarColor = ColorTools.withAlpha(unreachedBarColor, 30);
                break;
            default:
                textColor = 0;
                break;
        }

        // tipoMovimento 0 gets a share of builder.zeroSum only when its total is zero or negative.
        // Any other type gets a share of builder.oneSum only when its total is zero or positive. A
        // total of the other sign shows an empty bar.
        if (data.account.tipoMovimento == 0) {
            percentage = !(total > 0) ? data.percentOf(builder.zeroSum) : 0.0;
        } else {
            percentage = !(total < 0) ? data.percentOf(builder.oneSum) : 0.0;
        }


        // The cast truncates, so 42.9 percent shows as 42.
        progressBar.setProgress((int) percentage);
        progressBar.setProgressTextColor(textColor);
        progressBar.setReachedBarColor(textColor);
        progressBar.setUnreachedBarColor(unreachedBarColor);
        progressBar.setReachedBarHeight(KakeboUtils.dpToPx(this.context, 8));
        progressBar.setUnreachedBarHeight(KakeboUtils.dpToPx(this.context, 8));


        deleteButton.setId(data.account.id);
        // A new ClickHandler is made on each click with the group captured at this bind, so it
        // receives the group the card was last bound to.
        holder.cardView.setOnClickListener(view -> {
            new app.budget.ui.ClickHandler(this, 7, data).onClick(view);
        });


        ArrayList<Summary> summaries;
        // Rebuilt on every bind. There is one summary per sub-account, holding the entries whose
        // sottocategoriaId equals that account's id. Entries with sottocategoriaId 0 go to a separate summary. An
        // entry whose sottocategoriaId matches neither appears in no summary.
        if (data.items.isEmpty()) {
            summaries = new ArrayList<>();
        } else {
            summaries = new ArrayList<>();
            for (Account account : data.items) {
                Summary item = new Summary();
                item.account = account;

                for (Entry entry : data.entries) {
                    if (entry.sottocategoriaId == item.account.id) {
                        item.entries.add(entry);
                    }
                }
                summaries.add(item);
            }

            // Entries with no sub-account are gathered under a synthetic Account. It copies the
            // group's own fields, including its id, and takes the localized no_subcategory name.
            // It is added only when at least one such entry exists.
            Summary none = new Summary();
            for (Entry entry : data.entries) {
                if (entry.sottocategoriaId == 0) {
                    none.entries.add(entry);
                }
            }
            if (!none.entries.isEmpty()) {
                Account newAccount = new Account();
                newAccount.tag = data.account.tag;
                newAccount.id = data.account.id;
                newAccount.tipoMovimento = data.account.tipoMovimento;
                newAccount.note = data.account.note;
                newAccount.isArchiviato = data.account.isArchiviato;
                newAccount.locked = data.account.locked;
                newAccount.padreId = data.account.padreId;
                newAccount.name = this.context.getString(R.string.no_subcategory);
                none.account = newAccount;
                summaries.add(none);
            }

            // Sorting runs after the synthetic summary is appended, so ComparatorSort mode 5
            // places it like any other summary.
            Collections.sort(summaries, new ComparatorSort(5, data));
        }

        // The group total becomes the denominator that ItemAdapter divides each child's sum by for
        // its bar.
        double catTotal = data.total();
        ItemAdapter builder = new ItemAdapter(this.context, summaries, this.builder, catTotal);

        RecyclerView stateView = holder.childList;
        // A new LinearLayoutManager and ItemAdapter are attached on every bind, replacing whatever
        // the recycled view held.
        stateView.setHasFixedSize(true);

        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this.context);
        stateView.setLayoutManager(linearlayoutManager);
        stateView.setAdapter(builder);

        MaterialButton createAccountButton = holder.actionButton;
        // With no summaries, both the list and the button are hidden. Otherwise the button shows
        // and the list follows holder.expanded. That flag belongs to the recycled holder and is
        // not reset here, so a reused view keeps the previous row's state.
        if (summaries.isEmpty()) {
            stateView.setVisibility(View.GONE);
            createAccountButton.setVisibility(View.GONE);
        } else {
            if (holder.expanded) {
                stateView.setVisibility(View.VISIBLE);
            } else {
                stateView.setVisibility(View.GONE);
            }
            createAccountButton.setVisibility(View.VISIBLE);
        }

        // ClickAction receives the holder itself rather than a position, giving it the holder's
        // expanded flag and child list.
        createAccountButton.setOnClickListener(new ClickAction(8, holder));

    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }
}
