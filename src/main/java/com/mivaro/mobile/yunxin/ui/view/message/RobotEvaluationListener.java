/*
 * Turns taps on the evaluation view into guidance requests for one message. Each tap builds a new
 * processor for the activity and attaches a DislikeCallback or LikeCallback holding this listener.
 * It then sends the message id with rating "2" for bad or "1" for good. The callbacks reach back
 * through the guidance view, activity and entity kept here to update the buttons and the entity's
 * evaluate status.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.processor.RobotGuidanceProcessor;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.robot.RobotEvaluationView;

/**
 * 机器人引导评价组件的点击事件监听器
 */
public class RobotEvaluationListener implements RobotEvaluationView.EvaluationListener {

    final BaseRobotGuidanceMessageView guidanceView;
    final SuningBaseActivity activity;
    final MsgEntity entity;

    RobotEvaluationListener(BaseRobotGuidanceMessageView guidanceView, SuningBaseActivity activity, MsgEntity entity) {
        this.guidanceView = guidanceView;
        this.activity = activity;
        this.entity = entity;
    }
    @Override
    public void onBadClick() {
        RobotGuidanceProcessor processor = new RobotGuidanceProcessor(activity);
        processor.setGuidanceCallback(new DislikeCallback(this));
        processor.requestGuidance(entity.getMsgId(), "2");
    }


    @Override
    public void onGoodClick() {
        RobotGuidanceProcessor processor = new RobotGuidanceProcessor(activity);
        processor.setGuidanceCallback(new LikeCallback(this));
        processor.requestGuidance(entity.getMsgId(), "1");
    }
}
