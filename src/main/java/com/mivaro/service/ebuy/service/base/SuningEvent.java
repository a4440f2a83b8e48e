/*
 * Base event: an integer id plus an optional untyped payload, posted through EventBusProvider; the
 * no-argument constructor leaves id at 0 and data null.
 */
package com.mivaro.service.ebuy.service.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SuningEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public Object data;

    public SuningEvent() {
    }

    public SuningEvent(int id) {
        this(id, null);
    }

    public SuningEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public String toString() {
        // When a patch is installed for this method, PatchProxy runs it and its result is returned
        // instead. Otherwise only the id is printed, e.g. "SuningEvent: 7" for id 7, and data is
        // left out.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19612, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "SuningEvent: " + String.valueOf(id);
    }
}
