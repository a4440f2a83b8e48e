package com.mivaro.mobile.grouper.homesearch;

/**
 * 列表item类型
 */
public class GrouperItemType {
    /**
     * 正常的item
     */
    public static final int COMMON_NORMAL = 0;
    /**
     * 空数据
     */
    public static final int COMMON_EMPTY = 10086;
    /**
     * 没有更多数据
     */
    public static final int COMMON_NO_MORE_DATA = 10010;
    /**
     * 云信客服
     */
    public static final int YUNXIN_TALK = 10011;        //云信
}
