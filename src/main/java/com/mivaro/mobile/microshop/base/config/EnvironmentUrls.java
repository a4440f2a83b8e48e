/*
 * Holds the base URLs this app uses for its shop services and points them at one of four
 * environments on request. The thirteen public static String fields start with the production
 * hosts. switchEnvironment first passes the name to SuningUrl.initEnvironment, then picks one of
 * the private use*Urls methods to overwrite all thirteen fields. For "prexg" it also runs
 * PrexgUrls.setPrexgUrls, which rewrites many inherited SuningUrl fields. Because the fields are
 * plain mutable statics, every reader sees whatever the most recent switch wrote.
 */
package com.mivaro.mobile.microshop.base.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.config.SuningUrl;

public class EnvironmentUrls extends SuningUrl{
    /**
     * Current environment name; stays "prd" until switchEnvironment receives a non-empty name, and
     * any name other than pre, prexg or sit is rewritten back to "prd".
     */
    public static String environment = "prd";

    /**
     * These initial values match useProductionUrls, so code that reads these fields before any
     * switch gets the production hosts.
     */
    public static String sumisUrl = "https://sumfs.shop.example/sumis-web/";
    public static String sucsUrl = "https://sucs.shop.example";
    public static String pguaUrl = "https://pgua.shop.example/api/";
    public static String ebuyUrl = "https://ebuy.shop.example/";
    public static String pinMobileUrl = "https://pin.m.shop.example/";
    public static String libUrl = "https://lib.shop.example";
    public static String cuxiaoUrl = "https://cuxiao.shop.example/";
    public static String pinUrl = "https://pin.shop.example/";
    public static String resMobileUrl = "https://res.m.shop.example/";
    public static String actUrl = "https://t.shop-cn.example/";
    public static String mobileUrl = "https://m.shop.example/";
    public static String imageServiceUrl = "https://imgservice.shop.example";
    /**
     * Sits under the same sumis-web host as sumisUrl in every environment set, and each use*Urls
     * method rewrites the two together.
     */
    public static String incomeFundUrl = "https://sumfs.shop.example/sumis-web/staticRes/web/incomeFund/index.html";

    /**
     * Robust hotfix hook, passed to PatchProxy so switchEnvironment can be redirected to patched
     * code when a patch is installed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void switchEnvironment(String environmentType) {
        // When the patch proxy reports the call as handled, the patched body has already run, so
        // the original body is skipped.
        if (PatchProxy.proxy(new Object[]{environmentType}, null, changeQuickRedirect, true, 7203, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Runs before the empty check, so SuningUrl receives even a null or empty name, while this
        // class's own fields keep their previous values in that case.
        SuningUrl.initEnvironment(environmentType);
        if (TextUtils.isEmpty(environmentType))
            return;

        environment = environmentType;

        // Matching is exact and case-sensitive, so "PRE" or "dev" falls to the else branch:
        // switchEnvironment("dev") leaves environment equal to "prd" with production URLs.
        if (environment.equals("pre")) {
            usePreUrls();
        } else if (environment.equals("prexg")) {
           // Runs after initEnvironment, so its SuningUrl assignments are the last ones written to
           // those shared fields; usePrexgUrls then handles this class's own fields.
           PrexgUrls.setPrexgUrls();
           usePrexgUrls();
        } else if (environment.equals("sit")) {
            useSitUrls();
        } else {
            environment = "prd";
            useProductionUrls();
        }

    }

    /**
     * Each of the four use*Urls methods assigns all thirteen fields, so moving from one
     * environment to another leaves no value from the earlier one behind.
     */
    private static void useProductionUrls() {
        sumisUrl = "https://sumfs.shop.example/sumis-web/";
        libUrl = "https://lib.shop.example";
        sucsUrl = "https://sucs.shop.example";
        pinMobileUrl = "https://pin.m.shop.example/";
        pguaUrl = "https://pgua.shop.example/api/";
        ebuyUrl = "https://ebuy.shop.example/";
        cuxiaoUrl = "https://cuxiao.shop.example/";
        pinUrl = "https://pin.shop.example/";
        resMobileUrl = "https://res.m.shop.example/";
        actUrl = "https://t.shop-cn.example/";
        mobileUrl = "https://m.shop.example/";
        imageServiceUrl = "https://imgservice.shop.example";
        incomeFundUrl = "https://sumfs.shop.example/sumis-web/staticRes/web/incomeFund/index.html";
    }

    private static void usePreUrls() {
        sumisUrl = "http://sumfspre.shop-test.example/sumis-web/";
        libUrl = "http://libpre.shop-test.example";
        sucsUrl = "http://sucspre.shop-test.example";
        pinMobileUrl = "http://pinpre.m.shop-test.example/";
        pguaUrl = "http://pguapre.shop-test.example/api/";
        ebuyUrl = "http://ebuypre.shop-test.example/";
        cuxiaoUrl = "http://cuxiaopre.shop-test.example/";
        pinUrl = "http://pinpre.shop-test.example/";
        resMobileUrl = "http://res.mpre.shop-test.example/";
        actUrl = "http://tsit2.shop-test.example/";
        mobileUrl = "http://mpre.shop-test.example/";
        // The pre set reuses the sit image-service host, and useSitUrls assigns this same value.
        imageServiceUrl = "https://imgservicesit.shop-test.example";
        incomeFundUrl = "http://sumfspre.shop-test.example/sumis-web/staticRes/web/incomeFund/index.html";
    }

    private static void usePrexgUrls() {
        sumisUrl = "http://sumfsprexg.shop-test.example/sumis-web/";
        libUrl = "http://libprexg.shop-test.example";
        sucsUrl = "http://sucsprexg.shop-test.example";
        pinMobileUrl = "http://pinxgpre.m.shop-test.example/";
        pguaUrl = "http://pguaxgpre.shop-test.example/api/";
        ebuyUrl = "http://ebuyxgpre.shop-test.example/";
        cuxiaoUrl = "http://cuxiaoprexg.shop-test.example/";
        pinUrl = "http://pinxgpre.shop-test.example/";
        resMobileUrl = "http://res.mxgpre.shop-test.example/";
        actUrl = "http://txgpre.shop-test.example/";
        mobileUrl = "http://mxgpre.shop-test.example/";
        imageServiceUrl = "https://imgserviceprexg.shop-test.example";
        incomeFundUrl = "http://sumfsprexg.shop-test.example/sumis-web/staticRes/web/incomeFund/index.html";
    }

    private static void useSitUrls() {
        sumisUrl = "http://sumfssit.shop-test.example/sumis-web/";
        libUrl = "http://libsit.shop-test.example";
        sucsUrl = "http://sucssit.shop-test.example";
        pinMobileUrl = "http://pinsit.m.shop-test.example/";
        pguaUrl = "http://pguasit.shop-test.example/api/";
        ebuyUrl = "http://ebuysit.shop-test.example/";
        cuxiaoUrl = "http://cuxiaosit.shop-test.example/";
        pinUrl = "http://pinpresit.shop-test.example/";
        resMobileUrl = "http://res.msit.shop-test.example/";
        actUrl = "http://tsit.shop-test.example/";
        mobileUrl = "http://msit.shop-test.example/";
        imageServiceUrl = "https://imgservicesit.shop-test.example";
        incomeFundUrl = "http://sumfssit.shop-test.example/sumis-web/staticRes/web/incomeFund/index.html";
    }
}
