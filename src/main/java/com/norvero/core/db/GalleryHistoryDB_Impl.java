/*
 * Concrete Room database that lazily builds one HistoryDao bound to itself. It opens SQLite
 * through the configured helper factory at version 1, with callbacks that create and migrate
 * nothing. It registers no tables for change tracking.
 */
package com.norvero.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.HistoryDao;
import app.history.HistoryDaoImpl;

import java.util.HashMap;
import java.util.Set;

public final class GalleryHistoryDB_Impl extends GalleryHistoryDB {
    /**
     * Volatile, so a DAO published inside the lock is visible to threads that return through the
     * unlocked null check.
     */
    public volatile HistoryDao _historyDao;

    @Override
    public HistoryDao getHistoryDao() {
        if (_historyDao != null) {
            return _historyDao;
        } else {
            // Double-checked locking: the second null test inside the lock stops two racing
            // callers from each creating a DAO, so both get the same instance.
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDaoImpl(this);
                }
                return _historyDao;
            }
        }
    }

    /**
     * The database has no tables of its own yet: version 1 with an empty schema.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no table or view is tracked and no observer is told of changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0));
    }

    @Override
    public void clearAllTables() {
        // Room's thread check runs first and rejects a main-thread call unless main-thread queries
        // were allowed in the configuration.
        assertNotMainThread();
    }
}
