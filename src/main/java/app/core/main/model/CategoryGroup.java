/*
 * Gives the older search screen its own CategoryGroup type, built from one Plan by the parent
 * constructor.
 */
package app.core.main.model;

import app.model.Plan;

/**
 * A category group of the older search screen: the one older CategoryGroup.
 */
public class CategoryGroup extends app.budget.core.model.CategoryGroup {

    public CategoryGroup(Plan plan) {
        super(plan);
    }
}
