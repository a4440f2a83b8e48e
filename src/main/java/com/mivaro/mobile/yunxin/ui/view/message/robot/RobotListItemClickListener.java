/*
 * Item-click handler for a list of robot attachments. The tapped RobotAttachment's extra detail
 * and the attachment's own name go to the message view's showEvaluation callback.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotAttachment;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotExtra;

import java.util.List;

public class RobotListItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List items;
    final NewRobotMessageView view;

    RobotListItemClickListener(NewRobotMessageView view, List items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},
                this, changeQuickRedirect, false, 17614, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void
                        .TYPE).isSupported) {
            return;
        }
        // Positions outside 0 to size minus 1 are rejected. On an empty list that bound is -1, so
        // every position returns here.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        // Elements must be RobotAttachment, otherwise this cast throws ClassCastException.
        RobotAttachment item = (RobotAttachment) items.get(position);
        if (item != null) {
            RobotExtra extra = item.getExtra();
            // An attachment without extra, or a message view without a callback, makes the click
            // do nothing.
            if (extra != null && this.view.messageCallback != null) {
                this.view.messageCallback.showEvaluation(extra.getDetail(), item.getName());
            }
        }

    }


}
