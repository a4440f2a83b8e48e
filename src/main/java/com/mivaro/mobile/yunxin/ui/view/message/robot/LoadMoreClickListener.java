/*
 * Handles taps on the list footer. While pages remain, it shows the loading state, advances the
 * adapter's page and requests that page. It passes itself to LoadCallback so the reply reaches the
 * same adapter and footer holder.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.processor.SxyProductListProcessor;

public class LoadMoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectSlot;
    final RobotProductAdapter adapter;
    final RobotProductAdapter.LoadMoreViewHolder holder;

    LoadMoreClickListener(RobotProductAdapter adapter, RobotProductAdapter.LoadMoreViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirectSlot, false, 17664, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (adapter.currentPage < adapter.totalPages) {
            adapter.showLoading(holder);
            // The page advances before the request and is copied into robotData's title so the
            // message keeps it. For example, page 1 of 3 becomes 2, and onLoadFailed steps it back
            // if the reply is unusable.
            adapter.currentPage++;
            adapter.robotData.setTitle(adapter.currentPage + "");

            SxyProductListProcessor processor = new SxyProductListProcessor(adapter.context, new LoadCallback(this));
            processor.querySxyProductList(adapter.robotJson, adapter.currentPage, adapter.message.getChannelId(), "1016");
        } else {
            adapter.showNoMore(holder);
        }
    }
}
