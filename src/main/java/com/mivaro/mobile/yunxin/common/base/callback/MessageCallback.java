/*
 * Single-method callback that receives a robot service message template, its MsgEntity and a flag
 * telling whether it is a history message.
 */
package com.mivaro.mobile.yunxin.common.base.callback;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;

public interface MessageCallback {

    void onMessage(RobotServiceMsgTemplate robotServiceMsgTemplate, boolean isHistoryMsg, MsgEntity msgEntity);
}
