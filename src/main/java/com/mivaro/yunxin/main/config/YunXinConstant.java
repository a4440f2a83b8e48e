/*
 * Names integer push token types by device brand, from 0 through 5, with 0 used for any brand not
 * listed.
 */
package com.mivaro.yunxin.main.config;

public class YunXinConstant {

    public static class PushTokenType {
        public static final int DEVICE_BRANDS_HUAWEI = 3;
        public static final int DEVICE_BRANDS_IOS = 1;
        public static final int DEVICE_BRANDS_MEIZUI = 4;
        public static final int DEVICE_BRANDS_OTHER = 0;
        public static final int DEVICE_BRANDS_SANXING = 5;
        public static final int DEVICE_BRANDS_XIAOMI = 2;
    }
}
