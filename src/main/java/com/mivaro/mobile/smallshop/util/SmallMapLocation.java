/*
 * Wraps an AMapLocationClient in a lazily created, process-wide instance that requests a single
 * high-accuracy fix. startLocation attaches a built-in listener that saves the coordinates through
 * SmallSharePrefUtil, while start attaches the listener passed to setLocationListener. Both then
 * configure and start the client through initOption. destroyLocation releases the client and
 * clears the shared instance, so the next getInstance call builds a new one.
 */
package com.mivaro.mobile.smallshop.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.activity.SmallShopActivity;

public class SmallMapLocation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in init and set to null by destroyLocation. start, startLocation, initOption and
     * stopLocation use it unchecked, so they must run before destroyLocation.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Caller-supplied listener used by start. mMapLocationListener is the built-in one used by
     * startLocation; it is created on first use and then reused.
     */
    private AMapLocationListener mLocationListener = null;
    private AMapLocationListener mMapLocationListener;
    private Context mContext;
    /**
     * Shared instance returned by getInstance. The context from the first call is the one kept,
     * and later contexts are ignored until destroyLocation resets this to null.
     */
    public static SmallMapLocation sInstance;

    public SmallMapLocation(Context mContext) {
        this.mContext = mContext;
        init();
    }

    public void setLocationListener(AMapLocationListener mLocationListener) {
        this.mLocationListener = mLocationListener;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mlocationClient = new AMapLocationClient(mContext);
        mLocationOption = new AMapLocationClientOption();
    }

    public static SmallMapLocation getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12478, new Class[]{Context.class}, SmallMapLocation.class);
        if (result.isSupported) {
            return (SmallMapLocation) result.result;
        }
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each building a client.
        if (sInstance == null) {
            synchronized (SmallMapLocation.class) {
                if (sInstance == null) {
                    sInstance = new SmallMapLocation(context);
                }
            }
        }
        return sInstance;
    }

    public void startLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMapLocationListener == null) {
            mMapLocationListener = new AMapLocationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (PatchProxy.proxy(new Object[]{aMapLocation}, this, changeQuickRedirect, false, 12484, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null location is ignored. Only error code 0 stores coordinates; any other
                    // value is reported under tuike-shopHome-1001 and logged.
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            Log.i("ASDF", "首页调用高德地图成功: " + aMapLocation.getLatitude() + "   " + aMapLocation.getLongitude());
                            // Coordinates are stored as decimal strings under latitude and
                            // longitude, so readers get them back through
                            // SmallSharePrefUtil.getString and must parse them.
                            SmallSharePrefUtil.putString("latitude", String.valueOf(aMapLocation.getLatitude()));
                            SmallSharePrefUtil.putString("longitude", String.valueOf(aMapLocation.getLongitude()));
                            return;
                        }
                        SmallBusyStatisticUtil.fail(SmallShopActivity.class, null, "tuike-shopHome-1001", "小店首页-定位失败");
                        Log.i("ASDF", "首页调用高德地图失败" + aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
                    }
                }
            };
        }
        if (mMapLocationListener != null) {
            this.mlocationClient.setLocationListener(mMapLocationListener);
        }
        initOption();
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, the client keeps whatever listener it already had and is still
        // started by initOption.
        if (this.mLocationListener != null) {
            this.mlocationClient.setLocationListener(this.mLocationListener);
        }
        initOption();
    }

    /**
     * Reapplies the option before each start: high-accuracy mode, one fix per start rather than
     * continuous updates, an 8000 ms HTTP timeout, and address data in the result.
     */
    public void initOption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        this.mLocationOption.setOnceLocation(true);
        this.mLocationOption.setHttpTimeOut(8000L);
        this.mLocationOption.setNeedAddress(true);
        this.mlocationClient.setLocationOption(this.mLocationOption);
        this.mlocationClient.startLocation();
    }

    public void stopLocation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12482, new Class[0], Void.TYPE).isSupported) {
            this.mlocationClient.stopLocation();
        }
    }

    /**
     * The client null check makes a second call do nothing. Clearing sInstance makes getInstance
     * create a fresh client next time.
     */
    public void destroyLocation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12483, new Class[0], Void.TYPE).isSupported && this.mlocationClient != null) {
            this.mlocationClient.onDestroy();
            this.mlocationClient = null;
            this.mlocationClient = null;
            sInstance = null;
        }
    }
}
