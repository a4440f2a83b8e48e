/*
 * Delivers push entities that BasePushBusiness.sendDelayedMessage queued, on that business's
 * Handler thread. Messages with what 1001 may start an unread-count refresh and, unless their type
 * is 1, reach onMessageReceived and NoticeUtil. Messages with any other what value are ignored.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

public class PushMessageHandler extends Handler{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The owning business, which supplies the context, userService, the type check and the
     * onMessageReceived callback.
     */
    final BasePushBusiness base;

    PushMessageHandler(BasePushBusiness base) {
        this.base = base;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 15118, new Class[]{Message.class}, Void.TYPE).isSupported) return;
        // The entity is expected in obj; arg1 is the type and arg2 the silent flag, as packed by
        // sendDelayedMessage.
        if (1001 == msg.what){
            PushMsgEntity pushMsgEntity = (PushMsgEntity) msg.obj;
            // The unread count is refreshed on ReadExecutor only when the display value is not a
            // path action according to PushUtils.
            if (! PushUtils.isPathAction(pushMsgEntity.getIsDisplay())) {
                ReadExecutor.execute(new UnreadNumNoticeRunnable(base.context, base.userService));
            }
            // Type 1 messages stop after the unread refresh; other types reach the callback first
            // and are then shown as a notification with their silent flag and category type.
            if(!base.isTypeOne(msg.arg1)){
                base.onMessageReceived(pushMsgEntity);
                NoticeUtil.noticePushMsg(base.context, pushMsgEntity, msg.arg2, pushMsgEntity.getCategoryType());
            }
        }
    }
}
