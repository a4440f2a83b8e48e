package com.mivaro.mobile.yunxin.common.utils.base;

public class DateUtils {
}
