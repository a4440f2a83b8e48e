/*
 * Handles taps on a product card's content image using the event JSON it was given. It records a
 * custom statistics event from bpType, bpKeys and bpValues, then opens a page through ActionRouter
 * with the card view's context.
 */
package com.mivaro.mobile.yunxin.ui.view.message.commoditycard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.sastatistics.StatisticsProcessor;

import org.json.JSONObject;

/**
 * @desc 商品卡片点击监听
 */
public class CommodityCardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 卡片中的所有动作
     */
    final JSONObject actionJson;
    /**
     * 视图
     */
    final BaseCommodityCardMessageView view;

    CommodityCardClickListener(BaseCommodityCardMessageView view, JSONObject actionJson) {
        this.view = view;
        this.actionJson = actionJson;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 17444, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatch is on the "type" field. Only "url" and "route" do anything; any other value,
        // including a missing one, leaves the tap unhandled.
        switch (actionJson.optString("type")) {
            case "url":
                // URL跳转方式
                StatisticsProcessor.setCustomEvent(actionJson.optString("bpType"), actionJson.optString("bpKeys"), actionJson.optString("bpValues"));
                // The url type passes an empty code and the event's url to ActionRouter.
                ActionRouter.openPage(this.view.context, 0, "", actionJson.optString("url"), null);
                break;
            case "route":
                // 路由跳转方式
                StatisticsProcessor.setCustomEvent(actionJson.optString("bpType"), actionJson.optString("bpKeys"), actionJson.optString("bpValues"));
                // The route type passes the event's adCode as the code.
                ActionRouter.openPage(this.view.context, 0, actionJson.optString("adCode"), actionJson.optString(""), null);
                break;
        }
    }
}
