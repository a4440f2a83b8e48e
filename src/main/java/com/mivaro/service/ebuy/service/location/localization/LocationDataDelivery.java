/*
 * Keeps the last known location and the store distance list in memory, mirrored in SuningSP
 * preferences so they outlast the process, and exposes locate thresholds read from switch config.
 * The constructor loads every cached value. Each put method updates the in-memory copy and writes
 * the same value to preferences, so the getters read memory only. Threshold getters read switch
 * values with fixed defaults. updateThreshold fills those values from a network config fetch until
 * an update flag has been stored.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @类功能描述：数据仓库
 */

public class LocationDataDelivery {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference keys for the cached location fields and the list; renaming a key leaves values
     * saved under the old name unread.
     */
    private final String LOCATION_TIME_MILLIS = "ebuyLocationTimeMillis";
    private final String LOCATION_CITY_ID = "ebuyLocationCityId";
    private final String LOCATION_CITY_CODE_PD = "ebuyLocationCityCodePd";
    private final String LOCATION_LATITUDE = "ebuyLocationLatitude";
    private final String LOCATION_LONGITUDE = "ebuyLocationLongitude";
    private final String LOCATION_PROVINCE = "ebuyLocationProvince";
    private final String LOCATION_CITY_NAME = "ebuyLocationCityName";
    private final String LOCATION_SNCITY_NAME = "ebuyLocationSNCityName";
    private final String LOCATION_DISTRICT = "ebuyLocationDistrict";
    private final String LOCATION_STREET = "ebuyLocationStreet";
    private final String STORE_DISTANCE_LIST_V2 = "ebuyStoreDistanceList_v2";

    /**
     * Switch config keys: mThresholdListener writes them, getThreshold reads them and
     * updateThreshold checks the first one.
     */
    private final String LOCATION_THRESHOLD_UPDATE_SUCCESS = "ebuyLocationThresholdUpdateSuccess";
    private final String LOCATION_THRESHOLD_TIME = "ebuyLocationThresholdTime";
    private final String LOCATION_THRESHOLD_DISTANCE = "ebuyLocationThresholdDistance";
    private final String LOCATION_THRESHOLD_TIME_INTERRUPT = "ebuyLocationThresholdTimeInterrupt";

    /**
     * Non-null after construction; getLastLocationData returns this same instance, so a caller
     * that changes it changes the cache without touching preferences.
     */
    private EBuyLocation mEBuyLocation;
    /**
     * Holds whatever getPreferencesObj returned at startup until putStoreDistanceList replaces it.
     */
    private ArrayList<StoreAndDistance> mDistanceList;
    /**
     * Package-private; used here only to look up SwitchConfigManager.
     */
    Context mContext;

    public LocationDataDelivery(Context context) {
        mContext = context;
        initCacheData();
    }

    private void initCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19710, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mEBuyLocation = new EBuyLocation();
        // Absent keys fall back to 0 for the time and to empty text for the string fields.
        mEBuyLocation.locateTimeMillion = SuningSP.getInstance().getPreferencesVal(LOCATION_TIME_MILLIS, 0L);
        mEBuyLocation.cityId = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_ID, "");
        mEBuyLocation.cityCodePd = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_CODE_PD, "");
        // The put methods save coordinates as strings, and they are parsed back here; an absent
        // key gives 0.0.
        mEBuyLocation.latitude = Double.parseDouble(SuningSP.getInstance().getPreferencesVal(LOCATION_LATITUDE, "0.0"));
        mEBuyLocation.longitude = Double.parseDouble(SuningSP.getInstance().getPreferencesVal(LOCATION_LONGITUDE, "0.0"));
        mEBuyLocation.province = SuningSP.getInstance().getPreferencesVal(LOCATION_PROVINCE, "");
        mEBuyLocation.cityName = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_NAME, "");
        mEBuyLocation.snCityName = SuningSP.getInstance().getPreferencesVal(LOCATION_SNCITY_NAME, "");
        mEBuyLocation.district = SuningSP.getInstance().getPreferencesVal(LOCATION_DISTRICT, "");
        mEBuyLocation.street = SuningSP.getInstance().getPreferencesVal(LOCATION_STREET, "");
        // Unchecked cast; the stored object is expected to be the list putStoreDistanceList saved
        // under the same key.
        mDistanceList = (ArrayList<StoreAndDistance>) SuningSP.getInstance().getPreferencesObj(this.STORE_DISTANCE_LIST_V2);
    }

    public int getTimeThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19711, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        // The config value is in minutes and is converted to milliseconds: the default 20 gives
        // 20*60*1000 = 1,200,000.
        return getThreshold(LOCATION_THRESHOLD_TIME, 20) * 60 * 1000;
    }

    public int getDistanceThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19712, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        // Returned as configured with no unit conversion; the default is 100.
        return getThreshold(LOCATION_THRESHOLD_DISTANCE, 100);
    }

    public int getTimeInterruptThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19713, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        // The config value is in seconds and is converted to milliseconds: the default 3 gives
        // 3000.
        return getThreshold(LOCATION_THRESHOLD_TIME_INTERRUPT, 3) * 1000;
    }

    public long getLastLocateTimeMillis() {
        return mEBuyLocation.locateTimeMillion;
    }

    public double getLastLatitude() {
        return mEBuyLocation.latitude;
    }

    public double getLastLongitude() {
        return mEBuyLocation.longitude;
    }

    public String getLocateCityId() {
        return mEBuyLocation.cityId;
    }

    public String getLocateCityCodePd() {
        return mEBuyLocation.cityCodePd;
    }


    public ArrayList<StoreAndDistance> getStoreDistanceList() {
        return mDistanceList;
    }


    public EBuyLocation getLastLocationData() {
        return mEBuyLocation;
    }

    public void putLocateTimeMillis(long millis) {
        if (PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 19714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mEBuyLocation.locateTimeMillion = millis;
        SuningSP.getInstance().putPreferencesVal(LOCATION_TIME_MILLIS, millis);
    }

    public void putLocateCityId(String cityId) {
        if (PatchProxy.proxy(new Object[]{cityId}, this, changeQuickRedirect, false, 19715, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        mEBuyLocation.cityId = cityId;
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_ID, cityId);
    }

    public void putLocateSnCityName(String snCityName) {
        if (PatchProxy.proxy(new Object[]{snCityName}, this, changeQuickRedirect, false, 19716, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        mEBuyLocation.snCityName = snCityName;
        SuningSP.getInstance().putPreferencesVal(LOCATION_SNCITY_NAME, snCityName);
    }

    public void putLocateCityCodePd(String cityCodePd) {
        if (PatchProxy.proxy(new Object[]{cityCodePd}, this, changeQuickRedirect, false, 19717, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        mEBuyLocation.cityCodePd = cityCodePd;
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_CODE_PD, cityCodePd);
    }

    public void putLocateLatitude(double latitude) {
        if (PatchProxy.proxy(new Object[]{new Double(latitude)}, this, changeQuickRedirect, false, 19718, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mEBuyLocation.latitude = latitude;
        // Stored as text, so 31.2 becomes "31.2", because initCacheData parses these keys with
        // Double.parseDouble.
        SuningSP.getInstance().putPreferencesVal(LOCATION_LATITUDE, latitude + "");
    }

    public void putLocateLongitude(double longitude) {
        if (PatchProxy.proxy(new Object[]{new Double(longitude)}, this, changeQuickRedirect, false, 19719, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mEBuyLocation.longitude = longitude;
        SuningSP.getInstance().putPreferencesVal(LOCATION_LONGITUDE, longitude + "");
    }

    public void putStoreDistanceList(ArrayList<StoreAndDistance> distances) {
        if (PatchProxy.proxy(new Object[]{distances}, this, changeQuickRedirect, false, 19720, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        mDistanceList = distances;
        // The caller's list object itself is kept, so later changes the caller makes to it also
        // show through getStoreDistanceList.
        SuningSP.getInstance().putPreferencesObj(this.STORE_DISTANCE_LIST_V2, distances);
    }

    /**
     * Copies coordinates and address parts from a BDLocation; city id, city code, snCityName and
     * locate time are left to their own setters.
     */
    public void putLocationData(BDLocation bdLocation) {
        if (PatchProxy.proxy(new Object[]{bdLocation}, this, changeQuickRedirect, false, 19721, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
            return;
        }

        // Memory keeps the raw getter values, null included, while preferences store empty text
        // for a null address part, so after a reload those fields read as empty strings rather
        // than null.
        mEBuyLocation.latitude = bdLocation.getLatitude();
        mEBuyLocation.longitude = bdLocation.getLongitude();
        mEBuyLocation.province = bdLocation.getProvince();
        mEBuyLocation.cityName = bdLocation.getCity();
        mEBuyLocation.district = bdLocation.getDistrict();
        mEBuyLocation.street = bdLocation.getStreet();
        SuningSP.getInstance().putPreferencesVal(LOCATION_LATITUDE, bdLocation.getLatitude() + "");
        SuningSP.getInstance().putPreferencesVal(LOCATION_LONGITUDE, bdLocation.getLongitude() + "");
        SuningSP.getInstance().putPreferencesVal(LOCATION_PROVINCE, bdLocation.getProvince() == null ? "" : bdLocation.getProvince());
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_NAME, bdLocation.getCity() == null ? "" : bdLocation.getCity());
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT, bdLocation.getDistrict() == null ? "" : bdLocation.getDistrict());
        SuningSP.getInstance().putPreferencesVal(LOCATION_STREET, bdLocation.getStreet() == null ? "" : bdLocation.getStreet());
    }

    /**
     * Handles the switch config response started by updateThreshold, copying four switch values
     * into the threshold keys and saving them.
     */
    private SuningNetTask.OnResultListener mThresholdListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 19724, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }

            if (result.isSuccess()) {
                // The cast requires the success data of the config task to be a JSONObject.
                JSONObject json = (JSONObject) result.getData();
                if (json != null) {
                    // optString returns empty text for a missing key, so if switchname1 is absent
                    // the update flag stays empty and updateThreshold fetches again on its next
                    // call.
                    String updateSuccess = json.optString("switchname1");
                    String locationTime = json.optString("switchname2");
                    String locationDistance = json.optString("switchname3");
                    String timeInterrupt = json.optString("switchname4");
                    SwitchConfigManager manager = SwitchConfigManager.getInstance(LocationDataDelivery.this.mContext);
                    manager.putString(LOCATION_THRESHOLD_UPDATE_SUCCESS, updateSuccess);
                    manager.putString(LOCATION_THRESHOLD_TIME, locationTime);
                    manager.putString(LOCATION_THRESHOLD_DISTANCE, locationDistance);
                    manager.putString(LOCATION_THRESHOLD_TIME_INTERRUPT, timeInterrupt);
                    // Called once after all four puts, so the values are saved together.
                    manager.saveSwitchConfigPreference();
                }
            }
        }
    };

    public void updateThreshold() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19722, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Fetches only while the update flag is empty, so a response that stored a non-empty flag
        // stops further requests.
        if (TextUtils.isEmpty(SwitchConfigManager.getInstance(mContext).getSwitchValue(LOCATION_THRESHOLD_UPDATE_SUCCESS))) {
            SwitchConfigTask configTask = new SwitchConfigTask("Position");
            configTask.setLoadingType(0);
            // The shared listener writes the results into switch config; threshold reads made
            // before it finishes get the defaults or older values.
            configTask.setOnResultListener(mThresholdListener);
            configTask.execute();
        }
    }

    /**
     * Returns the switch value parsed as an int, or defaultValue when the value is empty or not a
     * number: "15" gives 15, and "" or "abc" gives the default.
     */
    private int getThreshold(String keyName, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyName, new Integer(defaultValue)}, this, changeQuickRedirect, false, 19723, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        String threshold = SwitchConfigManager.getInstance(mContext).getSwitchValue(keyName, "");
        if (!TextUtils.isEmpty(threshold)) {
            try {
                defaultValue = Integer.parseInt(threshold);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }


}
