/*
 * Handles taps on the channel grid of a ChannelNavigationMessageView. An in-range tap disables the
 * grid for 500 ms to absorb quick repeats, records a click statistic with the item's page code,
 * and then hands the item to the owner's jumpToChannel, which decides where to navigate.
 */
package com.mivaro.mobile.yunxin.ui.view.message.selectchannel;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChannelNavigationMessageView owner ;

    ChannelItemClickListener(ChannelNavigationMessageView owner){
        this.owner = owner ;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 17710, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only indexes 0 to size - 1 of the owner's current channel list pass. For example, with 4
        // channels, positions 0 to 3 are accepted.
        if (position < 0 || position > this.owner.channelItems.size() - 1) {
            return;
        }

        // The re-enable runnable is posted even when the grid is null. It checks for null again
        // when it runs.
        if (this.owner.channelGrid != null) {
            // Block repeated quick clicks
            this.owner.channelGrid.setEnabled(false);
        }
        // Re-enable clicks after 500 ms
        this.owner.postDelayed(
                new ReenableItemRunnable(
                        this), 500);

        // A null entry skips both the statistic and the jump, but the grid has already been
        // disabled and will still be re-enabled after the delay.
        ChannelItemEntity channelItem = this.owner.channelItems.get(position);
        if (channelItem != null) {
            StatisticsTools.setClickEvent(channelItem.getPageCode());
            this.owner.jumpToChannel(channelItem);
        }

    }
}
