/*
 * Handles the server reply to a positive evaluation sent from RobotEvaluationListener.onGoodClick.
 * Only returnFlag true with code "1000" counts. It marks the good button selected, records
 * evaluate status 1 on the shared message entity, and shows the returned text as a toast when
 * present. A null result is ignored and a failure is only logged.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.TemplateEntity;
import com.mivaro.mobile.yunxin.common.processor.RobotGuidanceProcessor;

/**
 * 机器人引导评价组件的好评监听回调
 */
public class LikeCallback implements RobotGuidanceProcessor.GuidanceCallback {

    final RobotEvaluationListener owner;

    LikeCallback(RobotEvaluationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGuidanceLoaded(TemplateEntity result) {
        if(result == null) {
            return;
        }

        SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onGoodClick:result = " + result.toString());
        boolean returnFlag = result.isReturnFlag();
        String returnCode = result.getReturnCode();

        if (returnFlag && "1000".equals(returnCode)) {
            owner.guidanceView.evaluationView.selectGood();
            owner.entity.setEvaluateStatus(1);
            //提示用户【text】
            String text = result.getText();
            if(text != null) {
                owner.activity.showToast(text);
            }
        }
    }
    @Override
    public void onGuidanceFailed() {
        SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onGoodClick:failed");
    }
}
