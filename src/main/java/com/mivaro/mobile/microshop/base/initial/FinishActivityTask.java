/*
 * Runnable that finishes the InitialActivity it holds when run, letting the close be posted for
 * later; if a loaded hot patch handles run, finish is skipped.
 */
package com.mivaro.mobile.microshop.base.initial;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 关闭欢迎界面
 */
public class FinishActivityTask implements Runnable {

  final InitialActivity activity;

  FinishActivityTask(InitialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7173, new Class[0], Void.TYPE).isSupported) {
      activity.finish();
    }
  }

  public static ChangeQuickRedirect patchRedirect;
}
