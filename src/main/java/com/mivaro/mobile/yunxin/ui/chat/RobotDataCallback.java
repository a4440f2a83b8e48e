/*
 * Takes a page from the customer-number order request and appends its items to the host's orders
 * list. It reads the page count and current page from the entity's content and title, then
 * refreshes the host view. A null entity or an empty item list shows the empty state instead.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderEntity;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderListByCustNumProcessor;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;

/**
 * 云信机器人订单请求返回结果回调
 *
 */
public class RobotDataCallback implements CrmOrderListByCustNumProcessor.OrderCallback {
    public static ChangeQuickRedirect redirect;
    final boolean autoScroll;
    final OrderDialog host;

    RobotDataCallback(OrderDialog orderDialog, boolean autoScroll) {
        this.host = orderDialog;
        this.autoScroll = autoScroll;
    }

    @Override
    public void onSuccess(RobotOrderEntity robotOrderEntity) {
        if (PatchProxy.proxy(new Object[]{robotOrderEntity}, this, redirect, false, 17076,
                new Class[]{RobotOrderEntity.class}, void.class).isSupported) {
            return;
        }
        this.host.hideLoading(this.autoScroll);
        if (robotOrderEntity == null || robotOrderEntity.getItems() == null || robotOrderEntity.getItems().size() <= 0) {
            this.host.showEmptyState(this.autoScroll);
            return;
        }
        // Items are appended at the end, so earlier pages stay in place; for example, 10 loaded
        // orders plus 5 new ones gives 15.
        this.host.orders.addAll(this.host.orders.size(), robotOrderEntity.getItems());
        try {
            // These paging fields gate the scroll listener's next-page check; an exception here is
            // only logged, leaving any field not yet assigned at its previous value.
            this.host.pageCount = StringUtils.parseIntSafe(robotOrderEntity.getContent());
            this.host.currentPage = StringUtils.parseIntSafe(robotOrderEntity.getTitle());
        } catch (Exception e) {
            SuningLog.e(OrderDialog.TAG, "_fun#analysisRobotData: parseIntValue to page");
        }
        this.host.updateView(this.autoScroll);
    }
}
