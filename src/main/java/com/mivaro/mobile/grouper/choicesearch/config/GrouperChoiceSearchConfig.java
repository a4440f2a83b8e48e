/*
 * Holds shared constants for the choice search feature: integer task ids, version strings, page
 * and channel ids, product-type and sort codes, keys for switches, config and A/B tests, message
 * codes for history storage and region queries, and activity tag codes. It has only static final
 * fields and no behaviour. Because these are compile-time constants, other classes copy the values
 * when compiled, so a changed value takes effect there only after they are rebuilt.
 */
package com.mivaro.mobile.grouper.choicesearch.config;

public class GrouperChoiceSearchConfig {
    /**
     * Every task id in this group has a distinct value, so they can serve together as switch cases
     * without clashing.
     */
    public static final int TASK_SEARCH_RESULT = 3145728;
    public static final int TASK_HOT_WORD_ID = 3145731;
    public static final int TASK_SEARCH_AD_ID = 3145730;
    public static final int TASK_REACT_WORD_ID = 3145732;
    public static final int TASK_QUERY_HISTOTY_ID = 3145733;
    public static final int TASK_CLEAR_HISTORY_ID = 3145734;
    public static final int TASK_DELETE_HISTORY_ID = 3145735;
    public static final int TASK_GET_SWITCH_CONFIG = 3145736;
    public static final int TASK_CAT_FILTER = 3145737;
    public static final int TASK_APP_NEW_PERSON = 3145746;
    public static final int TASK_GET_NEW_PERSON_CONFIG = 3145747;
    public static final int TASK_GET_ALL_PRICE = 3145748;
    public static final int TASK_GET_CMS_COUPLE_DATA = 3145749;
    public static final int TASK_GET_RELEATED_WORD = 3145750;
    public static final int TASK_GET_CHANNEL_HOT_ID = 3145751;
    public static final int TASK_GET_CHANNEL_SEARCH_RESULT = 3145752;
    /**
     * TASK_LUCKY_TIMES lies far outside the range of the other task ids, yet still matches none of
     * them.
     */
    public static final int TASK_LUCKY_TIMES = 50331664;

    //幸运一折活动
    public static final int TASK_LUCKY_RESULT = 3145745;

    /**
     * Unlike the other task ids, this one is the small integer 9.
     */
    public static final int TASK_SEARCH_COLLECT_ID = 9;

    public static final int TASK_DEFAULT_WORD_ID = 3145760;

    /**
     * Version strings are text, so compare them with equals rather than numerically; "1.18" and
     * "1.19" are two separate values.
     */
    public static final String SEARCH_VERSION = "1.18";

    public static final String SEARCH_VERSION_NEW = "1.19";

    public static final String SEARCH_CHANNEL_VERSION = "1.13";

    /**
     * Page and activity ids are numeric strings and must be compared as text.
     */
    public static final String ID_SEARCH_SPECIAL = "100041";

    public static final String ID_SEARCH_HWG = "100020";

    public static final String PAGE_ID_CAT_SEARCH = "10006";

    public static final String PAGE_ID_SEARCH = "10007";

    // 精搜
    public static final String ACCUTE_SEARCH = "accu";
    // 纠错搜索
    public static final String REPLACE_SEARCH = "repl";
    // 纠错后的可取消纠错文字
    public static final String SUB_SEARCH = "subt";
    // 语义搜索
    public static final String SENSE_SEARCH = "sens";
    // 切词搜索
    public static final String REWRITE_SEARCH = "rewr";
    // 拓展搜索
    public static final String EXTEND_SEARCH = "exte";
    // 联想词搜索
    public static final String REACT_SEARCH = "rec";
    // 历史词搜索
    public static final String HISTORY = "hist";
    // DS
    public static final String DIRECT = "ds";
    // ZT促销
    public static final String ZTCX = "ztcx";
    // HWG
    public static final String HAI_WAI_BUY = "hwg";
    // DACU_SP
    public static final String SEARCH_DACU = "dacu_sp";

    /**
     * Product type codes "0", "1" and "2" are strings; an Integer compared with them through
     * equals never matches.
     */
    public static final String PRODUCT_COMMON = "0";

    public static final String PRODUCT_SPECIAL = "1";

    public static final String PRODUCT_OVERSEA = "2";

    public static final String SEARCH_KEY_WORD = "keyword";

    public static final String SEARCH_CORE_URL = "coreUrl";

    public static final String SEARCH_CI = "categoryCi";

    public static final String SEARCH_CF = "categoryCf";

    /**
     * SWITCH_ON holds the text "1", the same literal that parse compares successFlg against,
     * though the two are not linked.
     */
    public static final String SWITCH_ON = "1";

    /**
     * Sort codes are strings: the default is "0", sales uses "8", and price ascending and
     * descending differ only by "9" versus "10".
     */
    public static final String SORT_BY_DEFAULT = "0";

    public static final String SORT_BY_SALES_DOWN = "8";

    public static final String SORT_BY_PRICE_UP = "9";

    public static final String SORT_BY_PRICE_DOWN = "10";

    /**
     * Switch and config key names; each is a distinct string, so they can share one lookup map.
     */
    public static final String SEARCH_SWITCH_CONFIG = "sousuocuxiao";//搜索促销

    public static final String SOU_QU_KG = "sssqkg";//搜趣开关

    public static final String SEACH_SHOW_CART = "ssgwckg";//加入购物车开关

    public static final String SEARCH_CONFIG_DATA1 = "ssconfig1";

    public static final String SEARCH_CONFIG_DATA2 = "ssconfig2";

    public static final String SEARCH_CONFIG_DATA3 = "ssconfig3";

    public static final String SEARCH_CONFIG_DATA4 = "ssconfig4";

    public static final String SEARCH_SWITCH_NEW_PERSON = "ss_newcus_ticket";//新人

    public static final String SEARCH_TYPE = "searchType";

    public static final String SEARCH_PAGE_B = "sspageb";

    public static final String LIST_PAGE_B = "slpageb";

    /**
     * These five message codes are distinct, so one handler can tell the results apart.
     */
    public static final int QUERY_HISTORY_FROM_DB = 100;

    public static final int DELETE_HISTORY_FROM_DB = 101;

    public static final int CLEAR_HISTORY_FROM_DB = 102;

    public static final int QUERY_PROVINCE_SUCCESS = 103;

    public static final int QUERY_CITY_SUCCESS = 105;

    public static final String SEARCH_SMALL_SCREEN = "ss_Smallscreen";

    public static final String SEARCH_CAT_WALL = "ss_Listwall";

    public static final String CHANNEL_SEARCH_ID = "channelId";

    public static final String FEED_BACK_URL = "http://feedback.example/survey/view/search2017app";

    //分类名称
    public static final String SEARCH_CAT_NAME = "categoryName";

    /**
     * This is the literal text "null/null", not a Java null.
     */
    public static final String PAGE_LAYER_THREE = "null/null";

    public static final String FROM_TYPE = "fromType";

    /**
     * A numeric string id, compared as text.
     */
    public static final String HOT_WOTDS_TYPE = "99999998";

    /**
     * A/B test key names; each is a distinct string.
     */
    public static final String CAT_AB_KEY = "sscatab";

    public static final String SEARCH_AB_TEST = "search_ab_test";

    public static final String SEARCH_AB_SORT = "search_ab_sort";

    public static final String SEARCH_FILTER_SORT = "search_filter_sort";

    public static final String SEARCH_RELATIVEWORD_AB_KEY = "search_relativeword_ab";

    public static final String SEARCH_HOTWORD_AB_KEY = "search_hotword_ab";

    /**
     * The two filter modes are 1 and 2, so a default int 0 matches neither.
     */
    public static final int FILTER_CHANGE_CATEGORY = 1;
    public static final int FILTER_NO_CHANGE_CATEGORY = 2;

    /**
     * 0x1003 is 4099 in decimal, which is the value logs or debuggers show.
     */
    public static final int EVENT_FILTER_CLEAR = 0x1003;

    // 特权标 活动专属服务标
    public static final String TAG_BIG_PARTY = "4-1";
    /**
     * Tag codes share the "4-" prefix and differ by suffix; since TAG_BIG_PARTY is "4-1", a
     * startsWith("4-1") check would also match "4-10" and "4-12".
     */
    public static final String TAG_RUSH_BUY = "4-2";
    public static final String TAG_GROUP_BUY = "4-3";
    public static final String TAG_FLASH_BUY = "4-4";
    public static final String TAG_MOBILE_VIP = "4-5";
    public static final String TAG_FAMOUS_SALE = "4-6";
    public static final String TAG_S_CODE = "4-7";
    public static final String TAG_BOMB_BUY = "4-10";
    public static final String TAG_ZHANG_BUY = "4-12";
}
