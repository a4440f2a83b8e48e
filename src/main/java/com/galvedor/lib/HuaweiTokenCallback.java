/*
 * Handles the outcome of the Huawei token request. onResult casts the raw result to TokenResult
 * and delegates to handleTokenResult. A return code of 0 is only logged. Every failure (a non-zero
 * code, a missing TokenResp or a missing TokenResult) is logged and reported to
 * GalveDorManager.huaweiRegisterReceiver if one is set.
 */
package com.galvedor.lib;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.TokenResult;
import com.galvedor.lib.network.Logger;

/**
 * 华为获取Token回调
 */
public final class HuaweiTokenCallback implements ResultCallback {

  HuaweiTokenCallback() {}

  @Override public void onResult(Object result) {
    // A null result passes the cast and reaches the null branch below; a result of any other type
    // makes the cast throw ClassCastException.
    handleTokenResult((TokenResult) result);
  }


  public void handleTokenResult(final TokenResult result) {
    if (result != null) {
      if (result.getTokenRes() != null) {
        if (result.getTokenRes().getRetCode() == 0) {
          Logger.info("GalveDorManager", "[getTokenSync] 获取华为 Token 成功，等待广播");
        } else {
          Logger.error("GalveDorManager", "[getTokenSync] 获取华为 Token 失败，错误码："
              + result.getTokenRes().getRetCode());

          if (GalveDorManager.huaweiRegisterReceiver != null) {
            GalveDorManager.huaweiRegisterReceiver.onFailure(
                String.valueOf(result.getTokenRes().getRetCode()), "获取华为 Token 失败");
          }
        }
      } else {
        Logger.error("GalveDorManager", "[getTokenSync] 获取华为 Token 失败，TokenResp 为空");

        if (GalveDorManager.huaweiRegisterReceiver != null) {
          // With no response there is no return code, so the fixed code -1 is sent, as the string
          // "-1".
          GalveDorManager.huaweiRegisterReceiver.onFailure(String.valueOf(-1), "TokenResp 为空");
        }
      }
    } else {
      Logger.error("GalveDorManager", "[getTokenSync] 获取华为 Token 失败，TokenResult 为空");

      if (GalveDorManager.huaweiRegisterReceiver != null) {
        GalveDorManager.huaweiRegisterReceiver.onFailure(String.valueOf(-1), "TokenResult 为空");
      }
    }
  }
}
