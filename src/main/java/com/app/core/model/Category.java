package com.app.core.model;

/**
 * The older movement editor's category: the one older category model.
 */
public class Category extends app.budget.core.model.Category {
}
