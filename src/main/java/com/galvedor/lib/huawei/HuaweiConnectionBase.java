package com.galvedor.lib.huawei;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * 华为 API 连接回调基类
 */

public abstract class HuaweiConnectionBase implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

}
