/*
 * Holds one int sort key: the hash code of "GOOD_SORT".
 */
package com.mivaro.mobile.microshop.category;

/**
 * 结果排序key
 */
public class SortKeys {
    public static final int goodSortKey = "GOOD_SORT".hashCode();
}
