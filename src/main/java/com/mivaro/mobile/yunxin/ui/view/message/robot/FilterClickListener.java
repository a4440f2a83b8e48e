/*
 * Handles a tap on a filter row: it reports the filter's action and name to the chat presenter,
 * then strips the section from the message's robot reply, stores the reply on the message again as
 * JSON, and appends that message through the presenter.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class FilterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FilterListAdapter adapter;
    final RobotReply.RobotSectionItem filter;

    FilterClickListener(FilterListAdapter adapter, RobotReply.RobotSectionItem filter) {
        this.adapter = adapter;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17654, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the presenter and the tapped item must be present; otherwise the tap is ignored.
        if (adapter.listener != null && filter != null) {
            adapter.listener.showEvaluation(filter.getAction(), filter.getName());
            // The JSON rewrite and the append happen only when the reply and its content exist;
            // showEvaluation has already run either way.
            if (adapter.msgEntity.getRobotReply() != null && adapter.msgEntity.getRobotReply().getContent() != null) {
                adapter.msgEntity.getRobotReply().getContent().setSection(null);
                // If Gson throws, the message keeps its earlier JSON but is still appended below.
                try {
                    adapter.msgEntity.setRobotReplyJson(new Gson().toJson(adapter.msgEntity.getRobotReply()));
                } catch (Exception e) {
                    SuningLog.w("SxyFilterListAdapter", "_fun#onBindViewHolder: MalformedJsonException");
                }
                adapter.listener.appendMessage(adapter.msgEntity);
            }
        }
    }
}
