/*
 * Holds mutable static base URLs for the shop services. initEnvironment picks an environment by
 * name and rewrites the URL fields to match, so callers that read them afterwards, such as the
 * feedback link builder, see the new hosts.
 */
package com.mivaro.mobile.smallshop.util;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;

public class SmallShopMicsUrl extends SuningUrl {

    /**
     * Stays prd unless initEnvironment is given a non-empty name.
     */
    public static String SMALL_SHOP_ENVIRONMENT = "prd";

    public static String SUMFS_SUNING_COM = "https://ns.shop.example";

    public static String XSTORE_SUNING_COM = "https://sumfs.shop.example";

    public static String CMS_SUNING_COM = "https://lib.shop.example";

    /**
     * A null or empty name changes nothing. Any name other than pre, prexg or sit falls back to
     * prd, so "test" sets prd and its URLs.
     */
    public static void initEnvironment(String env){
        if(!TextUtils.isEmpty(env)){
            SMALL_SHOP_ENVIRONMENT = env;
            if(SMALL_SHOP_ENVIRONMENT.equals("pre")){
                initPreUrl();
            }else if(SMALL_SHOP_ENVIRONMENT.equals("prexg")){
                initPreXGUrl();
            }else if(SMALL_SHOP_ENVIRONMENT.equals("sit")){
                initSitUrl();
            }else{
                SMALL_SHOP_ENVIRONMENT = "prd";
                initPrdUrl();
            }
        }

    }

    private static void initPrdUrl(){
        SUMFS_SUNING_COM = "https://ns.shop.example";
        CMS_SUNING_COM = "https://lib.shop.example";
        XSTORE_SUNING_COM = "https://sumfs.shop.example";
    }

    private static void initPreUrl(){
        SUMFS_SUNING_COM = "http://ns-pre.shop.example";
        CMS_SUNING_COM = "http://libpre.shop.example";
        XSTORE_SUNING_COM = "http://sumfspre.shop.example";
    }

    private static void initPreXGUrl(){
    }

    private static void initSitUrl(){
    }

}
