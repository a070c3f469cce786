/*
 * Room database implementation for two tables, note_info and groups_info, at schema version 1.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates the
 * tables. The identity hash it receives is written into room_master_table at creation and compared
 * when an existing file is opened. The three DAO getters lazily create one implementation each,
 * shared across threads, and clearAllTables empties both tables in one transaction. The CREATE
 * statements and the expected TableInfo in onValidateSchema must describe the same columns, or
 * opening an existing database fails validation.
 */
package com.meldatro.apps.simplehouseholdaccountbook.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.db.AccountDao;
import app.notes.db.CategoryDao;
import app.notes.db.ClockDaoImpl;
import app.notes.db.GroupDao;
import dao.GroupDaoImpl;
import app.notes.db.NoteDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseManager_Impl extends DatabaseManager {
    /**
     * Volatile so that the unsynchronized first check in each getter sees a DAO fully built by
     * another thread.
     */
    public volatile CategoryDao noteDao;
    public volatile GroupDao groupDao;
    public volatile AccountDao accountDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches both tables, with no shadow or view tables, so writes to them notify
        // observers registered for those tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "note_info","groups_info");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 is the schema version: changing either table needs it raised plus a migration,
        // or dropAllTables runs if destructive fallback is enabled. The first hash passed after
        // the delegate must equal the one written into room_master_table in createAllTables; the
        // second is Room's legacy form of it.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Timestamp columns default to CURRENT_TIMESTAMP when an insert omits them; in
                // note_info only id, group_id, amount, favorite and sort are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `note_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `incomeExpenditureType` TEXT, `name` TEXT, `amount` REAL NOT NULL, `resultJson` TEXT, `description` TEXT, `favorite` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `update_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `relevant_day` INTEGER DEFAULT CURRENT_TIMESTAMP, `mode` TEXT, `etc` TEXT, `color` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `groups_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` TEXT, `available_edit` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `timestamp` INTEGER DEFAULT CURRENT_TIMESTAMP, `selected` INTEGER NOT NULL, `memo_total_count` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master row records the identity hash that RoomOpenHelper later compares, to
                // detect a file whose schema does not match this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d83a6921ea2194ab1c0d373c4edce7c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Both tables are dropped with all their rows before any callback's onDestructiveMigration
                // runs.
                _db.execSQL("DROP TABLE IF EXISTS `note_info`");
                _db.execSQL("DROP TABLE IF EXISTS `groups_info`");
                List<? extends RoomDatabase.Callback> _callbacks = DatabaseManager_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> _callbacks = DatabaseManager_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Runs only when the database file is first created, after
                        // createAllTables, so callbacks can seed rows into tables that already
                        // exist.
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // internalInitInvalidationTracker and the callbacks run after mDatabase is assigned,
                // so anything reading mDatabase during them finds this _db.
                DatabaseManager_Impl.this.mDatabase = _db;
                DatabaseManager_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = DatabaseManager_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column is given as name, SQL type, not-null flag, primary-key position (1
                // for id, 0 otherwise), default value and how it was created; for example,
                // create_at is a nullable INTEGER with default CURRENT_TIMESTAMP.
                final HashMap<String, TableInfo.Column> _columnsNoteInfo = new HashMap<String, TableInfo.Column>(15);
                _columnsNoteInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNoteInfo.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("incomeExpenditureType", new TableInfo.Column("incomeExpenditureType", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
                _columnsNoteInfo.put("resultJson", new TableInfo.Column("resultJson", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("relevant_day", new TableInfo.Column("relevant_day", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("etc", new TableInfo.Column("etc", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysNoteInfo = new HashSet(0);
                // Neither table declares foreign keys or indices, so the file read from disk must
                // have none either for the comparison to pass.
                final HashSet _indicesNoteInfo = new HashSet(0);
                final TableInfo _infoNoteInfo = new TableInfo("note_info", _columnsNoteInfo, _foreignKeysNoteInfo, _indicesNoteInfo);
                final TableInfo _existingNoteInfo = TableInfo.read(_db, "note_info");
                // TableInfo.equals compares columns, foreign keys and indices; any difference
                // returns a failed result whose message lists what was expected and what was
                // found, and the open then fails. note_info is checked first, so when both tables
                // differ only note_info is reported.
                if (!_infoNoteInfo.equals(_existingNoteInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "note_info(com.meldatro.apps.simplehouseholdaccountbook.room.entity.NoteInfo).\n"
                            + " Expected:\n" + _infoNoteInfo + "\n"
                            + " Found:\n" + _existingNoteInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsGroupsInfo = new HashMap<String, TableInfo.Column>(8);
                _columnsGroupsInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGroupsInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("available_edit", new TableInfo.Column("available_edit", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsGroupsInfo.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("memo_total_count", new TableInfo.Column("memo_total_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysGroupsInfo = new HashSet(0);
                final HashSet _indicesGroupsInfo = new HashSet(0);
                final TableInfo _infoGroupsInfo = new TableInfo("groups_info", _columnsGroupsInfo, _foreignKeysGroupsInfo, _indicesGroupsInfo);
                final TableInfo _existingGroupsInfo = TableInfo.read(_db, "groups_info");
                if (!_infoGroupsInfo.equals(_existingGroupsInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "groups_info(com.meldatro.apps.simplehouseholdaccountbook.room.entity.GroupInfo).\n"
                            + " Expected:\n" + _infoGroupsInfo + "\n"
                            + " Found:\n" + _existingGroupsInfo);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d83a6921ea2194ab1c0d373c4edce7c", "f6d188371cf2b91c1d4412daf1155347");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build();
        // The factory from the configuration builds the actual SQLite helper, with the
        // RoomOpenHelper as its callback for create, upgrade and open events.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since deleting and vacuuming can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes run inside one transaction, so the two tables are emptied together or
            // not at all.
            _db.execSQL("DELETE FROM `note_info`");
            _db.execSQL("DELETE FROM `groups_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the WAL is checkpointed even after a failed delete; VACUUM runs
            // only when no outer transaction is still open, since SQLite rejects VACUUM inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecsMap) {
        // No auto-migrations are defined, so schema changes need manual migrations.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes it requires, taken from the list
        // returned by the named static method of each implementation class.
        final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
        _typesMap.put(CategoryDao.class, NoteDaoImpl.emptyList());
        _typesMap.put(GroupDao.class, GroupDaoImpl.emptyGroupList());
        _typesMap.put(AccountDao.class, ClockDaoImpl.emptyList());
        return _typesMap;
    }

    @Override
    public GroupDao getGroupDao() {
        // Double-checked locking: the fast path returns an existing DAO without locking, while
        // first callers lock on this database and check again, so only one GroupDaoImpl is ever
        // created.
        if (groupDao != null) {
            return groupDao;
        } else {
            synchronized(this) {
                if(groupDao == null) {
                    groupDao = new GroupDaoImpl(this);
                }
                return groupDao;
            }
        }
    }

    @Override
    public CategoryDao getCategoryDao() {
        if (noteDao != null) {
            return noteDao;
        } else {
            synchronized(this) {
                if(noteDao == null) {
                    // noteDao is typed CategoryDao but holds a NoteDaoImpl, created once in the
                    // same way as in getGroupDao.
                    noteDao = new NoteDaoImpl(this);
                }
                return noteDao;
            }
        }
    }

    @Override
    public AccountDao getAccountDao() {
        if (accountDao != null) {
            return accountDao;
        } else {
            // Same pattern; accountDao holds a ClockDaoImpl.
            synchronized(this) {
                if(accountDao == null) {
                    accountDao = new ClockDaoImpl(this);
                }
                return accountDao;
            }
        }
    }
}
