/*
 * Interface fields are implicitly public static final, so this holds one shared URL constant.
 */
package com.mivaro.mobile.grouper.config;

public interface TuanzhangConfig {

    String URL_BANGDING_TUANZHANG = "http://mobile-pre.example/project/colonel";
}
