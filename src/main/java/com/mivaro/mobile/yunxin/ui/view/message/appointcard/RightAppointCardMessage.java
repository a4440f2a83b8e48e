/*
 * Appointment card variant that supplies the right layout and sets the right chat bubble
 * background; all parsing and binding come from BaseAppointCardMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.appointcard;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * @desc 预约卡片右边消息视图
 */
public class RightAppointCardMessage extends BaseAppointCardMessageView {
    public static ChangeQuickRedirect quickRedirect18;

    public RightAppointCardMessage(Context context) { super(context);}

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect18, false, 17434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base lookups run first. Then the bubble background is set on chat_layout, which the
        // right layout must contain.
        super.initViews();
        ((ViewGroup) findViewById(R.id.chat_layout)).setBackgroundResource(R.drawable.bg_chat_item_oto_right);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_appoint_card_right_view;
    }

    @Override
    public boolean isRightAligned() {
        return false;
    }
}
