package app.callbacks;

import androidx.lifecycle.Observer;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.List;

/**
 * Stores the observed list in the category editor and passes it to {@link KakeboUtils}.
 */
public final class CategoryListObserver implements Observer {

    public final EditCategoriaActivity activity;

    public CategoryListObserver(EditCategoriaActivity activity) {
        this.activity = activity;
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
