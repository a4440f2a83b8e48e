/*
 * Handles the retry click by bumping the activity's resendDelay counter and then calling
 * requestEppCode.
 */
package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GrabAuthRetryClickListener implements View.OnClickListener {
  /** Outer this. */
  final GrabAuthActivity activity;

  /**
   * Instantiates a new GrabAuth retry click listener.
   *
   * @param activity outer this
   */
  GrabAuthRetryClickListener(GrabAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A registered replacement in changeQuickRedirect skips the two steps below.
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6660, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // Incremented before requestEppCode so that call sees the updated count; no upper bound is
    // applied here.
    activity.resendDelay++;
    activity.requestEppCode();
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
