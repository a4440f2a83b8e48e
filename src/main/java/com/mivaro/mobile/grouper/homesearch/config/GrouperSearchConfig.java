/*
 * Holds shared constants for the search screens: task ids, page ids, request and switch keys, tag
 * codes, sort codes and message codes. Most task ids are offsets from TASK_SEARCH_RESULT (3 << 20
 * = 3145728), so each one in that group differs from the others. TASK_SEARCH_COLLECT_ID and
 * TASK_LUCKY_TIMES do not use that base. Most keys and codes are plain strings that code elsewhere
 * compares with equals.
 */
package com.mivaro.mobile.grouper.homesearch.config;

public class GrouperSearchConfig {
    /**
     * 搜索页面请求core接口
     */
    public static final int TASK_SEARCH_RESULT = 3 << 20;

    /**
     * 搜索页面取每日一搜
     */
    public static final int TASK_HOT_WORD_ID = TASK_SEARCH_RESULT + 3;
    /**
     * 3145728 + 4 = 3145732. The offsets in use are 2 to 9, 17 to 24 and 32, so a new id in this
     * group needs an unused offset.
     */
    public static final int TASK_REACT_WORD_ID = TASK_SEARCH_RESULT + 4;

    /**搜索广告页请求每日一搜取每日一搜页广告
     *
     */
    public static final int TASK_SEARCH_AD_ID = TASK_SEARCH_RESULT + 2;

    /**
     * 搜索结果页收藏店集分宝
     */
    public static final int TASK_SEARCH_COLLECT_ID = 9;

    /**
     * The three history tasks take offsets 5, 6 and 7, giving 3145733 to 3145735.
     */
    public static final int TASK_QUERY_HISTOTY_ID = TASK_SEARCH_RESULT + 5;

    public static final int TASK_CLEAR_HISTORY_ID = TASK_SEARCH_RESULT + 6;

    public static final int TASK_DELETE_HISTORY_ID = TASK_SEARCH_RESULT + 7;

    public static final int TASK_GET_SWITCH_CONFIG = TASK_SEARCH_RESULT + 8;

    public static final int TASK_CAT_FILTER = TASK_SEARCH_RESULT + 9;

    /**
     * Uses a different base: 3 << 24 = 50331648, plus 16 gives 50331664, outside the 3 << 20
     * group.
     */
    public static final int TASK_LUCKY_TIMES = (3 << 24) + 16;

    /**
     * 3145728 + 17 = 3145745.
     */
    public static final int TASK_LUCKY_RESULT = TASK_SEARCH_RESULT + 17;

    public static final int TASK_APP_NEW_PERSON = TASK_SEARCH_RESULT + 18;

    public static final int TASK_GET_NEW_PERSON_CONFIG = TASK_SEARCH_RESULT + 19;

    public static final int TASK_GET_ALL_PRICE = TASK_SEARCH_RESULT + 20;

    public static final int TASK_GET_CMS_COUPLE_DATA = TASK_SEARCH_RESULT + 21;
    /**
     * 根据关键词获取关联词
     */
    public static final int TASK_GET_RELEATED_WORD = TASK_SEARCH_RESULT + 22;

    /**
     * 桂楼编辑获取频道搜索结果
     */
    public static final int TASK_GET_CHANNEL_SEARCH_RESULT = TASK_SEARCH_RESULT + 24;

    /**
     * 获取桂楼编辑的频道热词
     */
    public static final int TASK_GET_CHANNEL_HOT_ID = TASK_SEARCH_RESULT + 23;

    /**
     * 3145728 + 32 = 3145760, the largest offset in this group.
     */
    public static final int TASK_DEFAULT_WORD_ID = TASK_SEARCH_RESULT + 32;

    /**
     * key: 页面ID
     */
    public static final String PAGE_ID_SEARCH = "10007";
    /**
     * Page ids are numeric strings, not ints, so they compare with equals.
     */
    public static final String PAGE_ID_CAT_SEARCH = "10006";
    /**
     * 页面二级标签
     */
    public static final String SEARCH_PAGE_B = "sspageb";
    public static final String LIST_PAGE_B = "slpageb";
    public static final String SEARCH_CAT_NAME = "categoryName";
    public static final String SEARCH_CF = "categoryCf";
    public static final String SEARCH_CI = "categoryCi";
    /**
     * key: 搜索类型
     */
    public static final String SEARCH_TYPE = "searchType";
    /**
     * The searchType values below are short string codes stored under the SEARCH_TYPE key.
     */
    public static final String REPLACE_SEARCH = "repl";
    public static final String EXTEND_SEARCH = "exte";
    public static final String SUB_SEARCH = "subt";
    public static final String REWRITE_SEARCH = "rewr";
    public static final String ACCUTE_SEARCH = "accu";
    public static final String SENSE_SEARCH = "sens";
    public static final String DIRECT = "ds";
    public static final String HAI_WAI_BUY = "hwg";
    public static final String ZTCX = "ztcx";
    public static final String HISTORY = "hist";
    public static final String REACT_SEARCH = "rec";

    /**
     * 每日一搜type e.g.无界电视，homeless是每日一搜的类型
     **/
    public static final String HOT_WOTDS_TYPE = "99999998";
    /**
     * SEARCH_VERSION_NEW further down holds "1.19"; both constants exist side by side.
     */
    public static final String SEARCH_VERSION = "1.18";
    /**
     * 频道编辑的颁布版本号
     */
    public static final String SEARCH_CHANNEL_VERSION = "1.13";
    public static final String SEARCH_SMALL_SCREEN = "ss_Smallscreen";
    public static final String SEARCH_CAT_WALL = "ss_Listwall";
    public static final String SEARCH_KEY_WORD = "keyword";
    public static final String SEARCH_CONFIG_DATA1 = "ssconfig1";
    public static final String SEARCH_CONFIG_DATA2 = "ssconfig2";
    public static final String SEARCH_CONFIG_DATA3 = "ssconfig3";
    public static final String SEARCH_CONFIG_DATA4 = "ssconfig4";
    /**
     * 特殊商品
     */
    public static final String ID_SEARCH_SPECIAL = "100041";
    public static final String ID_SEARCH_HWG = "100020";
    /**
     * Product kinds are string codes "0", "1" and "2", matched by string comparison.
     */
    public static final String PRODUCT_SPECIAL = "1";
    public static final String PRODUCT_COMMON = "0";
    public static final String PRODUCT_OVERSEA = "2";
    /**
     * 优麦快报定义的加购物车来源，商品搜索结果页
     */
    public static final String SEACH_SHOW_CART = "ssgwckg";
    public static final String SEARCH_SWITCH_CONFIG = "sousuocuxiao";
    /**
     *   首页按钮跳转异常情况，容错三级页
     */
    public static final String PAGE_LAYER_THREE = "null/null";

    public static final String SEARCH_RELATIVEWORD_AB_KEY = "search_relativeword_ab";
    public static final String SEARCH_HOTWORD_AB_KEY = "search_hotword_ab";
    public static final String SEARCH_AB_TEST = "search_ab_test";

    public static final String SOU_QU_KG = "sssqkg";
    public static final String CAT_AB_KEY = "sscatab";
    public static final String SEARCH_CORE_URL = "coreUrl";
    /**
     * Switch values are compared against the string "1", not a boolean.
     */
    public static final String SWITCH_ON = "1";
    public static final String SEARCH_SWITCH_NEW_PERSON = "ss_newcus_ticket";
    /**
     * 搜索反馈url
     */
    public static final String FEED_BACK_URL = "http://feedback.example/survey/view/search2017app";

    /**
     * Tag codes share the "4-" prefix; their numbers are not in order, so each must be matched
     * exactly.
     */
    public static final String TAG_BIG_PARTY = "4-1";
    public static final String TAG_RUSH_BUY = "4-2";
    public static final String TAG_FLASH_BUY = "4-4";
    public static final String TAG_GROUP_BUY = "4-3";
    public static final String TAG_MOBILE_VIP = "4-5";
    public static final String TAG_FAMOUS_SALE = "4-6";
    public static final String TAG_S_CODE = "4-7";
    public static final String TAG_ZHANG_BUY = "4-12";
    public static final String TAG_BOMB_BUY = "4-10";
    /**排序按照接口参数**/

    public static final String SORT_BY_DEFAULT = "0";
    /**
     * Sort codes are strings sent as request parameters: "0" default, "10" price descending, "9"
     * price ascending, "8" sales descending.
     */
    public static final String SORT_BY_PRICE_DOWN = "10";
    public static final String SORT_BY_PRICE_UP = "9";
    public static final String SORT_BY_SALES_DOWN = "8";

    public static final String FROM_TYPE = "fromType";
    public static final String SEARCH_AB_SORT = "search_ab_sort";
    /**
     * 频道搜索id
     */
    public static final String CHANNEL_SEARCH_ID = "channelId";
    public static final String SEARCH_DACU = "dacu_sp";
    /**
     * A newer version string than SEARCH_VERSION; both remain defined.
     */
    public static final String SEARCH_VERSION_NEW = "1.19";
    /**过滤器新规则实验字段**/
    public static final String SEARCH_FILTER_SORT = "search_filter_sort";
    /**
     * 过滤器重新过滤未改变类目
     **/
    public static final int FILTER_CHANGE_CATEGORY = 1;
    /**
     * 过滤器不需要重新过滤未改变类目
     **/
    public static final int FILTER_NO_CHANGE_CATEGORY = 2;
    /**
     * 过滤器清除事件
     **/
    public static final int EVENT_FILTER_CLEAR = 0x1003;
    /**
     * 查询历史搜索记录
     */
    public static final int QUERY_HISTORY_FROM_DB = 100;
    /**
     * 删除历史搜索记录
     */
    public static final int DELETE_HISTORY_FROM_DB = 101;
    /**
     * 清空历史搜索记录
     */
    public static final int CLEAR_HISTORY_FROM_DB = 102;
    /**
     * 询问省成功
     */
    public static final int QUERY_PROVINCE_SUCCESS = 103;
    /**
     * 查询城市成功
     */
    public static final int QUERY_CITY_SUCCESS = 105;


}
