/*
 * Fills the three amount cards of a balance strip and keeps its sliding indicator under the left
 * or right card. The base class supplies the colours, the shared indicator drawable and
 * moveIndicator. On every call, updateView looks up the cards and text views inside the container,
 * attaches a ToggleClickListener to each side card and writes the formatted amounts. A later click
 * on a side card moves the indicator and tells the hosting MainActivity which movement type was
 * chosen.
 */
package com.dalvavo.kakebo2.util;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;

public final class BalanceTabIndicator extends TabIndicator {

    public double amount;
    public double expense;
    public final Host host;

    public BalanceTabIndicator(MainActivity parent, FrameLayout container) {
        super(parent,container);
        this.host = parent;
    }

        /**
         * Both amounts are stored as given and added together for the balance, so the expense
         * keeps whatever sign the caller passes in. Mode is read only on the first call.
         */
        public final void updateView(double incomeAmount, double expenseAmount, int mode, boolean hideExpense, boolean hideIncome) {

            this.amount = incomeAmount;
            this.expense = expenseAmount;

            View root = this.container;

            this.indicatorView = root.findViewById(R.id.overview_indicator);

            this.centerCard = root.findViewById(R.id.overview_indicator_center);
            this.leftCard = root.findViewById(R.id.overview_indicator_left);
            this.rightCard = root.findViewById(R.id.overview_indicator_right);


            this.leftView = root.findViewById(R.id.overview_balance_expense_amount);
            this.centerView = root.findViewById(R.id.overview_balance_balance_amount);
            this.rightView = root.findViewById(R.id.overview_balance_income_amount);

            // setOnClickListener replaces any earlier listener, so repeated updates do not stack
            // click handlers.
            this.leftCard.setOnClickListener(new ToggleClickListener(this, 0));
            this.rightCard.setOnClickListener(new ToggleClickListener(this, 1));

            double entrata = amount;
            double uscita = expense;

            double totale = (entrata + uscita);

            this.leftView.setEnabled(!hideExpense);
            this.rightView.setEnabled(!hideIncome);
            // The balance stays enabled only while neither side is hidden.
            this.centerView.setEnabled(!hideExpense && !hideIncome);

            ColorStateList leftTextColor = this.leftColor;

            ColorStateList rightTextColor = this.rightColor;

            // A positive balance takes the right colour, a negative one the left colour and
            // exactly zero the neutral text colour. For example, 100 and -30 give 70 in the right
            // colour.
            if (totale > 0) {
                this.centerView.setTextColor(rightTextColor);
            } else {
                if (totale < 0) {
                    this.centerView.setTextColor(leftTextColor);
                } else {
                    this.centerView.setTextColor(this.neutralColor);
                }
            }

            // The expense is shown negated. The zero check prints a zero expense as 0.0 rather
            // than -0.0.
            this.leftView.setText(KakeboUtils.formatCurrency(this.activity, uscita != 0.0d ? -uscita : 0.0d, null));
            this.centerView.setText(KakeboUtils.formatCurrency(this.activity, totale, null));
            this.rightView.setText(KakeboUtils.formatCurrency(this.activity, entrata, null));

            this.leftView.setTextColor(leftTextColor);
            this.rightView.setTextColor(rightTextColor);

            // The indicator is placed without animation only once: under the right card for mode 1
            // and under the left card for any other mode. Later calls leave it where clicks have
            // moved it.
            if (this.firstRun) {
                this.firstRun = false;
                if (mode == 1) {
                    moveIndicator(this.rightCard, 0);
                } else {
                    moveIndicator(this.leftCard, 0);
                }
            }

    }

}
