/*
 * Handles the switch-config response. On success with a non-null item list, each item whose title
 * matches one of eight known server keys has its url value copied into SwitchManager under a local
 * key and saved at once. Titles not listed are ignored, and a failed result, null data or a null
 * list changes nothing.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.initial.model.InitialItem;
import com.mivaro.mobile.microshop.base.initial.model.InitialItemList;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

public class SwitchConfigListener implements SuningNetTask.OnResultListener {

  final InitialService service;

  SwitchConfigListener(InitialService service) {
    this.service = service;
  }

  @Override
  public <T> void onResult(SuningNetTask<T> snTask, SuningNetResult result) {
    // Failed results are dropped, so previously saved switch values stay in place.
    if (!PatchProxy.proxy(new Object[]{snTask, result}, this, patchRedirect, false, 7180, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported && result.isSuccess()) {
      if (result.getData() != null) {
        // The cast assumes the InitialItemList shape that SwitchConfigTask2.parseNetWorkData
        // returns.
        InitialItemList itemList = (InitialItemList) result.getData();
        List<InitialItem> items = itemList.getItems();

        if (items != null) {
          // 将服务端返回的开关值保存到本地开关配置
          for (InitialItem item : items) {
            if ("snEbuyJoinLogin".equals(item.getTitle())) {
              // The switch value is held in the item's url field, which SwitchConfigTask2 fills
              // from the JSON "value".
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("snEbuyJoinLogin", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
            if ("pgShareByFriendCircle".equals(item.getTitle())) {
              // Server key and local key differ here: the friend-circle item is stored as
              // "isShowWxCircle".
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("isShowWxCircle", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
            if ("pgSpSwitch_Andriod".equals(item.getTitle())) {
              // Server keys end in "_Andriod", while the local keys drop that suffix, e.g.
              // "pgSpSwitch_Andriod" becomes "pgSpSwitch".
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("pgSpSwitch", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
            if ("eBuySpSwitch_Andriod".equals(item.getTitle())) {
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("eBuySpSwitch", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
            if ("pgSpQRSwitch_Andriod".equals(item.getTitle())) {
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("pgSpQRSwitch", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
            if ("eBuySpQRSwitch_Andriod".equals(item.getTitle())) {
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("eBuySpQRSwitch", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
            if ("CouponPageSize".equals(item.getTitle())) {
              // The page size is stored as a string too, so readers must parse it.
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("couponPageSize", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
            if ("imShare".equals(item.getTitle())) {
              SwitchManager.getInstance(SuningApplication.getInstance()).putString("orderComplaintIm", item.getUrl());
              SwitchManager.getInstance(SuningApplication.getInstance()).saveSwitchPreference();
            }
          }
        }
      }
    }
  }

  public static ChangeQuickRedirect patchRedirect;
}
