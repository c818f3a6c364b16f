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
import app.util.ChipStyler;

/**
 * The column to field mapping of the four tables, shared by the DAOs: reading a row into its
 * model, binding a model to an insert or update statement, and the relation lookups that fill a
 * map of ids with the rows whose key column holds that id.
 */
public final class Rows {
    public static final String MOVIMENTO_COLUMNS = "`id`,`contoId`,`categoriaId`,`sottocategoriaId`,`dataOperazione`,`note`,`tipo`,`contoPrelievoId`,`importo1`,`importo2`,`importo3`,`currencyCode2`,`currencyCode3`,`numeroRipetizioni`,`calendarField`,`totaleRate`,`rataNumero`";
    public static final String CONTO_COLUMNS = "`id`,`isDefault`,`tipo`,`nome`,`descrizione`,`isArchiviato`,`variazioneSaldo1`,`variazioneSaldo2`,`currencyCode2`,`includiInSaldo`,`obiettivo`,`icona`,`backgroundTint`";
    public static final String CATEGORIA_COLUMNS = "`id`,`padreId`,`tipoMovimento`,`nome`,`descrizione`,`isArchiviato`,`icona`,`backgroundTint`";
    public static final String BUDGET_COLUMNS = "`id`,`categoriaId`,`dataInizio`,`dataFine`,`limite`,`mese`,`anno`";

    private Rows() {
    }

    /** "INSERT OR ABORT INTO `table` (columns) VALUES (nullif(?, 0),?,...)": id 0 gets a new id. */
    public static String insertSql(String table, String columns) {
        StringBuilder sql = new StringBuilder("INSERT OR ABORT INTO `").append(table).append("` (").append(columns).append(") VALUES (nullif(?, 0)");
        for (int i = 1; i < columns.split(",").length; i++) {
            sql.append(",?");
        }
        return sql.append(")").toString();
    }

    /** "UPDATE OR ABORT `table` SET `c` = ?,... WHERE `id` = ?": the id is bound after the columns. */
    public static String updateSql(String table, String columns) {
        return "UPDATE OR ABORT `" + table + "` SET " + columns.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
    }

    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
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
        if (isNull(cursor, "icona") && isNull(cursor, "backgroundTint")) {
            return null;
        }
        Tag tag = new Tag();
        tag.label = string(cursor, "icona");
        tag.color = integer(cursor, "backgroundTint");
        return tag;
    }

    public static Entry entry(Cursor cursor) {
        Entry entry = new Entry();
        entry.year = integer(cursor, "id");
        entry.month = integer(cursor, "contoId");
        entry.day = integer(cursor, "categoriaId");
        entry.hour = integer(cursor, "sottocategoriaId");
        entry.date = ChipStyler.toDate(isNull(cursor, "dataOperazione") ? null : cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dataOperazione")));
        entry.title = string(cursor, "note");
        entry.repeatIndex = integer(cursor, "tipo");
        entry.categoryId = integer(cursor, "contoPrelievoId");
        entry.amount = real(cursor, "importo1");
        entry.amountPrimary = real(cursor, "importo2");
        entry.amountAlt = real(cursor, "importo3");
        entry.currencyCode = string(cursor, "currencyCode2");
        entry.memo = string(cursor, "currencyCode3");
        if (isNull(cursor, "numeroRipetizioni") && isNull(cursor, "calendarField") && isNull(cursor, "totaleRate") && isNull(cursor, "rataNumero")) {
            entry.recurrence = null;
        } else {
            entry.recurrence = new Recurrence();
            entry.recurrence.count = integer(cursor, "numeroRipetizioni");
            entry.recurrence.type = integer(cursor, "calendarField");
            entry.recurrence.interval = integer(cursor, "totaleRate");
            entry.recurrence.offset = integer(cursor, "rataNumero");
        }
        return entry;
    }

    public static Account account(Cursor cursor) {
        Account account = new Account();
        account.sortOrder = integer(cursor, "id");
        account.iconId = integer(cursor, "padreId");
        account.typeId = integer(cursor, "tipoMovimento");
        account.name = string(cursor, "nome");
        account.note = string(cursor, "descrizione");
        account.active = integer(cursor, "isArchiviato") != 0;
        account.tag = tag(cursor);
        return account;
    }

    public static Conto settings(Cursor cursor) {
        Conto settings = new Conto();
        settings.code = integer(cursor, "id");
        settings.enabled = integer(cursor, "isDefault") != 0;
        settings.mode = integer(cursor, "tipo");
        settings.title = string(cursor, "nome");
        settings.label = string(cursor, "descrizione");
        settings.showTotals = integer(cursor, "isArchiviato") != 0;
        settings.limit = real(cursor, "variazioneSaldo1");
        settings.warning = real(cursor, "variazioneSaldo2");
        settings.currency = string(cursor, "currencyCode2");
        settings.visible = integer(cursor, "includiInSaldo") != 0;
        settings.rate = real(cursor, "obiettivo");
        settings.tag = tag(cursor);
        return settings;
    }

    public static Budget budget(Cursor cursor) {
        Budget budget = new Budget();
        budget.year = integer(cursor, "id");
        budget.month = integer(cursor, "categoriaId");
        budget.startDate = ChipStyler.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dataInizio")));
        budget.endDate = ChipStyler.toDate(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "dataFine")));
        budget.amount = real(cursor, "limite");
        budget.count = integer(cursor, "mese");
        budget.kind = integer(cursor, "anno");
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
        Long time = ChipStyler.fromDate(value);
        if (time == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, time);
        }
    }

    private static void bindTag(SupportSQLiteStatement statement, int index, Tag tag) {
        if (tag == null) {
            statement.bindNull(index);
            statement.bindNull(index + 1);
        } else {
            bindString(statement, index, tag.label);
            statement.bindLong(index + 1, tag.color);
        }
    }

    /** Binds the 17 Movimento columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Entry entry) {
        statement.bindLong(1, entry.year);
        statement.bindLong(2, entry.month);
        statement.bindLong(3, entry.day);
        statement.bindLong(4, entry.hour);
        bindDate(statement, 5, entry.date);
        bindString(statement, 6, entry.title);
        statement.bindLong(7, entry.repeatIndex);
        statement.bindLong(8, entry.categoryId);
        statement.bindDouble(9, entry.amount);
        statement.bindDouble(10, entry.amountPrimary);
        statement.bindDouble(11, entry.amountAlt);
        bindString(statement, 12, entry.currencyCode);
        bindString(statement, 13, entry.memo);
        Recurrence recurrence = entry.recurrence;
        if (recurrence == null) {
            for (int i = 14; i <= 17; i++) {
                statement.bindNull(i);
            }
        } else {
            statement.bindLong(14, recurrence.count);
            statement.bindLong(15, recurrence.type);
            statement.bindLong(16, recurrence.interval);
            statement.bindLong(17, recurrence.offset);
        }
        return entry.year;
    }

    /** Binds the 13 Conto columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Conto settings) {
        statement.bindLong(1, settings.code);
        statement.bindLong(2, settings.enabled ? 1 : 0);
        statement.bindLong(3, settings.mode);
        bindString(statement, 4, settings.title);
        bindString(statement, 5, settings.label);
        statement.bindLong(6, settings.showTotals ? 1 : 0);
        statement.bindDouble(7, settings.limit);
        statement.bindDouble(8, settings.warning);
        bindString(statement, 9, settings.currency);
        statement.bindLong(10, settings.visible ? 1 : 0);
        statement.bindDouble(11, settings.rate);
        bindTag(statement, 12, settings.tag);
        return settings.code;
    }

    /** Binds the 8 Categoria columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Account account) {
        statement.bindLong(1, account.sortOrder);
        statement.bindLong(2, account.iconId);
        statement.bindLong(3, account.typeId);
        bindString(statement, 4, account.name);
        bindString(statement, 5, account.note);
        statement.bindLong(6, account.active ? 1 : 0);
        bindTag(statement, 7, account.tag);
        return account.sortOrder;
    }

    /** Binds the 7 Budget columns from index 1 and returns the id. */
    public static int bind(SupportSQLiteStatement statement, Budget budget) {
        statement.bindLong(1, budget.year);
        statement.bindLong(2, budget.month);
        bindDate(statement, 3, budget.startDate);
        bindDate(statement, 4, budget.endDate);
        statement.bindDouble(5, budget.amount);
        statement.bindLong(6, budget.count);
        statement.bindLong(7, budget.kind);
        return budget.year;
    }

    /**
     * Fills map (keyed by id) with the rows of table whose keyColumn holds that id: one row per
     * key when the map holds no lists, otherwise every row is added to the key's list. Maps past
     * Room's bind limit are split by RoomDatabase's relation helper through fetcher.
     */
    public static void fetch(RoomDatabase db, LongSparseArray map, String table, String keyColumn, boolean isList, kotlin.jvm.functions.Function1 fetcher) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            androidx.room.util.RelationUtil.recursiveFetchLongSparseArray(map, isList, fetcher);
            return;
        }
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM `").append(table).append("` WHERE `").append(keyColumn).append("` IN (");
        StringUtil.appendPlaceholders(sql, map.size());
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), map.size());
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(i + 1, map.keyAt(i));
        }
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, keyColumn);
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long key = cursor.getLong(keyIndex);
                if (!map.containsKey(key)) {
                    continue;
                }
                Object row;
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
                    if (list != null) {
                        list.add(row);
                    }
                } else {
                    map.put(key, row);
                }
            }
        } finally {
            cursor.close();
            query.release();
        }
    }
}
