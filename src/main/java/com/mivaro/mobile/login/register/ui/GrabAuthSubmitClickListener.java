/*
 * Handles the submit click by logging a statistics event and then passing control to the
 * activity's submitRegister.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class GrabAuthSubmitClickListener implements View.OnClickListener {
  /** Outer this. */
  final GrabAuthActivity activity;

  /**
   * Instantiates a new GrabAuth submit click listener.
   *
   * @param activity outer this
   */
  GrabAuthSubmitClickListener(GrabAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A registered replacement in changeQuickRedirect skips both the event and the submission.
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6661, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // Logged before submitRegister runs, so the event is recorded whatever the submission then
    // does.
    StatisticsTools.setClickEvent("894005008");
    activity.submitRegister();
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
