/*
 * Gives a plugin service one base class that can run either as an ordinary Android service or
 * inside a host proxy service. attach records the proxy, points that at it and sets mFrom to 1.
 * After that, resource lookups go through the proxy's plugin resource methods, and host services
 * are read from the proxy's Application. Without attach, that stays this, mFrom stays 0, and
 * lookups use this service's own resources. The lifecycle callbacks only log, so attach must run
 * before the resource or host-service getters if they are to use the proxy.
 */
package com.mivaro.dl.ebuy.dynamicload;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginPackage;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

public class SuningDLBaseService extends Service
	implements DLServicePlugin
{
	public static final String TAG = "SuningDLBaseService";
    private Service mProxyService;
    /**
     * Context used for host lookups: this until attach, then the proxy service, so subclasses can
     * call through it in either mode.
     */
    public Service that = this;
    // 0: running as a normal service, 1: attached to a proxy service
    protected int mFrom = 0;

    public SuningDLBaseService()
    {
    }

    /**
     * Called with the proxy before it forwards lifecycle calls; pluginPackage is not kept.
     */
    @Override
    public void attach(Service proxyService, DLPluginPackage pluginPackage)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService attach");
        mProxyService = proxyService;
        that = mProxyService;
		mFrom = 1;
	}

    /**
     * True only when attach was never called, since attach is the only place that sets mFrom to 1.
     */
    public boolean isInternalCall()
    {
        return mFrom == 0;
    }

    /**
     * Returning null means a client binding to this base gets no IBinder; a subclass must override
     * this to allow binding.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onBind");
        return null;
    }

    @Override
    public void onCreate()
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onStartCommand");
        // Asks the system to restart the service after it is killed, without a guarantee that
        // onStartCommand is called again.
        return Service.START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onDestroy()
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onDestroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onConfigurationChanged");
    }

    @Override
    public void onLowMemory()
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onLowMemory");
    }

    @Override
    public void onTrimMemory(int level)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onTrimMemory");
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onUnbind");
        // Returning false tells the system not to call onRebind when clients bind again.
        return false;
    }

    @Override
    public void onRebind(Intent intent)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onRebind");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        SuningLog.d("SuningDLBaseService", "SuningDLBaseService onTaskRemoved");
    }

    /**
     * 获取String资源
     */
    public String getPluginString(int id) {
        if (mFrom == 1) {
            // In proxy mode, that must be a SuningDLProxyService or the cast throws
            // ClassCastException; the proxy resolves id against the plugin's resources.
            return ((SuningDLProxyService)that).getResPluginString(id);
        } else {
            return getString(id);
        }
    }
    
    /**
     * 获取Drawable资源
     */
    public Drawable getPluginDrawable(int id) {
        if (mFrom == 1) {
            return ((SuningDLProxyService)that).getResPluginDrawable(id);
        } else {
            return getResources().getDrawable(id);
        }
    }

    /****************************************** from host app **********************************************/

    /**
     * 获取宿主app的Application的方法, getApplication() 在插件内部则返回代理Application
     */
    public SNApplication getSNApplication() {
        // Goes through that, so once attached this is the proxy's Application; the cast throws if
        // it is not an SNApplication.
        return (SNApplication) that.getApplication();
    }

    public UserService getUserService() {
        return ((SNApplication) that.getApplication()).getUserService();
    }

    public LocationService getLocationService() {
        return ((SNApplication) that.getApplication()).getLocationService();
    }

    public SaleService getSaleService() {
        return ((SNApplication) that.getApplication()).getSaleService();
    }

    public DeviceInfoService getDeviceInfoService() {
        return ((SNApplication) that.getApplication()).getDeviceInfoService();
    }
}
