/*
 * Runnable that calls GalveDorManager.registerUmengPush with the listener given at construction,
 * so registration can be scheduled as a task.
 */
package com.galvedor.lib;

import com.galvedor.lib.callback.RegisterListener;

/**
 * 注册接口实现
 */
public final class RegisterTask implements Runnable {

  final RegisterListener registerListener;

  RegisterTask(final RegisterListener registerListener1) {
    this.registerListener = registerListener1;
  }

  @Override public void run() {
    GalveDorManager.registerUmengPush(registerListener);
  }
}
