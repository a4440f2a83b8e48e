/*
 * Routes messages for ChatOrderListActivity while it is not finishing. One code starts
 * loadChatOrderData. The case logged as success hands a page of results to orderAdapter or shows
 * the empty view, and the case logged as failure reports a failed page. Both result cases first
 * hide the inner loading view.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

public class ChatOrderHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatOrderListActivity activity;

    ChatOrderHandler(ChatOrderListActivity chatOrderListActivity) {
        this.activity = chatOrderListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13431, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Messages that arrive after finish are only logged, so no view is touched on a closing
        // screen.
        if (this.activity.isFinishing()) {
            SuningLog.w("ChatOrderListActivity", "_Handler#handleMessage: activity is finishing");
        } else {
            switch (message.what) {
                case 50000:
                    this.activity.loadChatOrderData();
                    return;
                case 458791:
                    SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list success");
                    this.activity.hideInnerLoadView();
                    if (this.activity.orderAdapter != null) {
                        // A missing or non-List payload is treated like an empty page. The empty
                        // view appears only when the adapter holds no items yet, so a late empty
                        // result never blanks a list that is already shown.
                        if (message.obj == null || !(message.obj instanceof List)) {
                            if (this.activity.orderAdapter.getItems() == null || this.activity.orderAdapter.getItems().size() == 0) {
                                SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list is empty");
                                this.activity.showEmptyView();
                            }
                            return;
                        }
                        List list = (List) message.obj;
                        // The same rule applies to an empty list: items already shown stay as they
                        // are.
                        if (list == null || list.isEmpty()) {
                            if (this.activity.orderAdapter.getItems() == null || this.activity.orderAdapter.getItems().size() == 0) {
                                SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list is empty");
                                this.activity.showEmptyView();
                                return;
                            }
                            return;
                        }
                        // Fewer than 10 results means there is nothing more to load
                        this.activity.orderAdapter.setPageSize(list.size() < 10 ? this.activity.orderAdapter.getDataCount() : Integer.MAX_VALUE);
                        // Example: a page of 7 sets the page size to the current data count, while
                        // a page of 10 sets Integer.MAX_VALUE. The list is then passed to the
                        // adapter as a successful load.
                        this.activity.orderAdapter.onPageLoaded(true, list);
                        return;
                    }
                    return;
                case 458792:
                    SuningLog.i("ChatOrderListActivity", "_Handler#handleMessage:query crm order list failed");
                    this.activity.hideInnerLoadView();
                    if (this.activity.orderAdapter != null) {
                        // A failure passes false and no data, and a null adapter skips this step.
                        this.activity.orderAdapter.onPageLoaded(false, null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
