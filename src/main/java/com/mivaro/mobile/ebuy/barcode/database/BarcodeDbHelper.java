/*
 * Opens the local SQLite file "barcode.db" at schema version 1, which holds the barcodeHistory
 * table for scanned items. onCreate builds the table. onUpgrade rebuilds it from scratch.
 */
package com.mivaro.mobile.ebuy.barcode.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarcodeDbHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BarcodeDbHelper(Context context) {
        // Version 1. Raising this number makes SQLite call onUpgrade on existing installs.
        super(context, "barcode.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 历史扫描
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 3354, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // id is an integer primary key, so SQLite fills it when no value is given. Every other
        // column, including scanTime, is stored as text.
        db.execSQL("create table if not exists barcodeHistory (" + "id integer primary key, "
                + "scanName text, "
                + "scanImg text, "
                + "scanUrl text, "
                + "scanTime text, "
                + "commodityCode text, "
                + "supplyCode text, "
                + "pgActivityID text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 3355, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dropping the table deletes all saved history before onCreate recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS barcodeHistory");
        onCreate(db);
    }

}
