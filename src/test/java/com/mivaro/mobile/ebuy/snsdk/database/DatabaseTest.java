package com.mivaro.mobile.ebuy.snsdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shared database runs every module's table callbacks, also for modules added after it was
 * opened; SuningSP keeps values and serializable objects.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    static class TableWatcher implements DatabaseWatcher, DatabaseCallback {
        final String table;

        TableWatcher(String table) {
            this.table = table;
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            database.execSQL("create table if not exists " + table + " (id integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void everyModuleGetsItsTables() {
        SuningDBHelper helper = new SuningDBHelper(RuntimeEnvironment.getApplication());
        helper.setCallback(new TableWatcher("app_t"));
        helper.registerWatcher(new TableWatcher("location_t"));
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.setCallback(new TableWatcher("login_t"));

        Cursor cursor = db.rawQuery("select name from sqlite_master where type = ? and name like ? order by name",
                new String[]{"table", "%_t"});
        ArrayList<String> tables = new ArrayList<>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertEquals(Arrays.asList("app_t", "location_t", "login_t"), tables);
        helper.close();
    }

    @Test
    public void preferencesKeepValuesAndObjects() {
        SuningSP sp = SuningSP.getInstance();
        sp.putPreferencesVal("logonCustnum", "700");
        sp.putPreferencesVal("pullTimeStamp", 5L);
        sp.putPreferencesObj("list", new ArrayList<>(Arrays.asList("a", "b")));

        assertEquals("700", sp.getPreferencesVal("logonCustnum", ""));
        assertEquals(5L, sp.getPreferencesVal("pullTimeStamp", 0L));
        assertEquals(Arrays.asList("a", "b"), sp.getPreferencesObj("list"));
        sp.putPreferencesObj("list", null);
        assertNull(sp.getPreferencesObj("list"));
    }
}
