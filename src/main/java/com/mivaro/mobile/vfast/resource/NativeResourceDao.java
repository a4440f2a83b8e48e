/*
 * Wraps an ORMLite Dao for NativeResource rows, obtained in the constructor from the database
 * helper held by the application object. Single-row lookups by source id or by URL substring
 * return null when nothing matches or a SQLException occurs. getAllResources returns null only if
 * the query throws. save, update and deleteBySourceId log any SQLException and return normally.
 * Every method first defers to PatchProxy.proxy and returns its result when isSupported is set.
 */
package com.mivaro.mobile.vfast.resource;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.j256.ormlite.dao.Dao;
import com.mivaro.service.ebuy.SNApplication;

import java.sql.SQLException;
import java.util.List;

/**
 * <DL>
 * <DT>NativeResourceDao</DT>
 * <DD>本地资源<code>NativeResource</code>的数据库操作</DD>
 * </DL>
 *
 */
public class NativeResourceDao {
    public static ChangeQuickRedirect patchRedirect;

    private DatabaseHelper dbHelper;
    private Dao<NativeResource, Integer> dao = null;

    /**
     * The helper is read from the application context, and only when that context is an
     * SNApplication; otherwise dbHelper stays null. A SQLException from getDao is logged and
     * leaves dao null.
     */
    public NativeResourceDao(Context context) {
        context = context.getApplicationContext();
        if (context instanceof SNApplication) {
            dbHelper = ((SNApplication) context).getSuningDBHelper();
        }
        try {
            this.dao = dbHelper.getDao(NativeResource.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }


    public List<NativeResource> getAllResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13267, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<NativeResource> resources = null;
            try {
                resources = this.dao.queryForAll();
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
            return resources;
        }
    }


    public NativeResource getBySourceId(int sourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(sourceId) }, this, patchRedirect, false, 13268, new Class[] { Integer.TYPE }, NativeResource.class);
        if (result.isSupported) {
            return (NativeResource) result.result;
        }
        NativeResource resource = null;
        try {
            // queryForFirst yields the first row whose sourceId column equals the argument, or
            // null when no row does.
            resource = this.dao.queryBuilder().where().eq("sourceId", Integer.valueOf(sourceId)).queryForFirst();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return resource;
    }


    public NativeResource getByUrl(String sourceUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { sourceUrl }, this, patchRedirect, false, 13269, new Class[] { String.class }, NativeResource.class);
        if (result.isSupported) {
            return (NativeResource) result.result;
        }
        NativeResource resource = null;
        try {
            // The URL is wrapped in % wildcards, so it matches any row whose urls column contains
            // it anywhere. For example, "a.js" matches "x/a.js,y/b.js". The first matching row is
            // returned.
            resource = this.dao.queryBuilder().where().like("urls", "%" + sourceUrl + "%").queryForFirst();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }

        return resource;
    }


    public void save(NativeResource resource) {
        if (!PatchProxy.proxy(new Object[] { resource }, this, patchRedirect, false, 13272, new Class[] { NativeResource.class }, Void.TYPE).isSupported) {
            try {
                // createOrUpdate inserts the resource when no row has its id and updates that row
                // otherwise.
                dao.createOrUpdate(resource);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }
    }


    public void update(NativeResource resource) {
        if (PatchProxy.proxy(new Object[] { resource }, this, patchRedirect, false, 13273, new Class[] { NativeResource.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            // update only changes the row that matches the resource's id and never inserts a new
            // one.
            dao.update(resource);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }


    public void deleteBySourceId(int sourceId) {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(sourceId) }, this, patchRedirect, false, 13275, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removes every row in table_native_resource_list with this sourceId, not only the
            // first.
            String sql = "delete from table_native_resource_list where sourceId = " + sourceId;
            dao.executeRawNoArgs(sql);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }
}
