/*
 * Adapts the two relationship loaders of a MovimentoRepository to a Kotlin one-argument function,
 * so a caller can pass in a LongSparseArray keyed by id and have the chosen loader work on it.
 */
package app.category;

/**
 * relation 0 routes the map to fetchRelationship and any other value to fetchOtherRelationship;
 * both return kotlin.Unit.INSTANCE.
 */
public final class RelationCallback implements kotlin.jvm.functions.Function1 {
    public final int relation;
    public final MovimentoRepository owner;

    public RelationCallback(MovimentoRepository movimentoRepository, int relation) {
        this.relation = relation;
        this.owner = movimentoRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not a LongSparseArray.
        androidx.collection.LongSparseArray map = (androidx.collection.LongSparseArray) obj;
        switch (this.relation) {
            case 0:
                this.owner.fetchRelationship(map);
                return kotlin.Unit.INSTANCE;
            default:
                this.owner.fetchOtherRelationship(map);
                return kotlin.Unit.INSTANCE;
        }
    }
}
