/*
 * Holds the shared state for a three-card tab strip: the card and text views, the theme-derived
 * colours and a single rectangle drawable used as the background of the sliding indicator.
 * Subclasses or their callers assign the views, and moveIndicator then animates the indicator to a
 * card and recolours it to match that side.
 */
package com.dalvavo.kakebo2.util;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.MainActivity;

/**
 * TabIndicator is an abstract class that creates and manages the colored tab indicator
 */

public abstract class TabIndicator {

    /**
     * Null until a subclass looks it up, and moveIndicator dereferences it.
     */
    public View indicatorView;
    public final MainActivity activity;

    /**
     * The cards are compared by reference in moveIndicator to choose the indicator colour.
     */
    public MaterialCardView leftCard;
    public MaterialCardView centerCard;
    public MaterialCardView rightCard;


    public TextView leftView;
    public TextView centerView;
    public TextView rightView;

    public final FrameLayout container;

    /**
     * All three colours are resolved once, from the activity's theme, when the indicator is built.
     */
    public final ColorStateList rightColor;
    public final ColorStateList leftColor;
    public final ColorStateList neutralColor;

    /**
     * A single drawable is reused for every move, and only its colour changes.
     */
    public final GradientDrawable indicatorBackground;
    public boolean firstRun = true;

    public TabIndicator(MainActivity parent,FrameLayout container) {
        this.activity = parent;
        this.container = container;
        this.rightColor = KakeboUtils.getThemeTintPrimary(activity);
        this.leftColor = KakeboUtils.getThemeTintSecondary(activity);
        this.neutralColor = KakeboUtils.getPrimaryTextColor(activity);

        indicatorBackground = new GradientDrawable();
        indicatorBackground.setShape(GradientDrawable.RECTANGLE);
    }

    /**
     * Move the colored indicator under the given view
     * @param view the view to move the indicator to
     * @param durationMs the duration of the animation
     */
    public final void moveIndicator(View view, int durationMs) {
        // Centres the indicator under the view using integer division. For example, left 100,
        // width 200 and indicator width 50 give 100 + 100 - 25 = 175. If nothing has been laid out
        // yet, both widths are 0 and the target is just view.getLeft().
        int targetX = view.getLeft() + view.getWidth() / 2 - indicatorView.getWidth() / 2;
        // The animation starts from getX(), which is the left position plus the current
        // translation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX", indicatorView.getX(), targetX);
        animator.setDuration(durationMs); // durata in millisecondi
        animator.start();
        // Any view other than the two side cards moves the indicator but leaves its colour
        // unchanged.
        if (view == leftCard) {
            indicatorBackground.setColor(leftColor);
        } else
        if (view == rightCard) {
            indicatorBackground.setColor(rightColor);
        }
        indicatorView.setBackground(indicatorBackground);
    }




}
