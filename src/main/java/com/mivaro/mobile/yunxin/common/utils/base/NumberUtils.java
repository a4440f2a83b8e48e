package com.mivaro.mobile.yunxin.common.utils.base;

public class NumberUtils {
}
