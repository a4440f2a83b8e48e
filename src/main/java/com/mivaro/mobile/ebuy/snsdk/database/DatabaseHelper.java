package com.mivaro.mobile.ebuy.snsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ORMLite helper of a database shared by several modules. Each module adds a callback or watcher
 * that creates and upgrades its own tables. One added after the database was opened has its
 * onCreate run at once, so its tables exist too (the callbacks create tables only if they are
 * missing).
 */
public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final List<DatabaseCallback> callbacks = new CopyOnWriteArrayList<DatabaseCallback>();
    private final List<DatabaseWatcher> watchers = new CopyOnWriteArrayList<DatabaseWatcher>();
    private volatile boolean opened;

    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /** Adds a module's callback; adding the same one again does nothing. */
    public void setCallback(DatabaseCallback callback) {
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        if (opened) {
            callback.onCreate(getWritableDatabase(), getConnectionSource());
        }
    }

    public void registerWatcher(DatabaseWatcher watcher) {
        if (watcher == null || watchers.contains(watcher)) {
            return;
        }
        watchers.add(watcher);
        if (opened) {
            watcher.onCreate(getWritableDatabase(), getConnectionSource());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        for (DatabaseCallback callback : callbacks) {
            callback.onCreate(database, connectionSource);
        }
        for (DatabaseWatcher watcher : watchers) {
            watcher.onCreate(database, connectionSource);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        for (DatabaseCallback callback : callbacks) {
            callback.onUpgrade(database, connectionSource, oldVersion, newVersion);
        }
        for (DatabaseWatcher watcher : watchers) {
            watcher.onUpgrade(database, connectionSource, oldVersion, newVersion);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        opened = true;
    }
}
