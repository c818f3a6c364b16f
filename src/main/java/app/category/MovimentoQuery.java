package app.category;

import java.util.concurrent.Callable;

import w0.p_2;

/**
 * The movement query (TransactionQuery) under the name the period dialog uses.
 */
public final class MovimentoQuery implements Callable {
    public final TransactionQuery query;

    public MovimentoQuery(MovimentoRepository repository, p_2 query, int kind) {
        this.query = new TransactionQuery(repository, query, kind);
    }

    @Override
    public final Object call() {
        return query.call();
    }
}
