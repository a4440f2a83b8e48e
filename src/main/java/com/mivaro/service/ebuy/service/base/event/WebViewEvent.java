/*
 * Event holding a web-view action type, TYPE_REFRESH or TYPE_TODO. The type lives in its own
 * field, so the inherited id stays 0.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.service.base.SuningEvent;

public class WebViewEvent extends SuningEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int TYPE_REFRESH = 1;
    public static int TYPE_TODO = 2;

    private int type;

    public WebViewEvent(int type) {
        this.type = type;
    }

    public int getEventType() {
        return type;
    }
}
