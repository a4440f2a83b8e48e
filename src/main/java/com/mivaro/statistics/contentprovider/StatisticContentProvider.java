/*
 * Exposes two SQLite tables, key_value and remain_data, through an Android content provider whose
 * authority is built from the host app's package name. onCreate fills a static URI matcher, giving
 * path key_value code 0 and remain_data code 1, and creates the DatabaseHelper. query, insert,
 * bulkInsert, delete and update each map a URI to its table and run the matching SQLiteDatabase
 * call. Successful writes notify ContentResolver observers; errors are logged and returned as null
 * or -1 instead of thrown. Apart from getAuthority and getType, each method first offers the call
 * to PatchProxy and returns that result when the hook handles it.
 */
package com.mivaro.statistics.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.database.Contract;
import com.mivaro.statistics.database.DatabaseHelper;
import com.mivaro.statistics.tools.StatisticsLog;

public class StatisticContentProvider extends ContentProvider {
    
    /**
     * Static, so every instance shares one matcher, and each onCreate replaces it with a freshly
     * filled one.
     */
    private static UriMatcher uriMatcher;
    public static ChangeQuickRedirect changeQuickRedirect;
    private DatabaseHelper dbHelper;
    /**
     * Null until initAuthority runs, so getAuthority returns null before anything has initialised
     * it.
     */
    private static String authority;
    
    
    public static String getAuthority(){
        return authority;
    }
    
    /**
     * Builds the authority by appending a fixed suffix to the package name, so package
     * com.example.app gives com.example.app.cloudytrace.StatisticContentProvider. It then hands
     * the authority to Contract.init, whose content URIs the write methods below use for change
     * notifications.
     */
    public static void initAuthority(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20923, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
       authority = context.getPackageName()+".cloudytrace.StatisticContentProvider";
       Contract.init(authority);
    }
    
    
    @Override
    public boolean onCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20924, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The authority must be set before the addURI calls below, since the matcher keys both
        // paths under it.
        if(authority==null){
            initAuthority(getContext());
        }
        uriMatcher.addURI(authority,
                "key_value", 0);
        uriMatcher.addURI(authority,
                "remain_data", 1);
        dbHelper = new DatabaseHelper(getContext());
        // A freshly constructed helper is never null, so onCreate reports success whenever the
        // helper is built.
        return dbHelper != null;
    }
    
    /**
     * Passes the caller's projection, selection, arguments and sort order straight to the matched
     * table. An unmatched URI or any exception, including failure to open the database, yields
     * null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, projection, selection, selectionArgs, sortOrder},
                this, changeQuickRedirect, false, 20925,
                new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    cursor = db.query("key_value", projection, selection,
                            selectionArgs , null, null, sortOrder);
                    break;
                case 1:
                    cursor = db.query("remain_data", projection, selection,
                            selectionArgs , null, null, sortOrder);
                    break;
    
                default:
                    break;
            }
        } catch (Exception e) {
            StatisticsLog.logFailure("query Error: exception--"
                    +e.getMessage());
        }        
        return cursor;
    }
    
    /**
     * Inserts with CONFLICT_REPLACE, so a row that clashes with an existing unique key replaces it
     * instead of failing. On success the new row id is appended to the table's content URI, so id
     * 42 gives contentUri followed by /42. Observers of that row URI are notified and the URI is
     * returned. An unmatched URI, a failed insert or an exception returns null. The method is
     * synchronized on the provider together with bulkInsert, delete and update, so these writes
     * never overlap within one provider instance.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, values}, this, changeQuickRedirect, false, 20926,
                new Class[]{Uri.class, ContentValues.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        Uri resultUri = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    long key_id = db.insertWithOnConflict("key_value", null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    // insertWithOnConflict returns -1 when the insert fails, so only positive ids
                    // count as written.
                    if(key_id > 0){
                        resultUri = ContentUris.appendId(Contract.KeyValueContract.contentUri.buildUpon(), key_id).build();
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    } else {
                        StatisticsLog.info("Error: Failed to insert row into " + uri);
                    }
                    break;
                case 1:
                    long remain_id = db.insertWithOnConflict("remain_data", null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    if(remain_id > 0){
                        resultUri = ContentUris.appendId(Contract.RemainDataContract.contentUri.buildUpon(), remain_id).build();
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    } else {
                        StatisticsLog.info("Error: Failed to insert row into " + uri);
                    }
                    break;
    
                default:
                    break;
            }
        } catch (Exception e) {
            StatisticsLog.logFailure("insert Error: exception--"
                    +e.getMessage());
        }
        
        return resultUri;
    }
    
    
    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
    
    /**
     * Calls insert once per value inside a transaction and returns how many calls produced a URI.
     * Calling the synchronized insert from here works because Java monitors are reentrant for the
     * thread that already holds the lock. A row that insert fails on is only missing from the
     * count; it does not undo the other rows. A failure to open the database on the next line is
     * not caught and reaches the caller.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] bulkInsertValues) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, bulkInsertValues}, this, changeQuickRedirect,
                false, 20927, new Class[]{Uri.class, ContentValues[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsInserted = 0;
        try {
            // Rows written by insert join this transaction only when dbHelper hands insert the
            // same database object.
            db.beginTransaction();
            // The returned count is the number of rows insert() actually wrote. A null array
            // throws here, so the method returns 0.
            int valueCount = bulkInsertValues.length;
            for (int index = 0; index < valueCount; index++) {
                if (insert(uri, bulkInsertValues[index]) != null) {
                    rowsInserted++;
                }
            }
            // Reached even when some rows failed, because insert catches its own exceptions. Only
            // an exception escaping the loop itself, such as the null-array case, skips this line
            // and makes endTransaction roll back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            StatisticsLog.logFailure("bulkInsert Error: exception--"
                    +e.getMessage());
        } finally {
            // In finally, so the transaction is closed on every path: it commits if marked
            // successful and rolls back otherwise.
            db.endTransaction();
        }
        return rowsInserted;
    }    
    
    /**
     * Returns the number of deleted rows, 0 when nothing matched (which is logged), and -1 for an
     * unmatched URI or when an exception is thrown before delete returns. A null selection deletes
     * every row of the table.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, selection, selectionArgs}, this,
                changeQuickRedirect, false, 20928, new Class[]{Uri.class, String.class, String[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int rowsDeleted = -1;
        Uri resultUri;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    rowsDeleted = db.delete("key_value", selection,
                            selectionArgs);
                    if(rowsDeleted > 0){
                        // The notification goes to the table's content URI, which also reaches
                        // observers of its row URIs.
                        resultUri = Contract.KeyValueContract.contentUri;
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    } else {
                        StatisticsLog.info("Error: Failed to delete row " + uri);
                    }
                    break;
                case 1:
                    rowsDeleted = db.delete("remain_data", selection,
                            selectionArgs);
                    if(rowsDeleted > 0){
                        resultUri = Contract.RemainDataContract.contentUri;
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    } else {
                        StatisticsLog.info("Error: Failed to delete row " + uri);
                    }
                    break;
                default:
                    rowsDeleted = -1;
                    break;
            }
        } catch (Exception e) {
            StatisticsLog.logFailure("delete Error: exception--"
                    +e.getMessage());
        }
        return rowsDeleted;
    }

    /**
     * Uses the same return conventions as delete: the count of changed rows, 0 when no row
     * matched, or -1 for an unknown URI or an exception. A notification is sent only when at least
     * one row changed.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, values, selection, selectionArgs}, this,
                changeQuickRedirect, false, 20929,
                new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int rowsUpdated = -1;
        Uri resultUri;
        try {
            // SQLiteDatabase.update throws on a null or empty values set; the catch below turns
            // that into a return of -1.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    rowsUpdated = db.update("key_value", values, selection,
                            selectionArgs);
                    if(rowsUpdated > 0){
                        // As in delete, the notification goes to the table's content URI.
                        resultUri = Contract.KeyValueContract.contentUri;
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    } else {
                        StatisticsLog.info("Error: Failed to update row " + uri);
                    }
                    break;
                case 1:
                    rowsUpdated = db.update("remain_data", values,
                            selection, selectionArgs);
                    if(rowsUpdated > 0){
                        resultUri = Contract.RemainDataContract.contentUri;
                        getContext().getContentResolver().notifyChange(resultUri, null);
                    } else {
                        StatisticsLog.info("Error: Failed to update row " + uri);
                    }
                    break;
        
                default:
                    rowsUpdated = -1;
                    break;
            }
        } catch (Exception e) {
            StatisticsLog.logFailure("update Error: exception--"
                    +e.getMessage());
        }
        return rowsUpdated;
    }

   
}
