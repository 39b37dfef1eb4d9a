/*
 * Keeps the RoomDatabase it is given in a final field; HistoryDao declares no methods, so none are
 * implemented here.
 */
package app.history;

import androidx.room.RoomDatabase;

/**
 * The HistoryDao of a GalleryHistoryDB; it runs its work on the database it was made for.
 */
public final class HistoryDaoImpl implements HistoryDao {
    private final RoomDatabase __db;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
