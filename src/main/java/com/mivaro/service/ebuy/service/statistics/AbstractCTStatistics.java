/*
 * Dispatches incoming CT statistics events by numeric id to handlers that this class does not
 * implement, so subclasses must supply them. Ids 0, 1, 6 and 10 reach login, loginOut, customData
 * and location; any other id is ignored.
 */
package com.mivaro.service.ebuy.service.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractCTStatistics implements ICTStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSuningEvent(CTStatisticsEvent event) {
      if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19812, new Class[]{CTStatisticsEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event throws NullPointerException here, after the patch check.
        switch (event.id) {
            case 0:
                login(event.data);
                break;
            case 1:
                loginOut(event.data);
                break;
            case 6:
                customData(event.data);
                break;
            case 10:
                location(event.data);
                break;
        }
    }

}
