/*
 * Decides how an incoming intent is opened. On x86 devices it opens a web page built from the
 * URL-decoded adIdParam1 extra; on other devices it opens a Weex page built from the URL-decoded
 * url argument. route returns false when the chosen URL is missing or fails to decode. Otherwise
 * the same intent is retargeted and started. openWeexPage also returns false when the ON_WEEX_A
 * switch reads "0". If the Weex engine is not yet initialized, openWeexPage initializes it before
 * starting WXPageActivity.
 */
package com.mivaro.mobile.microshop.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.utils.SystemPropertyUtils;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.mobile.weex.WeexInitializer;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.taobao.weex.WXSDKEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WeexRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    static String tag = "WeexUtils";

    public static boolean route(Context context, Intent intent, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent, url}, null, changeQuickRedirect, true, 11767, new Class[]{Context.class, Intent.class, String.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        String debugWeexBackUrl = null;
        String decodedUrl = null;

        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            // adIdParam1 is read and logged on every device, but only the x86 branch uses it as
            // the page URL.
            debugWeexBackUrl = (String) bundle.get("adIdParam1");
            if (!TextUtils.isEmpty(debugWeexBackUrl)) {
                SuningLog.i("weex html url " + debugWeexBackUrl);
            }
        }

        //x86设备用adIdParam1打开网页，其余用url打开weex页面
        if(SystemPropertyUtils.isX86Device()){
            // A decode failure is logged and leaves decodedUrl null, so the emptiness check below
            // makes route return false instead of opening a page.
            try {
                if (!TextUtils.isEmpty(debugWeexBackUrl)) {
                    //使用adIdParam1作为url
                    decodedUrl = URLDecoder.decode(debugWeexBackUrl, "utf-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                SuningLog.w(tag, e);
            }
            if (TextUtils.isEmpty(decodedUrl))
                return false;
            openWebView(context,intent,decodedUrl);
            return true;
        }else {
            try {
                if (!TextUtils.isEmpty(url)) {
                    decodedUrl = URLDecoder.decode(url, "utf-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                SuningLog.w(tag, e);
            }
            if (TextUtils.isEmpty(decodedUrl))
                return false;
            return openWeexPage(context,intent,decodedUrl);
        }
    }

    private static void openWebView(Context context, Intent intent, String url) {
        if(PatchProxy.proxy(new Object[]{context, intent, url}, null, changeQuickRedirect, true, 11768, new Class[]{Context.class, Intent.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // The caller's intent is retargeted rather than rebuilt, so its existing extras go along
        // to WebViewActivity, with the URL added under the background key.
        intent.setClass(context,WebViewActivity.class);
        intent.putExtra("background", url);
        // An empty webview_source is added only when the caller set none, so a source the caller
        // supplied is kept.
        if (!intent.hasExtra("webview_source")) {
            intent.putExtra("webview_source", "");
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean openWeexPage(Context context, Intent intent, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent, url}, null, changeQuickRedirect, true, 11769, new Class[]{Context.class, Intent.class, String.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        //判断是否走weex A
        String switchWeex= "1";
        if (TextUtils.isEmpty(url))
            return false;
        // Only the value "0" disables Weex pages; when the switch is unset it falls back to "1"
        // and the page opens.
        switchWeex = SwitchManager.getInstance(context).getSwitchValue("ON_WEEX_A", switchWeex);
        if("0".equalsIgnoreCase(switchWeex))
            return false;


        // If the engine is not up yet, it is initialized with the application and extensions are
        // registered. The calling thread then blocks for one second before the page is started.
        if (!WXSDKEngine.isInitialized()){
            WeexInitializer.init(SuningApplication.getInstance());
            WeexRegistrar.registerWeexExtensions();
            SystemClock.sleep(1000);
        }
        // WXPageActivity receives the decoded URL under bundleUrl, alongside whatever extras the
        // caller had put on the intent.
        intent.putExtra("bundleUrl", url);
        intent.setClass(context, WXPageActivity.class);
        context.startActivity(intent);
        return true;
    }
}
