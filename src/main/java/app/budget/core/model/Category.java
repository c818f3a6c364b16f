/*
 * A plain holder whose fill method copies one row's fields and returns this, so creating and
 * filling chain in a single expression.
 */
package app.budget.core.model;

import app.core.main.model.ChipStyle;
import app.model.Account;

/**
 * A category (or subcategory) as the older screens read it, filled from the current model's
 * Categoria row (app.model.Account): id is id, parentCategoryId padreId, type tipoMovimento.
 * overLimit marks it over the free limit (CategorieActivity.updateDividers).
 */
public class Category {
    public int id;
    public int parentCategoryId;
    public String name;
    public int type;
    public boolean overLimit;
    /**
     * Starts as a default ChipStyle and is replaced by ChipStyle.of(row.tag) in fill.
     */
    public ChipStyle style = new ChipStyle();

    public final Category fill(Account row) {
        id = row.id;
        parentCategoryId = row.padreId;
        name = row.name;
        type = row.tipoMovimento;
        overLimit = row.locked;
        style = ChipStyle.of(row.tag);
        return this;
    }
}
