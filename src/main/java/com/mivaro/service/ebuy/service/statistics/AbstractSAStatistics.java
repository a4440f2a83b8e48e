/*
 * Dispatches SA statistics events by numeric id to handlers left to subclasses. Id 7 goes to
 * advertSource, and ids 0 to 5 and 10 go to login, loginOut, order, register, search, customEvent
 * and location. Any other id is dropped. Unlike the CT dispatcher, it has order, register, search
 * and advert-source routes but no customData route.
 */
package com.mivaro.service.ebuy.service.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractSAStatistics implements ISAStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSuningEvent(SAStatisticsEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19813, new Class[]{SAStatisticsEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = event.id;
        // Id 7 is tested before the switch, so it never reaches the default branch that drops
        // unknown ids.
        if (i != 7) {
            switch (i) {
                case 0:
                    login(event.data);
                    return;
                case 1:
                    loginOut(event.data);
                    return;
                case 2:
                    order(event.data);
                    return;
                case 3:
                    register(event.data);
                    return;
                case 4:
                    search(event.data);
                    return;
                case 5:
                    customEvent(event.data);
                    return;
                case 10:
                    location(event.data);
                    return;
                default:
                    return;
            }
        } else {
            advertSource(event.data);
        }
    }

}
