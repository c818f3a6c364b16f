/*
 * Binds each Envelope in items to a progress row showing its account name, spent total, budget,
 * the difference to budget, the tag icon and a progress bar. onCreateViewHolder inflates the row
 * and caches its views in a ProgressViewHolder. onBindViewHolder fills those views from
 * envelope.total() and envelope.budget.amount. Colours come from the KakeboUtils theme tints,
 * picked by the account's tipoMovimento, and from the tag colour. The highlightFirst flag decides
 * which of the budget and amount views is bold and carries the shared pulse animation.
 */
package app.budget.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;

import app.model.Envelope;

import app.recycler.RowHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.appcompat.content.res.AppCompatResources;

public final class AnimatedAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    /**
     * A single scale animation, from 1.0 to 1.2 about the view centre over 500 ms, shared by every
     * bound row.
     */
    public final ScaleAnimation pulseAnimation;
    public boolean highlightFirst = true;
    /**
     * A raw list whose elements are cast to Envelope on bind, so an element of any other type
     * fails there.
     */
    public ArrayList items;

    public AnimatedAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        pulseAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(500L);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The cast assumes the holder was created by onCreateViewHolder below.
        ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
        Envelope envelope = (Envelope) items.get(position);
        double total = envelope.total();
        // The total is shown as a magnitude, so a total of -42.5 displays as 42.5.
        double expenseTotal = total < 0 ? -1 * total : total;
        String formattedTotal = KakeboUtils.formatCurrency(context, expenseTotal, null);

        progressHolder.titleView.setText(envelope.account.name);
        progressHolder.amountView.setText(formattedTotal);
        String formattedBudget = KakeboUtils.formatCurrency(context, envelope.budget.amount, null);
        progressHolder.balanceView.setText(formattedBudget);

        // A positive value means budget is left and a negative value means over budget. A budget
        // of 100 and a total of 130 give -30.
        double difference = envelope.budget.amount - envelope.total();
        String formattedDifference = KakeboUtils.formatCurrency(context, difference, null);
        TextView differenceView = progressHolder.differenceView;
        differenceView.setText(formattedDifference);

        if (difference < 0) {
            // over budget: show the excess with a plus sign on a tinted background
            formattedDifference = formattedDifference.replace("-", "+");
            Drawable backgroundDrawable = AppCompatResources.getDrawable(context, 2131231251);
            differenceView.setBackground(backgroundDrawable);
            int tintColor = envelope.account.tipoMovimento == 0 ? KakeboUtils.getThemeTintSecondary(context).getDefaultColor() : KakeboUtils.getThemeTintPrimary(context).getDefaultColor();
            backgroundDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            int textColor = 0;

            try {
                textColor = KakeboUtils.getThemeMode(context) == 0 ? ContextCompat.getColor(context, 2131100581) : ContextCompat.getColor(context, 2131100581);
            } catch (Exception e) {
                // text colour stays 0
            }

            differenceView.setTextColor(textColor);
        } else {
            // A null background clears any tint left behind by a recycled over-budget row.
            differenceView.setBackground(null);

            if (envelope.account.tipoMovimento == 0) {
                differenceView.setTextColor(KakeboUtils.getThemeTintSecondary(context));
            } else {
                differenceView.setTextColor(KakeboUtils.getThemeTintPrimary(context));
            }
        }

        // The icon resource is looked up from the tag's icona name with a fallback, then tinted
        // with the tag colour.
        Drawable icon = AppCompatResources.getDrawable(context, KakeboUtils.getDrawableIdOrDefault(context, envelope.account.tag.icona));
        icon.setColorFilter(new PorterDuffColorFilter(envelope.account.tag.color, PorterDuff.Mode.SRC_IN));
        progressHolder.iconView.setImageDrawable(icon);


        // The final text is set after the sign swap, so over-budget rows show the plus form.
        differenceView.setText(formattedDifference);

        NumberProgressBar progressBar = progressHolder.progressBar;
        int progressValue;
        // Over budget, the bar shows the budget as a share of the total. Total 150 and budget 100
        // give (int)50 / 150 * 100 = 33, so 67. Otherwise total 40 and budget 100 give 40. A zero
        // budget with a positive total takes the first branch and gives 0.
        if (envelope.total() > envelope.budget.amount) {
            progressValue = 100 - (int) (((int) (envelope.total() - envelope.budget.amount) / envelope.total()) * 100);
            progressBar.setUnreachedBarColor(KakeboUtils.getThemeTintSecondary(context).getDefaultColor());
        } else {
            progressValue = (int) ((envelope.total() / envelope.budget.amount) * 100);
            progressBar.setUnreachedBarColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, 2131100453), 50));
        }

        progressBar.setProgress(progressValue);
        progressBar.setReachedBarColor(envelope.account.tag.color);

        // Both typefaces are set on every bind because holders are reused. The highlighted view
        // gets the pulse.
        if (highlightFirst) {
            progressHolder.balanceView.setTypeface(null, Typeface.BOLD);
            progressHolder.amountView.setTypeface(null, Typeface.NORMAL);
            progressHolder.balanceView.setAnimation(pulseAnimation);
        } else {
            progressHolder.balanceView.setTypeface(null, Typeface.NORMAL);
            progressHolder.amountView.setTypeface(null, Typeface.BOLD);
            progressHolder.amountView.setAnimation(pulseAnimation);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(2131492975, parent, false);
        ProgressViewHolder holder = new ProgressViewHolder(view);
        holder.titleView = view.findViewById(R.id.nomeView);
        holder.amountView = view.findViewById(R.id.nomeView2);
        MaterialCardView card = view.findViewById(R.id.card);
        holder.balanceView = view.findViewById(R.id.nomeView3);
        holder.differenceView = view.findViewById(R.id.descView);
        holder.progressBar = view.findViewById(R.id.progressBar);
        holder.iconView = view.findViewById(R.id.imageView);
        return holder;
    }
}
