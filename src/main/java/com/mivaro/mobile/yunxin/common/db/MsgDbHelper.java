package com.mivaro.mobile.yunxin.common.db;

public class MsgDbHelper {
}
