package com.norvero.core.db;

import app.history.HistoryDao;
import app.history.HistoryDaoImpl;

public final class GalleryHistoryDB_Impl extends GalleryHistoryDB {
    public volatile HistoryDao _historyDao;

    @Override
    public HistoryDao getHistoryDao() {
        // Lazy, double-checked creation. The volatile field lets the unlocked read see a fully
        // built DAO, and the lock ensures only one instance is ever created.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDaoImpl(this);
                }
                return _historyDao;
            }
        }
    }
}
