/*
 * Carries a page position and title as an event: the caller builds a PageInfo holding index, size
 * and title, wraps it in the event, and receivers read it back through getInfo and the PageInfo
 * getters.
 */
package com.mivaro.mobile.microshop.popularize.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class PageInfoEvent extends SuningEvent {

    private PageInfo info;

    public PageInfoEvent(PageInfo info) {
        this.info = info;
    }

    public PageInfo getInfo() {
        return info;
    }

    /**
     * PageInfo has no setters; its fields are package-private, so only code in this package can
     * change them after construction.
     */
    public static class PageInfo {
       int pageIndex;
       int pageSize;
       String title;

        public PageInfo(int pageIndex, int pageSize, String title) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.title = title;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getTitle() {
            return title;
        }
    }
}
