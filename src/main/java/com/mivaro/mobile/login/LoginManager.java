/*
 * Process-wide holder for login module state, reached through the eagerly created singleton from
 * getInstance. It keeps the Application, a map of services looked up by string key, a Handler, the
 * database helper, the login activity class name read by ActivityLauncher, and plain counters and
 * a token. bindDatabase attaches a LoginDbCallback so the history tables get created. setServices
 * must run before getService or its typed shortcuts.
 */
package com.mivaro.mobile.login;

import android.app.Application;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseCallback;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.util.Map;

/**
 *
 * 登录模块的Manager
 */
public class LoginManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The instance is created at class load, so getInstance never returns null and needs no
     * locking.
     */
    private static LoginManager instance = new LoginManager();

    /**
     * Static, unlike the other fields, so getApplication works without an instance; it stays null
     * until setApplication is called.
     */
    private static Application application;

    /**
     * 登录模块内置一些服务，可以用Key在此列表里搜索
     */
    private Map<String,SuningService> services;

    /**
     * Public as well as exposed by getter and setter; it is null until setHandler is called.
     */
    public Handler handler;

    private DatabaseHelper database;

    /**
     * 登录Activity类名
     */
    private String loginActivityClass;

    public void bindDatabase(DatabaseHelper database) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{database},this,changeQuickRedirect,false,6054,
                new Class[]{DatabaseHelper.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        this.database = database;
        // dbCallback is initialized during construction of the singleton, so it is already set
        // here; a null database argument throws at this line.
        this.database.setCallback(dbCallback);
    }

    public static final LoginManager getInstance(){
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        LoginManager.application = application;
    }

    public void setServices(Map<String, SuningService> services) {
        this.services = services;
    }

    public SuningService getService(String key){
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,6055,
                new Class[]{String.class},SuningService.class);
        if(proxyResult.isSupported){
            return (SuningService) proxyResult.result;
        }
        // If setServices was never called, services is null and this throws NullPointerException;
        // an unknown key returns null.
        return services.get(key);
    }

    public DeviceInfoService getDeviceInfoService(){
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6056,
                new Class[0], DeviceInfoService.class);
        if(proxyResult.isSupported){
            return (DeviceInfoService) proxyResult.result;
        }
        // A service stored under "device_info" with another type would throw ClassCastException
        // here.
        return (DeviceInfoService)getService("device_info");
    }

    public LocationService getLocationService(){
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6059,
                new Class[0], LocationService.class);
        if(proxyResult.isSupported){
            return (LocationService) proxyResult.result;
        }
        // This is the same lookup with key "location"; it returns null when absent.
        return (LocationService)getService("location");
    }

    public DatabaseHelper getDatabase() {
        return database;
    }

    public void setLoginActivityClass(String cls){
        loginActivityClass = cls;
    }

    public String getLoginActivityClass(){
        return loginActivityClass;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The callback is built with this instance, so it holds a reference back to the manager.
     */
    private DatabaseCallback dbCallback = new LoginDbCallback(this);

    /**
     * state starts at 1, the counters at 0 and the token empty; in this class only state has a
     * setter, and the rest are read through getters.
     */
    int state = 1;
    int retryCount = 0;
    int errorCount = 0;

    int timeoutSeconds = 0;

    String token = "";

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Private, so the static instance is the only one.
     */
    private LoginManager(){

    }

    public String getToken() {
        return token;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
