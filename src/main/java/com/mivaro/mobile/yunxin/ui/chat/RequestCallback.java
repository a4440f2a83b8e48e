/*
 * Receives the result of the robot order list request for the host OrderDialog. It first hides the
 * loading state, then passes the reply of a non-null entity to analysisRobotData. It falls back to
 * showEmptyState when either the result or its entity is null.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;
import com.mivaro.mobile.yunxin.common.processor.QueryRobotOrderListProcessor;

/**
 * 商城机器人请求返回结果回调
 *
 */
public class RequestCallback implements QueryRobotOrderListProcessor.RobotOrderListCallback {
    public static ChangeQuickRedirect redirect;
    /**
     * Flag fixed at construction and forwarded unchanged to hideLoading, analysisRobotData and
     * showEmptyState.
     */
    final boolean autoScroll;
    final OrderDialog host;

    RequestCallback(OrderDialog orderDialog, boolean autoScroll) {
        this.host = orderDialog;
        this.autoScroll = autoScroll;
    }

    @Override
    public void onRobotOrderList(BeanNetResult beanNetResult) {
        if (PatchProxy.proxy(new Object[]{beanNetResult}, this, redirect, false, 17075,
                new Class[]{BeanNetResult.class}, void.class).isSupported) {
            return;
        }
        // Loading is hidden before any branch, so it is cleared on success and on empty results
        // alike.
        this.host.hideLoading(this.autoScroll);
        if (beanNetResult != null) {
            RobotServiceMsgTemplate robotServiceMsgTemplate = beanNetResult.getEntity();
            if (robotServiceMsgTemplate != null) {
                this.host.analysisRobotData(robotServiceMsgTemplate.getReply(), this.autoScroll);
                return;
            }
            this.host.showEmptyState(this.autoScroll);
            return;
        }
        this.host.showEmptyState(this.autoScroll);
    }
}
