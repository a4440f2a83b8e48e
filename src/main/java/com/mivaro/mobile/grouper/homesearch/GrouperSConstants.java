/*
 * Keys, entry-point markers, paging defaults and sort states for the search screens. For example,
 * SEARCH_KEY names an intent extra, and FROM_SEARCH or FROM_SEARCH_RESULT tells the search
 * fragment which screen opened it.
 */
package com.mivaro.mobile.grouper.homesearch;

/**
 * 搜索默认属性
 */
public class GrouperSConstants {

    /**  历史搜索*/
    public static final String SEARCH_HISTORY = "search_history";

    //定义搜索入口
    /**  进入搜索界面*/
    static final String FROM_SEARCH = "FROM_SEARCH";
    /**  由搜索结果界面进入搜索界面*/
    public static final String FROM_SEARCH_RESULT = "FROM_SEARCH_RESULT";

    public static final String SEARCH_KEY = "search_key";

    public static final String SEARCH_MODULE_CONFIG = "search_module_config";

    /** 宝贝搜索分割符*/
    public static final String SEARCH_SEPRATE = "&&";

    public static final int SEARCH_DEFAULT_PAGE_START = 1;
    public static final int SEARCH_DEFAULT_PAGE_SIZE = 20;

    /**  默认排序 */
    public static final String GOOD_SORT_NONE = "GOOD_SORT_NONE";
    /**  升序*/
    public static final String GOOD_SORT_UP = "GOOD_SORT_UP";
    /**  降序*/
    public static final String GOOD_SORT_DOWN = "GOOD_SORT_DOWN";

    public static final String FROM_WHERE_TO_SEARCH = "FROM_WHERE_TO_SEARCH";

    /**
     * Comes from String.hashCode, which Java defines exactly, so the value is the same on every
     * run. It is not a compile-time constant, so it cannot serve as a switch case label.
     */
    public static final int GOOD_SORT = "GOOD_SORT".hashCode();
}
