/*
 * Defines, creates, drops and checks the SQLite schema of four tables (Movimento, Conto, Categoria
 * and Budget) for the database object passed to the constructor. Each override does its work in
 * the default branch of a switch on kind, which the constructor sets to 1. createAllTables builds
 * the tables and writes a row to room_master_table. onValidateSchema rebuilds the expected shape
 * of each table and compares it with what TableInfo.read finds on the connection. onCreate and
 * onOpen forward to the database's callbacks list, and onOpen first hands the open connection to
 * the database.
 */
package app.schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import openhelper.OpenHelperDelegate;
import room.RoomDatabase;
import tableinfo.TableInfo;
import tableinfo.TableInfoColumn;
import tableinfo.TableInfoForeignKey;
import tableinfo.TableInfoIndex;

/**
 * Schema delegate of the Kakebo database (kind 1). The WorkManager half (kind 0) that was merged
 * into it is kept apart in WorkSchemaDelegate, out of the build.
 */
public final class SchemaDelegate extends OpenHelperDelegate {

	/**
	 * Set to 1 in the constructor and read by every switch below; since each switch has only a
	 * default branch, any value takes the same path.
	 */
	public final int kind;
	/**
	 * Typed as the base class but cast to KakeboDB_Impl in every method that uses it; the
	 * constructor accepts only that class, which keeps those casts from failing.
	 */
	public final RoomDatabase database;

	public SchemaDelegate(KakeboDB_Impl db) {
		super(7, 3);
		this.kind = 1;
		this.database = db;
	}

	@Override
	public final void onPreMigrate(SupportSQLiteDatabase db) {
		// Drops the FTS sync triggers before migrating.
		switch (kind) {
			default: {
				DBUtil.dropFtsSyncTriggers(db);
				break;
			}
		}
	}

	@Override
	public final void onCreate(SupportSQLiteDatabase db) {
		switch (kind) {
			default: {
				// A null callbacks list is skipped; otherwise each callback's onCreate runs in
				// list order with the same connection.
				if (((KakeboDB_Impl)database).callbacks != null) {
					for (RoomDatabaseCallback roomDatabaseCallback : ((KakeboDB_Impl)database).callbacks) {
						roomDatabaseCallback.onCreate(db);
					}
				}
				break;
			}
		}
	}

	@Override
	public final void createAllTables(SupportSQLiteDatabase db) {
		switch (kind) {
			default: {
				// IF NOT EXISTS leaves an existing table untouched, so a rerun does not fail, but
				// it also does not change a table whose columns differ; onValidateSchema is what
				// reports such a mismatch. Columns declared without NOT NULL, such as note or
				// numeroRipetizioni, may hold null.
				db.execSQL("CREATE TABLE IF NOT EXISTS `Movimento` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contoId` INTEGER NOT NULL, `categoriaId` INTEGER NOT NULL, `sottocategoriaId` INTEGER NOT NULL, `dataOperazione` INTEGER NOT NULL, `note` TEXT, `tipo` INTEGER NOT NULL, `contoPrelievoId` INTEGER NOT NULL, `importo1` REAL NOT NULL, `importo2` REAL NOT NULL, `importo3` REAL NOT NULL, `currencyCode2` TEXT, `currencyCode3` TEXT, `numeroRipetizioni` INTEGER, `calendarField` INTEGER, `totaleRate` INTEGER, `rataNumero` INTEGER)");
				db.execSQL("CREATE TABLE IF NOT EXISTS `Conto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isDefault` INTEGER NOT NULL, `tipo` INTEGER NOT NULL, `nome` TEXT, `descrizione` TEXT, `isArchiviato` INTEGER NOT NULL, `variazioneSaldo1` REAL NOT NULL, `variazioneSaldo2` REAL NOT NULL, `currencyCode2` TEXT, `includiInSaldo` INTEGER NOT NULL, `obiettivo` REAL NOT NULL, `icona` TEXT, `backgroundTint` INTEGER)");
				db.execSQL("CREATE TABLE IF NOT EXISTS `Categoria` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `padreId` INTEGER NOT NULL, `tipoMovimento` INTEGER NOT NULL, `nome` TEXT, `descrizione` TEXT, `isArchiviato` INTEGER NOT NULL, `icona` TEXT, `backgroundTint` INTEGER)");
				db.execSQL("CREATE TABLE IF NOT EXISTS `Budget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoriaId` INTEGER NOT NULL, `dataInizio` INTEGER NOT NULL, `dataFine` INTEGER NOT NULL, `limite` REAL NOT NULL, `mese` INTEGER NOT NULL, `anno` INTEGER NOT NULL)");
				// The column is named identity_hash, and the row written below is compared against
				// nothing in this class.
				db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE on the fixed id 42 keeps a single row for that id however
				// often this runs, overwriting the stored identity_hash each time.
				db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a7ee368c8efcd65129a94ab00823206')");
				break;
			}
		}
	}

	@Override
	public final void dropAllTables(SupportSQLiteDatabase db) {
		switch (kind) {
			default: {
				// Only the four entity tables are dropped; room_master_table stays, so its row
				// outlives this call until createAllTables replaces it.
				db.execSQL("DROP TABLE IF EXISTS `Movimento`");
				db.execSQL("DROP TABLE IF EXISTS `Conto`");
				db.execSQL("DROP TABLE IF EXISTS `Categoria`");
				db.execSQL("DROP TABLE IF EXISTS `Budget`");
				// A null callbacks list is skipped here, as in onCreate.
				if (((KakeboDB_Impl)database).callbacks != null) {
					for (RoomDatabaseCallback roomDatabaseCallback : ((KakeboDB_Impl)database).callbacks) {
						// each registered callback is only null-checked here
						roomDatabaseCallback.getClass();
					}
				}
				break;
			}
		}
	}

	@Override
	public final void onOpen(SupportSQLiteDatabase db) {
		switch (kind) {
			default: {
				((KakeboDB_Impl)database).db = db;
				((KakeboDB_Impl)database).initInternal(db);
				// The db field and initInternal are set before this loop, so each callback's
				// onOpen runs against a database that already holds this connection.
				if (((KakeboDB_Impl)database).callbacks != null) {
					for (RoomDatabaseCallback roomDatabaseCallback : ((KakeboDB_Impl)database).callbacks) {
						roomDatabaseCallback.onOpen(db);
					}
				}
				break;
			}
		}
	}

	@Override
	public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
		switch (kind) {
			default: {
				// The expected shape of each table is built in memory, with one entry per column
				// keyed by name and the map sized to the column count (17 here). In every
				// descriptor the first argument is 1 only for id, the column declared PRIMARY KEY.
				// The last argument is true exactly for the columns createAllTables declares NOT
				// NULL, so it is false for note TEXT and true for tipo INTEGER NOT NULL.
				final HashMap<String, TableInfoColumn> _columnsMovimento = new HashMap<String, TableInfoColumn>(17);
				_columnsMovimento.put("id", new TableInfoColumn(1, 1, "id", "INTEGER", null, true));
				_columnsMovimento.put("contoId", new TableInfoColumn(0, 1, "contoId", "INTEGER", null, true));
				_columnsMovimento.put("categoriaId", new TableInfoColumn(0, 1, "categoriaId", "INTEGER", null, true));
				_columnsMovimento.put("sottocategoriaId", new TableInfoColumn(0, 1, "sottocategoriaId", "INTEGER", null, true));
				_columnsMovimento.put("dataOperazione", new TableInfoColumn(0, 1, "dataOperazione", "INTEGER", null, true));
				_columnsMovimento.put("note", new TableInfoColumn(0, 1, "note", "TEXT", null, false));
				_columnsMovimento.put("tipo", new TableInfoColumn(0, 1, "tipo", "INTEGER", null, true));
				_columnsMovimento.put("contoPrelievoId", new TableInfoColumn(0, 1, "contoPrelievoId", "INTEGER", null, true));
				_columnsMovimento.put("importo1", new TableInfoColumn(0, 1, "importo1", "REAL", null, true));
				_columnsMovimento.put("importo2", new TableInfoColumn(0, 1, "importo2", "REAL", null, true));
				_columnsMovimento.put("importo3", new TableInfoColumn(0, 1, "importo3", "REAL", null, true));
				_columnsMovimento.put("currencyCode2", new TableInfoColumn(0, 1, "currencyCode2", "TEXT", null, false));
				_columnsMovimento.put("currencyCode3", new TableInfoColumn(0, 1, "currencyCode3", "TEXT", null, false));
				_columnsMovimento.put("numeroRipetizioni", new TableInfoColumn(0, 1, "numeroRipetizioni", "INTEGER", null, false));
				_columnsMovimento.put("calendarField", new TableInfoColumn(0, 1, "calendarField", "INTEGER", null, false));
				_columnsMovimento.put("totaleRate", new TableInfoColumn(0, 1, "totaleRate", "INTEGER", null, false));
				_columnsMovimento.put("rataNumero", new TableInfoColumn(0, 1, "rataNumero", "INTEGER", null, false));
				// Both sets are empty: the expected Movimento table declares no foreign keys and
				// no indices, matching its CREATE TABLE statement.
				final HashSet<TableInfoForeignKey> _foreignKeysMovimento = new HashSet<TableInfoForeignKey>(0);
				final HashSet<TableInfoIndex> _indicesMovimento = new HashSet<TableInfoIndex>(0);
				final TableInfo _infoMovimento = new TableInfo("Movimento", _columnsMovimento, _foreignKeysMovimento, _indicesMovimento);
				// Reads the live table from the connection; the check below decides through
				// TableInfo.equals.
				final TableInfo _existingMovimento = TableInfo.read(db, "Movimento");
				// The first table that differs ends validation with false, so later tables are
				// never read. The message names the table and prints both the expected and the
				// found description, which shows which column disagrees.
				if (! _infoMovimento.equals(_existingMovimento)) {
					return new RoomOpenHelper.ValidationResult(false, "Movimento(com.dalvavo.kakebo2.model.Movimento).\n Expected:\n" + _infoMovimento + "\n Found:\n" + _existingMovimento);
				}
				// The same steps for Conto with 13 columns; of these, nome, descrizione,
				// currencyCode2, icona and backgroundTint are the nullable ones, matching its DDL.
				final HashMap<String, TableInfoColumn> _columnsConto = new HashMap<String, TableInfoColumn>(13);
				_columnsConto.put("id", new TableInfoColumn(1, 1, "id", "INTEGER", null, true));
				_columnsConto.put("isDefault", new TableInfoColumn(0, 1, "isDefault", "INTEGER", null, true));
				_columnsConto.put("tipo", new TableInfoColumn(0, 1, "tipo", "INTEGER", null, true));
				_columnsConto.put("nome", new TableInfoColumn(0, 1, "nome", "TEXT", null, false));
				_columnsConto.put("descrizione", new TableInfoColumn(0, 1, "descrizione", "TEXT", null, false));
				_columnsConto.put("isArchiviato", new TableInfoColumn(0, 1, "isArchiviato", "INTEGER", null, true));
				_columnsConto.put("variazioneSaldo1", new TableInfoColumn(0, 1, "variazioneSaldo1", "REAL", null, true));
				_columnsConto.put("variazioneSaldo2", new TableInfoColumn(0, 1, "variazioneSaldo2", "REAL", null, true));
				_columnsConto.put("currencyCode2", new TableInfoColumn(0, 1, "currencyCode2", "TEXT", null, false));
				_columnsConto.put("includiInSaldo", new TableInfoColumn(0, 1, "includiInSaldo", "INTEGER", null, true));
				_columnsConto.put("obiettivo", new TableInfoColumn(0, 1, "obiettivo", "REAL", null, true));
				_columnsConto.put("icona", new TableInfoColumn(0, 1, "icona", "TEXT", null, false));
				_columnsConto.put("backgroundTint", new TableInfoColumn(0, 1, "backgroundTint", "INTEGER", null, false));
				final HashSet<TableInfoForeignKey> _foreignKeysConto = new HashSet<TableInfoForeignKey>(0);
				final HashSet<TableInfoIndex> _indicesConto = new HashSet<TableInfoIndex>(0);
				final TableInfo _infoConto = new TableInfo("Conto", _columnsConto, _foreignKeysConto, _indicesConto);
				final TableInfo _existingConto = TableInfo.read(db, "Conto");
				// A mismatch here means Movimento already passed, since tables are checked in the
				// fixed order Movimento, Conto, Categoria, Budget.
				if (! _infoConto.equals(_existingConto)) {
					return new RoomOpenHelper.ValidationResult(false, "Conto(com.dalvavo.kakebo2.model.Conto).\n Expected:\n" + _infoConto + "\n Found:\n" + _existingConto);
				}
				// Categoria has 8 columns; padreId and tipoMovimento are NOT NULL, while nome,
				// descrizione, icona and backgroundTint may be null.
				final HashMap<String, TableInfoColumn> _columnsCategoria = new HashMap<String, TableInfoColumn>(8);
				_columnsCategoria.put("id", new TableInfoColumn(1, 1, "id", "INTEGER", null, true));
				_columnsCategoria.put("padreId", new TableInfoColumn(0, 1, "padreId", "INTEGER", null, true));
				_columnsCategoria.put("tipoMovimento", new TableInfoColumn(0, 1, "tipoMovimento", "INTEGER", null, true));
				_columnsCategoria.put("nome", new TableInfoColumn(0, 1, "nome", "TEXT", null, false));
				_columnsCategoria.put("descrizione", new TableInfoColumn(0, 1, "descrizione", "TEXT", null, false));
				_columnsCategoria.put("isArchiviato", new TableInfoColumn(0, 1, "isArchiviato", "INTEGER", null, true));
				_columnsCategoria.put("icona", new TableInfoColumn(0, 1, "icona", "TEXT", null, false));
				_columnsCategoria.put("backgroundTint", new TableInfoColumn(0, 1, "backgroundTint", "INTEGER", null, false));
				final HashSet<TableInfoForeignKey> _foreignKeysCategoria = new HashSet<TableInfoForeignKey>(0);
				final HashSet<TableInfoIndex> _indicesCategoria = new HashSet<TableInfoIndex>(0);
				final TableInfo _infoCategoria = new TableInfo("Categoria", _columnsCategoria, _foreignKeysCategoria, _indicesCategoria);
				final TableInfo _existingCategoria = TableInfo.read(db, "Categoria");
				if (! _infoCategoria.equals(_existingCategoria)) {
					return new RoomOpenHelper.ValidationResult(false, "Categoria(com.dalvavo.kakebo2.model.Categoria).\n Expected:\n" + _infoCategoria + "\n Found:\n" + _existingCategoria);
				}
				// Budget has 7 columns and every one is NOT NULL, so each descriptor ends with
				// true.
				final HashMap<String, TableInfoColumn> _columnsBudget = new HashMap<String, TableInfoColumn>(7);
				_columnsBudget.put("id", new TableInfoColumn(1, 1, "id", "INTEGER", null, true));
				_columnsBudget.put("categoriaId", new TableInfoColumn(0, 1, "categoriaId", "INTEGER", null, true));
				_columnsBudget.put("dataInizio", new TableInfoColumn(0, 1, "dataInizio", "INTEGER", null, true));
				_columnsBudget.put("dataFine", new TableInfoColumn(0, 1, "dataFine", "INTEGER", null, true));
				_columnsBudget.put("limite", new TableInfoColumn(0, 1, "limite", "REAL", null, true));
				_columnsBudget.put("mese", new TableInfoColumn(0, 1, "mese", "INTEGER", null, true));
				_columnsBudget.put("anno", new TableInfoColumn(0, 1, "anno", "INTEGER", null, true));
				final HashSet<TableInfoForeignKey> _foreignKeysBudget = new HashSet<TableInfoForeignKey>(0);
				final HashSet<TableInfoIndex> _indicesBudget = new HashSet<TableInfoIndex>(0);
				final TableInfo _infoBudget = new TableInfo("Budget", _columnsBudget, _foreignKeysBudget, _indicesBudget);
				final TableInfo _existingBudget = TableInfo.read(db, "Budget");
				if (! _infoBudget.equals(_existingBudget)) {
					return new RoomOpenHelper.ValidationResult(false, "Budget(com.dalvavo.kakebo2.model.Budget).\n Expected:\n" + _infoBudget + "\n Found:\n" + _existingBudget);
				}
				// Reached only when all four tables matched; the success result carries no
				// message.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}
	}
}
