/*
 * Keeps a local history of scanned barcodes in the barcodeHistory SQLite table, opened through a
 * BarcodeDbHelper built from the Context passed to the first getInstance call. save inserts one
 * row per scan with a timestamp. loadHistory reads every row newest first and trims the table to
 * 100 rows. deleteUrlAndReload and clearHistory delete rows, then return a fresh loadHistory
 * result. Each method first asks the patch proxy: when it reports the call as supported, its
 * result is returned and the body is skipped.
 */
package com.mivaro.mobile.ebuy.barcode.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.database.BarcodeDbHelper;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;

import java.util.ArrayList;

public class BarcodeHistoryManager {
    public static ChangeQuickRedirect quickRedirect;

    private BarcodeDbHelper dbHelper;

    /**
     * Shared instance created lazily by getInstance; later calls ignore their Context and reuse
     * the helper built from the first one.
     */
    private static BarcodeHistoryManager instance;

    public BarcodeHistoryManager(Context context) {
        dbHelper = new BarcodeDbHelper(context);
    }

    public static BarcodeHistoryManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 3439, new Class[]{Context.class}, BarcodeHistoryManager.class);
        if (result.isSupported) {
            return (BarcodeHistoryManager) result.result;
        }

        if (instance == null) {
            instance = new BarcodeHistoryManager(context);
        }

        return instance;
    }

    public void save(BarcodeRecord barcode) {
        if (PatchProxy.proxy(new Object[]{barcode}, this, quickRedirect, false, 3440, new Class[]{BarcodeRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase writeable = dbHelper.getWritableDatabase();
        ContentValues content = new ContentValues();
        // Image and URL fields are stored crosswise: the scanImg column gets getScanUrl() and the
        // scanUrl column gets getScanImg(). loadHistory swaps them back and deleteUrlAndReload matches on
        // the scanUrl column, so all three must change together.
        content.put("scanName", barcode.getScanName());
        content.put("scanImg", barcode.getScanUrl());
        content.put("scanUrl", barcode.getScanImg());
        content.put("commodityCode", barcode.getCommodityCode());
        content.put("supplyCode", barcode.getSupplyCode());
        content.put("pgActivityID", barcode.getPgActivityId());
        // Stored as whole seconds since the epoch, as text, so 1700000123456 ms becomes
        // "1700000123".
        content.put("scanTime", String.valueOf((int)(System.currentTimeMillis() / 1000)));
        writeable.insert("barcodeHistory", null, content);
    }

    public ArrayList<BarcodeRecord> loadHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3441, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<BarcodeRecord>) result.result;
        }

        SQLiteDatabase readable = dbHelper.getReadableDatabase();
        ArrayList<BarcodeRecord> barcodeList = new ArrayList<BarcodeRecord>();
        ArrayList<Long> rowIds = new ArrayList<Long>();
        // The read and the trimming deletes run in one transaction: if anything throws before
        // setTransactionSuccessful, endTransaction rolls the deletes back.
        readable.beginTransaction();

        try {
            // Sorting by id descending puts the newest scan first, so the oldest rows sit at the
            // end of both lists, where the trim below removes them.
            Cursor cursor = readable.query("barcodeHistory", null, null, null, null, null, "id DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BarcodeRecord barcode = new BarcodeRecord();
                    barcode.setScanName(cursor.getString(cursor.getColumnIndex("scanName")));
                    barcode.setScanImg(cursor.getString(cursor.getColumnIndex("scanUrl")));
                    barcode.setScanUrl(cursor.getString(cursor.getColumnIndex("scanImg")));
                    barcode.setScanTime(cursor.getString(cursor.getColumnIndex("scanTime")));
                    barcode.setCommodityCode(cursor.getString(cursor.getColumnIndex("commodityCode")));
                    barcode.setSupplyCode(cursor.getString(cursor.getColumnIndex("supplyCode")));
                    barcode.setPgActivityId(cursor.getString(cursor.getColumnIndex("pgActivityID")));
                    barcodeList.add(barcode);
                    // rowIds stays index-aligned with barcodeList so the trim can delete the
                    // database row behind each dropped list entry.
                    rowIds.add(cursor.getLong(cursor.getColumnIndex("id")));
                }
                cursor.close();
            }

            // 只保留最新的100条记录
            int size = barcodeList.size();
            if (size > 100) {
                // Removes entries from the tail, oldest first: with 103 rows, i runs from 1 to 3
                // and deletes indices 102, 101 and 100, leaving exactly 100 in both the table and
                // the list.
                for (int i = 1; i < size - 99; i++) {
                    readable.delete("barcodeHistory", "id = ?", new String[]{String.valueOf(rowIds.get(size - i))});
                    barcodeList.remove(size - i);
                }
            }

            readable.setTransactionSuccessful();

        } finally {
            readable.endTransaction();
        }

        return barcodeList;
    }

    public ArrayList<BarcodeRecord> deleteUrlAndReload(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 3442, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<BarcodeRecord>) result.result;
        }

        SQLiteDatabase writable = dbHelper.getWritableDatabase();
        // The scanUrl column holds what save took from getScanImg(), so callers pass a record's
        // getScanImg() value. Every matching row goes, duplicates included. A null url becomes the
        // text "null" through String.valueOf.
        writable.delete("barcodeHistory", "scanUrl = ?", new String[]{String.valueOf(url)});
        // Reloading also reapplies the 100-row trim.
        return loadHistory();
    }

    public ArrayList<BarcodeRecord> clearHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3444, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<BarcodeRecord>) result.result;
        }
        SQLiteDatabase writable = dbHelper.getWritableDatabase();
        // A null where clause deletes every row, so the reload that follows reads back an empty
        // table.
        writable.delete("barcodeHistory", null, null);
        return loadHistory();
    }
}
