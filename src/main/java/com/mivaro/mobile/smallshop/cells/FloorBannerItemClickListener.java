/*
 * Click handler for banner items. It maps the clicked position onto the owning FloorBanner's
 * mAdvertModels and records a click statistic. If the item has a non-blank link, it routes to that
 * link with the floor's storeCode and supplierCode appended, then logs the full URL. Apart from
 * the FloorBanner it reads from, it keeps no state.
 */
package com.mivaro.mobile.smallshop.cells;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.smallshop.util.Utils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class FloorBannerItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FloorBanner floorBanner;

    FloorBannerItemClickListener(FloorBanner floorBanner) {
        this.floorBanner = floorBanner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 12301, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before the first bind, or after a bind with no tags, there is nothing to map the
        // position onto.
        if (floorBanner.mAdvertModels == null || floorBanner.mAdvertModels.isEmpty()) {
            return;
        }
        // The position is wrapped onto the list size. For example, position 7 with 3 banners gives
        // index 1, and the statistic is then recorded with 2.
        int index = position % floorBanner.mAdvertModels.size();
        // Recorded with a 1-based index and before the link check, so items without a link are
        // still counted.
        StatisticsTools.setClickEvent(Utils.getThreeBitString("130002", index + 1));
        // A null item, a null link, or a link made only of whitespace records the click but does
        // not navigate.
        if (floorBanner.mAdvertModels.get(index) == null || floorBanner.mAdvertModels.get(index).getLinkUrl() == null
                || floorBanner.mAdvertModels.get(index).getLinkUrl().trim().isEmpty()) {
            return;
        }
        // For a link L with storeCode A and supplierCode B, the target is
        // "L?storeCode=A&supplierCode=B".
        PageRouterUtils.homeBtnForward(floorBanner.mAdvertModels.get(index).getLinkUrl() + "?storeCode=" + floorBanner.storeCode
        + "&supplierCode=" + floorBanner.supplierCode);
        Log.i("SuningLog", "~~~~~~: " + floorBanner.mAdvertModels.get(index).getLinkUrl() + "?storeCode=" + floorBanner.storeCode
                + "&supplierCode=" + floorBanner.supplierCode);
    }
}
