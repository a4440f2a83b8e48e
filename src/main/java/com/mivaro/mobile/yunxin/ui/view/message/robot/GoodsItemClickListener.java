/*
 * Item-click handler for a goods list. The tapped row's RobotOrder is looked up by position, and
 * its detail and order number are handed to the message view's showEvaluation callback.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotOrder;

import java.util.List;

public class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List<RobotOrder> items;
    final NewRobotMessageView view;

    /**
     * The raw List is stored as List<RobotOrder> without a check, so callers must pass only
     * RobotOrder elements or the reads in onItemClick throw ClassCastException.
     */
    GoodsItemClickListener(NewRobotMessageView view, List items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},
                this, changeQuickRedirect, false, 17616, new Class[]{AdapterView.class, View.class,
                        int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range positions are ignored, so position 3 on a three-item list does nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (items.get(position) != null) {
            // The parameter named view is the tapped row and shadows the field, hence this.view
            // for the message view.
            if (this.view.messageCallback != null) {
                this.view.messageCallback.showEvaluation(items.get(position).getDetail(), items.get(position).getOrderNo());
            }
        }
    }
}
