/*
 * Handles the tap that cancels a subscription. With no network it shows a toast and stops.
 * Otherwise it shows the loading view and submits the cancel request through a processor that is
 * given the activity's handler for its result.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.processor.CancelSubscriptionProcessor;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;

public class SubscribeInfoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeInfoActivity activity;

    SubscribeInfoClickListener(SubscribeInfoActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13549, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity.activity)) {
            activity.activity5.showToast(activity.context.getResources().getString(R.string.no_network));
            return;
        }
        // The loading view is hidden again only when a result message reaches the handler, so the
        // processor has to report through that handler.
        activity.showInnerLoadView();
        ChatConfig config = ChatConfig.getInstance(activity.activity);
        YxUserInfo userInfo = config.getUserProfile();
        // The cached ChatConfig profile is preferred; the user service is asked only when the
        // profile is null, so a profile holding an empty custNum is still used as is.
        String custNum = userInfo == null ? activity.getUserService2().getCustNum()
                : userInfo.custNum;
        CancelSubscriptionProcessor cancelSubscriptionProcessor = new CancelSubscriptionProcessor(
                activity.activity, activity.handler);
        cancelSubscriptionProcessor.submitCancelSubscription(activity.subscription, custNum);
    }
}
