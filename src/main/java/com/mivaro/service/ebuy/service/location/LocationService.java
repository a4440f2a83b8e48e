/*
 * Keeps the app's current delivery address (province, city, district) and answers asynchronous
 * region lookups. The constructor restores the last saved address from the preference store, or
 * builds a fixed default, and pushes it into public cookies. onApplicationCreate must run before
 * any query that passes mDBHelper or mContext to a task, because both fields stay null until then.
 * Queries build a task, tag it with the caller's callback and an id, and onResult routes the
 * finished task back to that callback by id. When an address arrives with missing codes, a chain
 * of city and district lookups fills them in; any accepted address is then written to cookies,
 * saved and sent to every CityWatcher.
 */
package com.mivaro.service.ebuy.service.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseWatcher;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.DomainUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Store;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.task.AllCityTask;
import com.mivaro.service.ebuy.service.location.task.CityTask;
import com.mivaro.service.ebuy.service.location.task.DistrictTask;
import com.mivaro.service.ebuy.service.location.task.ProvinceTask;
import com.mivaro.service.ebuy.service.location.task.StoreTask;
import com.mivaro.service.ebuy.service.location.task.TownTask;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the result listener for every task it starts, so each task id below has to stay
 * distinct for onResult's switch to route results correctly.
 */
public class LocationService implements SuningNetTask.OnResultListener, SuningService {

    /**
     * Preference key that holds the current address as a JSON string, written by saveAddress and
     * read by getLatestAddress.
     */
    private static final String KEY_LATEST_ADDRESS_V2 = "latest_address_v2";
    private static final String KEY_LATEST_ADDRESS_VERSION = "latest_address_version";

    /**
     * Task ids passed to setId and matched in onResult; TASK_QUERY_PROVINCE is also the only
     * message code that mHandler acts on.
     */
    private static final int TASK_QUERY_PROVINCE = 1;
    private static final int TASK_QUERY_CITY = 2;
    private static final int TASK_QUERY_DISTRICT = 3;
    private static final int TASK_QUERY_TOWN = 4;
    private static final int TASK_QUERY_STORE = 5;
    private static final int TASK_QUERY_ALL_CITY = 6;
    /**
     * 标记进入应用时的定位已经完成
     */
    private boolean isEnterAppLocationCompleted = false;

    private EBuyLocation mLocation;
    /**
     * Never null once the constructor returns: initAddress always assigns it, and every later
     * assignment in this class is a non-null address.
     */
    SNAddress mAddress;
    /**
     * One-shot listeners waiting for the first location at app start; the list is created lazily
     * and is guarded by the LocationService class lock, not by this instance.
     */
    private ArrayList<EnterAppLocationListener> mLocationListeners;
    private ArrayList<CityWatcher> mCityListeners;
    private Context mContext;
    private DatabaseHelper mDBHelper;
    /**
     * True once an address has been restored from storage or supplied through updateAddress or
     * updateAddressExclude; false means mAddress still holds the built-in default.
     */
    private boolean hasUpdate;

    private DatabaseWatcher mDBWatcher = new DatabaseWatcher() {

        // Creates the five region tables only when they are missing, so a second call leaves
        // existing rows alone.
        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            // All five calls share one try, so a SQLException on one table is logged and the
            // tables after it are left uncreated.
            try {
                TableUtils.createTableIfNotExists(connectionSource, Province.class);
                TableUtils.createTableIfNotExists(connectionSource, City.class);
                TableUtils.createTableIfNotExists(connectionSource, District.class);
                TableUtils.createTableIfNotExists(connectionSource, Town.class);
                TableUtils.createTableIfNotExists(connectionSource, Store.class);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }

        // On any schema version change, all five tables are dropped and recreated empty, so every
        // cached region row is thrown away.
        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                TableUtils.dropTable(connectionSource, Province.class, true);
                TableUtils.dropTable(connectionSource, City.class, true);
                TableUtils.dropTable(connectionSource, District.class, true);
                TableUtils.dropTable(connectionSource, Town.class, true);
                TableUtils.dropTable(connectionSource, Store.class, true);
                // Reuses onCreate so the create order stays the same after an upgrade.
                onCreate(database, connectionSource);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }
    };

    /**
     * Bound to the main looper, so province results posted through it reach
     * callQueryProvinceResult on the main thread; messages with any other code are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TASK_QUERY_PROVINCE) {
                List<Province> provinces = (List<Province>) msg.obj;
                callQueryProvinceResult(provinces);
            }
        }
    };

    /**
     * Only the address is restored here; the database helper and context are not known until
     * onApplicationCreate.
     */
    public LocationService() {
        initAddress();
    }

    /**
     * Builds a province, then a city inside it, then a district inside that city, and wraps the
     * district in a new SNAddress. Every call returns a fresh object stamped with the current
     * time.
     */
    public static final SNAddress getDefaultAddress() {
        long now = System.currentTimeMillis();


        /**
         * 初始化省市区默认字段
         */
        Province province = new Province("江苏", "100", "", "", now);

        City city = new City(province, "南京", "9173", "025", "1000173", now);

        District district = new District(city, "玄武区", "11365", "0250101", "", now);

        // The address is built from the district alone, so the province and city are reached
        // through the district's parent links.
        SNAddress defaultAddress = new SNAddress(district);

        return defaultAddress;
    }

    /**
     * Runs from the constructor, before mDBHelper is set, which is why correction of a stored
     * address waits until onApplicationCreate.
     */
    private void initAddress() {
        // 初始化地址
        mAddress = getLatestAddress();
        // A null result from getLatestAddress, meaning no usable saved address, selects the
        // default and leaves hasUpdate false.
        if (mAddress == null) {
            mAddress = getDefaultAddress();
            hasUpdate = false;
        } else {
            hasUpdate = true;
        }

        // Cookies get the starting address at once, even before onApplicationCreate has run.
        synchronizeCookie(mAddress);
    }

    /**
     * Registers the table watcher and then checks a restored address; the default address is never
     * corrected here, because hasUpdate is false for it.
     */
    @Override
    public void onApplicationCreate(SNApplication app) {
        mContext = app.getApplication();
        mDBHelper = app.getSuningDBHelper();
        mDBHelper.registerWatcher(mDBWatcher);
        // Correction starts asynchronous database queries, so it can only run after mDBHelper has
        // been assigned above.
        if (hasUpdate && isIllegalAddress(mAddress)) {
            correctAddress(mAddress);
        }
    }

    @Override
    public void onApplicationDestroy(SNApplication app) {
        // Persists the address again on teardown; saveAddress ignores null.
        saveAddress(mAddress);
    }

    @Override
    public void onApplicationExit(SNApplication app) {}

    /**
     * Results from canceled tasks are dropped. For the list queries, the callback is the task tag;
     * a tag that is null or of another type means the result is discarded without error.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, final SuningNetResult result) {
        if (task.isCanceled()) {
            return;
        }

        switch (task.getId()) {
            case TASK_QUERY_PROVINCE:
                // Province results do not use the tag: they go to every waiter collected by
                // queryProvinceList.
                List<Province> provinces = (List<Province>) result.getData();
                callQueryProvinceResult(provinces);
                break;
            case TASK_QUERY_CITY:
                List<City> cities = (List<City>) result.getData();
                if (task.getTag() != null && task.getTag() instanceof QueryCityCallback) {
                    ((QueryCityCallback) task.getTag()).onQueryResult(cities);
                }
                break;
            case TASK_QUERY_DISTRICT:
                List<District> districts = (List<District>) result.getData();
                if (task.getTag() != null && task.getTag() instanceof QueryDistrictCallback) {
                    ((QueryDistrictCallback) task.getTag()).onQueryResult(districts);
                }
                break;
            case TASK_QUERY_TOWN:
                List<Town> towns = (List<Town>) result.getData();
                if (task.getTag() != null && task.getTag() instanceof QueryTownCallback) {
                    ((QueryTownCallback) task.getTag()).onQueryResult(towns);
                }
                break;
            case TASK_QUERY_STORE:
                List<Store> stores = (List<Store>) result.getData();
                if (task.getTag() != null && task.getTag() instanceof QueryStoreCallback) {
                    ((QueryStoreCallback) task.getTag()).onQueryResult(stores);
                }
                break;
            case TASK_QUERY_ALL_CITY:
                // updateAllCity tags its task with a version String, so its result gets past this
                // null check, fails the instanceof test below and reaches no callback.
                if (task.getTag() == null) {
                    return;
                }
                Object data = result.getData();
                if (task.getTag() instanceof QueryAddressCallback) {
                    QueryAddressCallback callback = (QueryAddressCallback) task.getTag();
                    // Any data that is not a City, including null, is reported to the caller as a
                    // null address; a City is turned into an address built from that city.
                    if (data == null || !(data instanceof City)) {
                        callback.onQueryResult(null);
                    } else {
                        City city = (City) data;
                        SNAddress address = new SNAddress(city);
                        callback.onQueryResult(address);
                    }
                }
                break;
        }
    }

    /**
     * Waiters for the province query in flight; while it is not empty a query is running, and a
     * new request only joins the list.
     */
    private List<QueryProvinceCallback> mQueryProvinceCallbacks = new ArrayList<>();

    /**
     * 查询省列表
     *
     * @param sync 为true时直接执行任务，否则通过数据库和Handler执行
     * @param callback
     */
    public synchronized void queryProvinceList(boolean sync, QueryProvinceCallback callback) {
        // Checking and adding happen under one lock, so two callers cannot both see an empty list
        // and both start a task. A null callback is never added, so it leaves the list empty and
        // the next call starts another task.
        synchronized (mQueryProvinceCallbacks) {
            if (!mQueryProvinceCallbacks.isEmpty()) {
                addQueryProvinceCallback(callback);
                SuningLog.i("queryProvinceList", "query province list, on querying...");
                return;
            }
            addQueryProvinceCallback(callback);
        }

        SuningLog.d("queryProvinceList", "start to query province list...");
        ProvinceTask task = new ProvinceTask();
        task.setId(TASK_QUERY_PROVINCE);
        task.setOnResultListener(this);
        // With sync the task runs through execute() alone; otherwise it also gets the database
        // helper and the main-thread handler, which mHandler then uses to deliver the result.
        if (sync) {
            task.execute();
        } else {
            task.execute(mDBHelper, mHandler);
        }
    }

    /**
     * Skips null and callbacks already waiting, so passing the same callback twice still yields
     * one notification.
     */
    private void addQueryProvinceCallback(QueryProvinceCallback callback) {
        if (callback != null) {
            synchronized (mQueryProvinceCallbacks) {
                if (!mQueryProvinceCallbacks.contains(callback)) {
                    mQueryProvinceCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Notifies every waiter with the same list and then empties the list, which lets the next
     * queryProvinceList call start a fresh task. The callbacks run while the list's lock is held.
     */
    final void callQueryProvinceResult(final List<Province> provinces) {
        synchronized (mQueryProvinceCallbacks) {
            if (mQueryProvinceCallbacks.isEmpty()) {
                return;
            }

            for (QueryProvinceCallback callback : mQueryProvinceCallbacks) {
                callback.onQueryResult(provinces);
            }
            mQueryProvinceCallbacks.clear();
        }
    }

    /**
     * 查询城市列表
     *
     * @param province
     * @param sync
     * @param callback
     */
    public void queryCityList(Province province, boolean sync, QueryCityCallback callback) {
        SuningLog.d("queryCityList", "start to query city list...");
        CityTask task = new CityTask(province);
        task.setId(TASK_QUERY_CITY);
        task.setOnResultListener(this);
        // City, district, town and all-city tasks get the stored address-data version; it is an
        // empty string until updateAllCity has stored one.
        task.setVersion(SuningSP.getInstance().getPreferencesVal(
                LocationService.KEY_LATEST_ADDRESS_VERSION, ""));
        task.setTag(callback);
        if (sync) {
            task.execute();
        } else {
            task.execute(mDBHelper, mHandler);
        }
    }

    /**
     * Same flow as queryCityList, with the district list delivered to the callback through
     * onResult.
     */
    public void queryDistrictList(City city, boolean sync, QueryDistrictCallback callback) {
        SuningLog.d("queryDistrictList", "start to query district list...");
        DistrictTask task = new DistrictTask(city);
        task.setId(TASK_QUERY_DISTRICT);
        task.setOnResultListener(this);
        task.setVersion(SuningSP.getInstance().getPreferencesVal(
                LocationService.KEY_LATEST_ADDRESS_VERSION, ""));
        task.setTag(callback);
        if (sync) {
            task.execute();
        } else {
            task.execute(mDBHelper, mHandler);
        }
    }

    /**
     * There is no sync choice here: the town task always runs through the plain execute() overload
     * without the database helper or handler.
     */
    public void queryTownList(District district, QueryTownCallback callback) {
        SuningLog.d("queryTownList", "start to query town list...");
        TownTask task = new TownTask(district);
        task.setId(TASK_QUERY_TOWN);
        task.setOnResultListener(this);
        task.setVersion(SuningSP.getInstance().getPreferencesVal(
                LocationService.KEY_LATEST_ADDRESS_VERSION, ""));
        task.setTag(callback);
        task.execute();
    }

    /**
     * Unlike the other list queries, sync goes into the task's constructor and execute() is always
     * called with no arguments; no version is set.
     */
    public void queryStoreList(District district, boolean sync, QueryStoreCallback callback) {
        SuningLog.d("queryStoreList", "start to query store list...");
        StoreTask task = new StoreTask(district, sync);
        task.setId(TASK_QUERY_STORE);
        task.setOnResultListener(this);
        task.setTag(callback);
        task.execute();
    }

    /**
     * 更新定位信息
     *
     * @param location
     */
    public void updateLocation(EBuyLocation location) {
        // Only stores the location; it is read by queryAddressNotDefault, the coordinate getters
        // and listeners added after the start-up location has completed.
        mLocation = location;
    }

    /**
     * 更新地址，比较新旧地址请用此方法
     *
     * @param address
     */
    public void updateAddress(final SNAddress address) {
        if (mAddress != null) {
            SuningLog.i("updateAddress", "current success : " + mAddress.toString());
        }

        if (address == null) {
            SuningLog.e("updateAddress", "update address fail : address is null.");
            return;
        }

        // The service counts as updated even if the address below turns out incomplete and its
        // correction later fails.
        if (!hasUpdate) {
            hasUpdate = true;
        }

        // An incomplete address is never assigned directly; correctAddress decides which lookup to
        // run and assigns the address only if that lookup succeeds.
        if (isIllegalAddress(address)) {
            correctAddress(address);
        } else {
            SNAddress oldAddress = mAddress;
            mAddress = address;
            sendCityChanged(mAddress, oldAddress);
            SuningLog.d("updateAddress", "update address success : " + mAddress.toString());
        }
    }

    /**
     * 更新地址，排除inform自身的city变化
     */
    public void updateAddressExclude(final SNAddress address, final CityWatcher watcher) {
        if (mAddress != null) {
            SuningLog.i("updateAddressInPrivate", "current success : " + mAddress.toString());
        }

        if (address == null) {
            SuningLog.e("updateAddressInPrivate", "update address fail : address is null.");
            return;
        }

        if (!hasUpdate) {
            hasUpdate = true;
        }

        // Unlike updateAddress, the incomplete case here always takes the name-based path, which
        // needs both the city name and the district name and otherwise ends with the failure log.
        if (isIllegalAddress(address)) {
            QueryAddressCallback callback = new QueryAddressCallback() {

                @Override
                public void onQueryResult(SNAddress address) {
                    if (address != null) {
                        SNAddress oldAddress = mAddress;
                        mAddress = address;
                        sendCityChangedExclude(mAddress, oldAddress, watcher);
                    } else {
                        SuningLog.w("updateAddressInPrivate", "correct address fail.");
                    }
                }
            };
            // On success the callback replaces mAddress and notifies every watcher except the one
            // that made the change.
            correctAddress(address, callback);
        } else {
            SNAddress oldAddress = mAddress;
            mAddress = address;
            sendCityChangedExclude(mAddress, oldAddress, watcher);
            SuningLog.d("updateAddressInPrivate", "update address success : " + mAddress.toString());
        }
    }

    /**
     * 同步到Cookie
     *
     * @param address
     */
    private void synchronizeCookie(SNAddress address) {
        // On a malformed site URL the method logs and returns, leaving the cookies as they were.
        if (address == null) {
            return;
        }
        URI uri = null;
        try {
            uri = new URI(SuningUrl.WWW_SUNING_COM);
        } catch (URISyntaxException e) {
            SuningLog.e("setLoginCookie", e);
            return;
        }

        // All four cookies share a domain taken from the host of the site URL constant.
        String domain = DomainUtils.getCookieDomain(uri.getHost());

        SuningCaller.getInstance().addPublicCookie("cityId", address.getCityB2CCode(), domain);
        SuningCaller.getInstance().addPublicCookie("districtId", address.getDistrictB2CCode(),
                domain);

        // The city's three codes are joined in PD, MDM, B2C order: codes "12", "345" and "6789"
        // give "12_345_6789".
        StringBuffer pdMdmB2c = new StringBuffer(address.getCityPDCode());
        pdMdmB2c.append("_");
        pdMdmB2c.append(address.getCityMDMCode()).append("_");
        pdMdmB2c.append(address.getCityB2CCode());
        SuningCaller.getInstance().addPublicCookie("newCity", pdMdmB2c.toString(), domain);

        SuningCaller.getInstance().addPublicCookie("district_pd_code", address.getDistrictPDCode(),
                domain);
    }

    /**
     * An address counts as incomplete when any of the four codes is empty or null; names are not
     * checked.
     */
    private boolean isIllegalAddress(SNAddress address) {
        return TextUtils.isEmpty(address.getProvinceB2CCode())
                || TextUtils.isEmpty(address.getCityB2CCode())
                || TextUtils.isEmpty(address.getDistrictB2CCode())
                || TextUtils.isEmpty(address.getDistrictlesCode());
    }

    /**
     * Picks a repair from the first missing code: no province code leads to the name-based lookup,
     * no city code picks the province's first city, and a missing district or les code picks the
     * city's first district. An address with all four codes is left unchanged.
     */
    private void correctAddress(final SNAddress address) {
        // Without a province code, no province can be queried, so the repair rebuilds the whole
        // address from the city and district names.
        if (TextUtils.isEmpty(address.getProvinceB2CCode())) {
            // 省的B2C编码为空，根据市名查询省、市
            QueryAddressCallback cb = new QueryAddressCallback() {

                @Override
                public void onQueryResult(SNAddress newAddress) {
                    if (newAddress != null) {
                        SNAddress oldAddress = mAddress;
                        mAddress = newAddress;
                        sendCityChanged(mAddress, oldAddress);
                        SuningLog.d("updateAddress",
                                "correct address with no province b2c code success.");
                    } else {
                        SuningLog.e("updateAddress",
                                "correct address with no province b2c code fail.");
                    }
                }
            };
            correctAddress(address, cb);
        } else {
            // A province with no city code gets the first city in the province's list, and its
            // district is then filled in by correctDistrict.
            if (TextUtils.isEmpty(address.getCityB2CCode())) {
                SuningLog.e("updateAddress", "city b2c code is empty, set first city of province.");
                Province province =
                        new Province(address.getProvinceName(), address.getProvinceB2CCode(),
                                address.getProvincePDCode(), address.getProvinceMDMCode(),
                                System.currentTimeMillis());
                // Captures the address current at the time of the request, so the answer can be
                // checked for staleness when it arrives.
                final SNAddress mOldAddress = mAddress;
                queryCityList(province, false, new QueryCityCallback() {

                    @Override
                    public void onQueryResult(List<City> cities) {
                        // If mAddress was replaced by SNAddress.equals while the query ran, this
                        // late answer is dropped so it cannot overwrite the newer choice.
                        if (!mOldAddress.equals(mAddress)) {
                            return;
                        }
                        if (cities != null && !cities.isEmpty()) {
                            SuningLog.d("updateAddress", "correct city success.");
                            SNAddress newAddress = new SNAddress(cities.get(0));
                            correctDistrict(newAddress);
                        } else {
                            SuningLog.e("updateAddress", "correct city fail.");
                        }
                    }
                });
            } else {
                // Reached only when the province and city codes are both present, which is exactly
                // the precondition correctDistrict checks.
                if (TextUtils.isEmpty(address.getDistrictB2CCode())
                        || TextUtils.isEmpty(address.getDistrictlesCode())) {
                    correctDistrict(address);
                }
            }
        }
    }

    /**
     * 校正查询SNAddress信息
     *
     * @param address
     */
    public void correctAddress(final SNAddress address, final QueryAddressCallback callback) {
        // The city name drives the first lookup and the district name drives the match in the
        // second, so either one missing ends the repair with a null result.
        if (TextUtils.isEmpty(address.getCityName()) || TextUtils.isEmpty(address.getDistrictName())) {
            // 市名和区县名不全
            if (callback != null) {
                callback.onQueryResult(null);
            }
        } else {
            // Copied before the asynchronous lookup, because the address found by city name is a
            // new object that does not carry this district name.
            final String districtName = address.getDistrictName();

            QueryAddressCallback cb = new QueryAddressCallback() {

                @Override
                public void onQueryResult(SNAddress newAddress) {
                    // When the city lookup finds nothing, newAddress is null and the overload
                    // reports null to callback.
                    correctAddress(newAddress, districtName, callback);
                }
            };
            // Step one of two: look up the full city by name; the result is handed to the
            // district-matching overload below.
            queryAddressByCityName(address.getCityName(), cb);
        }
    }

    /**
     * 校正区县名
     *
     * @param address 已经确定了市
     * @param districtName
     * @param callback
     */
    final void correctAddress(final SNAddress address, final String districtName,
            final QueryAddressCallback callback) {
        // A null address here means the city lookup found nothing, and the failure is passed on to
        // the caller as null.
        if (address == null || TextUtils.isEmpty(districtName)) {
            if (callback != null) {
                callback.onQueryResult(null);
            }
            return;
        }

        long now = System.currentTimeMillis();
        Province province =
                new Province(address.getProvinceName(), address.getProvinceB2CCode(),
                        address.getProvincePDCode(), address.getProvinceMDMCode(), now);

        City city =
                new City(province, address.getCityName(), address.getCityB2CCode(),
                        address.getCityPDCode(), address.getCityMDMCode(), now);

        // Rebuilds the province and city from the address's fields so that only the districts of
        // that city are queried.
        this.queryDistrictList(city, false, new QueryDistrictCallback() {

            @Override
            public void onQueryResult(List<District> districts) {
                if (districts != null && !districts.isEmpty()) {
                    District matched = null;
                    // Takes the first district whose name passes LocationUtil.isAddressNameEquals;
                    // for districts A, B and C where only B passes, the caller gets an address
                    // built from B, and it gets null when none pass.
                    for (District district : districts) {
                        if (LocationUtil.isAddressNameEquals(district.getName(), districtName)) {
                            matched = district;
                            break;
                        }
                    }
                    if (callback != null) {
                        if (matched != null) {
                            callback.onQueryResult(new SNAddress(matched));
                        } else {
                            callback.onQueryResult(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onQueryResult(null);
                    }
                }
            }
        });
    }

    /**
     * 校正区县
     *
     * @param address 必须已经设定了province和city
     */
    final void correctDistrict(SNAddress address) {
        // Both codes are needed to rebuild the city for the district query; without them the
        // method logs and returns, and nothing changes.
        if (TextUtils.isEmpty(address.getProvinceB2CCode())
                || TextUtils.isEmpty(address.getCityB2CCode())) {
            SuningLog.e("correctDistrict", "province b2c code & city b2c code are empty, correct fail.");
            // 缺province和city
            return;
        }

        SuningLog.e("updateAddress", "district b2c code is empty, set first district of city.");
        long now = System.currentTimeMillis();
        Province province =
                new Province(address.getProvinceName(), address.getProvinceB2CCode(),
                        address.getProvincePDCode(), address.getProvinceMDMCode(), now);

        City city =
                new City(province, address.getCityName(), address.getCityB2CCode(),
                        address.getCityPDCode(), address.getCityMDMCode(), now);

        // Same staleness guard as in correctAddress: the answer counts only if mAddress still
        // equals what it was when the query started.
        final SNAddress mOldAddress = mAddress;
        this.queryDistrictList(city, false, new QueryDistrictCallback() {

            @Override
            public void onQueryResult(List<District> districts) {
                if (!mOldAddress.equals(mAddress)) {
                    return;
                }
                if (districts != null && !districts.isEmpty()) {
                    SuningLog.d("updateAddress", "correct district success.");
                    // Always takes the first district in the list, not a name match, and notifies
                    // watchers with the captured previous address as the old value.
                    mAddress = new SNAddress(districts.get(0));
                    sendCityChanged(mAddress, mOldAddress);
                }
            }
        });
    }

    public SNAddress getAddress() {
        return mAddress;
    }

    /**
     * 已更新过地址则返回当前地址；否则有定位时按定位城市名查询，没有定位则返回当前地址
     */
    public void queryAddressNotDefault(QueryAddressCallback callback) {
        // Without a callback nothing is queried. Only before any update and with a known location
        // is a city-name lookup started; in every other case the current address comes back at
        // once.
        if (callback == null) {
            return;
        }
        if (!hasUpdate) {
            if (mLocation != null) {
                queryAddressByCityName(mLocation.cityName, callback);
            } else {
                callback.onQueryResult(mAddress);
            }
        } else {
            callback.onQueryResult(mAddress);
        }
    }

    /**
     * 查询信息
     */
    public void queryAddressByCityCode(String cityCode, QueryAddressCallback callback) {
        SuningLog.d("queryAddressByCityCode", "start to query target address..." + cityCode);
        // Uses the context and database helper, so it must run after onApplicationCreate. The
        // result reaches the callback through onResult's all-city branch.
        AllCityTask task = new AllCityTask(mContext, mDBHelper);
        task.setId(TASK_QUERY_ALL_CITY);
        task.setOnResultListener(this);
        task.setVersion(SuningSP.getInstance().getPreferencesVal(
                LocationService.KEY_LATEST_ADDRESS_VERSION, ""));
        task.setTag(callback);
        // Passes the main-thread handler with the code to the task; what the task does with that
        // handler is decided inside the task.
        task.executeCityCode(cityCode, mHandler);
    }

    /**
     * 查询信息
     */
    public void queryAddressByCityName(String cityName, QueryAddressCallback callback) {
        SuningLog.d("queryAddressByCityName", "start to query target address..." + cityName);
        AllCityTask task = new AllCityTask(mContext, mDBHelper);
        task.setId(TASK_QUERY_ALL_CITY);
        task.setOnResultListener(this);
        task.setVersion(SuningSP.getInstance().getPreferencesVal(
                LocationService.KEY_LATEST_ADDRESS_VERSION, ""));
        task.setTag(callback);
        task.executeCityName(cityName, mHandler);
    }

    /**
     * 更新所有市
     *
     * @param version
     */
    public void updateAllCity(String version) {
        // An empty version is ignored, and so is a version equal to the stored one, so repeated
        // calls with the same version start only one refresh.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        String UPaddress_version =
                SuningSP.getInstance().getPreferencesVal(
                        LocationService.KEY_LATEST_ADDRESS_VERSION, "");
        if (TextUtils.isEmpty(UPaddress_version) || !UPaddress_version.equals(version)) {

            // The new version is stored before the refresh task runs, so later calls with this
            // version return early however that task ends.
            SuningSP.getInstance().putPreferencesVal(LocationService.KEY_LATEST_ADDRESS_VERSION,
                    version);
            SuningLog.d("updateAllCity", "start to update all city...");
            AllCityTask task = new AllCityTask(mContext, mDBHelper);
            task.setId(TASK_QUERY_ALL_CITY);
            task.setOnResultListener(this);
            task.setVersion(version);
            // The version string is the tag, which makes onResult's all-city branch end with no
            // callback for this task.
            task.setTag(version);
            task.execute();
        }
    }

    /**
     * Marks start-up location as done and notifies each waiting listener once; the list is cleared
     * so that nobody is notified twice.
     */
    public void onEnterAppLocationCompleted(final boolean v, EBuyLocation location) {
        // The lock is the class object, shared with addEnterAppLocationListener, so a listener
        // cannot be added between the flag being set and the list being drained.
        synchronized (LocationService.class) {
            isEnterAppLocationCompleted = true;
            if (mLocationListeners == null) {
                return;
            }

            for (EnterAppLocationListener listener : mLocationListeners) {
                listener.onEnterAppLocationCompleted(location);
            }
            mLocationListeners.clear();
        }
    }

    public void addEnterAppLocationListener(EnterAppLocationListener listener) {

        synchronized (LocationService.class) {
            // 定位已经完成，直接回调
            if (isEnterAppLocationCompleted) {
                // A listener added after completion is called at once, on the caller's thread,
                // with mLocation, which holds what updateLocation last set rather than the
                // location passed to onEnterAppLocationCompleted.
                if (listener != null) {
                    listener.onEnterAppLocationCompleted(mLocation);
                }
                return;
            }

            // Listeners added before completion wait here until onEnterAppLocationCompleted drains
            // the list.
            if (mLocationListeners == null) {
                mLocationListeners = new ArrayList<>();
            }

            mLocationListeners.add(listener);
        }
    }

    /**
     * Duplicates are allowed, so a watcher added twice is notified twice per change. This method
     * and removeCityChangedListener take no lock.
     */
    public void addCityChangedListener(CityWatcher watcher) {
        if (mCityListeners == null) {
            mCityListeners = new ArrayList<>();
        }
        mCityListeners.add(watcher);
    }

    /**
     * Removes only the first matching entry, so a watcher added twice has to be removed twice.
     */
    public void removeCityChangedListener(CityWatcher watcher) {
        if (mCityListeners != null) {
            int index = mCityListeners.indexOf(watcher);
            if (index >= 0) {
                mCityListeners.remove(index);
            }
        }
    }

    /**
     * Cookies and the saved address are updated before any watcher is told, so a watcher that
     * reads the cookies or storage already sees the new city.
     */
    final void sendCityChanged(SNAddress address, SNAddress oldAddress) {
        synchronizeCookie(address);
        saveAddress(address);

        if (mCityListeners != null) {
            // Iterates over a copy, so a watcher may add or remove watchers from inside
            // onCityChanged without disturbing this loop.
            ArrayList<CityWatcher> listeners = new ArrayList<>(mCityListeners);
            final int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onCityChanged(address, oldAddress);
            }
        }
    }

    /**
     * Same order as sendCityChanged, with the watcher that made the change left out.
     */
    final void sendCityChangedExclude(SNAddress address, SNAddress oldAddress,
            CityWatcher excludeWatcher) {
        synchronizeCookie(address);
        saveAddress(address);

        if (mCityListeners != null) {
            ArrayList<CityWatcher> listeners = new ArrayList<>(mCityListeners);
            final int size = listeners.size();
            for (int i = 0; i < size; i++) {
                CityWatcher listener = listeners.get(i);
                // Compares by identity, so only that exact watcher object is skipped, and every
                // one of its entries if it was added twice.
                if (listener != excludeWatcher) {
                    listener.onCityChanged(address, oldAddress);
                }
            }
        }
    }

    /**
     * Stores the address as JSON under the key read back by getLatestAddress, replacing any
     * earlier value.
     */
    private void saveAddress(SNAddress address) {
        if (address == null) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(KEY_LATEST_ADDRESS_V2, address.toJSONString());
    }

    /**
     * Parses whatever is stored under the address key, using an empty string when nothing is
     * stored; initAddress falls back to the default whenever this returns null.
     */
    private SNAddress getLatestAddress() {
        return SNAddress.getSNAddress(SuningSP.getInstance().getPreferencesVal(
                KEY_LATEST_ADDRESS_V2, ""));
    }

    /**
     * This getter and the ones below read the current mAddress, which is never null after
     * construction, so they need no null check.
     */
    public String getProvinceB2CCode() {
        return mAddress.getProvinceB2CCode();
    }

    public String getProvinceName() {
        return mAddress.getProvinceName();
    }

    public String getCityB2CCode() {
        return mAddress.getCityB2CCode();
    }

    public String getCityPDCode() {
        return mAddress.getCityPDCode();
    }

    public String getCityMDMCode() {
        return mAddress.getCityMDMCode();
    }

    public String getCityName() {
        return mAddress.getCityName();
    }

    public String getDistrictB2CCode() {
        return mAddress.getDistrictB2CCode();
    }

    public String getDistrictPDCode() {
        return mAddress.getDistrictPDCode();
    }

    public String getDistrictName() {
        return mAddress.getDistrictName();
    }

    public String getDistrictlesCode() {
        return mAddress.getDistrictlesCode();
    }

    public String getDistrictstreetCode() {
        return mAddress.getDistrictstreetCode();
    }

    public EBuyLocation getLocation() {
        return mLocation;
    }

    /**
     * Returns 0.0 when no location has been set yet; the same applies to getLatitude.
     */
    public double getLongitude() {
        if (mLocation != null) {
            return mLocation.longitude;
        } else {
            return 0.0d;
        }
    }

    public double getLatitude() {
        if (mLocation != null) {
            return mLocation.latitude;
        } else {
            return 0.0d;
        }
    }

    /**
     * Every waiter of one province query gets the same list instance.
     */
    public interface QueryProvinceCallback {

        public void onQueryResult(List<Province> provinces);
    }

    public interface QueryCityCallback {

        public void onQueryResult(List<City> cities);
    }

    public interface QueryDistrictCallback {

        public void onQueryResult(List<District> districts);
    }

    public interface QueryTownCallback {

        public void onQueryResult(List<Town> towns);
    }

    public interface QueryStoreCallback {

        public void onQueryResult(List<Store> stores);
    }

    /**
     * A null address means the lookup or the correction failed.
     */
    public interface QueryAddressCallback {

        public void onQueryResult(SNAddress address);
    }

    /**
     * 定位完成监听，不保证主线程回调
     */
    public interface EnterAppLocationListener {

        public void onEnterAppLocationCompleted(EBuyLocation location);
    }

    /**
     * Called with the address that was just set and the one it replaced; the cookies and the saved
     * copy already hold the new address.
     */
    public interface CityWatcher {
        public void onCityChanged(SNAddress newAddress, SNAddress oldAddress);
    }

}
