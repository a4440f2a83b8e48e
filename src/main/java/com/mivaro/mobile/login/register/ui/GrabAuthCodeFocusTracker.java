/*
 * Sends a statistics click event whenever the verification code field gains focus, unless
 * ClickDebouncer reports a fast click at that moment.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.alipay.ClickDebouncer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 验证码输入框焦点统计
 * @see GrabAuthActivity
 */
public class GrabAuthCodeFocusTracker implements View.OnFocusChangeListener {

  final GrabAuthActivity activity;

  /**
   * @param activity Outer this
   */
  GrabAuthCodeFocusTracker(GrabAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // When a replacement is registered in changeQuickRedirect, PatchProxy runs it and this body is
    // skipped.
    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6663, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // 防快速点击处理
    if (hasFocus && !ClickDebouncer.isFastClick()) {
      // Losing focus logs nothing, and this event id differs from the one sent by the phone field
      // tracker.
      StatisticsTools.setClickEvent("894005007");
    }
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
