/*
 * Runnable that calls OdinHelper.initDeviceSession when run, so the library setup and the device
 * session cookie can be handled as a posted or scheduled task.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OdinInitTask implements Runnable {

  final InitialService service;

  OdinInitTask(InitialService service) {
    this.service = service;
  }

  @Override
  public void run() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7181, new Class[0], Void.TYPE).isSupported) {
      OdinHelper.initDeviceSession();
    }
  }

  public static ChangeQuickRedirect patchRedirect;
}
