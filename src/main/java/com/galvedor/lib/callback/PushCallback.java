package com.galvedor.lib.callback;

/**
 * 推送回调
 */
public interface PushCallback {

  /**
   * 成功
   *
   * @param s 成功返回
   */

  public void onSuccess(String s);
  /**
   * 失败
   *
   * @param s  失败返回
   */

    public void onFailure(String s);
}
