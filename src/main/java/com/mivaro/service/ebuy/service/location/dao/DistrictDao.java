/*
 * Stores, reads and deletes District rows through an ORMLite Dao obtained once from the
 * DatabaseHelper. queryDistrict returns the stored row as is, with no parent lookup. Only
 * queryDistrictList rewraps rows with the City passed in. SQLException is logged and swallowed
 * throughout, so failures show up as null results or silent no-ops, and each public method returns
 * early when the dao is missing.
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
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistrictDao {

    /**
     * Null when the helper was null or getDao threw. No helper is kept, since nothing here loads
     * parent records.
     */
    private Dao<District, String> dao;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DistrictDao(DatabaseHelper helper) {
        if (helper != null) {
            try {
                dao = helper.getDao(District.class);
            } catch (SQLException e) {
                SuningLog.e(this, e.getMessage());
            }
        }
    }

    /**
     * 插入一条区数据
     *
     * @param district
     */
    public void insertDistrict(District district) {
        if (PatchProxy.proxy(new Object[]{district}, this, changeQuickRedirect, false, 19687, new Class[]{District.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            // create only inserts; it does not update a row that has the same id.
            dao.create(district);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 插入区数据列表
     *
     * @param district
     */
    public void insertDistrictList(List<District> district) {
        if (PatchProxy.proxy(new Object[]{district}, this, changeQuickRedirect, false, 19688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            // The count returned by create is discarded, so a failure shows up only in the log.
            dao.create(district);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 根据code查询区
     *
     * @param districtCode
     * @return
     */
    public District queryDistrict(String districtCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{districtCode}, this, changeQuickRedirect, false, 19689, new Class[]{String.class}, District.class);
        if (proxyResult.isSupported) {
            return (District) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            // districtCode is the primary-key value. Returns null when no row has it.
            return dao.queryForId(districtCode);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * 根据城市的id,查找所有该城市下面的区
     *
     * @param city
     * @return
     */
    public List<District> queryDistrictList(City city) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 19690, new Class[]{City.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            QueryBuilder<District, String> qb = dao.queryBuilder();
            // Districts are selected by their cityB2CCode column equal to the city's b2cCode.
            qb.where().eq("cityB2CCode", city.getB2cCode());
            List<District> result = qb.query();
            if(result != null)
            {
            	List<District> newR = new ArrayList<>();
            	// Each row is wrapped in a new District together with the passed City, so every
            	// element shares that single City instance.
            	for(District t:result)
            		newR.add(new District(city,t));
            	return newR;
            }
            return result;
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * 删除所有数据
     */
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<District, String> qb = dao.deleteBuilder();
            // Only rows with a non-null b2cCode match, so districts lacking one survive this
            // delete.
            qb.where().isNotNull("b2cCode");
            SuningLog.d(this, "delete all : " + qb.delete());
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 根据城市编码删除该城市下的所有区数据
     *
     * @param cityB2CCode
     */
    public void deleteAll(String cityB2CCode) {
        if (PatchProxy.proxy(new Object[]{cityB2CCode}, this, changeQuickRedirect, false, 19692, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<District, String> qb = dao.deleteBuilder();
            qb.where().eq("cityB2CCode", cityB2CCode);
            // The logged count is the number of districts removed for this city code; zero means
            // none matched.
            SuningLog.d(this, cityB2CCode + " delete all : " + qb.delete());
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Same guard as in CityDao. It logs and returns false when the dao could not be created in the
     * constructor.
     */
    private boolean ensureDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19693, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (dao == null) {
            SuningLog.e(this, "district dao is null.");
            return false;
        }
        return true;
    }
}
