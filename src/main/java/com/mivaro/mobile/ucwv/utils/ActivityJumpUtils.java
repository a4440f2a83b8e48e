/*
 * Starts other screens from this module: toHome hands a fixed route to the shared PageRouterUtils,
 * and toShare builds an explicit Intent for the share screen and starts it from the given context.
 * The share screen's class name can be replaced at run time through a name map from
 * PluginExposeManager.
 */
package com.mivaro.mobile.ucwv.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.HashMap;

/**
 * activity路由跳转中转类
 *
 */
public class ActivityJumpUtils {


    public static ChangeQuickRedirect changeQuickRedirect;

    // 跳转Home
    public static void toHome() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PageRouterUtils.getInstance().route(0, 1001, "");
    }

    public static void toShare(Context context, String title, String content, String specialTitle, String wxCircleTitleForWap
            , String webpageUrl, String imgUrl, String shareWays, int localUrl, String barcodeTitle, String barcodeUrl, int shareFrom) {
        if (PatchProxy.proxy(new Object[]{context, title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, new Integer(localUrl), barcodeTitle, barcodeUrl, new Integer(shareFrom)}, null, changeQuickRedirect, true, 13111, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String shareActivityName = "com.mivaro.mobile.ebuy.base.host.share.main.ShareActivity";
        Intent in = new Intent();
        // The map may be null or lack the key; in either case, or when its value is empty, the
        // default class name above is kept.
        HashMap<String, String> hashMap = PluginExposeManager.newInstance().getJumpActivitiesNames();
        if (hashMap != null) {
            String valueOfKey = hashMap.get("ucwv_jump_to_ShareActivity");
            if (!TextUtils.isEmpty(valueOfKey)) {
                shareActivityName = valueOfKey;
            }
        }
        in.setClassName(context, shareActivityName);
        // These five extras are always added, even when their values are null or empty.
        in.putExtra("title", title);
        in.putExtra("content", content);
        in.putExtra("specialTitle", specialTitle);
        in.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        in.putExtra("webpageUrl", webpageUrl);
        // Optional strings are added only when non-null and non-empty, so the receiver sees them
        // missing rather than empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            in.putExtra("imgUrl", imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            in.putExtra("shareWays", shareWays);
        }
        // Sentinels for absent numbers: localUrl is sent only when positive, so 0 is dropped,
        // while shareFrom is dropped only at -1, so 0 is sent.
        if (localUrl > 0)
            in.putExtra("localUrl", localUrl);
        if (shareFrom != -1)
            in.putExtra("shareFrom", shareFrom);
        if (!TextUtils.isEmpty(barcodeTitle))
            in.putExtra("barcodeTitle", barcodeTitle);
        if (!TextUtils.isEmpty(barcodeUrl))
            in.putExtra("barcodeUrl", barcodeUrl);
        context.startActivity(in);
    }

}
