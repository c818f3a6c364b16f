/*
 * Converts a Plan into a top category and its subcategories, each filled from an account record.
 */
package com.app.core.model;

import java.util.ArrayList;
import java.util.List;

import app.model.Plan;

/**
 * The older movement editor's category group: the one older CategoryGroup, holding this package's
 * Category type (the same objects as the inherited fields, which the free-tier limiter reads).
 */
public class CategoryGroup extends app.budget.core.model.CategoryGroup {
    public Category category;
    public List<Category> subcategories = new ArrayList<>();

    public CategoryGroup(Plan plan) {
        // The cast relies on fill returning the instance it was called on.
        category = (Category) new Category().fill(plan.account);
        for (Object item : plan.items) {
            subcategories.add((Category) new Category().fill((app.model.Account) item));
        }
        // These fields hide the parent's, so setting both sides lets the limiter read the same
        // objects.
        super.category = category;
        super.subcategories = (List) subcategories;
    }
}
