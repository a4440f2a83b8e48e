/*
 * Keeps string settings and queued records for the statistics code behind a ContentResolver
 * singleton, using two provider tables: a key/value table used by the getter, put, append, delete
 * and bulk methods, and a per-type table of pending records capped at 50 rows per type.
 * appendValue builds on getString and putValue, storing successive values joined with #@#. Only
 * the first getInstance call sets the resolver, so it must get a non-null Context; without one,
 * reads return their defaults and writes do nothing. Exceptions from getString, getBoolean,
 * hasData and insertData are logged through StatisticsLog and turned into default results.
 */
package com.mivaro.statistics.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.database.Contract;
import com.mivaro.statistics.contentprovider.StatisticContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: contentprovider工具类
 */
public class DatabaseHelper extends DbManager {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built helper to other
     * threads.
     */
    private static volatile DatabaseHelper instance = null;

    /**
     * Null when the first getInstance call passed a null Context; every database method checks it
     * before use.
     */
    private ContentResolver resolver;


    /**
     * 构造器，获取contentresolver和authority
     */
    private DatabaseHelper(Context context) {
        // A null Context skips both the authority setup and the resolver, leaving this helper
        // inert for as long as the singleton is cached.
        if (context != null) {
            StatisticContentProvider.initAuthority(context);
            resolver = context.getContentResolver();
        }
    }

    public static DatabaseHelper getInstance(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21524, new Class[]{Context.class}, DatabaseHelper.class);
        if (patchProxyResult.isSupported) {
            return (DatabaseHelper) patchProxyResult.result;
        }
        // Double-checked locking: the outer test avoids the lock once the helper exists, and the
        // inner test stops two threads that both saw null from building two helpers. Contexts
        // passed after the first call are ignored.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * 以K/V形式存储String,如果已存在key，则以追加形式存储
     */
    public final void appendValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21525, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The empty default means a missing key and a stored empty string both lead to storing
        // value alone. Example: stored "a" with value "b" stores "a#@#b"; with nothing stored it
        // stores "b".
        String oldData = getString(key, "");
        final StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(oldData)) {
            stringBuffer.append(oldData);
            stringBuffer.append("#@#");
            stringBuffer.append(value);
            value = stringBuffer.toString();
        }
        // Clears the buffer so it can be reused for the log line; value already holds its own
        // String from toString.
        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append("save append key:").append(key).append('=').append(value);
        StatisticsLog.debugLog(stringBuffer.toString());
        putValue(key, value);
    }

    /**
     * 以K/V形式存储String,如果已存在key，则覆盖
     */
    public final void coverValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21526, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("save cover key:").append(key).append('=').append(value);
        StatisticsLog.debugLog(stringBuffer.toString());
        // Same write as the last step of appendValue, without reading the old value first.
        putValue(key, value);
    }

    /**
     * 根据key获得存储值
     */
    public final String getValue(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 21527, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A missing key, a null resolver or a failed query all give the empty string.
        final String value = getString(key, "");
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("get key:").append(key).append('=').append(value);
        return value;
    }

    /**
     * 根据key删除数据库中key/value数据
     */
    public final void removeValue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 21528, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("remove key:").append(key);
        StatisticsLog.debugLog(stringBuffer.toString());
        // The log line is written before deleting, so it appears even when no resolver is held and
        // nothing is deleted.
        deleteKey(key);
    }

    /**
     * 获取数据库数值
     */
    public final String getString(String key, String defaultValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 21529, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Without a resolver the caller's default comes back unchanged.
        if (resolver != null) {
            Cursor c = null;
            try {
                //根据Uri命中地址，查询数据库
                c = resolver.query(Contract.KeyValueContract.CONTENT_URI, new String[]{"value"}, "key=?", new String[]{key}, null);
                // Only the first matching row is read; any further rows for the same key are
                // ignored.
                if (c != null && c.moveToFirst()) {
                    final int index = c.getColumnIndex("value");
                    // getColumnIndex returns -1 when the column is absent, which keeps the
                    // default.
                    if (index >= 0) {
                        defaultValue = c.getString(index);
                    }
                }
            } catch (Exception e) {
                // A query failure is logged and the default returned; finally still closes the
                // cursor.
                StatisticsLog.logThrowableError(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return defaultValue;
    }

    /**
     * 获取数据库boolean值
     */
    public final boolean getBoolean(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 21530, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Starts as true, so a missing key, no resolver or a failed query all read as true; only a
        // stored value other than "true" makes the result false.
        boolean state = true;
        if (resolver != null) {
            Cursor c = null;
            try {
                //根据Uri命中地址，查询数据库
                c = resolver.query(Contract.KeyValueContract.CONTENT_URI, new String[]{"value"},
                        "key=?", new String[]{key}, null);
                if (c != null && c.moveToFirst()) {
                    final int index = c.getColumnIndex("value");
                    if (index >= 0) {
                        // parseBoolean is true only for "true" in any letter case: "TRUE" gives
                        // true, while "yes" or "1" give false.
                        state = Boolean.parseBoolean(c.getString(index));
                    }
                }
            } catch (Exception e) {
                StatisticsLog.logThrowableError(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return state;
    }

    /**
     * 设置key对应数值为false
     */
    public final void setFalse(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 21531, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the text "false", which getBoolean parses back to false; with no resolver nothing
        // is written.
        if (resolver != null) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", "false");
            //根据Uri命中地址，插入数据库
            resolver.insert(Contract.KeyValueContract.CONTENT_URI, values);
        }
    }

    /**
     * 往数据库中添加key/value键值对
     */
    public final boolean putValue(String key, String value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21532, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (resolver != null) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            //根据Uri命中地址，插入数据库
            resolver.insert(Contract.KeyValueContract.CONTENT_URI, values);
        }
        // Returns true in every case, including when no resolver is held; exceptions from insert
        // are not caught here and reach the caller.
        return true;
    }

    /**
     * 根据key删除key/value
     */
    public final boolean deleteKey(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 21533, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (resolver != null) {
            //根据Uri命中地址，删除数据
            resolver.delete(Contract.KeyValueContract.CONTENT_URI, "key=?", new String[]{key});
        }
        // True in every case, whether or not a row matched.
        return true;
    }

    /**
     * 拼接两个值，以#@#分隔；前值为空时只返回后值
     */
    public static String joinKey(String oldKey, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{oldKey, key}, null, changeQuickRedirect, true, 21534, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        final StringBuffer stringBuffer = new StringBuffer();
        String result;
        // Example: joinKey("a", "b") gives "a#@#b", while joinKey(null, "b") and joinKey("", "b")
        // give "b". A null key is appended by StringBuffer as the text "null".
        if (oldKey == null || oldKey.equals("")) {
            stringBuffer.append(key);
            result = stringBuffer.toString();
        } else {
            stringBuffer.append(oldKey);
            stringBuffer.append("#@#");
            stringBuffer.append(key);
            result = stringBuffer.toString();
        }
        stringBuffer.delete(0, stringBuffer.length());
        return result;
    }

    /**
     * 查询滞留数据,返回游标
     */
    public final Cursor queryDataType(String dataType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dataType}, this, changeQuickRedirect, false, 21535, new Class[]{String.class}, Cursor.class);
        if (patchProxyResult.isSupported) {
            return (Cursor) patchProxyResult.result;
        }
        // The returned cursor holds all columns of the matching rows and stays open, so the caller
        // must close it; the result is null when no resolver is held.
        if (resolver != null) {
            return resolver.query(Contract.RemainDataContract.CONTENT_URI, null, "dataType=?", new String[]{dataType}, null);
        }
        return null;
    }

    /**
     * 删除滞留数据
     */
    public final int deleteById(long id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Long.valueOf(id)}, this, changeQuickRedirect, false, 21536, new Class[]{Long.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // -1 marks a missing resolver; otherwise the result is the count of deleted rows. Any
        // result of 0 or less is logged as a failed delete of that id.
        int result = -1;
        if (resolver != null) {
            result = resolver.delete(Contract.RemainDataContract.CONTENT_URI, "_id=?",
                    new String[]{String.valueOf(id)});
        }
        if (result <= 0) {
            StatisticsLog.logFailure("删除失败Id:" + id);
        }
        return result;
    }


    /**
     * 插入滞留数据
     */
    public final long insertData(String dataType, String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dataType, data}, this, changeQuickRedirect, false, 21537, new Class[]{String.class, String.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Cap on stored rows per dataType.
        int max = 50;
        Cursor cursor = null;
        ContentValues cv = null;
        Uri uri = null;
        if (resolver != null) {
            try {
                // Sorted by ascending _id, so the first row is the one with the smallest id.
                cursor = resolver.query(Contract.RemainDataContract.CONTENT_URI, new String[]{"_id"}, "dataType=?", new String[]{dataType}, "_id asc");
                // Only one row is removed per call, so a type already above the cap stays above
                // it. Example: with 50 rows of ids 1 to 50, id 1 is deleted and the new row makes
                // 50 again; with 49 rows nothing is deleted and the count reaches 50.
                if (cursor != null && cursor.getCount() >= max) {
                    //达到上限时先删除最早的一条
                    cursor.moveToFirst();
                    resolver.delete(Contract.RemainDataContract.CONTENT_URI, "_id=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("_id"))});
                }
                cv = new ContentValues();
                cv.put("dataType", dataType);
                cv.put("value", data);
                //根据Uri命中地址，插入数据库
                uri = resolver.insert(Contract.RemainDataContract.CONTENT_URI, cv);
                // parseId reads the id from the last path segment of the returned Uri; if that
                // fails, the exception is logged and -1 is returned.
                return ContentUris.parseId(uri);
            } catch (Exception e) {
                StatisticsLog.logThrowableError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return -1;
    }

    /**
     * 判断是否有滞留数据没有提交
     */
    public final boolean hasData(String dataType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dataType}, this, changeQuickRedirect, false, 21538, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // False unless a query ran and found at least one row of this type; a failed query also
        // gives false.
        boolean state = false;
        if (resolver != null) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(Contract.RemainDataContract.CONTENT_URI, new String[]{"_id"},
                        "dataType=?", new String[]{dataType}, "_id asc");
                if (cursor != null) {
                    state = cursor.getCount() != 0;
                }
            } catch (Exception e) {
                StatisticsLog.logThrowableError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return state;
    }

    /**
     * 批量添加key/value键值对
     */
    public final void bulkInsertValues(ContentValues values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 21539, new Class[]{ContentValues.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resolver != null) {
            // Each entry becomes its own row with key and value columns. Values must all be String
            // or null, or the cast throws ClassCastException out of this method.
            List<ContentValues> insertList = new ArrayList<ContentValues>();
            for (String key : values.keySet()) {
                ContentValues cv = new ContentValues();
                cv.put("key", key);
                cv.put("value", (String) values.get(key));
                insertList.add(cv);
            }
            ContentValues[] cvs = new ContentValues[insertList.size()];
            insertList.toArray(cvs);
            //根据Uri命中地址，插入数据库
            int count = resolver.bulkInsert(Contract.KeyValueContract.CONTENT_URI, cvs);
            // Logs the requested entry count beside the count bulkInsert reports, so a gap shows
            // rows the provider did not insert.
            StatisticsLog.debugLog("批量插入条数：" + values.size() + ",成功条数：" + count);
        }
    }
}
