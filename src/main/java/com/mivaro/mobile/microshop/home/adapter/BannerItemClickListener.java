/*
 * Handles taps on banner slides of a BannerCell. The tapped position is wrapped into the cell's
 * current item list and reported as a click statistic with a one-based index. For a slide with a
 * non-blank image and a non-null URL, the URL gets store and supplier query parameters taken from
 * the application instance and is then passed to the page router.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class BannerItemClickListener implements AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Read on every click, so it reflects the items from the cell's latest bind.
     */
    final BannerCell cell;

    BannerItemClickListener(BannerCell cell) {
        this.cell = cell;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 9307,
                new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        if (cell.items != null && !cell.items.isEmpty()) {
            int realNum = cell.items.size();
            // Positions past the item count wrap around: with 3 items, position 7 gives realPos 1
            // and a statistic index of 2.
            int realPos = position % realNum;
            SuningLog.i("position=" + position + ",realPos:" + realPos + ",mRealNum:" + realNum);
            StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1000020", realPos + 1));
            // A slide whose image is null or blank is still counted in the statistic but does not
            // navigate.
            if (cell.items.get(realPos) != null && cell.items.get(realPos).getImg() != null && !cell.items.get(realPos).getImg().trim().isEmpty()) {
                //点击跳转的逻辑
                String clickUrl = cell.items.get(realPos).getUrl();
                if (clickUrl == null) {
                    return;
                }
                // Store and supplier codes are added only once. A URL ending in ".html" starts a
                // query with "?"; any other URL gets them joined with "&" if it has a query, else "?".
                if (!clickUrl.contains("storeCode=")) {
                    if (clickUrl.endsWith(".html")) {
                        clickUrl = clickUrl + "?storeCode=" + SuningApplication.getInstance().envService + "&supplierCode=" + SuningApplication.getInstance().deviceId;
                    } else {
                        // For example "p?id=1" becomes "p?id=1&storeCode=…&supplierCode=…", while
                        // "p" becomes "p?storeCode=…&supplierCode=…".
                        clickUrl = clickUrl + (clickUrl.contains("?") ? "&" : "?") + "storeCode=" + SuningApplication.getInstance().envService + "&supplierCode=" + SuningApplication.getInstance().deviceId;
                    }
                }
                PageRouterUtils.homeBtnForward(clickUrl);
                SuningLog.i("click dvertModel:" + clickUrl);
            }
        }
    }
}
