package app.menu;

/**
 * The category editor's popup menu listener (the popup opened on a subcategory chip).
 */
public interface MenuClickListener extends o.I0_2 {
}
