/*
 * Exposes native app services to Weex pages: each @JSMethod is called from JS on the UI thread and
 * either performs a side effect (routing, analytics, city change, dialogs, toasts, loading view,
 * alarms, closing the page) or answers through a JSCallback with a map. Most methods read shared
 * state from the SuningApplication singleton, such as the location service, the user service and
 * the currently shown activity, so their results depend on what that state holds when JS calls
 * them. Replies that must wait for the user or the network are handed to small listener classes in
 * this package, which invoke the JS callback later. Every method except destroy first lets an
 * installed Robust patch take over through PatchProxy.
 */
package com.mivaro.mobile.microshop.weex.bridge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.components.area.SelectAreaDialog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.initial.OdinHelper;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.utils.UrlUtils;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.mobile.microshop.webview.utils.PriceFormatter;
import com.mivaro.mobile.microshop.weex.WXPageActivity;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class JsBridgeModule extends WXModule implements Destroyable {
    /**
     * Log tag used by pageRouter when it hands a URL to the native page router.
     */
    public static String TAG = "jsbridge";
    /**
     * Set by the Robust runtime when a patch for this class is loaded; while it is null, every
     * PatchProxy.proxy guard below falls through to the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weex calls this when the instance is torn down; the module declares no instance fields of
     * its own, so there is nothing here to release.
     */
    @Override
    public void destroy() {

    }

    /**
     * 获取手势滑动基本信息（设备信息，城市信息）
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void getDetectParams(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11774, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // All three values are read at call time, so the city code is whatever the location
        // service holds at that moment.
        params.put("detect", GestureUtils.getParam());
        params.put("cityid", SuningApplication.getInstance().getLocationService().getCityPDCode());
        params.put("devicetoken", OdinHelper.getDeviceSessionId());
        callback.invoke(params);
    }

    /**
     * 跳转native/h5
     *
     * @param urlWithProtocol
     */
    @JSMethod(uiThread = true)
    public void pageRouter(String urlWithProtocol) {
        if (PatchProxy.proxy(new Object[]{urlWithProtocol}, this, changeQuickRedirect, false, 11775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only URLs that carry a non-empty adTypeCode query value go to the native page router;
        // for example ...?adTypeCode=abc is routed natively, while ...?adTypeCode= or a URL
        // without the key opens in WebViewActivity. The contains check is a quick filter on the
        // whole string before the query is parsed.
        if (urlWithProtocol.contains("adTypeCode")) {
            String adTypeCode = UrlUtils.parseQueryToBundle(urlWithProtocol).getString("adTypeCode");
            if (!TextUtils.isEmpty(adTypeCode)) {
                SuningLog.i(TAG, "jump page router " + urlWithProtocol);
                PageRouterUtils.homeBtnForward(urlWithProtocol);
            } else {
                toWebViewActivity(urlWithProtocol);
            }
        } else {
            toWebViewActivity(urlWithProtocol);
        }
    }

    /**
     * Opens the URL in WebViewActivity from the Weex instance's context; the URL travels in the
     * background extra and the source label comes from a string resource.
     */
    private void toWebViewActivity(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11776, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(mWXSDKInstance.getContext(), WebViewActivity.class);
        intent.putExtra("background", url);
        intent.putExtra("webview_source", PriceFormatter.getStringRes(R.string.mine_tab_statistic));
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 后台点击埋点
     *
     * @param id
     */
    @JSMethod(uiThread = true)
    public void saClick(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 11777, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent(id);
    }

    /**
     * 自定义事件埋点
     *
     * @param eventId
     * @param customEventIds
     * @param eventValues
     */
    @JSMethod(uiThread = true)
    public void customEventCollection(String eventId, String[] customEventIds, String[] eventValues) {
        if (PatchProxy.proxy(new Object[]{eventId, customEventIds, eventValues}, this, changeQuickRedirect, false, 11778, new Class[]{String.class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is recorded unless both arrays are non-null, non-empty and the same length,
        // because ids and values are paired by index.
        if (customEventIds != null && eventValues != null && customEventIds.length > 0 && customEventIds.length == eventValues.length) {
            String custId = "";
            String custValues = "";
            // Joins each array with the $@$ separator; for ids {a, b, c} and values {1, 2, 3} this
            // sends custId a$@$b$@$c and custValues 1$@$2$@$3, and a single pair is sent without
            // any separator.
            for (int i = 0; i < customEventIds.length; i++) {
                if (i == 0) {
                    custId = customEventIds[0];
                    custValues = eventValues[0];
                } else {
                    custId += "$@$" + customEventIds[i];
                    custValues += "$@$" + eventValues[i];
                }
            }
            StatisticsTools.customEvent(eventId, custId, custValues);
        }
    }

    /**
     * 获取城市信息
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void getCityInfo(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11779, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", SuningApplication.getInstance().getLocationService().getCityPDCode());
        params.put("cityName", SuningApplication.getInstance().getLocationService().getCityName());
        callback.invoke(params);
    }

    /**
     * 判断用户是否登录
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void getIsLogined(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11780, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        // Login state is sent as the string 1 or 0, the same encoding checkAndLogin and
        // LoginResultListener use.
        result.put("result", SuningApplication.getInstance().getUserService().isLogin() ? "1" : "0");
        callback.invoke(result);
    }

    /**
     * 检查并登录
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void checkAndLogin(final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11781, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final Map<String, String> result = new HashMap<>();
        // A user already logged in gets result 1 at once; otherwise the same map goes to
        // LoginResultListener, which fills in result after the login flow and invokes the callback
        // from there.
        if (SuningApplication.getInstance().getUserService().isLogin()) {
            result.put("result", "1");
            callback.invoke(result);
        } else {
            SuningActivity activity = SuningApplication.getInstance().getCurrentActivity();
            activity.gotoLogin(new LoginResultListener(this, result, callback));
        }
    }

    /**
     * 根据lesCityCode弹出地址选择弹框
     *
     * @param lesCityCode
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void selectAddressWithCityLesId(final String lesCityCode, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{lesCityCode, callback}, this, changeQuickRedirect, false, 11782, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog opens preset to the city found in the local city table by its PD code;
        // without a current activity no dialog is shown and the callback is never invoked.
        SuningActivity activity = SuningApplication.getInstance().getCurrentActivity();
        CityDao cityDao = new CityDao(SuningApplication.getInstance().getSuningDBHelper());
        City city = cityDao.queryCityBypdCode(lesCityCode);
        SNAddress snAddress = new SNAddress(city);
        if (activity != null) {
            SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
            builder.setAddress(snAddress);
            builder.setAreaType(1);
            // AreaSelectedListener carries the JS callback and invokes it when the user picks an
            // area.
            builder.setOnAreaSelectedListener(new AreaSelectedListener(this,callback));
            builder.show(activity.getFragmentManager());
        }
    }

    /**
     * 切换城市
     */
    @JSMethod(uiThread = true)
    public void changeCityByLes(String LesCityCode) {
        if (PatchProxy.proxy(new Object[]{LesCityCode}, this, changeQuickRedirect, false, 11783, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks the city up by the same PD code query as selectAddressWithCityLesId and stores it
        // as the current address through LocationService; JS gets no reply.
        LocationService locationService = SuningApplication.getInstance().getLocationService();
        CityDao cityDao = new CityDao(SuningApplication.getInstance().getSuningDBHelper());
        City city = cityDao.queryCityBypdCode(LesCityCode);
        SNAddress snAddress = new SNAddress(city);
        locationService.updateAddress(snAddress);
    }

    /**
     * 获取客户端信息：
     *
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void getClientInfo(final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11784, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the reply in stages, version, device id and city first and then custNum, which
        // may need a network query, so the callback is invoked from exactly one of four places
        // below.
        Map<String, String> clientInfo = new HashMap<>();
        Context context = mWXSDKInstance.getContext();
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SNWEEX", e);
        }
        if (info != null) {
            clientInfo.put("version", info.versionName);
            clientInfo.put("identifier", SuningApplication.getInstance().getDeviceInfoService().deviceId);
            clientInfo.put("cityCode", SuningApplication.getInstance().getLocationService().getCityPDCode());
            clientInfo.put("cityName", SuningApplication.getInstance().getLocationService().getCityName());
            UserService userService = SuningApplication.getInstance().getUserService();
            // custNum is looked up in order: the user service's cached value, then the cached
            // UserInfo, then a remote query.
            if (userService.isLogin()) {
                String custNum = null;
                if (!TextUtils.isEmpty(userService.getCustNum())) {
                    custNum = userService.getCustNum();
                } else if (userService.getUserInfo() != null && !TextUtils.isEmpty(userService.getUserInfo().custNum)) {
                    custNum = userService.getUserInfo().custNum;
                }
                if (!TextUtils.isEmpty(custNum)) {
                    clientInfo.put("custNum", custNum);
                    callback.invoke(clientInfo);
                } else {
                    // Neither cache has a number, so the partly filled map goes to
                    // UserInfoQueryCallback, which adds custNum on success and invokes the
                    // callback itself.
                    userService.queryUserInfo(true, new UserInfoQueryCallback(this, callback, clientInfo));
                }
            } else {
                // A logged-out user still gets the custNum key, with an empty value.
                clientInfo.put("custNum", "");
                callback.invoke(clientInfo);
            }
        } else {
            callback.invoke(clientInfo);
        }
    }

    @JSMethod(uiThread = true)
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading view calls go to whichever SuningActivity is current and are silently dropped
        // when there is none.
        SuningActivity activity = SuningApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    @JSMethod(uiThread = true)
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = SuningApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    /**
     * 显示确认对话框，点击确认后回调结果
     *
     * @param msg
     * @param callback0
     */
    @JSMethod(uiThread = true)
    public void showConfirmDialog(String msg, final JSCallback callback0) {
        if (PatchProxy.proxy(new Object[]{msg, callback0}, this, changeQuickRedirect, false, 11787, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = SuningApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            // Cancel uses EmptyClickListener, so JS hears nothing on cancel; only confirm answers
            // callback0, through ConfirmClickListener. The dialog has no title, and with no
            // current activity nothing is shown or answered.
            View.OnClickListener listener1 = new EmptyClickListener(this);
            View.OnClickListener listener2 = new ConfirmClickListener(this,activity,callback0);
            activity.displayDialog(null, msg, activity.getText(com.mivaro.dl.ebuy.R.string.app_dialog_cancel), listener1,
                    activity.getText(com.mivaro.dl.ebuy.R.string.app_dialog_confirm), listener2);
        }
    }

    @JSMethod(uiThread = true)
    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11788, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = SuningApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.displayToast(msg);
        }
    }

    /**
     * 弹出本地通知
     *
     * @param title
     * @param time
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void addLocalNotification(String title, String time, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, time, callback}, this, changeQuickRedirect, false, 11789, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The notice carries the title and the current page's bundle URL in an intent with action
        // weex_add_notice, which the alarm broadcasts later.
        WXPageActivity activity = (WXPageActivity) SuningApplication.getInstance().getCurrentActivity();
        Intent mIntent = new Intent("weex_add_notice");
        mIntent.putExtra("title", title);
        mIntent.putExtra("targetUrl", activity.getBundleUrl());
        long startTime = System.currentTimeMillis();
        // alertTime defaults to the current time, so if time does not parse as yyyy-MM-dd HH:mm:ss
        // the alarm falls into the short branch below and fires about two seconds later.
        long alertTime = System.currentTimeMillis();
        SimpleDateFormat time_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            alertTime = time_format.parse(time).getTime();
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        // Using the current millisecond, cast to int, as the request code lets calls at different
        // moments create separate PendingIntents instead of FLAG_UPDATE_CURRENT overwriting an
        // earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(activity, (int) startTime, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // 提前5分钟提醒
        long reserveTime = alertTime - 300000L;
        if (alertTime - startTime <= 300000L) {
            SuningLog.i("JSBridgeModule Notification date < 5 mins");
            am.set(AlarmManager.RTC_WAKEUP, startTime + 2000L, pending);
        } else {
            SuningLog.i("JSBridgeModule Notification date > 5 mins");
            am.set(AlarmManager.RTC_WAKEUP, reserveTime, pending);
        }
        // The logged notification date is reserveTime in both branches, even when the alarm was
        // set for two seconds ahead.
        String date = time_format.format(reserveTime);
        SuningLog.i("JSBridgeModule start date " + time);
        SuningLog.i("JSBridgeModule Notification date " + date);
        Map<String, String> result = new HashMap<>();
        // isSuccess is 1 once the alarm is set; a parse failure is not reported to JS.
        result.put("isSuccess", "1");
        callback.invoke(result);
    }

    /**
     * 关闭weex 页面
     */
    @JSMethod(uiThread = true)
    public void closeWeexPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes the current activity, if any, which ends the Weex page shown in it.
        WXPageActivity activity = (WXPageActivity) SuningApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
