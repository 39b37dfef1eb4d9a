package com.norvero.core.db;

import a.s.h_2;
import app.history.HistoryDao;

/**
 * Abstract database; a generated subclass supplies the history DAO.
 */
public abstract class GalleryHistoryDB extends h_2 {
    public abstract HistoryDao getHistoryDao();
}
