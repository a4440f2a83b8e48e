/*
 * Gives plugin code the host's user, location, sale and device-info services by holding an
 * Application and casting it to SNApplication on each call. getInstance lazily creates one
 * process-wide instance, while the public constructor can also build separate ones.
 */
package com.mivaro.dl.ebuy.dynamicload.utils;

import android.app.Activity;
import android.app.Application;

import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

public class SNServiceUtils {
    /**
     * Created once under the class lock in getInstance, with a second null check inside the lock
     * so two racing threads do not both construct it.
     */
    private static SNServiceUtils mInstance;
    private Application mApplication;

    /**
     * Only the Application of the Activity from the very first call is kept. Arguments passed on later calls are
     * ignored.
     */
    public static SNServiceUtils getInstance(Activity that) {
        if (mInstance == null) {
            synchronized (SNServiceUtils.class) {
                if (mInstance == null) {
                    mInstance = new SNServiceUtils(that);
                }
            }
        }
        return mInstance;
    }

    public SNApplication getSNApplication() {
        return (SNApplication) mApplication;
    }

    /**
     * The public constructor lets callers skip the shared instance and bind their own Activity's
     * Application.
     */
    public SNServiceUtils(Activity that) {
        this.mApplication = that.getApplication();
    }

    /**
     * Each getter casts mApplication to SNApplication; if the host Application is another class,
     * this throws ClassCastException.
     */
    public UserService getUserService() {
        SNApplication mSNApplication = (SNApplication) mApplication;
        return mSNApplication.getUserService();
    }

    public LocationService getLocationService() {
        SNApplication mSNApplication = (SNApplication) mApplication;
        return mSNApplication.getLocationService();
    }

    public SaleService getSaleService() {
        SNApplication mSNApplication = (SNApplication) mApplication;
        return mSNApplication.getSaleService();
    }

    public DeviceInfoService getDeviceInfoService() {
        SNApplication mSNApplication = (SNApplication) mApplication;
        return mSNApplication.getDeviceInfoService();
    }
}
