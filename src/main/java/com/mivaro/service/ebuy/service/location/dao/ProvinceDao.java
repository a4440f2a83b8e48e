/*
 * Stores, reads and deletes Province rows through an ORMLite Dao fetched once from the
 * DatabaseHelper. CityDao creates one of these for each city lookup to load the city's province by
 * code. Database errors are logged and become null results or skipped writes. Every public method
 * checks the dao first through ensureDao.
 */
package com.mivaro.service.ebuy.service.location.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.sql.SQLException;
import java.util.List;

/**
 * 位置信息 省级 dao
 */
public class ProvinceDao {
    /**
     * Stays null when the helper is null or getDao throws. There is no later retry, so such an
     * instance does nothing.
     */
    private Dao<Province, String> dao;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProvinceDao(DatabaseHelper helper) {
        if (helper != null) {
            try {
                dao = helper.getDao(Province.class);
            } catch (SQLException e) {
                SuningLog.e(this, e.getMessage());
            }
        }
    }

    /**
     * 插入一条省份数据
     *
     * @param province
     */
    public void insertProvince(Province province) {
        if (PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 19694, new Class[]{Province.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            // create only inserts; an existing province row is not updated.
            dao.create(province);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 插入省份数据列表
     *
     * @param province
     */
    public void insertProvinceList(List<Province> province) {
        if (PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 19695, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            // The inserted count is ignored, and a failure is only logged.
            dao.create(province);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 根据id查找某省
     *
     * @param provinceId
     * @return
     */
    public Province queryProvince(String provinceId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{provinceId}, this, changeQuickRedirect, false, 19696, new Class[]{String.class}, Province.class);
        if (proxyResult.isSupported) {
            return (Province) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            // provinceId is matched against the primary key. CityDao passes a province b2cCode
            // here, and null comes back when no row matches.
            return dao.queryForId(provinceId);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * 查找数据库中所有的省份数据
     */
    public List<Province> queryAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19697, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            QueryBuilder<Province, String> qb = dao.queryBuilder();
            // The isNotNull filter stands in for select-all, leaving out provinces with a null
            // b2cCode. No ordering is set, so the list order comes from the database.
            qb.where().isNotNull("b2cCode");
            return qb.query();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * 删除所有数据
     */
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<Province, String> qb = dao.deleteBuilder();
            // Uses the same condition as queryAll, so exactly the rows queryAll would return are
            // deleted.
            qb.where().isNotNull("b2cCode");
            SuningLog.d(this, "delete all : " + qb.delete());
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 确保dao不为null
     *
     * @return
     */
    private boolean ensureDao() {
        // On the normal path this logs and returns false when dao is null, and every public method
        // then stops early.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19699, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (dao == null) {
            SuningLog.e(this, "province dao is null.");
            return false;
        }
        return true;
    }
}
