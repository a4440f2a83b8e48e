/*
 * Receives the push library's result for turning push on and only logs it; onFailure writes both
 * error strings, s and s1, to the error log.
 */
package com.galvedor.lib;

import com.umeng.message.IUmengCallback;
import com.galvedor.lib.network.Logger;

public final class EnableCallback implements IUmengCallback {

  EnableCallback() {}

  @Override public void onSuccess() {
    Logger.info("GalveDorManager", "[setPushEnable] 开启推送成功");
  }

  @Override public void onFailure(final String s, final String s1) {
    Logger.error("GalveDorManager", "[setPushEnable] 开启推送失败，错误信息： s = " + s
        + ", s1 = " + s1);
  }
}
