/*
 * Opens the screen for a tapped subscription list item through ActionRouter, using the owning
 * adapter's activity and the entity's id.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.view.View;

import com.mivaro.mobile.yunxin.common.bean.ListItemEntity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

public class SubscriptionClickListener implements View.OnClickListener {
    final SubscriptionListAdapter owner;
    final ListItemEntity entity;

    SubscriptionClickListener(SubscriptionListAdapter owner, ListItemEntity entity) {
        super();
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Type 1 opens a channel and type 3 opens a subscription; for any other type the tap does
        // nothing.
        if (entity.getType() == 1) {
            ActionRouter.openChannel(owner.activity,entity.getId());
        } else if (entity.getType() == 3) {
            ActionRouter.openSubscription(owner.activity,entity.getId());
        }
    }
}
