/*
 * Database callback that defines two ORMLite tables, one for DownloadInfo and one for
 * NativeResource. onCreate creates them if absent. onUpgrade drops both and recreates them through
 * onCreate, so any version change discards their rows. A single shared instance is created lazily
 * by getInstance.
 */
package com.mivaro.mobile.microshop.base.database;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseCallback;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 数据库帮助类
 */
public class AppDatabaseHelper implements DatabaseCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared instance, set on the first getInstance call and never reset afterwards.
     */
    private static AppDatabaseHelper instance;

    private AppDatabaseHelper() {

    }

    /**
     * The method is synchronized, so the checks below already run under the class lock; the first
     * call creates the instance and later calls return the same object.
     */
    public static synchronized AppDatabaseHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7128, new Class[0], AppDatabaseHelper.class);
        if (proxyResult.isSupported) {
            return (AppDatabaseHelper) proxyResult.result;
        }
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AppDatabaseHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        if (PatchProxy.proxy(new Object[]{db, connectionSource}, this, patchRedirect, false, 7129, new Class[]{SQLiteDatabase.class, ConnectionSource.class}, Void.TYPE).isSupported) {
            return;
        }

        // createTableIfNotExists leaves existing tables and their data alone on repeated calls. A
        // SQLException is only logged, so a failure on the first table also skips the second.
        try {
            //创建下载表
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
            // 创建免审适配资源表
            TableUtils.createTableIfNotExists(connectionSource, NativeResource.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, connectionSource, new Integer(oldVersion), new Integer(newVersion)}, this, patchRedirect, false, 7130, new Class[]{SQLiteDatabase.class, ConnectionSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The true argument ignores errors when a table is missing. The old and new versions are
        // not consulted, so any upgrade rebuilds both tables empty, and a failure is logged
        // without being rethrown.
        try {
            //删除下载表
            TableUtils.dropTable(connectionSource, DownloadInfo.class, true);
            //删除免审资源适配表
            TableUtils.dropTable(connectionSource, NativeResource.class, true);
            //重新创建
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

}
