/*
 * Runs a prepared Room query against the repository's database and turns the cursor rows into
 * objects, with the int kind choosing the shape of the result each time call() runs. Kinds 1 and 2
 * read only column 0, as strings or as converted dates, and kind 3 maps each row to an Entry. Kind
 * 0 and every other kind build Record objects whose related Account and Conto values come from
 * four id-keyed maps; the repository's loadAccounts and loadSettings fill these maps between two
 * passes over the same cursor. Kind 0 returns every Record, and the other kinds return only the
 * first row's Record or null. Each call opens and closes its own cursor, while the shared query is
 * released only in finalize.
 */
package app.category;

import android.database.Cursor;

import app.model.Entry;
import app.model.Account;
import app.model.Record;
import app.model.Recurrence;
import app.model.Conto;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.data.DbUtil;
import app.util.Converters;

/**
 * Implements the raw Callable, so call() returns Object and the caller must cast it to the list or
 * Record type that matches kind.
 */
public final class TransactionQuery implements Callable {
    /**
     * Selects the branch in call(); 0, 1, 2 and 3 each have their own result shape, and any other
     * value, negative ones included, takes the single-Record default path.
     */
    public final int kind;
    /**
     * Bound query shared by every call(); call() never releases it, only finalize does, so it
     * stays usable across repeated calls.
     */
    public final RoomSQLiteQuery query;
    /**
     * Source of the database used by every branch, and of the loadAccounts and loadSettings
     * methods that resolve related rows in the Record paths.
     */
    public final MovimentoRepository repository;

    @Override
    public final void finalize() {
        switch (this.kind) {
            default: {
                this.query.release();
                return;
            }
            case 1: {
                this.query.release();
                return;
            }
            case 2: {
                this.query.release();
                return;
            }
            case 3: {
                this.query.release();
                return;
            }
            // Case 0 has no body and falls out of the switch to the release below.
            case 0: 
        }
        this.query.release();
    }

    /**
     * Stores the three values as given with no checks, so a null repository or query only fails
     * later in call() or finalize.
     */
    public TransactionQuery(MovimentoRepository movimentoRepository, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.repository = movimentoRepository;
        this.query = roomSQLiteQuery;
    }

    /**
     * Backs kind 3: a single pass with no transaction and no related-row lookups, mapping every
     * row to an Entry in cursor order.
     */
    private Object readTransactions() {
        // Opened with false, like kinds 1 and 2, whereas the Record-building paths open their
        // cursor with true inside a transaction.
        Cursor cursor = DbUtil.queryCursor((KakeboDB_Impl)this.repository.database, this.query, false);
        try {
            // Column positions are looked up by name once, before the loop, so the query may
            // return these columns in any order; the per-row reads then use only the stored
            // indexes.
            int idIndex = Converters.getColumnIndex(cursor, "id");
            int contoIdIndex = Converters.getColumnIndex(cursor, "contoId");
            int categoriaIdIndex = Converters.getColumnIndex(cursor, "categoriaId");
            int sottocategoriaIdIndex = Converters.getColumnIndex(cursor, "sottocategoriaId");
            int dataOperazioneIndex = Converters.getColumnIndex(cursor, "dataOperazione");
            int noteIndex = Converters.getColumnIndex(cursor, "note");
            int tipoIndex = Converters.getColumnIndex(cursor, "tipo");
            int contoPrelievoIdIndex = Converters.getColumnIndex(cursor, "contoPrelievoId");
            int importo1Index = Converters.getColumnIndex(cursor, "importo1");
            int importo2Index = Converters.getColumnIndex(cursor, "importo2");
            int importo3Index = Converters.getColumnIndex(cursor, "importo3");
            int currencyCode2Index = Converters.getColumnIndex(cursor, "currencyCode2");
            int currencyCode3Index = Converters.getColumnIndex(cursor, "currencyCode3");
            int numeroRipetizioniIndex = Converters.getColumnIndex(cursor, "numeroRipetizioni");
            int calendarFieldIndex = Converters.getColumnIndex(cursor, "calendarField");
            int totaleRateIndex = Converters.getColumnIndex(cursor, "totaleRate");
            int rataNumeroIndex = Converters.getColumnIndex(cursor, "rataNumero");
            // Sized from the row count so the list does not regrow; an empty result gives an empty
            // list, not null.
            ArrayList<Entry> arrayList = new ArrayList<Entry>(cursor.getCount());
            while (cursor.moveToNext()) {
                Recurrence recurrence;
                // A Recurrence is built when at least one of its four columns is non-null; for
                // example, a row with numeroRipetizioni 3 and the other three NULL still gets a
                // Recurrence, and its other three ints come from getInt on NULL columns.
                if (cursor.isNull(numeroRipetizioniIndex) && cursor.isNull(calendarFieldIndex)
                        && cursor.isNull(totaleRateIndex) && cursor.isNull(rataNumeroIndex)) {
                    recurrence = null;
                } else {
                    recurrence = new Recurrence();
                    recurrence.count = cursor.getInt(numeroRipetizioniIndex);
                    recurrence.type = cursor.getInt(calendarFieldIndex);
                    recurrence.totaleRate = cursor.getInt(totaleRateIndex);
                    recurrence.rataNumero = cursor.getInt(rataNumeroIndex);
                }
                // Unlike the Record paths, there is no all-columns-null check here, so every row
                // yields a non-null Entry.
                Entry entry = new Entry();
                entry.id = cursor.getInt(idIndex);
                entry.contoId = cursor.getInt(contoIdIndex);
                entry.categoriaId = cursor.getInt(categoriaIdIndex);
                entry.sottocategoriaId = cursor.getInt(sottocategoriaIdIndex);
                // A NULL timestamp is passed to toDate as null rather than read with getLong, so
                // the conversion sees a missing value instead of a number.
                entry.date = Converters.toDate(cursor.isNull(dataOperazioneIndex) ? null : Long.valueOf(cursor.getLong(dataOperazioneIndex)));
                // Text columns keep NULL as null, while the numeric columns are read with getInt
                // or getDouble without a null check.
                entry.note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                entry.tipo = cursor.getInt(tipoIndex);
                entry.contoPrelievoId = cursor.getInt(contoPrelievoIdIndex);
                entry.amount = cursor.getDouble(importo1Index);
                entry.amountPrimary = cursor.getDouble(importo2Index);
                entry.amountAlt = cursor.getDouble(importo3Index);
                entry.currencyCode = cursor.isNull(currencyCode2Index) ? null : cursor.getString(currencyCode2Index);
                entry.currencyCode3 = cursor.isNull(currencyCode3Index) ? null : cursor.getString(currencyCode3Index);
                entry.recurrence = recurrence;
                arrayList.add(entry);
            }
            return arrayList;
        }
        finally {
            // Runs on both normal return and exception, so the cursor is closed before the list
            // reaches the caller.
            cursor.close();
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                MovimentoRepository repository = this.repository;
                RoomDatabase database = (KakeboDB_Impl)repository.database;
                // The main query and the four relation loads all run inside one transaction, so
                // they read the database together; setTransactionSuccessful is reached only after
                // both passes finish.
                database.beginTransaction();
                try {
                    Cursor cursor = DbUtil.queryCursor(database, this.query, true);
                    try {
                        // Same by-name column lookup as readTransactions, resolved once per call
                        // before either pass.
                        int idIndex = Converters.getColumnIndex(cursor, "id");
                        int contoIdIndex = Converters.getColumnIndex(cursor, "contoId");
                        int categoriaIdIndex = Converters.getColumnIndex(cursor, "categoriaId");
                        int sottocategoriaIdIndex = Converters.getColumnIndex(cursor, "sottocategoriaId");
                        int dataOperazioneIndex = Converters.getColumnIndex(cursor, "dataOperazione");
                        int noteIndex = Converters.getColumnIndex(cursor, "note");
                        int tipoIndex = Converters.getColumnIndex(cursor, "tipo");
                        int contoPrelievoIdIndex = Converters.getColumnIndex(cursor, "contoPrelievoId");
                        int importo1Index = Converters.getColumnIndex(cursor, "importo1");
                        int importo2Index = Converters.getColumnIndex(cursor, "importo2");
                        int importo3Index = Converters.getColumnIndex(cursor, "importo3");
                        int currencyCode2Index = Converters.getColumnIndex(cursor, "currencyCode2");
                        int currencyCode3Index = Converters.getColumnIndex(cursor, "currencyCode3");
                        int numeroRipetizioniIndex = Converters.getColumnIndex(cursor, "numeroRipetizioni");
                        int calendarFieldIndex = Converters.getColumnIndex(cursor, "calendarField");
                        int totaleRateIndex = Converters.getColumnIndex(cursor, "totaleRate");
                        int rataNumeroIndex = Converters.getColumnIndex(cursor, "rataNumero");
                        // These four maps hold one slot per distinct related id. The loads below
                        // fill them, and the second pass reads them back by id. Category and
                        // subcategory ids map to Account; account and withdrawal-account ids map
                        // to Conto.
                        LongSparseArray<Account> byCategoriaId = new LongSparseArray<>();
                        LongSparseArray<Account> bySottocategoriaId = new LongSparseArray<>();
                        LongSparseArray<Conto> byContoId = new LongSparseArray<>();
                        LongSparseArray<Conto> byContoPrelievoId = new LongSparseArray<>();
                        // first pass: collect the keys of the related rows
                        while (cursor.moveToNext()) {
                            Long categoriaId = cursor.isNull(categoriaIdIndex) ? null : cursor.getLong(categoriaIdIndex);
                            if (categoriaId != null) {
                                byCategoriaId.put(categoriaId, null);
                            }
                            Long sottocategoriaId = cursor.isNull(sottocategoriaIdIndex) ? null : cursor.getLong(sottocategoriaIdIndex);
                            if (sottocategoriaId != null) {
                                bySottocategoriaId.put(sottocategoriaId, null);
                            }
                            Long contoId = cursor.isNull(contoIdIndex) ? null : cursor.getLong(contoIdIndex);
                            if (contoId != null) {
                                byContoId.put(contoId, null);
                            }
                            Long contoPrelievoId = cursor.isNull(contoPrelievoIdIndex) ? null : cursor.getLong(contoPrelievoIdIndex);
                            if (contoPrelievoId != null) {
                                byContoPrelievoId.put(contoPrelievoId, null);
                            }
                        }
                        // Rewinds to before the first row so the second moveToNext loop starts
                        // again at row 0; without it the cursor would still be past the end and
                        // the result would be empty.
                        cursor.moveToPosition(-1);
                        // These loads must come after the first pass has collected every key and
                        // before the second pass reads the maps; an id the loads leave unfilled is
                        // read back as null.
                        repository.loadAccounts(byCategoriaId);
                        repository.loadAccounts(bySottocategoriaId);
                        repository.loadSettings(byContoId);
                        repository.loadSettings(byContoPrelievoId);
                        // Holds one Record per row, even for rows whose Entry is null.
                        ArrayList<Record> records = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Entry entry;
                            // The Entry is null only when all seventeen entity columns are NULL; a
                            // single non-null column, such as a note with everything else NULL, is
                            // enough to build it.
                            if (cursor.isNull(idIndex) && cursor.isNull(contoIdIndex) && cursor.isNull(categoriaIdIndex)
                                    && cursor.isNull(sottocategoriaIdIndex) && cursor.isNull(dataOperazioneIndex)
                                    && cursor.isNull(noteIndex) && cursor.isNull(tipoIndex)
                                    && cursor.isNull(contoPrelievoIdIndex) && cursor.isNull(importo1Index)
                                    && cursor.isNull(importo2Index) && cursor.isNull(importo3Index)
                                    && cursor.isNull(currencyCode2Index) && cursor.isNull(currencyCode3Index)
                                    && cursor.isNull(numeroRipetizioniIndex) && cursor.isNull(calendarFieldIndex)
                                    && cursor.isNull(totaleRateIndex) && cursor.isNull(rataNumeroIndex)) {
                                entry = null;
                            } else {
                                Recurrence recurrence;
                                if (cursor.isNull(numeroRipetizioniIndex) && cursor.isNull(calendarFieldIndex)
                                        && cursor.isNull(totaleRateIndex) && cursor.isNull(rataNumeroIndex)) {
                                    recurrence = null;
                                } else {
                                    recurrence = new Recurrence();
                                    recurrence.count = cursor.getInt(numeroRipetizioniIndex);
                                    recurrence.type = cursor.getInt(calendarFieldIndex);
                                    recurrence.totaleRate = cursor.getInt(totaleRateIndex);
                                    recurrence.rataNumero = cursor.getInt(rataNumeroIndex);
                                }
                                entry = new Entry();
                                entry.id = cursor.getInt(idIndex);
                                entry.contoId = cursor.getInt(contoIdIndex);
                                entry.categoriaId = cursor.getInt(categoriaIdIndex);
                                entry.sottocategoriaId = cursor.getInt(sottocategoriaIdIndex);
                                entry.date = Converters.toDate(cursor.isNull(dataOperazioneIndex) ? null : Long.valueOf(cursor.getLong(dataOperazioneIndex)));
                                entry.note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                                entry.tipo = cursor.getInt(tipoIndex);
                                entry.contoPrelievoId = cursor.getInt(contoPrelievoIdIndex);
                                entry.amount = cursor.getDouble(importo1Index);
                                entry.amountPrimary = cursor.getDouble(importo2Index);
                                entry.amountAlt = cursor.getDouble(importo3Index);
                                entry.currencyCode = cursor.isNull(currencyCode2Index) ? null : cursor.getString(currencyCode2Index);
                                entry.currencyCode3 = cursor.isNull(currencyCode3Index) ? null : cursor.getString(currencyCode3Index);
                                entry.recurrence = recurrence;
                            }
                            // The related ids are read again for each row and looked up in the
                            // filled maps; a NULL id skips the lookup and gives a null relation,
                            // and get with a null default also gives null for a key that holds no
                            // value.
                            Long categoriaId = cursor.isNull(categoriaIdIndex) ? null : cursor.getLong(categoriaIdIndex);
                            Account account = categoriaId != null ? byCategoriaId.get(categoriaId, null) : null;
                            Long sottocategoriaId = cursor.isNull(sottocategoriaIdIndex) ? null : cursor.getLong(sottocategoriaIdIndex);
                            Account budgetAccount = sottocategoriaId != null ? bySottocategoriaId.get(sottocategoriaId, null) : null;
                            Long contoId = cursor.isNull(contoIdIndex) ? null : cursor.getLong(contoIdIndex);
                            Conto original = contoId != null ? byContoId.get(contoId, null) : null;
                            Long contoPrelievoId = cursor.isNull(contoPrelievoIdIndex) ? null : cursor.getLong(contoPrelievoIdIndex);
                            Conto setting = contoPrelievoId != null ? byContoPrelievoId.get(contoPrelievoId, null) : null;
                            // The Record is created even when entry is null, so the list size
                            // equals the row count.
                            Record record = new Record();
                            record.entry = entry;
                            record.categoria = account;
                            record.sottocategoria = budgetAccount;
                            record.conto = original;
                            record.contoPrelievo = setting;
                            records.add(record);
                        }
                        // Marked successful only here; an exception in either pass or in a load
                        // skips this line, so endTransaction in the finally ends the transaction
                        // without success.
                        database.setTransactionSuccessful();
                        return records;
                    }
                    finally {
                        cursor.close();
                    }
                }
                finally {
                    // Runs after the inner finally has closed the cursor, so the cursor is closed
                    // before the transaction ends.
                    database.endTransaction();
                }
            }
            case 2: {
                // Kind 2 reads only column 0, whatever its name, as a nullable long, converts each
                // value with toDate, and uses no transaction.
                Cursor cursor = DbUtil.queryCursor((KakeboDB_Impl)this.repository.database, this.query, false);
                try {
                    // Typed as Object elements because it holds whatever toDate returns.
                    ArrayList<Object> dates = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL cell becomes a null Long, so toDate gets null and the row still
                        // adds one element, keeping the list the same length as the result.
                        Long value = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                        dates.add(Converters.toDate(value));
                    }
                    return dates;
                }
                finally {
                    cursor.close();
                }
            }
            case 1: {
                // Kind 1 returns column 0 of every row as a String, keeping NULL as a null
                // element.
                Cursor cursor = DbUtil.queryCursor((KakeboDB_Impl)this.repository.database, this.query, false);
                try {
                    ArrayList<String> values = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String value = cursor.isNull(0) ? null : cursor.getString(0);
                        values.add(value);
                    }
                    return values;
                }
                finally {
                    cursor.close();
                }
            }
            case 3:
                // Kind 3 delegates to readTransactions, which builds plain Entry objects without
                // the related Account and Conto values.
                return this.readTransactions();
            default: {
                // Any kind other than 0 to 3 runs the same two-pass relation loading as kind 0 but
                // keeps only the first row.
                MovimentoRepository repository = this.repository;
                RoomDatabase database = (KakeboDB_Impl)repository.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DbUtil.queryCursor(database, this.query, true);
                    try {
                        int idIndex = Converters.getColumnIndex(cursor, "id");
                        int contoIdIndex = Converters.getColumnIndex(cursor, "contoId");
                        int categoriaIdIndex = Converters.getColumnIndex(cursor, "categoriaId");
                        int sottocategoriaIdIndex = Converters.getColumnIndex(cursor, "sottocategoriaId");
                        int dataOperazioneIndex = Converters.getColumnIndex(cursor, "dataOperazione");
                        int noteIndex = Converters.getColumnIndex(cursor, "note");
                        int tipoIndex = Converters.getColumnIndex(cursor, "tipo");
                        int contoPrelievoIdIndex = Converters.getColumnIndex(cursor, "contoPrelievoId");
                        int importo1Index = Converters.getColumnIndex(cursor, "importo1");
                        int importo2Index = Converters.getColumnIndex(cursor, "importo2");
                        int importo3Index = Converters.getColumnIndex(cursor, "importo3");
                        int currencyCode2Index = Converters.getColumnIndex(cursor, "currencyCode2");
                        int currencyCode3Index = Converters.getColumnIndex(cursor, "currencyCode3");
                        int numeroRipetizioniIndex = Converters.getColumnIndex(cursor, "numeroRipetizioni");
                        int calendarFieldIndex = Converters.getColumnIndex(cursor, "calendarField");
                        int totaleRateIndex = Converters.getColumnIndex(cursor, "totaleRate");
                        int rataNumeroIndex = Converters.getColumnIndex(cursor, "rataNumero");
                        // The maps are created fresh on each call, so related rows loaded in one
                        // call are never carried over to another.
                        LongSparseArray<Account> byCategoriaId = new LongSparseArray<>();
                        LongSparseArray<Account> bySottocategoriaId = new LongSparseArray<>();
                        LongSparseArray<Conto> byContoId = new LongSparseArray<>();
                        LongSparseArray<Conto> byContoPrelievoId = new LongSparseArray<>();
                        // Stays null when the cursor has no rows, and that null is what the caller
                        // receives for an empty result.
                        Record record = null;
                        // first pass: collect the keys of the related rows
                        while (cursor.moveToNext()) {
                            Long categoriaId = cursor.isNull(categoriaIdIndex) ? null : cursor.getLong(categoriaIdIndex);
                            if (categoriaId != null) {
                                byCategoriaId.put(categoriaId, null);
                            }
                            Long sottocategoriaId = cursor.isNull(sottocategoriaIdIndex) ? null : cursor.getLong(sottocategoriaIdIndex);
                            if (sottocategoriaId != null) {
                                bySottocategoriaId.put(sottocategoriaId, null);
                            }
                            Long contoId = cursor.isNull(contoIdIndex) ? null : cursor.getLong(contoIdIndex);
                            if (contoId != null) {
                                byContoId.put(contoId, null);
                            }
                            Long contoPrelievoId = cursor.isNull(contoPrelievoIdIndex) ? null : cursor.getLong(contoPrelievoIdIndex);
                            if (contoPrelievoId != null) {
                                byContoPrelievoId.put(contoPrelievoId, null);
                            }
                        }
                        cursor.moveToPosition(-1);
                        repository.loadAccounts(byCategoriaId);
                        repository.loadAccounts(bySottocategoriaId);
                        repository.loadSettings(byContoId);
                        repository.loadSettings(byContoPrelievoId);
                        // moveToFirst positions on row 0 directly after the rewind; when it
                        // returns false there are no rows and the method returns the null record.
                        if (cursor.moveToFirst()) {
                            Entry entry;
                            // Same all-columns-null rule as kind 0, so the Record may hold a null
                            // entry while its relations are still looked up.
                            if (cursor.isNull(idIndex) && cursor.isNull(contoIdIndex) && cursor.isNull(categoriaIdIndex)
                                    && cursor.isNull(sottocategoriaIdIndex) && cursor.isNull(dataOperazioneIndex)
                                    && cursor.isNull(noteIndex) && cursor.isNull(tipoIndex)
                                    && cursor.isNull(contoPrelievoIdIndex) && cursor.isNull(importo1Index)
                                    && cursor.isNull(importo2Index) && cursor.isNull(importo3Index)
                                    && cursor.isNull(currencyCode2Index) && cursor.isNull(currencyCode3Index)
                                    && cursor.isNull(numeroRipetizioniIndex) && cursor.isNull(calendarFieldIndex)
                                    && cursor.isNull(totaleRateIndex) && cursor.isNull(rataNumeroIndex)) {
                                entry = null;
                            } else {
                                Recurrence recurrence;
                                if (cursor.isNull(numeroRipetizioniIndex) && cursor.isNull(calendarFieldIndex)
                                        && cursor.isNull(totaleRateIndex) && cursor.isNull(rataNumeroIndex)) {
                                    recurrence = null;
                                } else {
                                    recurrence = new Recurrence();
                                    recurrence.count = cursor.getInt(numeroRipetizioniIndex);
                                    recurrence.type = cursor.getInt(calendarFieldIndex);
                                    recurrence.totaleRate = cursor.getInt(totaleRateIndex);
                                    recurrence.rataNumero = cursor.getInt(rataNumeroIndex);
                                }
                                entry = new Entry();
                                entry.id = cursor.getInt(idIndex);
                                entry.contoId = cursor.getInt(contoIdIndex);
                                entry.categoriaId = cursor.getInt(categoriaIdIndex);
                                entry.sottocategoriaId = cursor.getInt(sottocategoriaIdIndex);
                                entry.date = Converters.toDate(cursor.isNull(dataOperazioneIndex) ? null : Long.valueOf(cursor.getLong(dataOperazioneIndex)));
                                entry.note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                                entry.tipo = cursor.getInt(tipoIndex);
                                entry.contoPrelievoId = cursor.getInt(contoPrelievoIdIndex);
                                entry.amount = cursor.getDouble(importo1Index);
                                entry.amountPrimary = cursor.getDouble(importo2Index);
                                entry.amountAlt = cursor.getDouble(importo3Index);
                                entry.currencyCode = cursor.isNull(currencyCode2Index) ? null : cursor.getString(currencyCode2Index);
                                entry.currencyCode3 = cursor.isNull(currencyCode3Index) ? null : cursor.getString(currencyCode3Index);
                                entry.recurrence = recurrence;
                            }
                            Long categoriaId = cursor.isNull(categoriaIdIndex) ? null : cursor.getLong(categoriaIdIndex);
                            // The first row's non-null ids were all collected in the first pass,
                            // so these lookups read slots that the loads were asked to fill.
                            Account account = categoriaId != null ? byCategoriaId.get(categoriaId.longValue(), null) : null;
                            Long sottocategoriaId = cursor.isNull(sottocategoriaIdIndex) ? null : cursor.getLong(sottocategoriaIdIndex);
                            Account budgetAccount = sottocategoriaId != null ? bySottocategoriaId.get(sottocategoriaId.longValue(), null) : null;
                            Long contoId = cursor.isNull(contoIdIndex) ? null : cursor.getLong(contoIdIndex);
                            Conto original = contoId != null ? byContoId.get(contoId.longValue(), null) : null;
                            Long contoPrelievoId = cursor.isNull(contoPrelievoIdIndex) ? null : cursor.getLong(contoPrelievoIdIndex);
                            Conto setting = contoPrelievoId != null ? byContoPrelievoId.get(contoPrelievoId.longValue(), null) : null;
                            record = new Record();
                            record.entry = entry;
                            record.categoria = account;
                            record.sottocategoria = budgetAccount;
                            record.conto = original;
                            record.contoPrelievo = setting;
                        }
                        // Same commit rule as kind 0: reached only when mapping has finished, so a
                        // failure ends the transaction without success.
                        database.setTransactionSuccessful();
                        return record;
                    }
                    finally {
                        cursor.close();
                    }
                }
                finally {
                    // Paired with the beginTransaction above and reached on every exit from the
                    // try, including the early return of the record.
                    database.endTransaction();
                }
            }
        }
    }
}
