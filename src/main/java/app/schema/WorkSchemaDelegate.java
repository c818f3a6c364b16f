/*
 * Creates, drops, opens and validates the WorkManager tables of a Room SQLite file, and each hook
 * acts on the SupportSQLiteDatabase it is given. createAllTables and onValidateSchema hold two
 * descriptions of one schema: seven tables with their keys, foreign keys and indices. onCreate,
 * dropAllTables and onOpen share the database's callbacks list. onOpen also writes the connection
 * into the database's db field. Every hook branches on kind, and only the kind 0 branch is written
 * out here.
 */
package app.schema;

import androidx.work.impl.WorkDatabase_Impl;

import androidx.room.RoomOpenHelper;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import openhelper.OpenHelperDelegate;
import room.RoomDatabase;
import sqlite.SupportSQLiteDatabase;
import tableinfo.TableInfo;
import tableinfo.TableInfoColumn;
import tableinfo.TableInfoForeignKey;
import tableinfo.TableInfoIndex;
import util.DbUtil;

/**
 * Schema delegate shared by the WorkManager database (kind 0) and the Kakebo database (kind 1).
 * This is the WorkManager half, a copy of work-runtime's generated code that nothing constructs:
 * it stays out of the build (work-runtime has its own). The Kakebo half is SchemaDelegate.
 */
public final class WorkSchemaDelegate extends OpenHelperDelegate {

	/**
	 * Set only by the constructors: 0 for the WorkManager database, 1 for the Kakebo database.
	 * Every switch below treats any value other than 0 as the Kakebo branch, and each cast of
	 * database relies on kind matching the constructor that set it.
	 */
	public final int kind;
	/**
	 * The constructor shown takes a WorkDatabase_Impl, and every kind 0 branch casts this field
	 * back to that class.
	 */
	public final RoomDatabase database;

	/**
	 * Kind 0 selects the WorkManager branch of every switch. The given database must be the
	 * instance whose callbacks and db field those branches use.
	 */
	public WorkSchemaDelegate(WorkDatabase_Impl db) {
		super(12, 3);
		this.kind = 0;
		this.database = db;
	}

	/**
	 * The kind 0 branch only hands the connection to DbUtil.prepare.
	 */
	@Override
	public final void onPreMigrate(SupportSQLiteDatabase db) {
		// Both kinds run the same DbUtil.prepare step before migrating.
		switch (kind) {
			case 0: {
				DbUtil.prepare(db);
				break;
			}
		}
	}

	/**
	 * Only reports creation: each registered callback's onCreate receives the connection. Unlike
	 * onOpen, this leaves the database object itself unchanged.
	 */
	@Override
	public final void onCreate(SupportSQLiteDatabase db) {
		switch (kind) {
			case 0: {
				// A null callback list means none were registered, and nothing is notified.
				if (((WorkDatabase_Impl)database).callbacks != null) {
					// The size is read once. Callbacks added while the loop runs are not called,
					// and removing one during the loop makes get run past the end of the list.
					int size = ((WorkDatabase_Impl)database).callbacks.size();
					// Each entry is cast to RoomDatabaseCallback before its call. An entry of any
					// other type throws ClassCastException, and the entries after it are not
					// notified.
					for (int i = 0; i < size; i++) {
						((RoomDatabaseCallback)((WorkDatabase_Impl)database).callbacks.get(i)).onCreate(db);
					}
				}
				break;
			}
		}
	}

	/**
	 * Every statement uses IF NOT EXISTS, so on a file that already holds some of these tables or
	 * indices, only the missing ones are added. Existing tables keep their rows and their current
	 * columns, even where those differ from the statements here.
	 */
	@Override
	public final void createAllTables(SupportSQLiteDatabase db) {
		switch (kind) {
			case 0: {
				// Dependency is created before WorkSpec even though it references WorkSpec(id).
				// SQLite accepts a reference to a table that does not exist yet and only checks
				// foreign keys when rows change, so table creation order does not matter here.
				db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
				// There is one index per foreign key column of Dependency, so lookups and cascades
				// by either id need not scan the table. The names must equal the TableInfoIndex
				// names in onValidateSchema.
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
				// WorkSpec is the parent table: every other table except Preference references its
				// TEXT id. The child tables declare CASCADE toward it, so deleting a WorkSpec row
				// also deletes its Dependency, WorkTag, SystemIdInfo, WorkName and WorkProgress
				// rows, and changing an id updates them. This happens only on connections where
				// onOpen has turned foreign keys on.
				db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
				// These are the two single-column WorkSpec indices, and both names appear again in
				// _indicesWorkSpec.
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
				// The composite key lets one tag label many work specs and one spec carry many
				// tags. The same tag and spec pair can be stored only once, so inserting the pair
				// a second time fails as a constraint violation.
				db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
				// work_spec_id alone is the key, so each work spec has at most one SystemIdInfo
				// row. No separate index is created for this table.
				db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
				// WorkName has the same shape as WorkTag: one name can cover many work specs, but
				// each name and spec pair is stored only once.
				db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
				// Each work spec has at most one progress row, and progress may be an empty blob
				// but never NULL.
				db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
				// Preference has no foreign key, so its rows are independent of WorkSpec and no
				// cascade ever removes them.
				db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
				// dropAllTables does not drop room_master_table, so it survives a drop and
				// recreate. The row written below then replaces its earlier value.
				db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row.
				// Running table creation again overwrites the stored identity hash instead of
				// adding a second row.
				db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
				break;
			}
		}
	}

	/**
	 * Every drop uses IF EXISTS, so a file that is missing some of these tables is still cleared
	 * without error.
	 */
	@Override
	public final void dropAllTables(SupportSQLiteDatabase db) {
		switch (kind) {
			case 0: {
				// In SQLite, dropping a table also removes its indices, so the CREATE INDEX
				// statements need no matching DROP INDEX.
				db.execSQL("DROP TABLE IF EXISTS `Dependency`");
				db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
				db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
				db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
				db.execSQL("DROP TABLE IF EXISTS `WorkName`");
				db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
				db.execSQL("DROP TABLE IF EXISTS `Preference`");
				// The callbacks are walked as in onCreate, but none of their methods is called, so
				// they get no notice that the tables were dropped.
				if (((WorkDatabase_Impl)database).callbacks != null) {
					int size = ((WorkDatabase_Impl)database).callbacks.size();
					for (int i = 0; i < size; i++) {
						// each registered callback is only null-checked here
						((RoomDatabaseCallback)((WorkDatabase_Impl)database).callbacks.get(i)).getClass();
					}
				}
				break;
			}
		}
	}

	/**
	 * Wires a freshly opened connection into the database. The connection is stored in the db
	 * field first, so initInternal and every onOpen callback run with that field already pointing
	 * at this connection.
	 */
	@Override
	public final void onOpen(SupportSQLiteDatabase db) {
		switch (kind) {
			case 0: {
				((WorkDatabase_Impl)database).db = db;
				// SQLite turns foreign key enforcement off by default on each connection, so it is
				// switched on at every open. Without it, the references and CASCADE clauses
				// declared in createAllTables would not be acted on. It is turned on before
				// initInternal and the callbacks run, so their writes are already checked.
				db.execSQL("PRAGMA foreign_keys = ON");
				((WorkDatabase_Impl)database).initInternal(db);
				if (((WorkDatabase_Impl)database).callbacks != null) {
					int size = ((WorkDatabase_Impl)database).callbacks.size();
					for (int i = 0; i < size; i++) {
						((RoomDatabaseCallback)((WorkDatabase_Impl)database).callbacks.get(i)).onOpen(db);
					}
				}
				break;
			}
		}
	}

	/**
	 * Builds, table by table, the schema that createAllTables should produce and compares it with
	 * what the file holds. For example, a file whose WorkSpec table lacks out_of_quota_policy
	 * passes Dependency, then fails at WorkSpec with a message that begins
	 * WorkSpec(androidx.work.impl.model.WorkSpec).
	 */
	@Override
	public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
		switch (kind) {
			case 0: {
				final HashMap<String, TableInfoColumn> _columnsDependency = new HashMap<String, TableInfoColumn>(2);
				// The first argument follows the primary key: 1 and 2 here, in the order of
				// PRIMARY KEY(`work_spec_id`, `prerequisite_id`), 1 for a single-column key, and 0
				// for every other column. The last argument is true exactly for the columns
				// declared NOT NULL.
				_columnsDependency.put("work_spec_id", new TableInfoColumn(1, 1, "work_spec_id", "TEXT", null, true));
				_columnsDependency.put("prerequisite_id", new TableInfoColumn(2, 1, "prerequisite_id", "TEXT", null, true));
				final HashSet<TableInfoForeignKey> _foreignKeysDependency = new HashSet<TableInfoForeignKey>(2);
				// Both Dependency foreign keys point at WorkSpec(id) with CASCADE on update and
				// delete, as declared in the CREATE statement. The set keeps two entries because
				// their child columns differ.
				_foreignKeysDependency.add(new TableInfoForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
				_foreignKeysDependency.add(new TableInfoForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
				final HashSet<TableInfoIndex> _indicesDependency = new HashSet<TableInfoIndex>(2);
				// Each TableInfoIndex pairs an index name with its column list, and each of
				// Dependency's two indices covers one foreign key column.
				_indicesDependency.add(new TableInfoIndex("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
				_indicesDependency.add(new TableInfoIndex("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
				// The expected description is compared with what TableInfo.read finds in the file.
				// Any difference in a column's type, nullability or primary key position, a
				// foreign key, or an index name fails validation. A change to a CREATE statement
				// in createAllTables needs the matching change here, and the reverse.
				final TableInfo _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
				// Reads the live description of the Dependency table from this connection, which
				// is what the expected description is compared against.
				final TableInfo _existingDependency = TableInfo.read(db, "Dependency");
				if (! _infoDependency.equals(_existingDependency)) {
					// Validation stops at the first table that differs. The message names only
					// that table, with its expected and found descriptions, and the later tables
					// are never read.
					return new RoomOpenHelper.ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency + "\n Found:\n" + _existingDependency);
				}
				// Capacity 25 matches the 25 WorkSpec columns. Maps and sets throughout are sized
				// to their entry counts, and a set of size 0 means no foreign keys or no indices
				// are expected for that table.
				final HashMap<String, TableInfoColumn> _columnsWorkSpec = new HashMap<String, TableInfoColumn>(25);
				// id is WorkSpec's only key column, so it gets position 1, and all 24 other
				// columns carry 0.
				_columnsWorkSpec.put("id", new TableInfoColumn(1, 1, "id", "TEXT", null, true));
				// From here on, each type string must match the type declared in the WorkSpec
				// CREATE statement exactly.
				_columnsWorkSpec.put("state", new TableInfoColumn(0, 1, "state", "INTEGER", null, true));
				_columnsWorkSpec.put("worker_class_name", new TableInfoColumn(0, 1, "worker_class_name", "TEXT", null, true));
				// input_merger_class_name is one of three nullable WorkSpec columns, along with
				// required_network_type and content_uri_triggers. The false here mirrors the
				// missing NOT NULL in the CREATE statement.
				_columnsWorkSpec.put("input_merger_class_name", new TableInfoColumn(0, 1, "input_merger_class_name", "TEXT", null, false));
				// input and output are BLOB NOT NULL, so every WorkSpec row must carry both, even
				// if they are empty.
				_columnsWorkSpec.put("input", new TableInfoColumn(0, 1, "input", "BLOB", null, true));
				_columnsWorkSpec.put("output", new TableInfoColumn(0, 1, "output", "BLOB", null, true));
				_columnsWorkSpec.put("initial_delay", new TableInfoColumn(0, 1, "initial_delay", "INTEGER", null, true));
				_columnsWorkSpec.put("interval_duration", new TableInfoColumn(0, 1, "interval_duration", "INTEGER", null, true));
				_columnsWorkSpec.put("flex_duration", new TableInfoColumn(0, 1, "flex_duration", "INTEGER", null, true));
				_columnsWorkSpec.put("run_attempt_count", new TableInfoColumn(0, 1, "run_attempt_count", "INTEGER", null, true));
				_columnsWorkSpec.put("backoff_policy", new TableInfoColumn(0, 1, "backoff_policy", "INTEGER", null, true));
				_columnsWorkSpec.put("backoff_delay_duration", new TableInfoColumn(0, 1, "backoff_delay_duration", "INTEGER", null, true));
				_columnsWorkSpec.put("period_start_time", new TableInfoColumn(0, 1, "period_start_time", "INTEGER", null, true));
				_columnsWorkSpec.put("minimum_retention_duration", new TableInfoColumn(0, 1, "minimum_retention_duration", "INTEGER", null, true));
				_columnsWorkSpec.put("schedule_requested_at", new TableInfoColumn(0, 1, "schedule_requested_at", "INTEGER", null, true));
				_columnsWorkSpec.put("run_in_foreground", new TableInfoColumn(0, 1, "run_in_foreground", "INTEGER", null, true));
				_columnsWorkSpec.put("out_of_quota_policy", new TableInfoColumn(0, 1, "out_of_quota_policy", "INTEGER", null, true));
				_columnsWorkSpec.put("required_network_type", new TableInfoColumn(0, 1, "required_network_type", "INTEGER", null, false));
				_columnsWorkSpec.put("requires_charging", new TableInfoColumn(0, 1, "requires_charging", "INTEGER", null, true));
				_columnsWorkSpec.put("requires_device_idle", new TableInfoColumn(0, 1, "requires_device_idle", "INTEGER", null, true));
				_columnsWorkSpec.put("requires_battery_not_low", new TableInfoColumn(0, 1, "requires_battery_not_low", "INTEGER", null, true));
				_columnsWorkSpec.put("requires_storage_not_low", new TableInfoColumn(0, 1, "requires_storage_not_low", "INTEGER", null, true));
				_columnsWorkSpec.put("trigger_content_update_delay", new TableInfoColumn(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
				_columnsWorkSpec.put("trigger_max_content_delay", new TableInfoColumn(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
				// content_uri_triggers is the last WorkSpec column and the only nullable BLOB.
				_columnsWorkSpec.put("content_uri_triggers", new TableInfoColumn(0, 1, "content_uri_triggers", "BLOB", null, false));
				// WorkSpec references no other table, so it expects no foreign keys, even though
				// five tables point at it.
				final HashSet<TableInfoForeignKey> _foreignKeysWorkSpec = new HashSet<TableInfoForeignKey>(0);
				// The two expected indices match the CREATE INDEX statements on
				// schedule_requested_at and period_start_time.
				final HashSet<TableInfoIndex> _indicesWorkSpec = new HashSet<TableInfoIndex>(2);
				_indicesWorkSpec.add(new TableInfoIndex("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
				_indicesWorkSpec.add(new TableInfoIndex("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
				final TableInfo _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
				final TableInfo _existingWorkSpec = TableInfo.read(db, "WorkSpec");
				if (! _infoWorkSpec.equals(_existingWorkSpec)) {
					return new RoomOpenHelper.ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec + "\n Found:\n" + _existingWorkSpec);
				}
				// tag takes position 1 and work_spec_id takes position 2, following the order of
				// WorkTag's PRIMARY KEY clause.
				final HashMap<String, TableInfoColumn> _columnsWorkTag = new HashMap<String, TableInfoColumn>(2);
				_columnsWorkTag.put("tag", new TableInfoColumn(1, 1, "tag", "TEXT", null, true));
				_columnsWorkTag.put("work_spec_id", new TableInfoColumn(2, 1, "work_spec_id", "TEXT", null, true));
				// There is a single foreign key, from WorkTag.work_spec_id to WorkSpec.id,
				// cascading on update and delete.
				final HashSet<TableInfoForeignKey> _foreignKeysWorkTag = new HashSet<TableInfoForeignKey>(1);
				_foreignKeysWorkTag.add(new TableInfoForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
				final HashSet<TableInfoIndex> _indicesWorkTag = new HashSet<TableInfoIndex>(1);
				_indicesWorkTag.add(new TableInfoIndex("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
				final TableInfo _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
				final TableInfo _existingWorkTag = TableInfo.read(db, "WorkTag");
				if (! _infoWorkTag.equals(_existingWorkTag)) {
					return new RoomOpenHelper.ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag + "\n Found:\n" + _existingWorkTag);
				}
				// SystemIdInfo's key is work_spec_id alone, at position 1; system_id is an
				// ordinary NOT NULL column.
				final HashMap<String, TableInfoColumn> _columnsSystemIdInfo = new HashMap<String, TableInfoColumn>(2);
				_columnsSystemIdInfo.put("work_spec_id", new TableInfoColumn(1, 1, "work_spec_id", "TEXT", null, true));
				_columnsSystemIdInfo.put("system_id", new TableInfoColumn(0, 1, "system_id", "INTEGER", null, true));
				final HashSet<TableInfoForeignKey> _foreignKeysSystemIdInfo = new HashSet<TableInfoForeignKey>(1);
				_foreignKeysSystemIdInfo.add(new TableInfoForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
				// The set is empty, matching createAllTables, which creates no index on
				// SystemIdInfo.
				final HashSet<TableInfoIndex> _indicesSystemIdInfo = new HashSet<TableInfoIndex>(0);
				final TableInfo _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
				final TableInfo _existingSystemIdInfo = TableInfo.read(db, "SystemIdInfo");
				if (! _infoSystemIdInfo.equals(_existingSystemIdInfo)) {
					return new RoomOpenHelper.ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo + "\n Found:\n" + _existingSystemIdInfo);
				}
				// name comes before work_spec_id, following WorkName's PRIMARY KEY(`name`,
				// `work_spec_id`).
				final HashMap<String, TableInfoColumn> _columnsWorkName = new HashMap<String, TableInfoColumn>(2);
				_columnsWorkName.put("name", new TableInfoColumn(1, 1, "name", "TEXT", null, true));
				_columnsWorkName.put("work_spec_id", new TableInfoColumn(2, 1, "work_spec_id", "TEXT", null, true));
				// Like WorkTag, WorkName expects one cascading foreign key to WorkSpec and one
				// index on work_spec_id.
				final HashSet<TableInfoForeignKey> _foreignKeysWorkName = new HashSet<TableInfoForeignKey>(1);
				_foreignKeysWorkName.add(new TableInfoForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
				final HashSet<TableInfoIndex> _indicesWorkName = new HashSet<TableInfoIndex>(1);
				_indicesWorkName.add(new TableInfoIndex("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
				final TableInfo _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
				final TableInfo _existingWorkName = TableInfo.read(db, "WorkName");
				if (! _infoWorkName.equals(_existingWorkName)) {
					return new RoomOpenHelper.ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName + "\n Found:\n" + _existingWorkName);
				}
				// WorkProgress keys on work_spec_id alone and expects the one WorkSpec foreign key
				// and no index.
				final HashMap<String, TableInfoColumn> _columnsWorkProgress = new HashMap<String, TableInfoColumn>(2);
				_columnsWorkProgress.put("work_spec_id", new TableInfoColumn(1, 1, "work_spec_id", "TEXT", null, true));
				_columnsWorkProgress.put("progress", new TableInfoColumn(0, 1, "progress", "BLOB", null, true));
				final HashSet<TableInfoForeignKey> _foreignKeysWorkProgress = new HashSet<TableInfoForeignKey>(1);
				_foreignKeysWorkProgress.add(new TableInfoForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
				final HashSet<TableInfoIndex> _indicesWorkProgress = new HashSet<TableInfoIndex>(0);
				final TableInfo _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
				final TableInfo _existingWorkProgress = TableInfo.read(db, "WorkProgress");
				if (! _infoWorkProgress.equals(_existingWorkProgress)) {
					return new RoomOpenHelper.ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress + "\n Found:\n" + _existingWorkProgress);
				}
				// Preference is the last table checked. It expects no foreign keys and no indices,
				// so only its two columns can make it fail.
				final HashMap<String, TableInfoColumn> _columnsPreference = new HashMap<String, TableInfoColumn>(2);
				_columnsPreference.put("key", new TableInfoColumn(1, 1, "key", "TEXT", null, true));
				// long_value is the only nullable Preference column, matching the CREATE
				// statement, so a key row may hold no value.
				_columnsPreference.put("long_value", new TableInfoColumn(0, 1, "long_value", "INTEGER", null, false));
				final HashSet<TableInfoForeignKey> _foreignKeysPreference = new HashSet<TableInfoForeignKey>(0);
				final HashSet<TableInfoIndex> _indicesPreference = new HashSet<TableInfoIndex>(0);
				final TableInfo _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
				final TableInfo _existingPreference = TableInfo.read(db, "Preference");
				if (! _infoPreference.equals(_existingPreference)) {
					return new RoomOpenHelper.ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference + "\n Found:\n" + _existingPreference);
				}
				// Reached only when all seven WorkManager tables match. room_master_table is not
				// part of the comparison.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}
	}
}
