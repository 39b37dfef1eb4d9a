/*
 * Builds the Room history database on Robolectric's application and checks the generated classes:
 * the open helper opens a writable database, the DAO is the generated HistoryDaoImpl and is handed
 * out as one shared instance, and an invalidation tracker exists.
 */
package com.norvero.core.db;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import app.history.HistoryDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class GalleryHistoryDBTest {

    @Test
    public void opensAndHandsOutOneDao() {
        GalleryHistoryDB db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), GalleryHistoryDB.class, "history.db")
                .allowMainThreadQueries().build();
        assertTrue(db instanceof GalleryHistoryDB_Impl);
        assertTrue(db.getOpenHelper().getWritableDatabase().isOpen());
        assertTrue(db.getHistoryDao() instanceof HistoryDaoImpl);
        // Both calls return the same object, so the DAO is created once and cached.
        assertSame(db.getHistoryDao(), db.getHistoryDao());
        assertNotNull(db.getInvalidationTracker());
        db.close();
    }
}
