package com.mivaro.mobile.microshop.home.floor;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.FloorItemBean;
import com.mivaro.mobile.microshop.utils.StatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class FloorItemClickListener implements View.OnClickListener {

    final FloorMenuAdapter adapter;
    final FloorItemBean item;

    final int position;

    FloorItemClickListener(FloorMenuAdapter adapter, FloorItemBean item,int positon) {
        this.adapter = adapter;
        this.item = item;
        this.position = positon;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9220, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = item.getUrl();
        // Items without a URL do nothing on click, and no click event is recorded.
        if (!TextUtils.isEmpty(url)) {
            // The click code uses a 1-based slot, so position 0 is reported as 1.
            StatisticsTools.setClickEvent(StatisticsUtil.formatClickCode("1000030", position+1));
            PageRouterUtils.homeBtnForward(url);
        }
    }
}
