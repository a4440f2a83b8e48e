/*
 * Base for the module's SQLite helpers: it opens the named database at the given version with the
 * default cursor factory and adds raw SQL execution. Each instance method gets the writable
 * database and hands it to its static twin, which runs the statement on whatever database the
 * caller passes. Schema creation and upgrades are left to subclasses.
 */
package com.mivaro.mobile.yunxin.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseDbHelper extends SQLiteOpenHelper {

    public static ChangeQuickRedirect changeRedirect;

    public BaseDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void executeSql(String sql) {
        if (PatchProxy.proxy(new Object[]{sql}, this, changeRedirect, false, 14501, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getWritableDatabase may create or upgrade the database on first use, so the subclass's
        // onCreate or onUpgrade can run here; open errors propagate to the caller.
        SQLiteDatabase db = getWritableDatabase();
        executeSqlOn(db, sql);
    }

    public static void executeSqlOn(SQLiteDatabase db, String sql) {
        if (PatchProxy.proxy(new Object[]{db, sql}, null, changeRedirect, true, 14502, new Class[]{SQLiteDatabase.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // execSQL runs one statement that returns no rows; a SQL error throws SQLException to the
        // caller.
        db.execSQL(sql);
    }

    // 支持占位符操作sql
    public void executeSqlWithArgs(String sql, Object[] args) {
        if (PatchProxy.proxy(new Object[]{sql, args}, this, changeRedirect, false, 14503, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        executeSqlWithArgsOn(db, sql, args);
    }

    public static void executeSqlWithArgsOn(SQLiteDatabase db, String sql, Object[] args) {
        if (PatchProxy.proxy(new Object[]{db, sql, args}, null, changeRedirect, true, 14504, new Class[]{SQLiteDatabase.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Each "?" in sql is bound from args in order, so values need no quoting or escaping in
        // the SQL text.
        db.execSQL(sql, args);
    }
}
