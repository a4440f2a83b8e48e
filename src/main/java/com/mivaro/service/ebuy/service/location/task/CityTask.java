/*
 * Loads the cities of one province, from the local city table when it has any and otherwise from
 * the server. execute(dbHelper, handler) must come first: it creates the CityDao that run() and
 * onNetResponse use, then starts run() on a new thread. A local hit is posted to the Handler as a
 * CallbackRunnable. A null or empty local list starts the inherited request, and its reply
 * replaces that province's rows in the table. setVersion, if used, must be called before the
 * request, because getUrl reads it.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityTask extends SuningJsonTask implements java.lang.Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CityDao cityDao;
    /**
     * Must not be null: getUrl and onNetResponse read its b2c code, and every parsed City is
     * attached to it.
     */
    private Province province;
    private String mVersion;//本地城市信息的版本号
    private Handler mHandler;

    public CityTask(Province province) {
        this.province = province;
    }

    public void execute(DatabaseHelper dbHelper, Handler handler) {
        if (PatchProxy.proxy(new Object[]{dbHelper, handler}, this, changeQuickRedirect, false, 19777, new Class[]{DatabaseHelper.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        cityDao = new CityDao(dbHelper);
        mHandler = handler;
        new Thread(this).start();
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<City> cities = cityDao.queryCityList(province);
        // An empty local list counts as a miss, so a province with no stored cities always goes to
        // the server.
        if (cities != null && !cities.isEmpty()) {
            mHandler.post(new CallbackRunnable(cities));
        } else {
            execute();
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19779, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: province b2c code "100" with version "5" gives base +
        // "app/getAllCityDataByCode_100_5.htm". With no version the URL ends in "_.htm".
        return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM).append("app/getAllCityDataByCode_")
                .append(province.getB2cCode())
                .append("_")
                .append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                .append(".htm").toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19780, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        if (response != null) {
            JSONArray data = response.optJSONArray("data");
            if (data != null) {
                List<City> cities = new ArrayList<>();
                // All rows from one response share this timestamp.
                long time = System.currentTimeMillis();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    City city = new City(province, jsonObject, time);
                    cities.add(city);
                }

                // Only this province's rows are deleted before the insert, so other provinces stay
                // cached. An empty array still clears them and returns success with an empty list.
                cityDao.deleteAll(province.getB2cCode());
                cityDao.insertCityList(cities);

                return new BasicNetResult(true, cities);
            }
        }
        // A null response or a missing data array fails without touching the table.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19781, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Unlike AllCityTask there is no bundled fallback, so a network error is simply a failure.
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Delivers a city list read locally on the Handler's thread to the task's tag, but only when
     * that tag is a LocationService.QueryCityCallback. A null tag or any other type receives
     * nothing.
     */
    private class CallbackRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final List<City> cityList;

        CallbackRunnable(List<City> cityList) {
            this.cityList = cityList;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19782, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getTag() == null) {
                return;
            }
            if (getTag() instanceof LocationService.QueryCityCallback) {
                ((LocationService.QueryCityCallback) getTag()).onQueryResult(cityList);
            }
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }
}
