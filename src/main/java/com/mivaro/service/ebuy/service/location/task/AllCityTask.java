/*
 * Looks up one city by code or by name on a worker thread, answering from the local city table
 * when it can and otherwise downloading the full province and city list. executeCityCode or
 * executeCityName records the query and starts run(), which asks CityDao and either posts a
 * CallbackRunnable to the caller's Handler or starts the inherited request. Both onNetResponse and
 * onNetErrorResponse end in handleData, which parses the rows, picks the match and may rewrite the
 * province, city and district tables. The bundled allcity.txt asset stands in when the server
 * sends nothing usable. setVersion, if used, must come before the request, because getUrl reads
 * it.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.content.Context;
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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.dao.DistrictDao;
import com.mivaro.service.ebuy.service.location.dao.ProvinceDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据城市名或城市编号查询城市信息
 */
public class AllCityTask extends SuningJsonTask implements java.lang.Runnable {
    /**
     * Read by the PatchProxy.proxy guard at the top of each method; when a guard reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null or empty leaves the version part of the URL blank.
     */
    private String mVersion;           //本地城市信息的版本号
    /**
     * The execute methods set exactly one of mCityCode and mCityName and clear the other, so run()
     * and handleData know which kind of lookup this is.
     */
    private String mCityCode;          //城市编号
    private String mCityName;          //城市名称
    /**
     * Its thread receives the CallbackRunnable, which is posted only when run() finds the city
     * locally.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * All three DAOs share the DatabaseHelper passed to the constructor, because handleData may
     * rewrite all three tables together.
     */
    private ProvinceDao provinceDao;
    private CityDao cityDao;
    private DistrictDao districtDao;

    public AllCityTask(Context context, DatabaseHelper dbHelper) {
        this.mContext = context;
        provinceDao = new ProvinceDao(dbHelper);
        cityDao = new CityDao(dbHelper);
        districtDao = new DistrictDao(dbHelper);
    }

    /**
     * Clearing mCityName stops a name from an earlier call on this task from also matching in
     * handleData.
     */
    public void executeCityCode(String cityCode, Handler handler) {
        if (PatchProxy.proxy(new Object[]{cityCode, handler}, this, changeQuickRedirect, false, 19768, new Class[]{String.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        mCityCode = cityCode;
        mCityName = null;
        mHandler = handler;
        new Thread(this).start();
    }

    /**
     * Clearing mCityCode matters because run() and handleData check the code before the name.
     */
    public void executeCityName(String cityName, Handler handler) {
        if (PatchProxy.proxy(new Object[]{cityName, handler}, this, changeQuickRedirect, false, 19769, new Class[]{String.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        mCityName = cityName;
        mCityCode = null;
        mHandler = handler;
        new Thread(this).start();
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        City city = null;
        // A code takes precedence over a name. A code of 4 or more characters is looked up as a
        // b2c code and one of exactly 3 as a pd code. A 1- or 2-character code such as "12"
        // queries nothing, so it always goes to the network.
        if (!TextUtils.isEmpty(mCityCode)) {
            if (mCityCode.length() >= 4) {
                city = cityDao.queryCityByCode(mCityCode);
            } else if (mCityCode.length() == 3) {
                city = cityDao.queryCityBypdCode(mCityCode);
            }
        } else if (!TextUtils.isEmpty(mCityName)) {
            city = cityDao.queryCityByName(mCityName);
        }
        // On a miss the inherited execute() is started and no CallbackRunnable is posted from
        // here.
        if (city != null) {
            mHandler.post(new CallbackRunnable(city));
        } else {
            execute();
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19771, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: version "7" gives base + "app/getAllCityData_7.htm", and no version gives
        // "app/getAllCityData_.htm".
        return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM).append("app/getAllCityData_")
                .append(TextUtils.isEmpty(mVersion) ? "" : mVersion).append(".htm").toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19772, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The bundled allcity.txt asset is used when the response or its data array is missing or
        // empty. A non-empty array gives the final result, even when the query found no match.
        if (response != null) {
            JSONArray data = response.optJSONArray("data");
            SuningNetResult result = handleData(data);
            if (result.isSuccess() || (data != null && data.length() > 0)) {
                return result;
            }
        }
        return handleData(getLocalAllCityData(mContext, "allcity.txt"));
    }

    private SuningNetResult handleData(JSONArray data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19773, new Class[]{JSONArray.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A null array comes from a missing data field or an unreadable asset. It fails without
        // changing the database.
        if (data == null) {
            return new BasicNetResult(false);
        }
        boolean containCode = !TextUtils.isEmpty(mCityCode);
        boolean containName = !TextUtils.isEmpty(mCityName);
        boolean find = false;
        List<Province> provinces = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        // One timestamp is shared by every Province and City built from this array.
        long time = System.currentTimeMillis();
        City temp = null;
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            Province province = new Province(jsonObject, time);
            // Provinces are deduplicated by b2c code with a linear scan, and the first Province
            // object for each code is kept. For example, rows in provinces A, A and B give two
            // provinces and three cities. Each City still refers to the Province object built from
            // its own row.
            if (provinces.size() > 0) {
                boolean contain = false;
                for (Province tempProvince : provinces) {
                    if (tempProvince.getB2cCode().equals(province.getB2cCode())) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    provinces.add(province);
                }
            } else {
                provinces.add(province);
            }
            City city = new City(province, jsonObject, time);
            if (temp == null) {
                // Codes must match exactly, a 3-character one the pd code as in run(), while names
                // are compared through LocationUtil.isAddressNameEquals. Only the first matching row is kept.
                if ((containCode && mCityCode.equals(mCityCode.length() == 3 ? city.getPdCode() : city.getB2cCode())) || (containName && LocationUtil.isAddressNameEquals(mCityName, city.getName()))) {
                    find = true;
                    temp = city;
                }
            }
            // Every row becomes a City whether or not it matched, so the list mirrors the whole
            // array.
            cities.add(city);
        }

        // The tables are replaced only when the array gave rows and no row matched: either a load
        // with no query or a query that missed. Provinces and cities are cleared and reinserted,
        // and districts are only cleared because this data has none. When a row matches, nothing
        // is written.
        boolean isOk = !provinces.isEmpty() && !cities.isEmpty();
        if (temp == null && isOk) {
            provinceDao.deleteAll();
            provinceDao.insertProvinceList(provinces);
            SuningLog.d(this, "insert province list : " + provinces.size());
            cityDao.deleteAll();
            cityDao.insertCityList(cities);
            SuningLog.d(this, "insert city list : " + cities.size());
            districtDao.deleteAll();
        }
        // With no code and no name, success carries the full city list. With a query, success
        // carries the single matched City. Anything else fails, including an empty array with no
        // query.
        if (isOk && !containCode && !containName) {
            return new BasicNetResult(true, cities);
        } else if (find) {
            return new BasicNetResult(true, temp);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19774, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Any network error falls back to the bundled asset, which is parsed the same way.
        return handleData(getLocalAllCityData(mContext, "allcity.txt"));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Delivers a locally found city, wrapped in an SNAddress, on the Handler's thread to the
     * task's tag when that tag is a LocationService.QueryAddressCallback. A null tag, a null city
     * or any other tag type is ignored.
     */
    private class CallbackRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final City city;

        CallbackRunnable(City city) {
            this.city = city;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19776, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getTag() == null || city == null) {
                return;
            }
            if (getTag() instanceof LocationService.QueryAddressCallback) {
                ((LocationService.QueryAddressCallback) getTag()).onQueryResult(new SNAddress(city));
            }
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * Reads the whole asset in 8 KiB chunks and decodes it with ByteArrayOutputStream.toString,
     * which uses the platform default charset. It returns the top-level object's data array, or
     * null if that key is missing or not an array. Any read or parse error is logged and gives
     * null, which handleData treats as failure.
     */
    private static JSONArray getLocalAllCityData(Context mContext, String cityJsonUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, cityJsonUrl}, null, changeQuickRedirect, true, 19775, new Class[]{Context.class, String.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        SuningLog.d("AllCityTask", "getLocalAllCityData");
        ByteArrayOutputStream outputPut = new ByteArrayOutputStream();
        InputStream inputStream = null;
        byte[] buffer = new byte[8 * 1024];
        try {
            inputStream = mContext.getAssets().open(cityJsonUrl);

            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputPut.write(buffer, 0, len);
            }
            String jsonString = outputPut.toString();
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.optJSONArray("data");

        } catch (IOException e) {
            SuningLog.e("getLocalAllCityData", e);
        } catch (JSONException e) {
            SuningLog.e("getLocalAllCityData", e);
        } finally {
            // Both streams are closed on every path, including the successful return, and an error
            // while closing is only logged.
            try {
                outputPut.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                SuningLog.e("getAssetsFileContent", e);
            }
        }
        return null;
    }
}
