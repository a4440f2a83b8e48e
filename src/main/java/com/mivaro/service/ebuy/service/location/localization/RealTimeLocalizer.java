/*
 * Makes a one-off live Baidu fix with a fixed 5000 ms timeout, with no time or distance
 * thresholds, and gives the caller an EBuyLocation. locate resets the interrupted flag and starts
 * the executor. The main-looper handler reports a timeout as (false, null). onReceiveLocation
 * stops the executor and rejects fixes without a province or city; otherwise it looks up city
 * codes by city name before delivering. The callback is cleared after each delivery, and the
 * pending timeout is removed on the non-timeout paths.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

public class RealTimeLocalizer extends BaseLocationListener implements BDLocationListener {

    private LocationService mLocationService;
    private LocationExecutor mExecutor;
    private EBuyLocation mEBuyLocation;

    Localizer.OnInterceptedCallback mOnInterceptedCallback;

    /**
     * Reset by each locate and set by the timeout, so a late fix or lookup result is ignored.
     */
    boolean mIsInterrupted = false;

    public RealTimeLocalizer(SNApplication application) {
        mExecutor = new LocationExecutor(application.getApplication());
        mLocationService = application.getLocationService();
        mDataDelivery = new LocationDataDelivery(application.getApplication());
    }

    public void locate(final Localizer.OnInterceptedCallback callback) {
        mIsInterrupted = false;
        mOnInterceptedCallback = callback;
        // The 5000 ms timeout is fixed here; the boolean result of start is not checked.
        mExecutor.start(RealTimeLocalizer.this, mHandler, 5000);
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == LocationExecutor.LOCATION_INTERRUPTED) {
                if (mOnInterceptedCallback != null) {
                    mOnInterceptedCallback.onDataDelivered(false, null);
                    mOnInterceptedCallback = null;
                }
                mIsInterrupted = true;
            }
        }
    };

    @Override
    public void onReceiveLocation(BDLocation location) {
        mExecutor.stop();

        // Drops fixes that arrive after a timeout or after the answer was already given.
        if (mOnInterceptedCallback == null || mIsInterrupted) {
            return;
        }

        // A new object is made for each fix; a null location leaves the fields null, and the next
        // check rejects it.
        mEBuyLocation = new EBuyLocation();
        if (location != null) {
            mEBuyLocation.longitude = location.getLongitude();
            mEBuyLocation.latitude = location.getLatitude();
            mEBuyLocation.province = location.getProvince();
            mEBuyLocation.cityName = location.getCity();
            mEBuyLocation.district = location.getDistrict();
            mEBuyLocation.street = location.getStreet();
        }
        if (TextUtils.isEmpty(mEBuyLocation.province) || TextUtils.isEmpty(mEBuyLocation.cityName)) {
            // Removes the queued timeout so it cannot send a second answer after this failure.
            mHandler.removeCallbacksAndMessages(null);
            mOnInterceptedCallback.onDataDelivered(false, null);
            mOnInterceptedCallback = null;
            return;
        }

        queryLocationCityId(location);
    }

    private void queryLocationCityId(BDLocation location) {
        mLocationService.queryAddressByCityName(location.getCity(), new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress address) {
                doOnGetCityId(address);
            }
        });
    }

    final void doOnGetCityId(SNAddress address) {
        if (address == null || TextUtils.isEmpty(address.getCityB2CCode()) || TextUtils.isEmpty(address.getCityPDCode())) {
            // A failed lookup still reports true, delivering the location without city codes.
            doOnInterceptedCallback(true);
            return;
        }
        mEBuyLocation.cityId = address.getCityB2CCode();
        mEBuyLocation.cityCodePd = address.getCityPDCode();
        mEBuyLocation.snCityName = address.getCityName();
        postStoreDistanceList(mEBuyLocation.cityCodePd, mEBuyLocation.latitude,
                mEBuyLocation.longitude);
        doOnInterceptedCallback(true);
    }

    private void doOnInterceptedCallback(boolean isChanged) {
        if (mOnInterceptedCallback != null && !mIsInterrupted) {
            // Cancels the pending timeout before delivering, so the caller hears only one result.
            mHandler.removeCallbacksAndMessages(null);
            mOnInterceptedCallback.onDataDelivered(isChanged, mEBuyLocation);
            mOnInterceptedCallback = null;
        }
    }

    @Override
    public void doOnGetStoreDistanceListCallback(boolean isUpdated) {
    }
}
