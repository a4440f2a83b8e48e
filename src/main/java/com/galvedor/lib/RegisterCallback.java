/*
 * Relays the push library's registration result to an optional RegisterListener after logging it:
 * the token on success, or both error strings unchanged on failure.
 */
package com.galvedor.lib;

import com.umeng.message.IUmengRegisterCallback;
import com.galvedor.lib.callback.RegisterListener;
import com.galvedor.lib.network.Logger;

/**
 * 友盟模式注册接口回调
 */
public final class RegisterCallback implements IUmengRegisterCallback {

  final RegisterListener registerListener;

  RegisterCallback(final RegisterListener registerListener1) {
    this.registerListener = registerListener1;
  }

  @Override public void onSuccess(final String string) {
    Logger.info("GalveDorManager", "[registerUmengPush] 友盟注册成功 UmengToken = "
        + string);

    // The listener may be null, in which case the result is only logged.
    if (registerListener != null) {
      registerListener.onSuccess(string);
    }
  }

  @Override public void onFailure(final String s, final String s1) {
    Logger.error("GalveDorManager", "[registerUmengPush] 友盟注册失败，错误信息： s = " + s
        + ", s1 = " + s1);

    if (registerListener != null) {
      registerListener.onFailure(s, s1);
    }
  }
}
