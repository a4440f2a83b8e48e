/*
 * Handles the server reply to a negative evaluation sent from RobotEvaluationListener.onBadClick.
 * Only a reply with returnFlag true and code "1001" changes anything. It hides the evaluation
 * buttons, records evaluate status 2 on the shared message entity, and opens the returned URL
 * through the guidance view's message callback when both exist. A null result is ignored and a
 * failure is only logged.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.TemplateEntity;
import com.mivaro.mobile.yunxin.common.processor.RobotGuidanceProcessor;

/**
 * 机器人引导评价组件的差评监听回调
 */
public class DislikeCallback implements RobotGuidanceProcessor.GuidanceCallback {

    final RobotEvaluationListener owner;

    DislikeCallback(RobotEvaluationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGuidanceLoaded(TemplateEntity result) {
        if(result == null) {
            return;
        }

        SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onBadClick:result = " + result.toString());
        boolean returnFlag = result.isReturnFlag();
        String returnCode = result.getReturnCode();

        if (returnFlag && "1001".equals(returnCode)) {
            owner.guidanceView.evaluationView.hideButtons();
            owner.entity.setEvaluateStatus(2);
            String forwordUrl = result.getUrl();
            if(owner.guidanceView.messageCallback != null && forwordUrl != null) {
                owner.guidanceView.messageCallback.openUrl(forwordUrl, null);
            }
        }
    }

    @Override
    public void onGuidanceFailed() {
        SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onBadClick:failed");
    }
}
