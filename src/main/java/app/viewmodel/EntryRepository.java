/*
 * Takes the movement DAO from the database once and stores the same reference in four fields, so
 * any of them reaches the same DAO. Each write calls that DAO directly on the calling thread.
 */
package app.viewmodel;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.List;

import app.model.Entry;
import dao.MovimentoDao;

/**
 * The movements' repository of the view models: the Movimento DAO (under the names movimenti,
 * dao, movimentoDao and repository) and its writes, which must run off the main thread.
 */
public final class EntryRepository {
    public final MovimentoDao movimenti;
    public final MovimentoDao dao;
    public final MovimentoDao movimentoDao;
    public final MovimentoDao repository;

    public EntryRepository(KakeboDB db) {
        this.movimenti = db.movimentoDao();
        // These are aliases, not copies: all four fields refer to one DAO instance.
        this.dao = movimenti;
        this.movimentoDao = movimenti;
        this.repository = movimenti;
    }

    public final void insert(Entry entry) {
        movimenti.insert(entry);
    }

    public final void update(Entry entry) {
        movimenti.update(entry);
    }

    public final void update(List<Entry> entries) {
        movimenti.update(entries);
    }

    public final void delete(Entry entry) {
        movimenti.delete(entry);
    }

    public final void delete(List<Entry> entries) {
        movimenti.delete(entries);
    }
}
