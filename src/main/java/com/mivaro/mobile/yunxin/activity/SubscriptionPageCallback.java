/*
 * Handles one page of subscriptions for SubscriptionListActivity. It advances pageNo, clears the
 * loading flag, records the total count, and adds the items. It then refreshes the list and
 * dismisses the loading indicator.
 */
package com.mivaro.mobile.yunxin.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ListItemEntity;
import com.mivaro.mobile.yunxin.common.bean.PageEntity;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionListProcessor;

import java.util.List;

public class SubscriptionPageCallback implements SubscriptionListProcessor.SubscriptionListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionListActivity activity;

    SubscriptionPageCallback(SubscriptionListActivity subscriptionListActivity) {
        this.activity = subscriptionListActivity;
    }

    @Override
    public void onSubscriptionList(PageEntity pageEntity) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{pageEntity}, this, changeQuickRedirect, false, 13607, new Class[]{PageEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageNo advances and loading clears even for a null page, so an empty response still
        // counts toward the paging check in SubscriptionScrollListener.
        this.activity.pageNo++;
        this.activity.loading = false;
        if (pageEntity != null && pageEntity.getData() != null) {
            // unusedCount takes the page's total, which the scroll listener compares with pageNo
            // times pageSize to decide when paging stops.
            this.activity.unusedCount = pageEntity.getTotalCount();
            if (pageEntity.getData().getList() != null) {
                List<ListItemEntity> list = pageEntity.getData().getList();
                // An empty list adds nothing, but refreshList below still runs.
                if (!list.isEmpty()) {
                    this.activity.subscriptions.addAll(list);
                }
            }
        }
        this.activity.refreshList();
        this.activity.dismissLoading();
    }
}
