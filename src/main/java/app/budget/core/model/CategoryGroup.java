/*
 * Builds its Category objects from a Plan: the plan's account becomes the top-level category and
 * each item becomes a subcategory, in the plan's order.
 */
package app.budget.core.model;

import java.util.ArrayList;
import java.util.List;

import app.model.Account;
import app.model.Plan;

/**
 * A top-level category with its subcategories (the current model's Plan). The other older
 * packages' CategoryGroups extend it, so CategorieActivity.updateDividers takes them all.
 */
public class CategoryGroup {
    public Category category;
    public List<Category> subcategories = new ArrayList<>();

    public CategoryGroup() {
    }

    public CategoryGroup(Plan plan) {
        category = new Category().fill(plan.account);
        for (Object item : plan.items) {
            // Every item is cast to Account, so a plan item of any other type throws
            // ClassCastException.
            subcategories.add(new Category().fill((Account) item));
        }
    }
}
