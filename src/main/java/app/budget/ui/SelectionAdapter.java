/*
 * Shows the envelopes of a PeriodSummary as selectable cards and keeps the selection in the
 * summary's entries list, a subset of its groups. Cards get click and long-click listeners. The
 * static toggleSelection adds or removes an envelope and then updates the card, the button,
 * allSelected, the action mode title and the input lock on MainActivity. The ActionModeCallback
 * built with type 0 shares this adapter's data and allSelected and clears them when the mode ends.
 * onBindViewHolder derives labels, variance, colours, enabled state and progress from the
 * envelope, the period's movementType and data.count.
 */
package app.budget.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.MyMaterialButton;
import com.dalvavo.kakebo2.util.MyTextViewVarianza;
import com.dalvavo.kakebo2.util.Period;

import java.util.Locale;

import app.model.Entry;
import app.model.Envelope;
import app.model.Tag;

import app.recycler.RowHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public final class SelectionAdapter extends RecyclerView.Adapter<RowHolder> {

    public final Context context;
    /**
     * The context is cast to RoomDatabaseCallback here, so it must implement that type. The same
     * object is later cast to MainActivity to lock input.
     */
    public final RoomDatabaseCallback listener;
    public final ActionModeCallback actionCallback = new ActionModeCallback(this, 0);
    public final PeriodSummary data;
    /**
     * Holds true while every group is in entries. toggleSelection recomputes it, and
     * ActionModeCallback flips it and resets it.
     */
    public boolean allSelected = false;

    public SelectionAdapter(Context context, PeriodSummary data) {
        this.context = context;
        this.data = data;
        this.listener = (RoomDatabaseCallback) context;
    }

    /**
     * Uses contains and remove on entries, so an envelope is matched by its equals.
     */
    public static void toggleSelection(SelectionAdapter adapter, int pos, MaterialCardView card, MyMaterialButton btn) {
        PeriodSummary dataSource = adapter.data;
        Envelope envelope = (Envelope) dataSource.groups.get(pos);

        boolean visible;
        if (dataSource.entries.contains(envelope)) {
            dataSource.entries.remove(envelope);
            card.setChecked(false);
            visible = false;
        } else {
            dataSource.entries.add(envelope);
            card.setChecked(true);
            visible = true;
        }

        btn.setSelezionata(visible);

        // An envelope is only added when absent, so the sizes match only when everything is
        // selected. With 3 groups and 3 entries the flag is true.
        adapter.allSelected = dataSource.groups.size() == dataSource.entries.size();
        // keep the action mode title in sync with the selection
        if (((MainActivity) adapter.context).actionMode != null) {
            ActionMode actionMode = ((MainActivity) adapter.context).actionMode;
            String formattedTitle = String.format(Locale.getDefault(), adapter.context.getString(2131886558), dataSource.entries.size());
            actionMode.setTitle(formattedTitle);
            actionMode.setSubtitle(null);
            // Removing the last selected envelope ends the mode, and its onDestroyActionMode
            // clears the remaining state.
            if (dataSource.entries.isEmpty()) {
                actionMode.finish();
            }
        }

        ((MainActivity) adapter.listener).setInputLocked(dataSource.entries.size() > 0);
    }

    @Override
    public int getItemCount() {
        return data.groups.size();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int pos) {
        SelectableViewHolder selectableViewHolder = (SelectableViewHolder) holder;
        Envelope envelope = (Envelope) data.groups.get(pos);
        double total = envelope.total();
        // The amount is shown as a magnitude, so -80 becomes 80.
        double expenseAmount = total < 0 ? -1 * total : total;

        String amountStr = KakeboUtils.formatCurrency(context, expenseAmount, null);
        String budgetStr = KakeboUtils.formatCurrency(context, envelope.budget.amount, null);

        selectableViewHolder.nameView.setText(envelope.account.name);
        Period filter = data.filter;
        TextView totalView = selectableViewHolder.totalView;
        TextView amountView = selectableViewHolder.amountView;
        int color;
        int drawable;
        boolean enabled;
        MyMaterialButton actionBtn;
        // A movementType of 0 selects one label pair. The same test picks the secondary or primary tint
        // further down.
        if (filter.movementType == 0) {
            amountView.setText(context.getString(2131886314) + ": " + budgetStr);
            totalView.setText(context.getString(2131886570) + ": " + amountStr);
        } else {
            amountView.setText(context.getString(2131886514) + ": " + budgetStr);
            totalView.setText(context.getString(2131886527) + ": " + amountStr);
        }

        double difference = envelope.budget.amount - envelope.total();
        int count = data.count;
        MyTextViewVarianza varianceView = selectableViewHolder.varianceView;

        boolean hasActiveEntry = false;
        // The loop stops at the first entry whose status is not 0.
        for (Object entry : envelope.entries) {
            if (((Entry) entry).status != 0) {
                hasActiveEntry = true;
                break;
            }
        }
        varianceView.setVariance(count, difference, filter.movementType, hasActiveEntry);
        // The base colour for the unreached bar, which the switch may replace or fade. Alpha runs
        // from 0 to 255, so 50 is about a fifth opaque and 30 is fainter.
        color = ContextCompat.getColor(context, 2131100453);
        // For count -1 the row is enabled with the full tag colour. For 0 it is the same unless an
        // entry is active, in which case it is disabled and faded. For 1 it is always disabled and
        // faded. Any other value leaves it disabled with a transparent reached bar and the base
        // colour unchanged.
        switch (data.count) {
            case -1:
                if (envelope.total() > envelope.budget.amount) {
                    color = filter.movementType == 0 ? KakeboUtils.getThemeTintSecondary(context).getDefaultColor() : KakeboUtils.getThemeTintPrimary(context).getDefaultColor();
                } else {
                    color = ColorUtils.setAlphaComponent(color, 50);
                }
                enabled = true;
                // drawable holds a colour int, here the tag colour at full alpha, and it is set as
                // the reached-bar colour below.
                drawable = envelope.account.tag.color;
                break;
            case 0:
                if (hasActiveEntry) {
                    enabled = false;
                    if (envelope.total() > envelope.budget.amount) {
                        color = filter.movementType == 0 ? ColorUtils.setAlphaComponent(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 100) : ColorUtils.setAlphaComponent(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 100);
                    } else {
                        color = ColorUtils.setAlphaComponent(color, 30);
                    }
                    drawable = ColorUtils.setAlphaComponent(envelope.account.tag.color, 100);
                } else {
                    enabled = true;
                    if (envelope.total() > envelope.budget.amount) {
                        color = filter.movementType == 0 ? KakeboUtils.getThemeTintSecondary(context).getDefaultColor() : KakeboUtils.getThemeTintPrimary(context).getDefaultColor();
                    } else {
                        color = ColorUtils.setAlphaComponent(color, 50);
                    }
                    drawable = envelope.account.tag.color;
                }
                break;
            case 1:
                if (envelope.total() > envelope.budget.amount) {
                    color = filter.movementType == 0 ? ColorUtils.setAlphaComponent(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 100) : ColorUtils.setAlphaComponent(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 100);
                } else {
                    color = ColorUtils.setAlphaComponent(color, 30);
                }
                enabled = false;
                drawable = ColorUtils.setAlphaComponent(envelope.account.tag.color, 100);
                break;

            default:
                drawable = Color.TRANSPARENT;
                enabled = false;
                break;

        }

        Tag colorTag = envelope.account.tag;
        actionBtn = selectableViewHolder.actionButton;
        // The button, the three texts and the variance view all take the enabled state chosen
        // above.
        actionBtn.applyTag(enabled, colorTag);
        selectableViewHolder.nameView.setEnabled(enabled);
        totalView.setEnabled(enabled);
        amountView.setEnabled(enabled);
        varianceView.setEnabled(enabled);

        NumberProgressBar progressBar = selectableViewHolder.progressBar;
        progressBar.setUnreachedBarColor(color);
        // Uses the same rule as AnimatedAdapter: total 150 over budget 100 gives 67, and total 40
        // under a budget of 100 gives 40.
        progressBar.setProgress(envelope.total() > envelope.budget.amount
                ? 100 - (int) (((int) (envelope.total() - envelope.budget.amount) / envelope.total()) * 100)
                : (int) ((envelope.total() / envelope.budget.amount) * 100));
        progressBar.setReachedBarColor(drawable);

        MaterialCardView card = selectableViewHolder.card;

        // New listeners are set on every bind so a recycled card carries this row's envelope,
        // position and holder.
        card.setOnClickListener(new EntryClickListener(this, envelope, pos, selectableViewHolder));
        card.setOnLongClickListener(new EntryLongClickListener(this, envelope, pos, selectableViewHolder));

        // Every branch sets the checked state because a recycled card keeps its old one. A
        // selected row shows a fixed icon, and an unselected row shows its tag's icon.
        if (allSelected) {
            card.setChecked(true);
            actionBtn.setSelezionata(true);
        } else {
            if (data.entries.contains(envelope)) {
                card.setChecked(true);
                actionBtn.setIconResource(2131230893);
            } else {
                int iconResId = KakeboUtils.getDrawableIdOrDefault(context, envelope.account.tag.icona);
                card.setChecked(false);
                actionBtn.setIconResource(iconResId);
            }
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once here so that binding avoids findViewById. nameView maps to
        // nomeView, totalView to nomeView2 and amountView to nomeView3.
        View view = LayoutInflater.from(context).inflate(2131492973, parent, false);
        SelectableViewHolder holder = new SelectableViewHolder(view);
        holder.nameView = view.findViewById(R.id.nomeView);
        holder.totalView = view.findViewById(R.id.nomeView2);
        holder.actionButton = view.findViewById(R.id.button);
        holder.card = view.findViewById(R.id.card);
        holder.amountView = view.findViewById(R.id.nomeView3);
        holder.varianceView = view.findViewById(R.id.descView);
        holder.progressBar = view.findViewById(R.id.progressBar);
        return holder;
    }
}
