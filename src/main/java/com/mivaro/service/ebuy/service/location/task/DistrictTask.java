/*
 * Loads the districts of one city, from the local district table when it has any and otherwise
 * from the server. execute(dbHelper, handler) must be called first: it builds the DistrictDao used
 * by run() and onNetResponse and starts run() on a new thread. Stored districts go to the caller's
 * Handler in a CallbackRunnable. A null or empty result starts the inherited request, and its
 * reply replaces only that city's district rows. setVersion must be called before the request to
 * affect the URL.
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
import com.mivaro.service.ebuy.service.location.dao.DistrictDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistrictTask extends SuningJsonTask implements java.lang.Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DistrictDao districtDao;
    /**
     * Must not be null: its b2c code builds the URL and scopes the delete, and every parsed
     * District is attached to it.
     */
    private City city;
    private String mVersion;
    private Handler mHandler;

    public DistrictTask(City city) {
        this.city = city;
    }

    public void execute(DatabaseHelper dbHelper, Handler handler) {
        if (PatchProxy.proxy(new Object[]{dbHelper, handler}, this, changeQuickRedirect, false, 19783, new Class[]{DatabaseHelper.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        districtDao = new DistrictDao(dbHelper);
        mHandler = handler;
        new Thread(this).start();
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<District> districts = districtDao.queryDistrictList(city);
        // A city with no stored districts is treated the same as a missing one and goes to the
        // server.
        if (districts != null && !districts.isEmpty()) {
            mHandler.post(new CallbackRunnable(districts));
        } else {
            execute();
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19785, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: city b2c code "1000" with version "2" gives base +
        // "app/getAllDistrict_1000_2.htm". An empty version leaves "_.htm" at the end.
        return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM).append("app/getAllDistrict_")
                .append(city.getB2cCode())
                .append("_")
                .append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                .append(".htm").toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19786, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        if (response != null) {
            JSONArray data = response.optJSONArray("data");
            if (data != null) {
                List<District> districts = new ArrayList<>();
                // All rows from one response share this timestamp.
                long time = System.currentTimeMillis();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    District district = new District(city, jsonObject, time);
                    districts.add(district);
                }

                // Deleting by this city's b2c code keeps other cities' districts. An empty array
                // still clears this city and reports success with an empty list.
                districtDao.deleteAll(city.getB2cCode());
                districtDao.insertDistrictList(districts);

                return new BasicNetResult(true, districts);
            }
        }
        // A null response or a missing data array fails and leaves the table unchanged.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19787, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A network error gives a plain failure, with no local fallback.
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Delivers a district list read locally on the Handler's thread to the task's tag, provided
     * that tag is a LocationService.QueryDistrictCallback. Otherwise it does nothing.
     */
    private class CallbackRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final List<District> districtList;

        CallbackRunnable(List<District> districtList) {
            this.districtList = districtList;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19788, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getTag() == null) {
                return;
            }
            if (getTag() instanceof LocationService.QueryDistrictCallback) {
                ((LocationService.QueryDistrictCallback) getTag()).onQueryResult(districtList);
            }
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }
}
