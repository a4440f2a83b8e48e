/*
 * A div container that passes the host activity's pause and resume to its script side as "pause"
 * and "resume" events. Each event is sent with an empty data map, and only when the node's event
 * list names that event. The constructor registers the component with its instance as an activity
 * state listener, so the instance calls the two overrides on lifecycle changes.
 */
package com.mivaro.mobile.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;

public class ActivityEventDiv extends WXDiv {
    public static ChangeQuickRedirect quickRedirect;

    public ActivityEventDiv(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, node, parent);
        this.getInstance().registerActivityStateListener(this);
    }


    @Override
    public void onActivityPause() {
        // When an installed patch redirect supports this call, the original body is skipped.
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 13362, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A null event list means no handlers were bound; checking the list first keeps an event
        // from being sent that no script subscribed to.
        if (getDomObject().getEvents() != null && getDomObject().getEvents().contains("pause")) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            WXSDKManager.getInstance().fireEvent(this.getInstanceId(), this.getDomObject().getRef(), "pause", data);
        }
    }

    @Override
    public void onActivityResume() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 13363, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (getDomObject().getEvents() != null && getDomObject().getEvents().contains("resume")) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            WXSDKManager.getInstance().fireEvent(this.getInstanceId(), this.getDomObject().getRef(), "resume", data);
        }
    }
}
