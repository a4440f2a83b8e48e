package com.mivaro.mobile.login.register.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener of verification code click.
 *
 * @see GrabAuthActivity#requestVoiceCode()
 */
public class GrabAuthClickListener implements View.OnClickListener {
  /** Outer this. */
  final GrabAuthActivity activity;

  /**
   * Instantiates a new GrabAuth click listener.
   *
   * @param activity outer this
   */
  GrabAuthClickListener(GrabAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6662, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // No debounce here, so each click requests another voice code.
    activity.requestVoiceCode();
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
