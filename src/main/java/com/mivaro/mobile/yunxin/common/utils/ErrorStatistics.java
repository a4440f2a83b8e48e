package com.mivaro.mobile.yunxin.common.utils;

public class ErrorStatistics {
}
