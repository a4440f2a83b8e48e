package com.mivaro.mobile.yunxin.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public abstract class BaseJsonTask extends SuningJsonTask {

    /**
     * No-op by default. Subclasses override it to react to result codes.
     */
    public void onResultCode(String resultCode) {

    }

    /* the page (screen) the request is counted for, under the names the callers use */

    public void setActivityName(String pageName) {
        setPageName(pageName);
    }

    public void setPageClassName(String pageName) {
        setPageName(pageName);
    }

    public void setSourcePage(String pageName) {
        setPageName(pageName);
    }
}
