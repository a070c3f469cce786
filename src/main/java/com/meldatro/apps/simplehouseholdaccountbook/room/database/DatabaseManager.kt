/*
 * Provides one process-wide Room database for groups and notes, built lazily on the first
 * getDatabase call that has a Context and reused after that. When the database file is first
 * created, Room's onCreate callback seeds it with a default group through a raw insert, so the app
 * starts with one selected group. Other code reaches the tables through the three abstract DAO
 * getters, whose implementations Room generates.
 */
package com.meldatro.apps.simplehouseholdaccountbook.room.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.notes.db.AccountDao
import app.notes.db.CategoryDao
import app.notes.db.GroupDao
import entity.GroupEntity
import entity.NoteInfo
import log.Logger

@Database(entities = [
                        GroupEntity::class,
                        NoteInfo::class
                     ],
          version = 1,
          exportSchema = false)
abstract class DatabaseManager : RoomDatabase() {
    companion object {
        /**
         * Volatile, so a thread that skips the lock in getDatabase still sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var instance : DatabaseManager? = null

        /**
         * Returns the cached instance when there is one, and otherwise builds it under a
         * class-wide lock. If the context is null and no instance exists yet, it returns null and
         * caches nothing, so a later call with a context still builds the database.
         */
        fun getDatabase(context: Context?): DatabaseManager? {
            if (instance == null) {
                synchronized(DatabaseManager::class) {
                    // Another thread may have built it while this one waited for the lock.
                    instance = instance ?: if (context != null) {
                                    // No migrations are supplied, so a schema version change makes
                                    // Room recreate the tables and lose their data. Queries are
                                    // also allowed on the main thread.
                                    Room.databaseBuilder(context, DatabaseManager::class.java, "simple-household-account-book.db")
                                        .fallbackToDestructiveMigration()
                                        .allowMainThreadQueries()
                                        .addCallback(object : RoomDatabase.Callback() {
                                            // Runs only when the database file is first created,
                                            // not on later opens, so the default group is inserted
                                            // once per fresh database.
                                            override fun onCreate(db: SupportSQLiteDatabase) {
                                                super.onCreate(db)

                                                Logger.debug("db onCreate")
                                                insertDefaultData(db)

                                            }

                                            override fun onOpen(db: SupportSQLiteDatabase) {
                                                super.onOpen(db)
                                            }
                                        })
                                        .build()
                                } else null
                }
            }
            return instance
        }

        /**
         * Writes through the raw connection handed to onCreate instead of a DAO. Only the six
         * columns put below are written, so any other column of groups_info gets its table
         * default.
         */
        fun insertDefaultData(db: SupportSQLiteDatabase) {
            val groupEntity = GroupEntity()
            // The insert runs on the creating connection before onCreate returns, so the default
            // group exists, selected, before any screen reads it.
                groupEntity.apply {
                    name = "text_for_default_group"
                    color = "#4CAF50"
                    priority = 0
                    selected = 1
                }

                // The logged id is the new row id.
                val id = db.insert("groups_info", SQLiteDatabase.CONFLICT_ABORT, ContentValues().apply {
                    put("name", groupEntity.name); put("color", groupEntity.color); put("available_edit", groupEntity.availableEdit)
                    put("sort", groupEntity.sort); put("selected", groupEntity.selected); put("memo_total_count", groupEntity.memoTotalCount)
                })

                Logger.debug("id : $id")
        }
    }

    /**
     * Each accessor belongs to the single instance returned by getDatabase, so all DAOs share one
     * database.
     */
    abstract fun getGroupDao() : GroupDao
    abstract fun getCategoryDao() : CategoryDao
    abstract fun getAccountDao() : AccountDao
}
