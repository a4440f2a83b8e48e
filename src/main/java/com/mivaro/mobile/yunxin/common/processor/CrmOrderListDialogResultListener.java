/*
 * Receives the order-list result and audits each returned item before passing the whole entity on.
 * For every item whose detail has an empty product name, image URL or price, it logs one failure
 * event through StatisticsUtils, tagged with the order id. The entity then goes to the owner's
 * callback unchanged. A failed or null result is reported as onSuccess(null).
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.OrderItemHolder;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.RobotOrderEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.List;

public class CrmOrderListDialogResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final CrmOrderListDialogProcessor owner;

    CrmOrderListDialogResultListener(CrmOrderListDialogProcessor owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{task, suningNetResult}, this, patchRedirect, false, 14646, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays null when the result failed or carried no data. Both cases reach the callback as
        // null.
        RobotOrderEntity robotOrderEntity = null;
        if (suningNetResult != null && suningNetResult.isSuccess()) {
            DataNetResult simpleNetResult = (DataNetResult) suningNetResult;
            if (simpleNetResult != null) {
                robotOrderEntity = (RobotOrderEntity) simpleNetResult.getData();
            }
            SuningLog.i("QueryCrmOrderListDialogProcessor", "_fun#onResult:result success , orderList : " + robotOrderEntity);
            if (robotOrderEntity != null) {
                // Nothing is removed during the audit. Items with missing fields are still
                // delivered to the callback.
                List<OrderItemHolder> list = robotOrderEntity.getItems();
                if (list != null) {
                    int size = list.size();
                    if (size > 0) {
                        // Null holders and holders without a detail are skipped. Only populated
                        // details are checked.
                        for (int i = 0; i < size; i++) {
                            OrderItemHolder orderItemHolder = list.get(i);
                            if (orderItemHolder != null) {
                                OrderItemInfoDetailEntity detail = orderItemHolder.getDetail();
                                if (detail != null) {
                                    // Read once and appended to each failure message, so every
                                    // logged event can be traced to its order.
                                    String orderId = detail.getOrderId();
                                    // TextUtils.isEmpty is true for both null and "". The three
                                    // checks are independent, so one item can log up to three
                                    // events. For example, an item with no image and price "" logs
                                    // two events, each ending in "_" followed by its order id.
                                    if (TextUtils.isEmpty(detail.getProdName())) {
                                        //商品名称为空
                                        StatisticsUtils.getInstance(owner.context).logFailure(owner.context, "云信会话页面", ChatConfig.getInstance(owner.context).getCustNum(), StatisticsUtils.joinWithDash("appyxordertitle", "2102"), "订单选择-商品名称为空" + "_" + orderId);
                                    }
                                    // Uses the same page label and customer number as the name
                                    // check, but a different event key passed to joinWithDash.
                                    if (TextUtils.isEmpty(detail.getImgUrl())) {
                                        //商品图片为空
                                        StatisticsUtils.getInstance(owner.context).logFailure(owner.context, "云信会话页面", ChatConfig.getInstance(owner.context).getCustNum(), StatisticsUtils.joinWithDash("appyxorderpic", "2102"), "订单选择-商品图片为空" + "_" + orderId);
                                    }
                                    // The price is compared as a string, so "0" counts as present
                                    // and does not log an event.
                                    if (TextUtils.isEmpty(detail.getPrice())) {
                                        //商品价格为空
                                        StatisticsUtils.getInstance(owner.context).logFailure(owner.context, "云信会话页面", ChatConfig.getInstance(owner.context).getCustNum(), StatisticsUtils.joinWithDash("appyxorderprice", "2102"), "订单选择-商品价格为空" + "_" + orderId);
                                    }
                                }
                            }
                        }

                    }
                }
            }
            if (owner.callback != null) {
                // Reached after the audit for every successful result, including one whose entity
                // is null.
                owner.callback.onSuccess(robotOrderEntity);
            }
        } else {
            SuningLog.w("QueryCrmOrderListDialogProcessor", "_fun#onResult:suningNetResult is null");
            if (owner.callback != null) {
                owner.callback.onSuccess(null);
            }
        }
    }
}
