/*
 * Stores, reads and deletes City rows through an ORMLite Dao obtained once from the
 * DatabaseHelper. The three single-city lookups fetch a row, then load its province by the row's
 * province b2cCode through a new ProvinceDao on the same helper. Each returns a new City built
 * from both, or null when either step finds nothing. queryCityList instead reuses the Province
 * passed in. SQLException is logged and swallowed throughout, and each public method returns early
 * when the dao is missing.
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
import com.mivaro.service.ebuy.service.location.model.Province;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityDao {

    /**
     * Null when the helper was null or getDao threw. ensureDao checks it before every use, and
     * nothing retries creating it.
     */
    private Dao<City, String> dao;
    /**
     * Kept only so the single-city lookups can build a ProvinceDao on the same database.
     */
    private DatabaseHelper mHelper;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CityDao(DatabaseHelper helper) {
        if (helper != null) {
            try {
                mHelper = helper;
                dao = helper.getDao(City.class);
            } catch (SQLException e) {
                SuningLog.e(this, e.getMessage());
            }
        }
    }

    /**
     * 插入一条城市数据
     *
     * @param city
     */
    public void insertCity(City city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 19678, new Class[]{City.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            // create only inserts; it never updates an existing row with the same id.
            dao.create(city);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 插入城市数据列表
     *
     * @param city
     */
    public void insertCityList(List<City> city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 19679, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            // The list overload's returned count is ignored. An SQLException is only logged, so
            // the caller cannot tell whether the list was stored.
            dao.create(city);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 根据code查询城市
     *
     * @param cityCode
     * @return
     */
    public City queryCityByCode(String cityCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cityCode}, this, changeQuickRedirect, false, 19680, new Class[]{String.class}, City.class);
        if (proxyResult.isSupported) {
            return (City) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            // cityCode is used as the primary-key value. A missing row leads to null below.
            City city = dao.queryForId(cityCode);
            if (city != null) {
                // A stored city with a null province throws NullPointerException here, which the
                // SQLException catch does not handle.
                String provinceCode = city.getProvince().getB2cCode();
                // A ProvinceDao is built on every lookup. If the province row is missing, the
                // whole lookup returns null even though the city row exists.
                Province p = new ProvinceDao(mHelper).queryProvince(provinceCode);
                if(p != null)
                {
                	// The caller gets a new City built from the loaded Province and the stored
                	// row, not the row object itself.
                	return new City(p,city);
                }
            }
            return null;
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * 根据pdcode查询城市
     *
     * @param cityCode
     * @return
     */
    public City queryCityBypdCode(String cityCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cityCode}, this, changeQuickRedirect, false, 19681, new Class[]{String.class}, City.class);
        if (proxyResult.isSupported) {
            return (City) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            QueryBuilder<City, String> qb = dao.queryBuilder();
            // Without wildcards, like compares pdCode as a whole value, but any % or _ inside
            // cityCode acts as a pattern.
            qb.where().like("pdCode", cityCode);
            // Only the first match is used; no order is set, so with several matches the chosen
            // row is not fixed by this query.
            City city = dao.queryForFirst(qb.prepare());
            if (city != null) {
                String provinceCode = city.getProvince().getB2cCode();
                Province p = new ProvinceDao(mHelper).queryProvince(provinceCode);
                if(p != null)
                {
                	return new City(p,city);
                }
            }
            return null;
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * 根据城市名字查找城市数据
     *
     * @param cityName
     * @return
     */
    public City queryCityByName(String cityName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 19682, new Class[]{String.class}, City.class);
        if (proxyResult.isSupported) {
            return (City) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            String searchName = cityName;
            // Names longer than two characters lose their last character before the prefix match:
            // "Shanghai" becomes "Shangha%", while "AB" stays whole as "AB%". An empty name gives
            // "%", which matches any row.
            if (cityName.length() > 2) {
                searchName = searchName.substring(0, cityName.length() - 1);
            }
            searchName += "%";
            QueryBuilder<City, String> qb = dao.queryBuilder();
            qb.where().like("name", searchName);
            // The prefix can match several cities, and only the first one returned is used.
            City city = dao.queryForFirst(qb.prepare());
            if (city != null) {
                String provinceCode = city.getProvince().getB2cCode();
                Province p = new ProvinceDao(mHelper).queryProvince(provinceCode);
                if(p != null)
                {
                	return new City(p,city);
                }
            }
            return null;
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        return null;
    }

    /**
     * 根据省份的id,查找所有该省份下面的城市
     *
     * @param province
     * @return
     */
    public List<City> queryCityList(Province province) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 19683, new Class[]{Province.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (!ensureDao()) {
            return null;
        }
        try {
            QueryBuilder<City, String> qb = dao.queryBuilder();
            // Cities are selected by their provinceB2CCode column equal to the given province's
            // b2cCode.
            qb.where().eq("provinceB2CCode", province.getB2cCode());
            List<City> result = qb.query();
            if(result != null)
            {
            	// Each row is rewrapped with the passed Province, so every element shares that one
            	// instance and no per-city province query runs.
            	List<City> newR = new ArrayList<>();
            	for(City t: result)
            		newR.add(new City(province, t));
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<City, String> qb = dao.deleteBuilder();
            // The isNotNull filter stands in for "all rows", so cities with a null b2cCode are not
            // deleted.
            qb.where().isNotNull("b2cCode");
            // delete() returns the number of removed rows, which is only logged.
            SuningLog.d(this, "delete all : " + qb.delete());
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 根据省份编码删除该省下的所有城市数据
     *
     * @param districtB2CCode
     */
    public void deleteAll(String districtB2CCode) {
        if (PatchProxy.proxy(new Object[]{districtB2CCode}, this, changeQuickRedirect, false, 19685, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ensureDao()) {
            return;
        }
        try {
            DeleteBuilder<City, String> qb = dao.deleteBuilder();
            // The argument is compared with the provinceB2CCode column, so this removes the cities
            // of one province.
            qb.where().eq("provinceB2CCode", districtB2CCode);
            SuningLog.d(this, districtB2CCode + " delete all : " + qb.delete());
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * Shared guard for the public methods. It logs and returns false when the constructor could
     * not obtain the dao.
     */
    private boolean ensureDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19686, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (dao == null) {
            SuningLog.e(this, "city dao is null.");
            return false;
        }
        return true;
    }
}
