package com.mivaro.mobile.yunxin.common.util2;

public class DeviceUtil {
}
