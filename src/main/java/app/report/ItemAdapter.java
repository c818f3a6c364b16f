/*
 * Binds the nested rows of one category card, one per Summary built by CategoryAdapter. Each row
 * shows the sub-account's name, entry count, unsigned amount, tag icon and a bar of its share of
 * the parent total. mode, taken from builder.period.movementType, picks the amount colour.
 * builder.periodPosition decides alpha and enabled state. The hosting context must implement
 * ItemListener, and each row's click goes to a ClickHandler holding that row's Summary.
 */
package app.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.Entry;
import app.model.Summary;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;
import java.util.Iterator;

import colors.ColorResolver;
import graphics.ColorTools;
import app.ui.listeners.ClickDispatcher;
import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

public final class ItemAdapter extends RecyclerAdapter {
    public final int mode;
    public final Context context;
    public final ItemListener listener;
    /**
     * Summaries in display order, read by position with a cast, so every element must be a
     * Summary.
     */
    public final ArrayList items;
    /**
     * Parent group total, used as the denominator of every row's bar.
     */
    public final double total;
    public final ReportBuilder builder;

    public ItemAdapter(Context context,
                       ArrayList data,
                       ReportBuilder builder,
                       double total) {
        this.context = context;
        // Throws ClassCastException unless the context implements ItemListener.
        this.listener = (ItemListener) context;
        this.items = data;
        // This is period.movementType, the account type. It differs from builder.mode, which the switch
        // below reads.
        this.mode = builder.period.movementType;
        this.total = total;
        this.builder = builder;
    }


    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(this.context).inflate(R.layout.list_item_part_group, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(layoutView);

        viewHolder.titleText = layoutView.findViewById(R.id.text_title);
        viewHolder.amountText = layoutView.findViewById(R.id.text_amount);
        viewHolder.progressBar = layoutView.findViewById(R.id.percentage_bar);
        viewHolder.countText = layoutView.findViewById(R.id.text_sub);
        viewHolder.iconView = layoutView.findViewById(R.id.icon_top);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        Summary data = (Summary) this.items.get(position);
        double catTotal = data.total();

        // Title and count colours are reset on every bind so a recycled row drops its old colours.
        // The amount colour is reset only for mode 0 and 1.
        holder.titleText.setTextColor(KakeboUtils.getPrimaryTextColor(this.context));
        holder.countText.setTextColor(KakeboUtils.getPrimaryTextColor(this.context));

        // For mode 0, any non-zero total of either sign gets the secondary tint, and for mode 1
        // the primary tint. Only an exact 0 keeps the primary text colour.
        if (this.mode == 0) {
            //Imposto il colore in base l'importo
            if (catTotal == 0) {
                holder.amountText.setTextColor(KakeboUtils.getPrimaryTextColor(this.context));
            } else {
                holder.amountText.setTextColor(KakeboUtils.getThemeTintSecondary(this.context));
            }
        } else if (this.mode == 1) {
            //Imposto il colore in base l'importo
            if (catTotal == 0) {
                holder.amountText.setTextColor(KakeboUtils.getPrimaryTextColor(this.context));
            } else {
                holder.amountText.setTextColor(KakeboUtils.getThemeTintPrimary(this.context));
            }
        }

        int entriesSize = data.entries.size();
        int tag = data.account.tag.color;

        int progressBarColorUnreached = ColorResolver.resolve(this.context, R.color.colorSecondary);

        // Testo e progress
        int textColor = 0;
        ImageView childImageView = holder.iconView;
        boolean isEnabled;

        // Case 1 always disables the row, and case -1 enables it for a non-zero total. Any other
        // value disables it but leaves textColor at 0 and the icon alpha from the previous bind.
        switch (builder.periodPosition) {
            case 0:
                boolean futureBool = false;
                Iterator entryIterator = data.entries.iterator();

                // any entry with a non-zero status disables the row
                while (entryIterator.hasNext()) {
                    Entry g = (Entry) entryIterator.next();
                    if (g.status != 0) {
                        futureBool = true;
                        break;
                    }
                }
                // Dimmed like case 1, except that the unreached bar gets alpha 10 instead of 30.
                if (futureBool) {

                    textColor = ColorTools.withAlpha(tag, 100);
                    progressBarColorUnreached = ColorTools.withAlpha(progressBarColorUnreached, 10);
                    childImageView.setImageAlpha(90);
                    futureBool = false;
                } else {
                    futureBool = catTotal != 0;
                    textColor = ColorTools.withAlpha(tag, futureBool ? 255 : 100);
                    progressBarColorUnreached = futureBool ? ColorTools.withAlpha(progressBarColorUnreached, 50) : ColorTools.withAlpha(progressBarColorUnreached, 30);
                    childImageView.setImageAlpha(futureBool ? 255 : 90);
                }
                isEnabled = futureBool;
                break;
            case 1:
                textColor = ColorTools.withAlpha(tag, 100);
                progressBarColorUnreached = ColorTools.withAlpha(progressBarColorUnreached, 30);
                childImageView.setImageAlpha(90);
                isEnabled = false;
                break;
            case -1:
                isEnabled = catTotal != 0;
                textColor = ColorTools.withAlpha(tag, isEnabled ? 255 : 100);
                progressBarColorUnreached = isEnabled ? ColorTools.withAlpha(progressBarColorUnreached, 50) : ColorTools.withAlpha(progressBarColorUnreached, 30);
                childImageView.setImageAlpha(isEnabled ? 255 : 90);
                break;
            default:
                isEnabled = false;
                break;
        }

        holder.titleText.setEnabled(isEnabled);
        holder.countText.setEnabled(isEnabled);
        holder.amountText.setEnabled(isEnabled);

        holder.countText.setText("(" + entriesSize + ")");
        holder.titleText.setText(data.account.name);
        holder.titleText.setId(data.account.id);
        // Shown unsigned, so -30 and 30 read the same. Only the colour set above reflects the
        // mode.
        holder.amountText.setText(KakeboUtils.formatCurrency(this.context, Math.abs(catTotal), null));
        holder.amountText.setId(data.account.id);


        // The bar uses a fresh sum of the entries' amounts rather than data.total(), reusing the
        // catTotal variable.
        catTotal = 0;
        Iterator amountIterator = data.entries.iterator();

        while (amountIterator.hasNext()) {
            Entry g = (Entry) amountIterator.next();
            catTotal += g.amount;
        }

        NumberProgressBar progressBar = holder.progressBar;

        // Both values keep their sign, so a child summing to -30 under a parent total of -120
        // gives 25. With a total of 0, the division yields infinity or NaN. The int cast turns
        // these into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        int progress = (int) (catTotal / this.total * 100);
        progressBar.setProgress(progress);
        progressBar.setProgressTextColor(textColor);
        progressBar.setReachedBarColor(textColor);
        progressBar.setUnreachedBarColor(progressBarColorUnreached);

        // The icon is resolved from the tag's icona through getDrawableIdOrDefault and tinted with
        // the full tag colour. The bar instead uses the alpha-adjusted textColor.
        childImageView.setImageResource(KakeboUtils.getDrawableIdOrDefault(this.context, data.account.tag.icona));
        childImageView.setColorFilter(data.account.tag.color);

        // The handler is built at bind time with this row's Summary.
        holder.itemView.setOnClickListener(new app.budget.ui.ClickHandler(this, 6, data));

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
