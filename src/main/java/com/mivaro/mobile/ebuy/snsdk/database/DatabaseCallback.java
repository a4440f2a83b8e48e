package com.mivaro.mobile.ebuy.snsdk.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * Creates and upgrades a module's tables in the shared database.
 */
public interface DatabaseCallback {

    void onCreate(SQLiteDatabase db, ConnectionSource connectionSource);

    void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);
}
