/*
 * Models one page of results: a total count, plus a PageData holding the page size and its
 * ListItemEntity items, all read through getters.
 */
package com.mivaro.mobile.yunxin.common.bean;

import java.util.List;

public class PageEntity {
    private int totalCount;
    private PageData data;

    public int getTotalCount() {
        return totalCount;
    }

    public PageData getData() {
        return data;
    }

    /**
     * PageData is an inner, non-static class, so each instance belongs to an enclosing PageEntity
     * and reads that entity's totalCount field directly.
     */
    public class PageData{
        private int size;
        private List<ListItemEntity> items;

        public int getSize() {
            return size;
        }

        /**
         * getList and getItems return the same list, under two names.
         */
        public List<ListItemEntity> getList() {
            return items;
        }

        /** The page's total: the entity's count. */
        public int getTotalCount() {
            return totalCount;
        }

        public List<ListItemEntity> getItems() {
            return items;
        }
    }
}
