/*
 * Room database declaration with a single abstract accessor for the history DAO.
 */
package com.norvero.core.db;

import androidx.room.RoomDatabase;
import app.history.HistoryDao;

public abstract class GalleryHistoryDB extends RoomDatabase {
    public abstract HistoryDao getHistoryDao();
}
