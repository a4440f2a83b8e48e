/*
 * Click handler for an appointment card's button. It keeps the card view and the action chosen
 * when the card was bound. On a click it forwards that action's event to the view's message
 * callback for tracking.
 */
package com.mivaro.mobile.yunxin.ui.view.message.appointcard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;

/**
 * @desc 点击监听
 */
public class AppointCardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 视图
     */
    final BaseAppointCardMessageView view;
    /**
     * 动作
     */
    final ChannelConfigEntity.ActionEntity action;

    AppointCardClickListener(BaseAppointCardMessageView view, ChannelConfigEntity.ActionEntity action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch reports that it handles this method, the patch runs instead and the
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 17439, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent when the card has no message callback or the action carries no event.
        if (this.view.messageCallback != null && action.getEvent() != null) {
            this.view.messageCallback.sendTrackEvent(action.getEvent());
        }
    }
}
