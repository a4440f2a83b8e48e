/*
 * Groups compile-time constants for the college screens: three tab indices, string keys for
 * passing goods and activity data, one bundle key, and two task codes for fetching QR codes.
 */
package com.mivaro.mobile.grouper.college.constants;

/**
 * @description 大学常量类
 */
public class CollegeConstant {

    /**
     * 切换tab选择
     */
    public static final int TAB_NATIONAL_LOCAL = 0;
    public static final int TAB_NATIONAL = 1;
    public static final int TAB_LOCAL = 2;


    /**
     * Keys match by exact string, so the same constant must be used when a value is stored and
     * when it is read.
     */
    public static final String TYPE_ID = "typeId";
    public static final String MERCHANT_CODE = "merchantCode";
    public static final String GOODS_CODE = "goodsCode";
    public static final String GOODS_TYPE = "goodsType";
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ACTIVITY_TITLE = "activity_title";

    /**
     * 分享商品大图网络图片列表
     */
    public static final String IMAGE_LIST = "image_list";

    public final static String BUNDLE_ACTIVITY_KEY = "bundle_activity_key";

    /**
     * 获取微店二维码
     */
    public static final int TASK_GET_MICRO_SHOP_QR_CODE = 1;
    /**
     * 获取易购二维码
     */
    public static final int TASK_GET_YIGOU_QR_CODE = 2;
}
