package com.mivaro.statistics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The provider's database: "key_value" (one value per unique key) and "remain_data" (the send
 * queues: rows of a dataType and their value).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String NAME = "cloudytrace.db";
    static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE key_value (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE NOT NULL, value TEXT)");
        db.execSQL("CREATE TABLE remain_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, dataType TEXT NOT NULL, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS key_value");
        db.execSQL("DROP TABLE IF EXISTS remain_data");
        onCreate(db);
    }
}
