/*
 * Integer view-type codes for the search page's list adapter. The second-level recommendation rows
 * use 1 to 3, and the normal result row uses 0. The no-more-data footer, the customer-service row
 * and the empty-result row use distant values, so no two codes are the same.
 */
package com.mivaro.mobile.grouper.choicesearch;

/**
 * 搜索页面适配器种类定义
 *
 */

public class GrouperChoiceItemType {

    /**
     * These private constants give the recommendation row types the consecutive values 1, 2 and 3.
     */
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;

    /**
     * 常规搜索结果返回
     */
    public static final int COMMON_NORMAL = 0 ;
    /**
     * 搜索词二级推荐->一级类目
     */
    public static final int CATEGORY_DETAIL_NORMAL = ONE ;
    /**
     * 搜索词二级推荐->推荐标题
     */
    public static final int CATEGORY_DETAIL_TITLE = TWO ;
    /**
     * 搜索词二级推荐->推荐品牌
     */
    public static final int CATEGORY_DETAIL_BRAND = THREE ;

    /**
     * 无更多数据
     */
    public static final int COMMON_NO_MORE_DATA = 10010 ;

    /**
     * 云信客服
     */
    public static final int YUNXIN_TALK = 10011;


    /***
     * 搜索结果为空
     */
    public static final int COMMON_EMPTY = 10086 ;

}
