/*
 * Runs a movement query as a Callable by building a TransactionQuery from the repository, query
 * and kind, then returning that query's result.
 */
package app.category;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * The movement query (TransactionQuery) under the name the period dialog uses.
 */
public final class MovimentoQuery implements Callable {
    public final TransactionQuery query;

    public MovimentoQuery(MovimentoRepository repository, RoomSQLiteQuery query, int kind) {
        this.query = new TransactionQuery(repository, query, kind);
    }

    @Override
    public final Object call() {
        return query.call();
    }
}
