/*
 * Reacts to connection events from the Huawei mobile services client. A successful connection
 * starts the token request through GalveDorManager.getTokenSync. A failure reports its error code
 * as a string to the shared static GalveDorManager.huaweiRegisterReceiver, when one is set. A
 * suspension is only logged.
 */
package com.galvedor.lib;

import com.huawei.hms.api.ConnectionResult;
import com.galvedor.lib.huawei.HuaweiConnectionBase;
import com.galvedor.lib.network.Logger;

/**
 * 华为手机连接回调
 */
public final class HuaweiConnectionCallback extends HuaweiConnectionBase {

  HuaweiConnectionCallback() {}

  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    Logger.info("GalveDorManager", "[onConnectionFailed] 华为移动服务连接失败，错误码："
        + connectionResult.getErrorCode());

    if (GalveDorManager.huaweiRegisterReceiver != null) {
      GalveDorManager.huaweiRegisterReceiver.onFailure(String.valueOf(connectionResult.getErrorCode()),
          "华为移动服务连接失败");
    }
  }

  @Override public void onConnected() {
    Logger.info("GalveDorManager", "[onConnected] 华为移动服务连接成功");

    GalveDorManager.getTokenSync();
  }

  @Override public void onConnectionSuspended(int i) {
    Logger.info("GalveDorManager", "[onConnectionSuspended] 华为移动服务连接断开");
  }
}
