/*
 * Colours a MaterialButton after a tag. applyTag stores the tag and sets the icon and background;
 * setSelezionata later swaps only the icon, reading the stored tag to restore it.
 */
package com.dalvavo.kakebo2.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.model.Tag;

/**
 * Round icon button showing a tag: the tag's icon in white on the tag's colour, faded when the row
 * it stands for is disabled. While selected it shows a check mark instead of the icon.
 */
public class MyMaterialButton extends MaterialButton {

    /**
     * Stays null until applyTag runs; before that setSelezionata(false) passes a null icon name.
     */
    public Tag tag;

    public MyMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void applyTag(boolean enabled, Tag tag) {
        this.tag = tag;
        setIconResource(KakeboUtils.getDrawableIdOrDefault(getContext(), tag.icona));
        setIconTint(ColorStateList.valueOf(Color.WHITE));
        int color = tag.color;
        // When disabled, the tag's RGB is kept with alpha 100 of 255, about 39% opacity, so the
        // tag colour's own alpha is dropped.
        setBackgroundTintList(ColorStateList.valueOf(enabled ? color
                : Color.argb(100, Color.red(color), Color.green(color), Color.blue(color))));
    }

    /** Shows the check mark while selected, the tag's icon otherwise. */
    public final void setSelezionata(boolean selected) {
        String icon = selected ? "ic_baseline_check_24" : tag != null ? tag.icona : null;
        setIconResource(KakeboUtils.getDrawableIdOrDefault(getContext(), icon));
    }
}
