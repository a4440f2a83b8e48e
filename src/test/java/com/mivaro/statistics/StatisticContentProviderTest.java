package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.mivaro.statistics.contentprovider.StatisticContentProvider;
import com.mivaro.statistics.tools.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cross-process key/value and send-queue store, through the provider the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class StatisticContentProviderTest {
    Application app;
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        MonitorTestServer.resetMonitor();
        app = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getInstance(app);
    }

    @Test
    public void keyValuesAreStoredReplacedAppendedAndRemoved() {
        db.coverValue("city", "025");
        db.coverValue("city", "010");
        assertEquals("010", db.getValue("city"));
        db.appendValue("city", "021");
        assertEquals("010#@#021", db.getValue("city"));
        db.removeValue("city");
        assertEquals("", db.getValue("city"));

        assertTrue(db.getBoolean("firstRun"));
        db.setFalse("firstRun");
        assertFalse(db.getBoolean("firstRun"));
    }

    @Test
    public void queueKeepsTheNewestFiftyRowsPerType() {
        long first = db.insertData("sendQueueAcs", "row0");
        for (int i = 1; i <= 50; i++) {
            db.insertData("sendQueueAcs", "row" + i);
        }
        db.insertData("sendQueueFst", "other");
        try (Cursor c = db.queryDataType("sendQueueAcs")) {
            assertEquals(50, c.getCount());
            c.moveToFirst();
            assertEquals("row1", c.getString(c.getColumnIndex("value")));
        }
        assertEquals(0, db.deleteById(first));
        assertTrue(db.hasData("sendQueueFst"));
    }

    @Test
    public void unknownTableIsRejected() {
        Uri unknown = Uri.parse("content://" + StatisticContentProvider.getAuthority() + "/other");
        assertNull(app.getContentResolver().query(unknown, null, null, null, null));
        assertEquals(-1, app.getContentResolver().delete(unknown, null, null));
    }
}
