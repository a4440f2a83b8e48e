/*
 * Stops the back key from dismissing a dialog, while every other key is passed on to the default
 * dialog handling.
 */
package com.mivaro.mobile.login.register.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class GrabAuthBackKeyBlocker implements DialogInterface.OnKeyListener {

  final GrabAuthActivity activity;
  GrabAuthBackKeyBlocker(GrabAuthActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // disable back key
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning true marks both the down and the up back events as handled.
      return true;
    }
    return false;
  }
}
