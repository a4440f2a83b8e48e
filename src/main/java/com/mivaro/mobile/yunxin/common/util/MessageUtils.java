package com.mivaro.mobile.yunxin.common.util;

public class MessageUtils {
}
