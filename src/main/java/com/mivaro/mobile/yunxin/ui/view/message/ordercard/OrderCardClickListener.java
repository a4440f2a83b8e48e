/*
 * Handles a tap on an order card. When the YxSwitchConfig order-route switch is on for the given
 * activity, it opens an ActionRouter typed page, passing the fixed arguments 0 and 1033 and the
 * card's event key. When the switch is off, the tap does nothing.
 */
package com.mivaro.mobile.yunxin.ui.view.message.ordercard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class OrderCardClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final BaseOrderCardMessageView cardView;
    final SuningBaseActivity activity;
    final String eventKey;

    OrderCardClickListener(BaseOrderCardMessageView view, SuningBaseActivity activity, String eventKey) {
        this.cardView = view;
        this.activity = activity;
        this.eventKey = eventKey;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 17498, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The switch is checked against the activity given to the constructor, while the page is
        // opened from the card view's own activity field.
        if (YxSwitchConfig.getInstance().needRouteOrderSwitch(activity)) {
            ActionRouter.openTypedPage(cardView.activity.activity, 0, 1033, eventKey, null);
        }
    }
}
