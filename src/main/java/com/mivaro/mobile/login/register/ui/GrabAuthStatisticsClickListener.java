/*
 * A click listener whose only effect is to send one statistics click event.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class GrabAuthStatisticsClickListener implements View.OnClickListener {

  final GrabAuthActivity activity;

  GrabAuthStatisticsClickListener(GrabAuthActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick (View view) {
    // A registered replacement in changeQuickRedirect skips the event below.
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6658, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // This is the same event id the phone field focus tracker sends, but here it goes out on every
    // click with no ClickDebouncer check.
    StatisticsTools.setClickEvent("894005006");
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
