package app.history;

/**
 * The gallery history database's data access object, handed out by
 * GalleryHistoryDB.getHistoryDao().
 */
public interface HistoryDao {
}
