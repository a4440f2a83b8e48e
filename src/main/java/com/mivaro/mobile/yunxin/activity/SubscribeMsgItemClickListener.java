/*
 * Opens a tapped subscription message. It reads the entity at the clicked position, records two
 * statistics events, opens the message through ActionRouter with the fixed arguments 9 and false,
 * and then clears its notification. A null item stops everything, including the statistics.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SubscribeMsgItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeMsgActivity activity;

    SubscribeMsgItemClickListener(SubscribeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //处理消息点击跳转
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13583, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PushMsgEntity msgEntity = (PushMsgEntity) adapterView.getItemAtPosition(position);
        if (msgEntity == null) {
            return;
        }
        // The event id is the prefix plus the message id, so message "abc" gives "1431106_abc".
        StatisticsTools.setClickEvent("1431106_" + msgEntity.getMsgId());
        // Keys and values line up one to one across the shared $@$ separator: pageid with 14302,
        // modid with 1430200, eleid with 143020000.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14302$@$1430200$@$143020000");
        ActionRouter.openPushMessage(activity.host, msgEntity, 9, false);
        // The notification is cleared only after openPushMessage returns.
        NoticeUtil.cancelNotification(activity.activity, msgEntity.getMsgId());
    }
}
