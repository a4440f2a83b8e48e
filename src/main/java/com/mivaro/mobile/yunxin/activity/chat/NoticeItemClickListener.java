/*
 * Handles a tap on a notice row: it records a click statistic for the tapped entity and opens it
 * through ActionRouter from the host's PushMessageActivity. It also adds a custom click event when
 * the host's contactName is 精选活动, and cancels the system notification keyed by that message's id.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util.PushStatistics;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.sastatistics.StatisticsProcessor;

/**
 * 列表点击事件监听
 */
public class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies pushActivity, activity and contactName, which are read at click time, so the host
     * must have set them before a row can be tapped.
     */
    final NoticeMessageFragment host;

    NoticeItemClickListener(NoticeMessageFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PushMsgEntity info = (PushMsgEntity) parent.getItemAtPosition(position);
        PushStatistics.getInstance().putStatistics("2", info);
        ActionRouter.openPushMessage(host.pushActivity, info, 9, false);

        if ("精选活动".equals(host.contactName)) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14303$@$1430300$@$143030000");
        }
        //关闭通知栏
        if(info != null) {
            NoticeUtil.cancelNotification(host.activity, info.getMsgId());
        }
    }
}
