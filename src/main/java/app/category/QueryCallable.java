package app.category;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model.Overview;
import app.model.Settings2;
import app.model.Tag;
import w0.p_2;

/**
 * Runs one of three read shapes chosen by queryType against the database behind dao; every branch
 * closes its cursor on all exits, exceptions included.
 */
public final class QueryCallable implements Callable {
    public final int queryType;
    public final p_2 query;
    public final AccountDao dao;

    /**
     * queryType 0 and 1 pick their own branches; any other value falls to the default branch, so a
     * new shape needs its own case ahead of default.
     */
    public QueryCallable(AccountDao accountDao, p_2 query, int queryType) {
        this.queryType = queryType;
        this.dao = accountDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        ArrayList arrayList;
        Cursor cursor;
        switch (this.queryType) {
            case 0:
                // Only column 0 is read. A SQL NULL becomes a null list element rather than being
                // skipped, so the list always has one element per row.
                cursor = DBUtil.query((KakeboDB_Impl) this.dao.db, this.query, false, null);
                try {
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str;
                        if (cursor.isNull(0)) {
                            str = null;
                        } else {
                            str = cursor.getString(0);
                        }
                        arrayList.add(str);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 1:
                cursor = DBUtil.query((KakeboDB_Impl) this.dao.db, this.query, false, null);
                try {
                    // Indices are resolved by column name once, before iterating, so the query may
                    // return these columns in any order.
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "tipo");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "descrizione");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "isArchiviato");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo1");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo2");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode2");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "includiInSaldo");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "obiettivo");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "icona");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundTint");
                    // Presized to the row count; when no rows match, the result is an empty list,
                    // not null.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Tag tag;
                        // The Tag stays null only when both icona and backgroundTint are NULL; a
                        // NULL icona alone still yields a Tag with a null label.
                        if (cursor.isNull(columnIndexOrThrow13) && cursor.isNull(columnIndexOrThrow14)) {
                            tag = null;
                        } else {
                            tag = new Tag();
                            if (cursor.isNull(columnIndexOrThrow13)) {
                                tag.label = null;
                            } else {
                                tag.label = cursor.getString(columnIndexOrThrow13);
                            }
                            tag.color = cursor.getInt(columnIndexOrThrow14);
                        }
                        Settings2 settings2 = new Settings2();
                        settings2.code = cursor.getInt(columnIndexOrThrow2);
                        // Integer flags become booleans as nonzero means true, so 0 is false while
                        // 1 and 2 are both true.
                        settings2.enabled = cursor.getInt(columnIndexOrThrow3) != 0;
                        settings2.mode = cursor.getInt(columnIndexOrThrow4);
                        if (cursor.isNull(columnIndexOrThrow5)) {
                            settings2.title = null;
                        } else {
                            settings2.title = cursor.getString(columnIndexOrThrow5);
                        }
                        if (cursor.isNull(columnIndexOrThrow6)) {
                            settings2.label = null;
                        } else {
                            settings2.label = cursor.getString(columnIndexOrThrow6);
                        }
                        settings2.showTotals = cursor.getInt(columnIndexOrThrow7) != 0;
                        settings2.limit = cursor.getDouble(columnIndexOrThrow8);
                        settings2.warning = cursor.getDouble(columnIndexOrThrow9);
                        if (cursor.isNull(columnIndexOrThrow10)) {
                            settings2.currency = null;
                        } else {
                            settings2.currency = cursor.getString(columnIndexOrThrow10);
                        }
                        settings2.visible = cursor.getInt(columnIndexOrThrow11) != 0;
                        settings2.rate = cursor.getDouble(columnIndexOrThrow12);
                        settings2.tag = tag;
                        arrayList.add(settings2);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            default:
                AccountDao accountDao = this.dao;
                // beginTransaction() runs before the cursor opens and endTransaction() runs in the
                // outer finally on every exit; setTransactionSuccessful() is reached only after both
                // passes finish without throwing.
                w0.o_2 db = (KakeboDB_Impl) accountDao.db;
                db.beginTransaction();
                try {
                    // This cursor is walked twice, once to gather ids and once to build results,
                    // so it must support repositioning.
                    cursor = DBUtil.query(db, this.query, true, null);
                    try {
                        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
                        int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "tipo");
                        int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
                        int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursor, "descrizione");
                        int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(cursor, "isArchiviato");
                        int columnIndexOrThrow82 = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo1");
                        int columnIndexOrThrow92 = CursorUtil.getColumnIndexOrThrow(cursor, "variazioneSaldo2");
                        int columnIndexOrThrow102 = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode2");
                        int columnIndexOrThrow112 = CursorUtil.getColumnIndexOrThrow(cursor, "includiInSaldo");
                        int columnIndexOrThrow122 = CursorUtil.getColumnIndexOrThrow(cursor, "obiettivo");
                        int columnIndexOrThrow132 = CursorUtil.getColumnIndexOrThrow(cursor, "icona");
                        int columnIndexOrThrow142 = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundTint");
                        androidx.collection.LongSparseArray entriesById = new androidx.collection.LongSparseArray();
                        // First pass: collect the ids whose related rows have to be loaded.
                        while (cursor.moveToNext()) {
                            Long key;
                            if (cursor.isNull(columnIndexOrThrow22)) {
                                key = null;
                            } else {
                                key = cursor.getLong(columnIndexOrThrow22);
                            }
                            // Duplicate ids get one list, so several rows sharing an id share the
                            // same entries object.
                            if (key != null && !entriesById.containsKey(key)) {
                                entriesById.put(key, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row; without this the second loop would
                        // start past the end and return an empty list.
                        cursor.moveToPosition(-1);
                        // The map is handed over only after every non-null id is present and
                        // before the second pass reads it back.
                        accountDao.fetchRelationship(entriesById);
                        arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Settings2 settings2;
                            // Settings come out null only when all thirteen columns are NULL; the
                            // Overview is still added, keeping one result per row.
                            if (cursor.isNull(columnIndexOrThrow22) && cursor.isNull(columnIndexOrThrow32)
                                    && cursor.isNull(columnIndexOrThrow42) && cursor.isNull(columnIndexOrThrow52)
                                    && cursor.isNull(columnIndexOrThrow62) && cursor.isNull(columnIndexOrThrow72)
                                    && cursor.isNull(columnIndexOrThrow82) && cursor.isNull(columnIndexOrThrow92)
                                    && cursor.isNull(columnIndexOrThrow102) && cursor.isNull(columnIndexOrThrow112)
                                    && cursor.isNull(columnIndexOrThrow122) && cursor.isNull(columnIndexOrThrow132)
                                    && cursor.isNull(columnIndexOrThrow142)) {
                                settings2 = null;
                            } else {
                                Tag tag;
                                if (cursor.isNull(columnIndexOrThrow132) && cursor.isNull(columnIndexOrThrow142)) {
                                    tag = null;
                                } else {
                                    tag = new Tag();
                                    if (cursor.isNull(columnIndexOrThrow132)) {
                                        tag.label = null;
                                    } else {
                                        tag.label = cursor.getString(columnIndexOrThrow132);
                                    }
                                    tag.color = cursor.getInt(columnIndexOrThrow142);
                                }
                                settings2 = new Settings2();
                                settings2.code = cursor.getInt(columnIndexOrThrow22);
                                settings2.enabled = cursor.getInt(columnIndexOrThrow32) != 0;
                                settings2.mode = cursor.getInt(columnIndexOrThrow42);
                                if (cursor.isNull(columnIndexOrThrow52)) {
                                    settings2.title = null;
                                } else {
                                    settings2.title = cursor.getString(columnIndexOrThrow52);
                                }
                                if (cursor.isNull(columnIndexOrThrow62)) {
                                    settings2.label = null;
                                } else {
                                    settings2.label = cursor.getString(columnIndexOrThrow62);
                                }
                                settings2.showTotals = cursor.getInt(columnIndexOrThrow72) != 0;
                                settings2.limit = cursor.getDouble(columnIndexOrThrow82);
                                settings2.warning = cursor.getDouble(columnIndexOrThrow92);
                                if (cursor.isNull(columnIndexOrThrow102)) {
                                    settings2.currency = null;
                                } else {
                                    settings2.currency = cursor.getString(columnIndexOrThrow102);
                                }
                                settings2.visible = cursor.getInt(columnIndexOrThrow112) != 0;
                                settings2.rate = cursor.getDouble(columnIndexOrThrow122);
                                settings2.tag = tag;
                            }
                            Long key;
                            if (cursor.isNull(columnIndexOrThrow22)) {
                                key = null;
                            } else {
                                key = cursor.getLong(columnIndexOrThrow22);
                            }
                            ArrayList entries;
                            if (key != null) {
                                entries = (ArrayList) entriesById.get(key, null);
                            } else {
                                entries = new ArrayList();
                            }
                            Overview overview = new Overview();
                            overview.settings = settings2;
                            overview.entries = entries;
                            arrayList.add(overview);
                        }
                        db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
        }
    }

    @Override
    public final void finalize() {
        // Every queryType takes the same step, so query.f() runs once this object is finalized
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
