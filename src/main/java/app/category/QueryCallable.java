/*
 * Runs one prepared Room query against the KakeboDB_Impl held by an AccountDao and turns the
 * cursor into a list. The queryType picks the shape of the result. Type 0 yields the first column
 * of each row as a String and type 1 yields one Conto per row. Any other value yields Overview
 * objects that pair each Conto with related entries loaded through the DAO's fetchRelationship.
 * call() leaves the RoomSQLiteQuery unreleased, so the same callable can run call() again, and
 * finalize() does the release. Every branch closes its cursor in a finally block, and the relation
 * branch runs both of its reading passes inside one database transaction.
 */
package app.category;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model.Overview;
import app.model.Conto;
import app.model.Tag;

/**
 * Holds no mutable state; all three fields are fixed in the constructor and each call() opens and
 * closes its own cursor.
 */
public final class QueryCallable implements Callable {
    /**
     * Drives the branch in both call() and finalize(); 0 and 1 have their own branches and every
     * other value shares the relation branch.
     */
    public final int queryType;
    /**
     * Must still be usable when call() runs, because it is released only in finalize().
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the database through its db field, which is cast to KakeboDB_Impl on use, and the
     * fetchRelationship loader used by the relation branch.
     */
    public final AccountDao dao;

    public QueryCallable(AccountDao accountDao, RoomSQLiteQuery query, int queryType) {
        this.queryType = queryType;
        this.dao = accountDao;
        this.query = query;
    }

    /**
     * Returns a raw ArrayList whose element type depends on queryType; rows keep cursor order, and
     * an empty result gives an empty list rather than null.
     */
    @Override
    public final Object call() {
        ArrayList arrayList;
        Cursor cursor;
        switch (this.queryType) {
            case 0:
                // The third argument is false here and in case 1 but true in the relation branch,
                // the only one that rewinds its cursor for a second pass.
                cursor = DBUtil.query((KakeboDB_Impl) this.dao.db, this.query, false, null);
                try {
                    // getCount() only presizes the list; the loop still adds exactly one element
                    // per row.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str;
                        // A SQL NULL becomes a null element instead of being skipped, so rows 'a',
                        // NULL, 'b' give a list of size 3 holding 'a', null and 'b'.
                        if (cursor.isNull(0)) {
                            str = null;
                        } else {
                            str = cursor.getString(0);
                        }
                        arrayList.add(str);
                    }
                    return arrayList;
                } finally {
                    // Runs after the return value is computed, so the cursor is closed on success
                    // and also when reading throws.
                    cursor.close();
                }
            case 1:
                cursor = DBUtil.query((KakeboDB_Impl) this.dao.db, this.query, false, null);
                try {
                    // Each index is looked up by column name and throws if the query lacks it, so
                    // the query must select all thirteen names used here.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
                    int tipoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tipo");
                    int nomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
                    int descrizioneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descrizione");
                    int isArchiviatoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isArchiviato");
                    int variazioneSaldo1Index = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo1");
                    int variazioneSaldo2Index = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo2");
                    int currencyCode2Index = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode2");
                    int includiInSaldoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "includiInSaldo");
                    int obiettivoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obiettivo");
                    int iconaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icona");
                    int backgroundTintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundTint");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Tag tag;
                        // Tag is null only when icona and backgroundTint are both NULL; if icona
                        // alone has a value, color is still read with getInt from the NULL
                        // backgroundTint column.
                        if (cursor.isNull(iconaIndex) && cursor.isNull(backgroundTintIndex)) {
                            tag = null;
                        } else {
                            tag = new Tag();
                            if (cursor.isNull(iconaIndex)) {
                                tag.icona = null;
                            } else {
                                tag.icona = cursor.getString(iconaIndex);
                            }
                            tag.color = cursor.getInt(backgroundTintIndex);
                        }
                        Conto conto = new Conto();
                        conto.id = cursor.getInt(idIndex);
                        // Flags are stored as integers and any non-zero value reads as true, so 2
                        // or -1 give true just as 1 does.
                        conto.isDefault = cursor.getInt(isDefaultIndex) != 0;
                        conto.tipo = cursor.getInt(tipoIndex);
                        // Column and field names differ: nome fills title, descrizione fills label
                        // and currencyCode2 fills currency.
                        if (cursor.isNull(nomeIndex)) {
                            conto.title = null;
                        } else {
                            conto.title = cursor.getString(nomeIndex);
                        }
                        if (cursor.isNull(descrizioneIndex)) {
                            conto.label = null;
                        } else {
                            conto.label = cursor.getString(descrizioneIndex);
                        }
                        conto.isArchiviato = cursor.getInt(isArchiviatoIndex) != 0;
                        // The numeric columns are read without NULL checks, unlike the text
                        // columns around them.
                        conto.variazioneSaldo1 = cursor.getDouble(variazioneSaldo1Index);
                        conto.variazioneSaldo2 = cursor.getDouble(variazioneSaldo2Index);
                        if (cursor.isNull(currencyCode2Index)) {
                            conto.currency = null;
                        } else {
                            conto.currency = cursor.getString(currencyCode2Index);
                        }
                        conto.includiInSaldo = cursor.getInt(includiInSaldoIndex) != 0;
                        conto.obiettivo = cursor.getDouble(obiettivoIndex);
                        conto.tag = tag;
                        arrayList.add(conto);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            default:
                // Every queryType other than 0 and 1 lands here and returns Overview objects
                // rather than bare Conto rows.
                AccountDao accountDao = this.dao;
                // beginTransaction() runs before the cursor opens and endTransaction() runs in the
                // outer finally on every exit; setTransactionSuccessful() is reached only after both
                // passes finish without throwing.
                KakeboDB_Impl db = (KakeboDB_Impl) accountDao.db;
                db.beginTransaction();
                try {
                    // This is the only cursor opened with true as the third argument; it is
                    // rewound after the first pass below.
                    cursor = DBUtil.query(db, this.query, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
                        int tipoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tipo");
                        int nomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
                        int descrizioneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descrizione");
                        int isArchiviatoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isArchiviato");
                        int variazioneSaldo1Index = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo1");
                        int variazioneSaldo2Index = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo2");
                        int currencyCode2Index = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode2");
                        int includiInSaldoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "includiInSaldo");
                        int obiettivoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obiettivo");
                        int iconaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icona");
                        int backgroundTintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundTint");
                        // Maps each distinct account id to a list, empty when created, that is
                        // then handed to fetchRelationship.
                        androidx.collection.LongSparseArray entriesById = new androidx.collection.LongSparseArray();
                        // First pass: collect the ids whose related rows have to be loaded.
                        while (cursor.moveToNext()) {
                            Long key;
                            if (cursor.isNull(idIndex)) {
                                key = null;
                            } else {
                                key = cursor.getLong(idIndex);
                            }
                            // NULL ids are skipped and repeated ids keep their first list, so ids
                            // 3, 3, 7 give two keys, 3 and 7, each with one list.
                            if (key != null && !entriesById.containsKey(key)) {
                                entriesById.put(key, new ArrayList());
                            }
                        }
                        // Puts the cursor back before the first row; without it the second loop's
                        // moveToNext() would find no rows, since the first loop left the cursor
                        // past the end.
                        cursor.moveToPosition(-1);
                        // Called once for all collected ids, between the two passes, so the lists
                        // read in the second pass are the ones this call received.
                        accountDao.fetchRelationship(entriesById);
                        arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Conto conto;
                            // A row with all thirteen columns NULL gives a null conto, but an
                            // Overview is still added for that row.
                            if (cursor.isNull(idIndex) && cursor.isNull(isDefaultIndex)
                                    && cursor.isNull(tipoIndex) && cursor.isNull(nomeIndex)
                                    && cursor.isNull(descrizioneIndex) && cursor.isNull(isArchiviatoIndex)
                                    && cursor.isNull(variazioneSaldo1Index) && cursor.isNull(variazioneSaldo2Index)
                                    && cursor.isNull(currencyCode2Index) && cursor.isNull(includiInSaldoIndex)
                                    && cursor.isNull(obiettivoIndex) && cursor.isNull(iconaIndex)
                                    && cursor.isNull(backgroundTintIndex)) {
                                conto = null;
                            } else {
                                Tag tag;
                                if (cursor.isNull(iconaIndex) && cursor.isNull(backgroundTintIndex)) {
                                    tag = null;
                                } else {
                                    tag = new Tag();
                                    if (cursor.isNull(iconaIndex)) {
                                        tag.icona = null;
                                    } else {
                                        tag.icona = cursor.getString(iconaIndex);
                                    }
                                    tag.color = cursor.getInt(backgroundTintIndex);
                                }
                                conto = new Conto();
                                // The same id column is read here as int and below as long for the
                                // map key.
                                conto.id = cursor.getInt(idIndex);
                                conto.isDefault = cursor.getInt(isDefaultIndex) != 0;
                                conto.tipo = cursor.getInt(tipoIndex);
                                if (cursor.isNull(nomeIndex)) {
                                    conto.title = null;
                                } else {
                                    conto.title = cursor.getString(nomeIndex);
                                }
                                if (cursor.isNull(descrizioneIndex)) {
                                    conto.label = null;
                                } else {
                                    conto.label = cursor.getString(descrizioneIndex);
                                }
                                conto.isArchiviato = cursor.getInt(isArchiviatoIndex) != 0;
                                conto.variazioneSaldo1 = cursor.getDouble(variazioneSaldo1Index);
                                conto.variazioneSaldo2 = cursor.getDouble(variazioneSaldo2Index);
                                if (cursor.isNull(currencyCode2Index)) {
                                    conto.currency = null;
                                } else {
                                    conto.currency = cursor.getString(currencyCode2Index);
                                }
                                conto.includiInSaldo = cursor.getInt(includiInSaldoIndex) != 0;
                                conto.obiettivo = cursor.getDouble(obiettivoIndex);
                                conto.tag = tag;
                            }
                            Long key;
                            if (cursor.isNull(idIndex)) {
                                key = null;
                            } else {
                                key = cursor.getLong(idIndex);
                            }
                            ArrayList entries;
                            // For a non-null id, get returns the list stored under that key, so
                            // rows sharing an id share one entries list object; if the key is no
                            // longer present, the given default null is returned. A NULL id gets a
                            // fresh empty list instead.
                            if (key != null) {
                                entries = (ArrayList) entriesById.get(key, null);
                            } else {
                                entries = new ArrayList();
                            }
                            Overview overview = new Overview();
                            overview.conto = conto;
                            overview.entries = entries;
                            arrayList.add(overview);
                        }
                        // Reached only after every row has been mapped; if anything above throws,
                        // endTransaction() ends the transaction without this mark.
                        db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        // The inner finally closes the cursor before the outer finally ends the
                        // transaction.
                        cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
        }
    }

    @Override
    public final void finalize() {
        // Every queryType takes the same step, so query.release() runs once this object is finalized
        // whatever the type; Java does not promise when, or whether, finalization happens.
        switch (this.queryType) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
