package app.callbacks;

/** Detail level for chart navigation. */
public enum GraficaLevel {
    /** Categories. */
    Categoria,
    /** Sub-categories. */
    Sottocategoria,
    /** Accounts. */
    Conto
}
