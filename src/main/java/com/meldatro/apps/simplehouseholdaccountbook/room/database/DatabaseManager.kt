package com.meldatro.apps.simplehouseholdaccountbook.room.database

import R8.a_2
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.notes.db.AccountDao
import app.notes.db.CategoryDao
import app.notes.db.GroupDao
import entity.AccountEntity
import entity.CategoryEntity
import entity.GroupEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Version 1 has no migrations, so any schema change relies on the destructive fallback set up in
 * the builder below.
 */
@Database(entities = [
                        GroupEntity::class,
                        CategoryEntity::class,
                        AccountEntity::class
                     ],
          version = 1,
          exportSchema = false)
abstract class DatabaseManager : RoomDatabase() {
    companion object {
        private var instance : DatabaseManager? = null

        /**
         * Returns null if no instance exists yet and context is null. Once an instance is built,
         * it is returned whatever context is passed.
         */
        fun getDatabase(context: Context?): DatabaseManager? {
            if (instance == null) {
                synchronized(DatabaseManager::class) {
                    instance = if (context != null) {
                                    // A version change without a migration drops and recreates
                                    // every table, losing stored rows. allowMainThreadQueries lets
                                    // DAO calls run on the UI thread.
                                    Room.databaseBuilder(context, DatabaseManager::class.java, "simple-household-account-book.db")
                                        .fallbackToDestructiveMigration()
                                        .allowMainThreadQueries()
                                        .addCallback(object : RoomDatabase.Callback() {
                                            // Runs only when the database file is first created,
                                            // so the default group is inserted once per new or
                                            // rebuilt database.
                                            override fun onCreate(db: SupportSQLiteDatabase) {
                                                super.onCreate(db)

                                                a_2.a.a("db onCreate")
                                                insertDefaultData(context)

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

        fun insertDefaultData(context: Context) {
            val groupEntity = GroupEntity()
            // The insert runs on the IO dispatcher, so onCreate returns before the default group
            // exists.
            CoroutineScope(Dispatchers.IO).launch {
                groupEntity.apply {
                    name = "text_for_default_group"
                    color = 1
                    priority = 0
                }

                // The logged id is the new row id, or null if getDatabase returns null.
                val id = getDatabase(context)?.getGroupDao()?.insert(groupEntity)

                a_2.a.a("id : $id")
            }
        }
    }

    abstract fun getGroupDao() : GroupDao
    abstract fun getCategoryDao() : CategoryDao
    abstract fun getAccountDao() : AccountDao
}
