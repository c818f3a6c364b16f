package app.adapter.month;

/**
 * Pairs a type code with a value, both fixed at construction.
 */
public final class TypedValue2 {

    public final int type;
    public final Object value;

    public TypedValue2(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
