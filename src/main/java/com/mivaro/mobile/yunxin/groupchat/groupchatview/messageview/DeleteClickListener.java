/*
 * Click handler for the confirm button of the dialog built by confirmDelete. It keeps the operator
 * and the message captured when the dialog was built. It hands that message to the presenter's
 * showMessage when the presenter is a GroupChatPresenter, then logs a click event.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.GroupChatPresenter;
import com.mivaro.sastatistics.StatisticsProcessor;

public class DeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final GroupMessageOperator operator;
    final MsgEntity msgEntity;

    DeleteClickListener(GroupMessageOperator operator, MsgEntity entity) {
        this.operator = operator;
        this.msgEntity = entity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16072, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The presenter call is skipped when there is no presenter, when it is another
        // ChatPresenter type, or when the message is null; the event on the next step is logged
        // either way.
        if (!(this.operator.messageCallback == null || !(this.operator.messageCallback instanceof GroupChatPresenter) || this.msgEntity == null)) {
            ((GroupChatPresenter) this.operator.messageCallback).showMessage(this.msgEntity);
        }
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431102$@$143110204");
    }
}
