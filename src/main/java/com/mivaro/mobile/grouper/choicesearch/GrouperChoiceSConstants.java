/*
 * Shared keys and settings for the search module: Intent extra and storage key names, the
 * launch-source tags passed to the search fragment, sort-state tags, the default page size and a
 * text separator.
 */
package com.mivaro.mobile.grouper.choicesearch;

/**
 * 搜索模块通用常量类
 *
 */

public class GrouperChoiceSConstants {

    /**
     * 输入关键字搜索
     */
    static final String FROM_SEARCH = "FROM_SEARCH";
    /**
     * The two activities pass FROM_SEARCH or FROM_SEARCH_RESULT as the first argument of
     * GrouperChoiceSearchFragment.newInstance. FROM_SEARCH is package-private, so only classes in
     * this package can pass it.
     */
    public static final String FROM_SEARCH_RESULT = "FROM_SEARCH_RESULT";

    /**
     * 搜索页面跳转标记
     */
    public static final String FROM_WHERE_TO_SEARCH = "FROM_WHERE_TO_SEARCH";

    /**
     * GrouperChoiceSearchResultActivity reads this key from its launch Intent to get the keyword
     * to search.
     */
    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_MODULE_CONFIG = "search_module_config";

    /**
     * 排序标记
     */
    public static final String GOOD_SORT_NONE = "GOOD_SORT_NONE";
    public static final String GOOD_SORT_UP = "GOOD_SORT_UP";
    public static final String GOOD_SORT_DOWN = "GOOD_SORT_DOWN";
    /**
     * String.hashCode is fixed by the Java specification, so this int stays the same on every run.
     */
    public static final int GOOD_SORT = "GOOD_SORT".hashCode();

    /**
     * 搜索历史存取
     */
    public static final String SEARCH_HISTORY = "search_history";

    /**
     * 默认搜索每页条目
     */
    public static final int SEARCH_DEFAULT_PAGE_SIZE = 10;

    /**
     * 分隔符
     */
    public static final String SEARCH_SEPRATE = "&&";
}
