/*
 * Decides whether a new Baidu fix is needed and otherwise answers from the data cached in
 * LocationDataDelivery. intercepte stores two one-shot callbacks and calls start, which either
 * launches LocationExecutor or answers from cache at once. A fix is saved only when it is valid
 * and has moved at least the distance threshold or changed city. In that case a city lookup
 * through LocationService fills the city codes and requests the store-distance list before the
 * intercepted callback reports true. A timeout message stops locating, answers from cache and sets
 * mIsInterrupted, which silences later callbacks.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class LocationStrategyInterceptor extends BaseLocationListener implements BDLocationListener {


    private SNApplication mSNApplication;
    LocationExecutor mExecutor;
    private Localizer.OnInterceptedCallback mOnInterceptedCallback;
    private Localizer.OnGetStoreDistanceListCallback mOnGetStoreDistanceListCallback;

    /**
     * Nothing in this class resets it, so after one timeout this instance delivers no further
     * callbacks.
     */
    boolean mIsInterrupted = false;
    private boolean mIsStrategyMode;

    private int mTimeThreshold;
    private int mDistanceThreshold;
    private int mTimeInterruptThreshold;

    public LocationStrategyInterceptor(SNApplication application, LocationExecutor executor, LocationDataDelivery dataDelivery) {
        mSNApplication = application;
        mExecutor = executor;

        mDataDelivery = dataDelivery;

        // The thresholds are copied into fields before updateThreshold runs, so this instance
        // keeps the values read here.
        mTimeThreshold = mDataDelivery.getTimeThreshold();
        mDistanceThreshold = mDataDelivery.getDistanceThreshold();
        mTimeInterruptThreshold = mDataDelivery.getTimeInterruptThreshold();

        mDataDelivery.updateThreshold();
    }

    public void intercepte(final boolean isStrategyMode, final Localizer.OnInterceptedCallback callback,
                           final Localizer.OnGetStoreDistanceListCallback onGetStoreDistanceListCallback) {
        mIsStrategyMode = isStrategyMode;
        mOnInterceptedCallback = callback;

        mOnGetStoreDistanceListCallback = onGetStoreDistanceListCallback;

        start();
    }

    /**
     * Bound to the main looper, so the timeout from LocationExecutor is handled on the main
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == LocationExecutor.LOCATION_INTERRUPTED) {
                if (mExecutor != null) {
                    mExecutor.stop();
                }

                // The cache answer goes out before the flag is set, because the callback methods
                // refuse to deliver once mIsInterrupted is true.
                doCacheCallback();
                mIsInterrupted = true;
            }
        }
    };

    private void start() {
        // Locates only when the last fix is old enough and the executor accepts the run;
        // otherwise, including when a run is already active, it answers from cache. Example: in
        // strategy mode with a threshold of 600000 ms and a last fix 120000 ms ago, it answers
        // from cache.
        if (isOutOfTime() && mExecutor.start(LocationStrategyInterceptor.this, mHandler, mTimeInterruptThreshold)) {

        } else {
            doCacheCallback();
        }
    }

    /**
     * In non-strategy mode the bound is 0, so any last locate time not in the future counts as out
     * of time.
     */
    private boolean isOutOfTime() {
        return System.currentTimeMillis() - mDataDelivery.getLastLocateTimeMillis()
                >= (mIsStrategyMode ? mTimeThreshold : 0);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        mExecutor.stop();

        // The null check runs first so later checks can dereference the fix. isCorrectLocationData
        // also records the locate time, so a valid but unchanged fix (for example 300 m moved
        // against a 500 threshold, same city) still refreshes the time and then answers from
        // cache.
        if (!hasLocationData(location) || !isCorrectLocationData(location) ||
                (!isOutOfDistance(location) && !isCityChanged(location))) {
            doCacheCallback();
        } else {
            saveLocationData(location);

            queryLocationCityId(location);
        }
    }

    private boolean hasLocationData(BDLocation location) {
        if (location == null) {
            StatisticsTools.customEvent("TestLocation", "success", "0");
            // A zero time makes isOutOfTime true on the next call, so a failed fix leads to
            // another attempt.
            mDataDelivery.putLocateTimeMillis(0);
            return false;
        }
        return true;
    }

    private boolean isCorrectLocationData(BDLocation location) {
        // && binds tighter than ||: the fix is rejected when both coordinates are within 0.001 of
        // zero, or when the city is empty.
        if (Math.abs(location.getLatitude()) < 0.001 && Math.abs(location.getLongitude()) < 0.001 || TextUtils.isEmpty(location.getCity())) {


            mDataDelivery.putLocateTimeMillis(0);
            return false;
        }

        mDataDelivery.putLocateTimeMillis(System.currentTimeMillis());
        return true;
    }

    private boolean isOutOfDistance(BDLocation location) {
        return DistanceUtil.getDistanceWith2Point(location.getLatitude(), location.getLongitude(),
                mDataDelivery.getLastLatitude(), mDataDelivery.getLastLongitude()) >= mDistanceThreshold;

    }

    private boolean isCityChanged(BDLocation location) {
        // getCity is non-empty here because isCorrectLocationData ran earlier in the same
        // condition.
        return !location.getCity().equals(mDataDelivery.getLastLocationData().cityName);
    }

    private void saveLocationData(BDLocation location) {
        SuningLog.w(this, "" + location.getLocType());
        SuningLog.w(this, "********刷新的定位省份为：" + location.getProvince());
        SuningLog.w(this, "********刷新的定位城市为：" + location.getCity());
        SuningLog.w(this, "********刷新的定位区域为：" + location.getDistrict());
        SuningLog.w(this, "********刷新的定位街道为：" + location.getStreet());
        SuningLog.w(this, "********刷新的定位城市纬度为：" + location.getLatitude());
        SuningLog.w(this, "********刷新的定位城市经度为：" + location.getLongitude());

        // Saved before the city lookup, so the new fix stays cached even if the lookup fails.
        mDataDelivery.putLocationData(location);
    }

    private void queryLocationCityId(BDLocation location) {

        mSNApplication.getLocationService().queryAddressByCityName(location.getCity(), new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress address) {
                doOnGetCityId(address);
            }
        });
    }

    final void doOnGetCityId(SNAddress address) {
        // On lookup failure the three city fields are cleared, yet the caller is still told the
        // data changed.
        if (address == null || TextUtils.isEmpty(address.getCityB2CCode()) || TextUtils.isEmpty(address.getCityPDCode())) {
            mDataDelivery.putLocateCityId("");
            mDataDelivery.putLocateSnCityName("");
            mDataDelivery.putLocateCityCodePd("");

            doOnInterceptedCallback(true);
            return;
        }

        mDataDelivery.putLocateCityId(address.getCityB2CCode());
        mDataDelivery.putLocateSnCityName(address.getCityName());
        mDataDelivery.putLocateCityCodePd(address.getCityPDCode());

        // Asks for the store-distance list with the just-stored city code before reporting the
        // change.
        postStoreDistanceList(mDataDelivery.getLocateCityCodePd(), mDataDelivery.getLastLatitude(),
                mDataDelivery.getLastLongitude());

        doOnInterceptedCallback(true);
    }

    /**
     * Path for unchanged data: both callbacks get false with the cached values.
     */
    final void doCacheCallback() {
        doOnInterceptedCallback(false);
        doOnGetStoreDistanceListCallback(false);
    }

    private void doOnInterceptedCallback(boolean isChanged) {
        // Nulling the callback after delivery makes each registration fire at most once.
        if (mOnInterceptedCallback != null && !mIsInterrupted) {
            mOnInterceptedCallback.onDataDelivered(isChanged, mDataDelivery.getLastLocationData());
            mOnInterceptedCallback = null;
        }
    }

    @Override
    public void doOnGetStoreDistanceListCallback(boolean isUpdated) {
        if (mOnGetStoreDistanceListCallback != null && !mIsInterrupted) {
            mOnGetStoreDistanceListCallback.onDataDelivered(isUpdated, mDataDelivery.getStoreDistanceList());
            mOnGetStoreDistanceListCallback = null;
        }
    }
}
