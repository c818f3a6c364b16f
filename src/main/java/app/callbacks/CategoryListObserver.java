package app.callbacks;

import androidx.lifecycle.Observer;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.Account;
import app.tasks.SaveListTask;

/**
 * Stores the observed list in the category editor and passes it to {@link KakeboUtils}.
 */
public final class CategoryListObserver implements Observer {

    public final EditCategoriaActivity activity;

    public CategoryListObserver(EditCategoriaActivity activity) {
        this.activity = activity;
    }

    /**
     * A new category was stored under this id (DaoTask, on the database executor): its
     * subcategories are stored with the id as their parent (padreId).
     */
    public void onInserted(int id) {
        final EditCategoriaActivity activity = this.activity;
        activity.currentState.account.id = id;
        ArrayList<Account> items = new ArrayList<>(activity.currentState.items);
        for (Account item : items) {
            item.padreId = id;
        }
        new SaveListTask(activity.viewModel.repository, items, 1).run();
    }

    @Override
    public void onChanged(Object obj) {
        final List list = (List) obj;
        final EditCategoriaActivity activity = this.activity;
        // The list is stored on the activity before the helper runs, so the helper sees the new
        // subcategories. A null value is stored as it is.
        activity.subcategories = list;
        KakeboUtils.applyCollapseToFilters(activity, list);
    }
}
