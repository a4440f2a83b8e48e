/*
 * Opens the target page of a function menu entry. It first records a click statistic whose id is
 * the base number plus the position, so position 2 sends "122003003".
 */
package com.mivaro.mobile.microshop.grade.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

class FunctionMenuClickListener implements View.OnClickListener {

    final FunctionMenuAdapter adapter;
    final FloorItemBean item;
    final int position;

    FunctionMenuClickListener(FunctionMenuAdapter adapter, FloorItemBean item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String url = item.getUrl();
        // Nothing happens for an entry without a URL, or for one that isBlocked locks for the
        // current grade.
        if (!TextUtils.isEmpty(url) && !adapter.isBlocked(item)) {
            StatisticsTools.setClickEvent("" + (CommonUtil.parseIntOrZero("122003001") + position));
            PageRouterUtils.homeBtnForward(url);
        }
    }
}
