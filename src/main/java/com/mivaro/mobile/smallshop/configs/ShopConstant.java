/*
 * Shared constants for the shop module. It holds view-type ids for recycler cells, keys for Intent
 * extras and stored location and POI data, CMS type names, POI tab and city types, dialog type
 * tags, and ids that tag network tasks. The constants are implicitly public, static and final
 * because they are interface fields.
 */
package com.mivaro.mobile.smallshop.configs;

public interface ShopConstant {
    /**
     * Returned by the cells' getItemType (TYPE_BANNER by FloorBanner, TYPE_DOWNEST by
     * FloorDownest). They need distinct values so the adapter can tell the cell kinds apart.
     */
    int TYPE_BANNER = 11101;
    int TYPE_LIST_ITEM = 11102;
    int TYPE_DOWNEST = 11103;

    /**
     * 首页的常量
     */
    String INTENT_KEY_CITYCODE = "shop_cityCode";
    String INTENT_KEY_LOCLNG = "shop_locLng";
    String INTENT_KEY_LOCLAT = "shop_locLat";
    String INTENT_KEY_POIID = "shop_poiId";
    String INTENT_KEY_POIID_NAME = "shop_poiId_name";
    String KEY_SN_CITYCODE = "sn_cityCode";
    String KEY_SN_LOCLNG = "sn_locLng";
    String KEY_SN_LOCLAT = "sn_locLat";
    String KEY_SN_POIID = "sn_poiId";
    String KEY_SN_POIID_NAME = "sn_poiId_name";

    /**
     * 搜寻服务
     */
    String ADDRESS_CITY_NAME = "address_city_name";
    String ADDRESS_LOCLNG = "address_locLng";
    String ADDRESS_LOCLAT = "address_locLat";

    /**
     * POI定位参数
     */
    String KEY_LONGITUDE = "longitude";
    String KEY_LATITUDE = "latitude";

    /**
     * 跳转到poi地图页的城市找到address的intent常量
     */
    int ADDRESS_POI_INTENT_ADDRESS_TO_CITY = 0x000aa111;
    String INTENT_ADDRESS_TO_CITY_NAME = "city_name";
    String INTENT_ADDRESS_TO_CITY_LOCLNG = "city_locLng";
    String INTENT_ADDRESS_TO_CITY_LOCLAT = "city_locLat";

    /**
     * CMS类型
     */
    String CMS_AD_HOME_CHOICE = "home_choice";
    String CMS_HOME_CATEGORY = "home_category";
    String CMS_HOME_INTERVEN = "home_Interven";
    String CMS_SHOP_PIC = "shop_pic";

    /**
     * 地图页中的取得的intent到nearby中来的数据
     */
    String INTENT_NEARBY_TO_ADDRESS_POI_CITY_NAME = "poi_city_name";
    String INTENT_NEARBY_TO_ADDRESS_POI_ID = "poi_city_poi_id";
    String INTENT_NEARBY_TO_ADDRESS_LOCLNG = "poi_city_locLng";
    String INTENT_NEARBY_TO_ADDRESS_POI_LOCLAT = "poi_city_locLat";

    /**
     * SP的配置文件
     */
    String SMALLSHOP_MODULE_CONFIG = "smallshop_module_config";
    String ADDRESS_POI_SCAN_HISTORY_NAME = "scan_list_name";

    /**
     * POI地図页的查询type的各种状况
     */
    int ADDRESS_POI_TAB_ALL_TYPE = 0;
    int ADDRESS_POI_TAB_ENTERPRISE_TYPE = 1;
    int ADDRESS_POI_TAB_HOUSE_TYPE = 2;
    int ADDRESS_POI_TAB_EDUCATION_TYPE = 3;
    String ADDRESS_POI_ENTERPRISE_TYPE = "enterprise";
    String ADDRESS_POI_HOUSE_TYPE = "house";
    String ADDRESS_POI_EDUCATION_TYPE = "education";

    /**
     * 城市定位类型
     */
    int CITY_CURRENT_TYPE = 1;
    int CITY_ALL_TYPE = 2;

    /**
     * Dialog的显示type
     */
    String ADDRESS_POI_SHOW_DIALOG_ALL_TYPE = "delete_all";
    String ADDRESS_POI_SHOW_DIALOG_WORD_TYPE = "delete_word";
    String ADDRESS_POI_SHOW_DIALOG_ITEM_TYPE = "delete_item";
    String ADDRESS_POI_SHOW_DIALOG_POSITION_TYPE = "delete_position";


    /**商品详情跳转*/
    String  DETAIL_COMMODITYCODE= "detail_commoditycode";
    String  DETAIL_SHOPCODE= "detail_shopcode";
    String  DETAIL_SUPPLIERCODE= "detail_suppliercode";


    /**商店搜寻*/
    String SEARCH_STORECODE = "search_storecode";
    String SEARCH_SUPPLIERCODE= "search_suppliercode ";

    //// ----------------------------------首页接口---------------
    int TASK_HOME_CITY_NAME = 0x1101;
    int TASK_HOME_POI_LOCATE = 0x1102;
    int TASK_HOME_CMS = 0x1103;
    int TASK_HOME_STORE = 0x1104;
    int TASK_HOME_CHOICE_COMM = 0x1105;
    /**
     * 商品列表
     */
    int TASK_QUERYCOMMODITY=0x1104;
    int TASK_COMMODITYSIMILARLIST=0x1106;
    int TASK_COMMODITYINFO=0x1105;


    int TASK_AGAIN_REQUEST = 0x1107;
}
