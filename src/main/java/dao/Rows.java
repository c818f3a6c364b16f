/*
 * Every mapping here depends on the column strings. insertSql and updateSql count their
 * placeholders from them, the bind methods fill indexes in the same order, and the readers look
 * columns up by name. A column added to a table must therefore be added to its string, its bind
 * method and its reader together. fetch reads rows with the same readers, picking one by table
 * name, and serves the DAOs' relation lookups, recursively through Room's chunking helper for
 * large maps.
 */
package dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import app.model.Account;
import app.model.Budget;
import app.model.Entry;
import app.model.Recurrence;
import app.model.Conto;
import app.model.Tag;
import app.util.Converters;

/**
 * The column to field mapping of the four tables, shared by the DAOs: reading a row into its
 * model, binding a model to an insert or update statement, and the relation lookups that fill a
 * map of ids with the rows whose key column holds that id.
 */
public final class Rows {
    /**
     * 17 names in the order bind(Entry) uses for indexes 1 to 17; ChangeAdapter binds the update's
     * id at 18.
     */
    public static final String MOVIMENTO_COLUMNS = "`id`,`contoId`,`categoriaId`,`sottocategoriaId`,`dataOperazione`,`note`,`tipo`,`contoPrelievoId`,`importo1`,`importo2`,`importo3`,`currencyCode2`,`currencyCode3`,`numeroRipetizioni`,`calendarField`,`totaleRate`,`rataNumero`";
    /**
     * 13 names matching bind(Conto); icona and backgroundTint come last and are filled by bindTag
     * at 12 and 13.
     */
    public static final String CONTO_COLUMNS = "`id`,`isDefault`,`tipo`,`nome`,`descrizione`,`isArchiviato`,`variazioneSaldo1`,`variazioneSaldo2`,`currencyCode2`,`includiInSaldo`,`obiettivo`,`icona`,`backgroundTint`";
    /**
     * 8 names matching bind(Account), with the tag at 7 and 8.
     */
    public static final String CATEGORIA_COLUMNS = "`id`,`padreId`,`tipoMovimento`,`nome`,`descrizione`,`isArchiviato`,`icona`,`backgroundTint`";
    /**
     * 7 names matching bind(Budget).
     */
    public static final String BUDGET_COLUMNS = "`id`,`categoriaId`,`dataInizio`,`dataFine`,`limite`,`mese`,`anno`";

    /**
     * Has only static members and is never instantiated.
     */
    private Rows() {
    }

    /** "INSERT OR ABORT INTO `table` (columns) VALUES (nullif(?, 0),?,...)": id 0 gets a new id. */
    public static String insertSql(String table, String columns) {
        StringBuilder sql = new StringBuilder("INSERT OR ABORT INTO `").append(table).append("` (").append(columns).append(") VALUES (nullif(?, 0)");
        // Adds one ',?' per name after the first. Backtick names hold no comma, so split gives the
        // column count: the 7 Budget names give nullif(?, 0) and six more placeholders.
        for (int i = 1; i < columns.split(",").length; i++) {
            sql.append(",?");
        }
        return sql.append(")").toString();
    }

    /** "UPDATE OR ABORT `table` SET `c` = ?,... WHERE `id` = ?": the id is bound after the columns. */
    public static String updateSql(String table, String columns) {
        // Every '`,' becomes '` = ?,' and the last name gets ' = ?', so '`id`,`nome`' becomes
        // '`id` = ?,`nome` = ? WHERE `id` = ?'. The id is also SET, to the value bound at index 1.
        return "UPDATE OR ABORT `" + table + "` SET " + columns.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
    }

    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // The explicit NULL check makes a NULL column yield null.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static int integer(Cursor cursor, String column) {
        return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    private static double real(Cursor cursor, String column) {
        return cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    private static boolean isNull(Cursor cursor, String column) {
        return cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    private static Tag tag(Cursor cursor) {
        // Returns null only when both tag columns are NULL, mirroring bindTag, which writes two
        // NULLs for a null tag.
        if (isNull(cursor, "icona") && isNull(cursor, "backgroundTint")) {
            return null;
        }
        Tag tag = new Tag();
        tag.icona = string(cursor, "icona");
        tag.color = integer(cursor, "backgroundTint");
        return tag;
    }

    public static Entry entry(Cursor cursor) {
        Entry entry = new Entry();
        entry.id = integer(cursor, "id");
        entry.contoId = integer(cursor, "contoId");
        entry.categoriaId = integer(cursor, "categoriaId");
        entry.sottocategoriaId = integer(cursor, "sottocategoriaId");
        // A NULL dataOperazione is passed to Converters.toDate as null rather than read as a long.
        entry.date = Converters.toDate(isNull(cursor, "dataOperazione") ? null : cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dataOperazione")));
        entry.note = string(cursor, "note");
        entry.tipo = integer(cursor, "tipo");
        entry.contoPrelievoId = integer(cursor, "contoPrelievoId");
        // Column names and fields differ: importo1 maps to amount, importo2 to amountPrimary,
        // importo3 to amountAlt and currencyCode2 to currencyCode.
        entry.amount = real(cursor, "importo1");
        entry.amountPrimary = real(cursor, "importo2");
        entry.amountAlt = real(cursor, "importo3");
        entry.currencyCode = string(cursor, "currencyCode2");
        entry.currencyCode3 = string(cursor, "currencyCode3");
        // There is no Recurrence only when all four recurrence columns are NULL, as bind(Entry)
        // writes them for a null recurrence. If any one is set, a Recurrence is built from all
        // four.
        if (isNull(cursor, "numeroRipetizioni") && isNull(cursor, "calendarField") && isNull(cursor, "totaleRate") && isNull(cursor, "rataNumero")) {
            entry.recurrence = null;
        } else {
            entry.recurrence = new Recurrence();
            entry.recurrence.count = integer(cursor, "numeroRipetizioni");
            entry.recurrence.type = integer(cursor, "calendarField");
            entry.recurrence.totaleRate = integer(cursor, "totaleRate");
            entry.recurrence.rataNumero = integer(cursor, "rataNumero");
        }
        return entry;
    }

    public static Account account(Cursor cursor) {
        Account account = new Account();
        account.id = integer(cursor, "id");
        account.padreId = integer(cursor, "padreId");
        account.tipoMovimento = integer(cursor, "tipoMovimento");
        // nome becomes name and descrizione becomes note; isArchiviato is true for any nonzero
        // value.
        account.name = string(cursor, "nome");
        account.note = string(cursor, "descrizione");
        account.isArchiviato = integer(cursor, "isArchiviato") != 0;
        account.tag = tag(cursor);
        return account;
    }

    /**
     * Reads a Conto: nome maps to title, descrizione to label and currencyCode2 to currency; the
     * boolean columns are true when nonzero.
     */
    public static Conto settings(Cursor cursor) {
        Conto settings = new Conto();
        settings.id = integer(cursor, "id");
        settings.isDefault = integer(cursor, "isDefault") != 0;
        settings.tipo = integer(cursor, "tipo");
        settings.title = string(cursor, "nome");
        settings.label = string(cursor, "descrizione");
        settings.isArchiviato = integer(cursor, "isArchiviato") != 0;
        settings.variazioneSaldo1 = real(cursor, "variazioneSaldo1");
        settings.variazioneSaldo2 = real(cursor, "variazioneSaldo2");
        settings.currency = string(cursor, "currencyCode2");
        settings.includiInSaldo = integer(cursor, "includiInSaldo") != 0;
        settings.obiettivo = real(cursor, "obiettivo");
        settings.tag = tag(cursor);
        return settings;
    }

    public static Budget budget(Cursor cursor) {
        Budget budget = new Budget();
        budget.id = integer(cursor, "id");
        budget.categoriaId = integer(cursor, "categoriaId");
        // Both dates are read with getLong directly, without the NULL check that entry() applies
        // to dataOperazione.
        budget.startDate = Converters.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dataInizio")));
        budget.endDate = Converters.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dataFine")));
        budget.amount = real(cursor, "limite");
        budget.mese = integer(cursor, "mese");
        budget.anno = integer(cursor, "anno");
        return budget;
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindDate(SupportSQLiteStatement statement, int index, java.util.Date value) {
        // Converters.fromDate gives the stored long; a null result binds NULL.
        Long time = Converters.fromDate(value);
        if (time == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, time);
        }
    }

    /**
     * Uses two consecutive indexes, icona then backgroundTint.
     */
    private static void bindTag(SupportSQLiteStatement statement, int index, Tag tag) {
        if (tag == null) {
            statement.bindNull(index);
            statement.bindNull(index + 1);
        } else {
            bindString(statement, index, tag.icona);
            statement.bindLong(index + 1, tag.color);
        }
    }

    /** Binds the 17 Movimento columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Entry entry) {
        // On insert, nullif turns an id of 0 into NULL; on update this SETs the id to its own
        // value.
        statement.bindLong(1, entry.id);
        statement.bindLong(2, entry.contoId);
        statement.bindLong(3, entry.categoriaId);
        statement.bindLong(4, entry.sottocategoriaId);
        bindDate(statement, 5, entry.date);
        bindString(statement, 6, entry.note);
        statement.bindLong(7, entry.tipo);
        statement.bindLong(8, entry.contoPrelievoId);
        statement.bindDouble(9, entry.amount);
        statement.bindDouble(10, entry.amountPrimary);
        statement.bindDouble(11, entry.amountAlt);
        bindString(statement, 12, entry.currencyCode);
        bindString(statement, 13, entry.currencyCode3);
        Recurrence recurrence = entry.recurrence;
        if (recurrence == null) {
            // A null recurrence writes NULL into all four columns, which entry() reads back as
            // null.
            for (int i = 14; i <= 17; i++) {
                statement.bindNull(i);
            }
        } else {
            statement.bindLong(14, recurrence.count);
            statement.bindLong(15, recurrence.type);
            statement.bindLong(16, recurrence.totaleRate);
            statement.bindLong(17, recurrence.rataNumero);
        }
        // Returned so ChangeAdapter can bind it again after the columns, for the update's WHERE.
        return entry.id;
    }

    /** Binds the 13 Conto columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Conto settings) {
        statement.bindLong(1, settings.id);
        // Booleans are stored as 1 or 0 and read back as true when nonzero.
        statement.bindLong(2, settings.isDefault ? 1 : 0);
        statement.bindLong(3, settings.tipo);
        bindString(statement, 4, settings.title);
        bindString(statement, 5, settings.label);
        statement.bindLong(6, settings.isArchiviato ? 1 : 0);
        statement.bindDouble(7, settings.variazioneSaldo1);
        statement.bindDouble(8, settings.variazioneSaldo2);
        bindString(statement, 9, settings.currency);
        statement.bindLong(10, settings.includiInSaldo ? 1 : 0);
        statement.bindDouble(11, settings.obiettivo);
        bindTag(statement, 12, settings.tag);
        return settings.id;
    }

    /** Binds the 8 Categoria columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Account account) {
        statement.bindLong(1, account.id);
        statement.bindLong(2, account.padreId);
        statement.bindLong(3, account.tipoMovimento);
        bindString(statement, 4, account.name);
        bindString(statement, 5, account.note);
        statement.bindLong(6, account.isArchiviato ? 1 : 0);
        bindTag(statement, 7, account.tag);
        return account.id;
    }

    /** Binds the 7 Budget columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Budget budget) {
        statement.bindLong(1, budget.id);
        statement.bindLong(2, budget.categoriaId);
        bindDate(statement, 3, budget.startDate);
        bindDate(statement, 4, budget.endDate);
        statement.bindDouble(5, budget.amount);
        statement.bindLong(6, budget.mese);
        statement.bindLong(7, budget.anno);
        return budget.id;
    }

    /**
     * Fills map (keyed by id) with the rows of table whose keyColumn holds that id: one row per
     * key when the map holds no lists, otherwise every row is added to the key's list. Maps past
     * Room's bind limit are split by RoomDatabase's relation helper through fetcher.
     */
    public static void fetch(RoomDatabase db, LongSparseArray map, String table, String keyColumn, boolean isList, kotlin.jvm.functions.Function1 fetcher) {
        // An empty map runs no query.
        if (map.isEmpty()) {
            return;
        }
        // Room's bind limit is 999. A larger map is split into chunks within that limit, fetcher
        // is called on each chunk (re-entering this method through the DAO), and the chunk results
        // are copied back into map.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            androidx.room.util.RelationUtil.recursiveFetchLongSparseArray(map, isList, fetcher);
            return;
        }
        StringBuilder sql = StringUtil.newStringBuilder();
        // For three keys on Movimento this gives SELECT * FROM `Movimento` WHERE `categoriaId` IN
        // (?,?,?).
        sql.append("SELECT * FROM `").append(table).append("` WHERE `").append(keyColumn).append("` IN (");
        StringUtil.appendPlaceholders(sql, map.size());
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), map.size());
        for (int i = 0; i < map.size(); i++) {
            // Keys are bound in map order starting from index 1.
            query.bindLong(i + 1, map.keyAt(i));
        }
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, keyColumn);
            // Without the key column nothing is filled; finally still closes the cursor and
            // releases the query.
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long key = cursor.getLong(keyIndex);
                // Rows whose key was not asked for are skipped.
                if (!map.containsKey(key)) {
                    continue;
                }
                Object row;
                // The table name picks the reader; any name not listed is read as a Budget.
                switch (table) {
                    case "Movimento":
                        row = entry(cursor);
                        break;
                    case "Conto":
                        row = settings(cursor);
                        break;
                    case "Categoria":
                        row = account(cursor);
                        break;
                    default:
                        row = budget(cursor);
                        break;
                }
                if (isList) {
                    ArrayList list = (ArrayList) map.get(key);
                    // A key mapped to null is skipped, so list mode needs a list ready under every
                    // key.
                    if (list != null) {
                        list.add(row);
                    }
                } else {
                    // One row per key: if several rows share a key, the last one read wins.
                    map.put(key, row);
                }
            }
        } finally {
            cursor.close();
            query.release();
        }
    }
}
