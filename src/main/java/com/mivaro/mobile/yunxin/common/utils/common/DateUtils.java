package com.mivaro.mobile.yunxin.common.utils.common;

public class DateUtils {
}
