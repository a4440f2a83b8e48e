/*
 * Handles taps on hot-word chips. The position indexes the fragment's hotWords list and a click
 * event is logged for every tap. The word then either opens its link through PageRouterUtils or,
 * when it has no link, is searched by its element name.
 */
package com.mivaro.mobile.microshop.category.fragment;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.bean.HotWordModel;
import com.mivaro.mobile.microshop.custom.views.ReactAttrFlowView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class HotWordClickListener implements ReactAttrFlowView.ItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SearchFragment searchFragment;

    HotWordClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(adapterPosition)}, this, changeQuickRedirect, false, 8099, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // hotWords is the list given to the hot-word adapter, so the position matches the chip
        // shown.
        HotWordModel model = searchFragment.hotWords.get(adapterPosition);

        // Position plus one is zero-padded to two digits: position 0 gives "500003001" and
        // position 11 gives "500003012".
        StatisticsTools.setClickEvent(String.format("5000030%02d", Integer.valueOf(adapterPosition + 1)));

        // A non-empty link takes priority over searching the word's name.
        if (!TextUtils.isEmpty(model.getLinkUrl())) {
            PageRouterUtils.homeBtnForward(model.getLinkUrl());
        } else {
            searchFragment.performSearch(model.getElementName());
        }

    }
}
