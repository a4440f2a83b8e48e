/*
 * Adds a robot evaluation widget to avatar rows. initViews finds RobotEvaluationView, and
 * bindMessage, on right-aligned rows only, shows the message's evaluate status in it. Status 1
 * selects good and 2 selects bad. Status 3 resets the buttons and attaches a
 * RobotEvaluationListener that holds the activity and message, and any other status hides the
 * buttons.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.robot.RobotEvaluationView;

import java.util.List;

public abstract class BaseRobotGuidanceMessageView extends BaseHeaderMessageView {
    public static ChangeQuickRedirect patchRedirect43;
    RobotEvaluationView evaluationView;

    public BaseRobotGuidanceMessageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect43,
                false, 17416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // There is no try/catch here, unlike the parents. A missing id leaves evaluationView null,
        // which bindMessage checks, but a view of another type would make the cast throw during
        // construction.
        evaluationView = ((RobotEvaluationView) findViewById(R.id.robot_evaluate_view));
    }

    @Override
    public void bindMessage(SuningBaseActivity paramSuningBaseActivity,
                            MsgEntity paramMsgEntity,
                            ConversationEntity paramConversationEntity,
                            List<MsgEntity> paramList,
                            int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramSuningBaseActivity,
                paramMsgEntity,
                paramConversationEntity,
                paramList,
                Integer.valueOf(paramInt)},
                this,
                patchRedirect43, false,
                17417, new Class[]{SuningBaseActivity.class,
                        MsgEntity.class,
                        ConversationEntity.class,
                        List.class,
                        Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(paramSuningBaseActivity,
                paramMsgEntity,
                paramConversationEntity,
                paramList,
                paramInt);
        // This is the same right-aligned gate the avatar uses. super.bindMessage runs first, so
        // the avatar and the stored fields are already current.
        if ((isRightAligned())
                && (evaluationView != null)
                && (paramMsgEntity != null)
                && (paramSuningBaseActivity != null)) {
            int i = paramMsgEntity.getEvaluateStatus();
            if (1 == i) {
                evaluationView.selectGood();
            } else if (2 == i) {
                evaluationView.selectBad();
            } else if (3 == i) {
                evaluationView.resetButtons();
                // A new listener is built on every bind, so it captures this binding's activity
                // and message instead of those of a row bound earlier.
                evaluationView.setListener(new RobotEvaluationListener(this,
                        paramSuningBaseActivity,
                        paramMsgEntity));
            } else {
                evaluationView.hideButtons();
            }
        }
    }
}
