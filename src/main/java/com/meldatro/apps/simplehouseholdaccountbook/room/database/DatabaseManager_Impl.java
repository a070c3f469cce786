package com.meldatro.apps.simplehouseholdaccountbook.room.database;

import Q0.q_2;
import Q0.s_2;

import S0.e_2;

import U0.g_2;
import U0.h_2;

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

/**
 * Holds the SQL that creates and drops the two tables, a column-by-column check of their layout,
 * and lazily built DAOs, one of each kind per database object.
 */
public final class DatabaseManager_Impl extends DatabaseManager {
    /**
     * Volatile, so the unlocked read in the getters sees a fully built DAO once another thread has
     * stored it.
     */
    public volatile CategoryDao noteDao;
    public volatile GroupDao groupDao;
    public volatile AccountDao memoDao;

    @Override
    public androidx.room.c_2 g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Names the same two tables the CREATE statements make; keep both lists in step when
        // adding a table.
        return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "note_info","groups_info");
    }

    @Override
    public h_2 h(Q0.f_2 config) {
        final s_2 _openCallback = new s_2(config, new s_2.b_2(1) {
            @Override
            public void a(g_2 _db) {
                // IF NOT EXISTS means rerunning these statements on an existing database leaves
                // its tables and rows untouched.
                _db.y("CREATE TABLE IF NOT EXISTS `note_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `incomeExpenditureType` TEXT, `name` TEXT, `amount` REAL NOT NULL, `resultJson` TEXT, `description` TEXT, `favorite` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `update_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `relevant_day` INTEGER DEFAULT CURRENT_TIMESTAMP, `mode` TEXT, `etc` TEXT, `color` TEXT)");
                _db.y("CREATE TABLE IF NOT EXISTS `groups_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` TEXT, `available_edit` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `timestamp` INTEGER DEFAULT CURRENT_TIMESTAMP, `selected` INTEGER NOT NULL, `memo_total_count` INTEGER NOT NULL)");
                _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row with the same id, so repeated runs leave a
                // single row. This hash literal is also the first string argument passed with the
                // open callback; change both together.
                _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d83a6921ea2194ab1c0d373c4edce7c')");
            }

            @Override
            public void b(g_2 _db) {
                // Both tables are dropped with all their rows before any callback's b runs.
                _db.y("DROP TABLE IF EXISTS `note_info`");
                _db.y("DROP TABLE IF EXISTS `groups_info`");
                List<q_2.b_2> _callbacks = DatabaseManager_Impl.this.h;
                if (_callbacks != null) {
                    for (q_2.b_2 _callback : _callbacks) {
                        _callback.b(_db);
                    }
                }
            }

            @Override
            public void c(g_2 _db) {
                List<q_2.b_2> _callbacks = DatabaseManager_Impl.this.h;
                if (_callbacks != null) {
                    for (q_2.b_2 _callback : _callbacks) {
                        _callback.a(_db);
                    }
                }
            }

            @Override
            public void d(g_2 _db) {
                // u and the callbacks run after field a is assigned, so anything reading a during
                // them finds this _db.
                DatabaseManager_Impl.this.a = _db;
                DatabaseManager_Impl.this.u(_db);
                List<q_2.b_2> _callbacks = DatabaseManager_Impl.this.h;
                if (_callbacks != null) {
                    for (q_2.b_2 _callback : _callbacks) {
                        _callback.c(_db);
                    }
                }
            }

            @Override
            public void e(g_2 _db) {
            }

            @Override
            public void f(g_2 _db) {
                S0.b_2.a(_db);
            }

            @Override
            public s_2.c_2 g(g_2 _db) {
                // A capacity of 15 matches the fifteen columns. Each entry mirrors the CREATE
                // statement: the third argument is true exactly where the column is NOT NULL, the
                // fourth is 1 only for id, and the fifth is the SQL default. Editing one without
                // the other makes this check fail.
                final HashMap<String, e_2.a_2> _columnsNoteInfo = new HashMap<String, e_2.a_2>(15);
                _columnsNoteInfo.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsNoteInfo.put("group_id", new e_2.a_2("group_id", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("incomeExpenditureType", new e_2.a_2("incomeExpenditureType", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("name", new e_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("amount", new e_2.a_2("amount", "REAL", true, 0, null, 1));
                _columnsNoteInfo.put("resultJson", new e_2.a_2("resultJson", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("description", new e_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("favorite", new e_2.a_2("favorite", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("sort", new e_2.a_2("sort", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("create_at", new e_2.a_2("create_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("update_at", new e_2.a_2("update_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("relevant_day", new e_2.a_2("relevant_day", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("mode", new e_2.a_2("mode", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("etc", new e_2.a_2("etc", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("color", new e_2.a_2("color", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysNoteInfo = new HashSet(0);
                final HashSet _indicesNoteInfo = new HashSet(0);
                final e_2 _infoNoteInfo = new e_2("note_info", _columnsNoteInfo, _foreignKeysNoteInfo, _indicesNoteInfo);
                final e_2 _existingNoteInfo = e_2.a(_db, "note_info");
                // Returns false with Expected and Found text on the first mismatch, so groups_info
                // is not checked after a note_info failure.
                if (!_infoNoteInfo.equals(_existingNoteInfo)) {
                    return new s_2.c_2(false, "note_info(com.meldatro.apps.simplehouseholdaccountbook.room.entity.NoteInfo).\n"
                            + " Expected:\n" + _infoNoteInfo + "\n"
                            + " Found:\n" + _existingNoteInfo);
                }
                // Same rules as note_info, with eight columns.
                final HashMap<String, e_2.a_2> _columnsGroupsInfo = new HashMap<String, e_2.a_2>(8);
                _columnsGroupsInfo.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsGroupsInfo.put("name", new e_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("color", new e_2.a_2("color", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("available_edit", new e_2.a_2("available_edit", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("sort", new e_2.a_2("sort", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("timestamp", new e_2.a_2("timestamp", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsGroupsInfo.put("selected", new e_2.a_2("selected", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("memo_total_count", new e_2.a_2("memo_total_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysGroupsInfo = new HashSet(0);
                final HashSet _indicesGroupsInfo = new HashSet(0);
                final e_2 _infoGroupsInfo = new e_2("groups_info", _columnsGroupsInfo, _foreignKeysGroupsInfo, _indicesGroupsInfo);
                final e_2 _existingGroupsInfo = e_2.a(_db, "groups_info");
                if (!_infoGroupsInfo.equals(_existingGroupsInfo)) {
                    return new s_2.c_2(false, "groups_info(com.meldatro.apps.simplehouseholdaccountbook.room.entity.GroupInfo).\n"
                            + " Expected:\n" + _infoGroupsInfo + "\n"
                            + " Found:\n" + _existingGroupsInfo);
                }
                // Reached only when both tables match.
                return new s_2.c_2(true, null);
            }
        }, "5d83a6921ea2194ab1c0d373c4edce7c", "f6d188371cf2b91c1d4412daf1155347");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b)
                .b(_openCallback).a();
        final h_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List j(Map autoMigrationSpecsMap) {
        // Always returns a new empty list; the argument is not read.
        return new ArrayList();
    }

    @Override
    public Set o() {
        return new HashSet();
    }

    @Override
    public Map p() {
        final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface is mapped to the list its implementation class returns.
        _typesMap.put(CategoryDao.class, NoteDaoImpl.emptyNoteList());
        _typesMap.put(GroupDao.class, GroupDaoImpl.emptyGroupList());
        _typesMap.put(AccountDao.class, ClockDaoImpl.emptyList());
        return _typesMap;
    }

    @Override
    public GroupDao getGroupDao() {
        if (groupDao != null) {
            return groupDao;
        } else {
            // Rechecked under the lock, so two threads that both pass the first check still build
            // only one GroupDaoImpl.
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
            // Same pattern; noteDao holds a NoteDaoImpl.
            synchronized(this) {
                if(noteDao == null) {
                    noteDao = new NoteDaoImpl(this);
                }
                return noteDao;
            }
        }
    }

    @Override
    public AccountDao getAccountDao() {
        if (memoDao != null) {
            return memoDao;
        } else {
            // Same pattern; memoDao holds a ClockDaoImpl.
            synchronized(this) {
                if(memoDao == null) {
                    memoDao = new ClockDaoImpl(this);
                }
                return memoDao;
            }
        }
    }
}
