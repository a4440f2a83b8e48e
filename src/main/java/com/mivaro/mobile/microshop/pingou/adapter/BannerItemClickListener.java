/*
 * Handles taps on the looping banner built by PgBannerCell. It reads the owner's banners list at
 * click time, maps the adapter position onto that list, records a click statistic and, when a
 * target URL exists, routes to it. Because the list is read at click time, it reflects the owner's
 * latest bind.
 */
package com.mivaro.mobile.microshop.pingou.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class BannerItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The cell whose banners field is read on every click. The cell creates this listener once, in
     * its constructor.
     */
    final PgBannerCell owner;

    BannerItemClickListener(PgBannerCell pgBannerCell) {
        this.owner = pgBannerCell;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens when a patch takes the click or when the list is null or empty. The
        // empty check also keeps the modulo below from dividing by zero.
        if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this,
                patchRedirect, false, 10217, new Class[]{AdapterView.class, View.class,
                        Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported
                && this.owner.banners != null && !this.owner.banners.isEmpty()) {
            // The banner loops, so map the position back onto the real item list.
            int size = this.owner.banners.size();
            // With 3 banners, a tapped position of 7 gives realPos 1, and the statistic receives
            // 2, the 1-based index.
            int realPos = position % size;
            SuningLog.i("position=" + position + ",realPos:" + realPos + ",mRealNum:" + size);
            StatisticsTools.setClickEvent(
                    CommonUtil.appendTwoDigits("1000020", realPos + 1));
            // Navigation happens only when the item has a non-blank getTargetUrl(). The click
            // statistic above is recorded in every case.
            if (this.owner.banners.get(realPos) != null
                    && this.owner.banners.get(realPos).getTargetUrl() != null
                    && !this.owner.banners.get(realPos).getTargetUrl().trim().isEmpty()) {
                PageRouterUtils.homeBtnForward(this.owner.banners.get(realPos).getTargetUrl());
                SuningLog.i(
                        "click dvertModel:" + this.owner.banners.get(realPos).toString());
            }
        }
    }
}
