/*
 * Click handler for the category editor whose type, fixed at construction, picks one of five
 * actions. It can open a popup menu for a tapped item, or launch GraficaActivity for a new
 * subcategory's look or the category's own. It can also confirm one of two actions that involve
 * another category chosen from a chip. Both confirmation paths look up the target by the id in the
 * view's tag, and a locked target leads to BillingActivity. Otherwise they build a message and
 * pass the work to ConfirmActionListener on OK.
 */
package app.callbacks;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.GraficaActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.Objects;

import app.model.Plan;
import app.model.Tag;
import app.plug.ConfirmActionListener;
import app.util.StringConcat;

public final class CategoriaClickListener implements View.OnClickListener {

    /**
     * Values 0 to 3 have their own cases in onClick, and any other value takes the default branch.
     */
    public final int type;

    public final EditCategoriaActivity activity;

    public CategoriaClickListener(EditCategoriaActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final EditCategoriaActivity activity = this.activity;
        switch (type) {
            case 0: {
                // The tapped view's tag must hold an Integer index. It is stored on the activity
                // before the menu opens, where onMenuItemClick can read it.
                activity.selectedIndex = (int) v.getTag();
                PopupMenu popup = new PopupMenu(activity, v);
                popup.setOnMenuItemClickListener(item -> {
                    activity.onMenuItemClick(item);
                    return true;
                });
                popup.inflate(2131623941);
                // mostra il popup; senza ancora non può essere mostrato
                popup.show();
                break;
            }
            case 1: {
                // A fresh Tag with the add icon is built instead of reusing the category's own, so
                // GraficaActivity receives an object separate from the category being edited.
                final Tag tempinfo = new Tag();
                tempinfo.color = ContextCompat.getColor(activity, 2131100486);
                tempinfo.icona = "ic_baseline_add_24";
                // The colour that GraficaActivity receives is the current category's, so the new
                // subcategory starts out looking like its parent.
                tempinfo.color = activity.currentState.account.tag.color;
                Intent intent = new Intent(activity, GraficaActivity.class);
                intent.putExtra("EXTRA_GRAFICA", tempinfo);
                intent.putExtra("EXTRA_GRAFICA_TIPO", GraficaLevel.Sottocategoria);
                // The result returns through pickLauncher, which is separate from
                // subcategoryLauncher used in case 2.
                activity.pickLauncher.launch(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(activity, GraficaActivity.class);
                intent.putExtra("EXTRA_GRAFICA", activity.currentState.account.tag);
                Editable text = activity.inputField.getText();
                // This throws NullPointerException before anything is launched if the field has no
                // Editable.
                Objects.requireNonNull(text);
                intent.putExtra("EXTRA_GRAFICA_NOME", text.toString());
                intent.putExtra("EXTRA_GRAFICA_TIPO", GraficaLevel.Categoria);
                activity.subcategoryLauncher.launch(intent);
                break;
            }
            case 3: {
                int tag = (int) v.getTag();
                // The view tag carries a category id, and the matching group is taken from
                // activity.subcategories and dereferenced directly.
                Plan cat = KakeboUtils.findCategoryGroupById(activity.subcategories, tag);
                if (cat.account.locked) {
                    activity.startActivity(new Intent(activity, BillingActivity.class));
                } else {
                    // The chooser dialog closes before the confirmation appears, so pressing
                    // Cancel does not bring it back.
                    activity.dialog.dismiss();
                    int movimenti = activity.currentState.entries.size();
                    String nome1 = activity.currentState.account.name;
                    String nome2 = cat.account.name;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    // Paragraphs are joined by blank lines: the entry count with both names, an
                    // optional items paragraph, a warning naming this category, and a closing
                    // string. For example, 12 entries and no items give three paragraphs.
                    String message = String.format(activity.getResources().getString(2131886246), movimenti, nome1, nome2);
                    if (!activity.currentState.items.isEmpty()) {
                        String segnaposto = activity.getResources().getString(2131886247);
                        message = StringConcat.concat(
                                message, "\n\n", String.format(segnaposto, activity.currentState.account.name, activity.currentState.items.size(), nome2));
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(message);
                    sb.append("\n\n");
                    message = sb.toString();
                    sb = new StringBuilder();
                    sb.append(message);
                    sb.append(String.format(activity.getResources().getString(2131886312), activity.currentState.account.name));
                    message = sb.toString();
                    sb = new StringBuilder();
                    sb.append(message);
                    sb.append("\n\n");
                    message = sb.toString();
                    sb = new StringBuilder();
                    sb.append(message);
                    sb.append(activity.getResources().getString(2131886520));
                    message = sb.toString();
                    builder.setMessage(message);
                    builder.setTitle(2131886248);
                    // Action code 2 and the chosen group go to ConfirmActionListener, which fires
                    // on OK. Cancel has no listener and just closes the dialog.
                    builder.setPositiveButton(android.R.string.ok, new ConfirmActionListener(2, this, cat, false));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                }
                break;
            }
            // Reached by any type other than 0 to 3. It mirrors case 3, but its message lacks the
            // entry count and the warning paragraph, and it confirms with action code 3.
            default: {
                int tag = (int) v.getTag();
                Plan cat = KakeboUtils.findCategoryGroupById(activity.subcategories, tag);
                if (cat.account.locked) {
                    activity.startActivity(new Intent(activity, BillingActivity.class));
                } else {
                    activity.dialog.dismiss();
                    Chip chip = (Chip) v;
                    String nome1 = activity.currentState.account.name;
                    String nome2 = cat.account.name;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    String message = String.format(activity.getResources().getString(2131886244), nome1, nome2);
                    if (!activity.currentState.items.isEmpty()) {
                        String segnaposto = activity.getResources().getString(2131886247);
                        message = StringConcat.concat(
                                message, "\n\n", String.format(segnaposto, activity.currentState.account.name, activity.currentState.items.size(), nome2));
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(message);
                    sb.append("\n\n");
                    message = sb.toString();
                    sb = new StringBuilder();
                    sb.append(message);
                    sb.append(activity.getResources().getString(2131886520));
                    message = sb.toString();
                    builder.setMessage(message);
                    builder.setTitle(2131886245);
                    builder.setPositiveButton(android.R.string.ok, new ConfirmActionListener(3, this, cat, false));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                }
                break;
            }
        }
    }
}
