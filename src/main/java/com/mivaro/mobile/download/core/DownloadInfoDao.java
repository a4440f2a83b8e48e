/*
 * Wraps an OrmLite Dao for DownloadInfo rows keyed by an Integer id, taken from the database
 * helper held by DownloadConstants; the Context argument is not used. Every SQLException is caught
 * and logged, so callers get null, an empty string or a default number instead of an exception.
 * The single-field updates and the getters load a row by id through queryById, then read it or
 * change it and write it back through updateInfo. Each public method apart from the constructor
 * first offers the call to PatchProxy and returns that result when the proxy reports it as
 * supported.
 */
package com.mivaro.mobile.download.core;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

/**
 * description: 下载信息数据库操作类
 */
public class DownloadInfoDao {
    /**
     * Stays null if getDao throws in the constructor, because the error is only logged.
     */
    Dao<DownloadInfo, Integer> dao;
    private DatabaseHelper database;
    public static ChangeQuickRedirect changeQuickRedirect;


    public DownloadInfoDao(Context context) {
        this.database = com.mivaro.mobile.download.DownloadConstants.getInstance().getDatabaseHelper();
        try {
            // OrmLite builds or reuses the Dao for the DownloadInfo table through the shared
            // helper.
            dao = database.getDao(DownloadInfo.class);
        } catch (SQLException e) {
            SuningLog.e("DownloadSql", e);
        }
    }

    public List<DownloadInfo> queryByPackage(String packageName,
                                             String orderBy, boolean asc) {
        // The boolean is boxed as a Byte of 1 or 0 before it is passed to the proxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName, orderBy, new Byte(asc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3100, new Class[]{String.class, String.class, Boolean.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        QueryBuilder<DownloadInfo, Integer> builder = dao.queryBuilder();
        List<DownloadInfo> list = null;
        try {
            // An empty or null orderBy leaves the query unordered; otherwise rows are sorted by
            // that column, ascending when asc is true.
            if (!TextUtils.isEmpty(orderBy)) {
                builder.orderBy(orderBy, asc);
            }
            Where where = builder.where().eq(DownloadInfo.PACKAGENAME,
                    packageName);
            SuningLog.i(this, "----where.getStatement()---:"+where.getStatement());
            // Returns null, not an empty list, when the query throws.
            list = where.query();
        } catch (SQLException e) {
            SuningLog.e("DownloadSql", e);
        }
        return list;
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    private DownloadInfo queryById(int fileId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fileId)}, this, changeQuickRedirect, false, 3102, new Class[]{Integer.TYPE}, DownloadInfo.class);
        if (proxyResult.isSupported) {
            return (DownloadInfo) proxyResult.result;
        }
        DownloadInfo info = null;
        try {
            info = dao.queryForId(fileId);
        } catch (SQLException e) {
            SuningLog.e("DownloadSql", e);
        }
        return info;
    }

    public void updateInfo(DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3103, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The refresh after the update reloads the object from its stored row, so the caller's
            // instance matches the database.
            dao.update(info);
            dao.refresh(info);
        } catch (SQLException e) {
            SuningLog.e("DownloadSql", e);
        }
    }

    public void insertInfo(DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3104, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // OrmLite inserts only when no row with the same id exists already; an existing row is
            // left unchanged.
            dao.createIfNotExists(info);
        } catch (SQLException e) {
            SuningLog.e("DownloadSql", e);
        }
    }

    public void deleteInfo(DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3105, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            dao.delete(info);
        } catch (SQLException e) {
            SuningLog.e("DownloadSql", e);
        }
    }

    public void updateStatus(int fileId, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(fileId), new Integer(status)}, this, changeQuickRedirect, false, 3106, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read-modify-write on the whole row; an id with no row is silently ignored.
        DownloadInfo info = queryById(fileId);
        if (info != null) {
            info.setStatus(status);
            updateInfo(info);
        }
    }

    /**
     * Same read-modify-write as updateStatus, but for the downloaded length.
     */
    public void updateDownlength(int fileId, Integer downlength) {
        if (PatchProxy.proxy(new Object[]{new Integer(fileId), downlength}, this, changeQuickRedirect, false, 3110, new Class[]{Integer.TYPE, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        DownloadInfo info = queryById(fileId);
        if (info != null) {
            info.setDownlength(downlength);
            updateInfo(info);
        }
    }

    public List<DownloadInfo> queryAllInfos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3111, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<DownloadInfo> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            SuningLog.e("DownloadSql", e);
        }
        if (list != null) {
            // Duplicates, as judged by DownloadInfo's equals and hashCode, are dropped here; the
            // HashSet does not keep the query's row order.
            HashSet<DownloadInfo> hashSet = new HashSet<>(list);
            list.clear();
            list.addAll(hashSet);
        }
        return list;
    }

    /**
     * Unlike queryById, this public entry point can be answered by PatchProxy.
     */
    public DownloadInfo getInfo(int fileId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fileId)}, this, changeQuickRedirect, false, 3115, new Class[]{Integer.TYPE}, DownloadInfo.class);
        if (proxyResult.isSupported) {
            return (DownloadInfo) proxyResult.result;
        }
        return queryById(fileId);
    }

    public int getStatus(int fileId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fileId)}, this, changeQuickRedirect, false, 3116, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        DownloadInfo info = queryById(fileId);
        if (info != null) {
            return info.getStatus();
        }

        // 11 is returned when no row has this id or the lookup fails.
        return 11;
    }

    public long getFilesize(int fileId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fileId)}, this, changeQuickRedirect, false, 3117, new Class[]{Integer.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        DownloadInfo info = queryById(fileId);
        if (info != null) {
            return info.getFilesize();
        }

        // A missing row reports a size of 0.
        return 0;
    }

    public String getFileName(int fileId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fileId)}, this, changeQuickRedirect, false, 3118, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DownloadInfo info = queryById(fileId);
        if (info != null) {
            return info.getFileName();
        }
        // A missing row reports an empty name rather than null.
        return "";
    }
}
