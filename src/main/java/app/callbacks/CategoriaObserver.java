/*
 * LiveData observer for the category editor, with two modes chosen by type. Type 0 receives the
 * account list, stores and sorts it, and locks every account after the first. Any other type
 * receives the Portfolio being edited, or null for a new one. That branch sets originalState and a
 * cloned currentState, then fills the name field, save button, empty-state card and chips from
 * currentState.
 */
package app.callbacks;

import android.content.res.ColorStateList;
import androidx.core.content.ContextCompat;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Account;
import app.model.Portfolio;
import app.model.Tag;

public final class CategoriaObserver implements androidx.lifecycle.Observer {

    public final int type;

    public final EditCategoriaActivity activity;

    public CategoriaObserver(EditCategoriaActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(Object arg0) {
        final EditCategoriaActivity activity = this.activity;
        switch (this.type) {
            case 0: {
                final List<Account> list = (List<Account>) arg0;
                activity.items = list;
                // The list is sorted after being stored in activity.items, and both refer to the
                // same object, so activity.items ends up sorted.
                Collections.sort(list, new app.util.SortComparator(18));
                // count starts at 1 and grows after each account, so the first account after
                // sorting stays unlocked. With three accounts, the second and third get locked =
                // true. No flag is cleared here.
                int count = 1;
                for (Account account : list) {
                    if (count > 1) {
                        account.locked = true;
                    }
                    ++count;
                }
                break;
            }
            default: {
                final Portfolio data = (Portfolio) arg0;
                // null means no category exists yet, so a new Portfolio gets the default add icon,
                // a resolved colour and the activity's tipoMovimento.
                if (data == null) {
                    activity.originalState = new Portfolio();
                    final Tag tempinfo = new Tag();
                    tempinfo.color = ContextCompat.getColor(activity, 2131100486);
                    tempinfo.icona = "ic_baseline_add_24";
                    activity.originalState.account.tag = tempinfo;
                    activity.originalState.account.tipoMovimento = activity.tipoMovimento;
                } else {
                    activity.originalState = data;
                    // applyCollapseToGroups takes a list, so the loaded portfolio is wrapped in a
                    // one-element list.
                    final ArrayList<Portfolio> list = new ArrayList<>();
                    list.add(activity.originalState);
                    KakeboUtils.applyCollapseToGroups(activity, list);
                }
                // Edits go to the clone while originalState keeps the starting values. The views
                // below read from currentState.
                activity.currentState = activity.originalState.clone();
                activity.inputField.setText(activity.currentState.account.name);
                int color = activity.currentState.account.tag.color;
                activity.saveButton.setBackgroundTintList(ColorStateList.valueOf(color));
                activity.saveButton.setIconResource(KakeboUtils.getDrawableIdOrDefault(activity, activity.currentState.account.tag.icona));
                activity.emptyStateCard.setCardBackgroundColor(activity.currentState.account.tag.color);
                activity.refreshChips();
                break;
            }
        }
    }
}
