/*
 * Works in two phases. The icon names are resolved to drawable ids on whatever thread runs the
 * task, and the chips are then built on the chip group's UI thread through post.
 */
package app.delegate;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.settings.ChipSelectDialog;
import app.ui.listeners.ClickDispatcher;

import com.dalvavo.kakebo2.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

/**
 * Fills the icon page: resolves the icons named in R.array.icone_grafica off the main thread, then
 * adds one chip per icon to the page's group. Each chip's id is the icon's drawable id, so a tap
 * (ClickDispatcher kind 17) reads the icon name back from it. The caller passes kind 10.
 */
public final class ChipLoadTask implements Runnable {
    public final int kind;
    public final ChipSelectDialog dialog;

    public ChipLoadTask(int kind, ChipSelectDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final Context context = dialog.chipGroup.getContext();
        Resources resources = context.getResources();
        final ArrayList<Integer> icons = new ArrayList<>();
        for (String name : resources.getStringArray(R.array.icone_grafica)) {
            // Ids are added in the array's order, so the chips appear in that order.
            icons.add(resources.getIdentifier(name, "drawable", context.getPackageName()));
        }
        // Views must be created and added on the UI thread, so the finished id list is handed to
        // the group's message queue. The context and icons are final so the lambda can capture
        // them.
        dialog.chipGroup.post(() -> {
            for (int icon : icons) {
                Chip chip = new Chip(context);
                chip.setId(icon);
                chip.setChipIcon(ContextCompat.getDrawable(context, icon));
                chip.setChipIconVisible(true);
                // Each chip gets its own ClickDispatcher of kind 17 that refers to the same
                // dialog.
                chip.setOnClickListener(new ClickDispatcher(17, dialog));
                dialog.chipGroup.addView(chip);
            }
        });
    }
}
