package app.category;

/**
 * relation 0 routes the map to fetchRelationship and any other value to fetchOtherRelationship;
 * both return h5.m_2.a.
 */
public final class RelationCallback implements r5.l_2 {
    public final int relation;
    public final MovimentoRepository owner;

    public RelationCallback(MovimentoRepository movimentoRepository, int relation) {
        this.relation = relation;
        this.owner = movimentoRepository;
    }

    @Override
    public final Object h(Object obj) {
        androidx.collection.LongSparseArray map = (androidx.collection.LongSparseArray) obj;
        switch (this.relation) {
            case 0:
                this.owner.fetchRelationship(map);
                return h5.m_2.a;
            default:
                this.owner.fetchOtherRelationship(map);
                return h5.m_2.a;
        }
    }
}
