package com.mivaro.mobile.ebuy.snsdk.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * Hears the creation and upgrade of the shared database, to keep its own tables there.
 */
public interface DatabaseWatcher {

    void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);
}
