/*
 * Appointment card variant that supplies the left layout and sets the left chat bubble background;
 * all parsing and binding come from BaseAppointCardMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.appointcard;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * @desc 预约卡片左边消息视图
 */
public class LeftAppointCardMessage extends BaseAppointCardMessageView {
    public static ChangeQuickRedirect quickRedirect17;

    public LeftAppointCardMessage(Context context) { super(context);}

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect17, false, 17433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base lookups run first. Then the bubble background is set on chat_layout, which the
        // left layout must contain.
        super.initViews();
        ((ViewGroup) findViewById(R.id.chat_layout)).setBackgroundResource(R.drawable.bg_chat_item_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_appoint_card_left_view;
    }

    @Override
    public boolean isRightAligned() { return true; }
}
