/*
 * Fetches robot guidance for a message and session and reports it through GuidanceCallback. The
 * callback is set separately with setGuidanceCallback. RobotGuidanceResultListener reads it when
 * the evaluate task finishes, so it must be set before the result arrives.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.TemplateEntity;
import com.mivaro.mobile.yunxin.common.task.RobotEvaluateTask;

@SuppressWarnings("ALL")
public class RobotGuidanceProcessor {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 回调
     */
    public interface GuidanceCallback{
        void onGuidanceFailed();
        void onGuidanceLoaded(TemplateEntity entity);
    }


    /**
     * Package-private so the listener can read it. While it is null, results are dropped without
     * notice.
     */
    GuidanceCallback guidanceCallback;
    private Context context ;
    private SuningNetTask.OnResultListener resultListener = new RobotGuidanceResultListener(this);
    public RobotGuidanceProcessor(Context context){
        this.context = context ;
    }

    public void requestGuidance(String messageId, String sid){
        if (PatchProxy.proxy(new Object[]{messageId,sid}, this, patchRedirect, false, 14674,
                new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both ids must be non-empty. Otherwise no task runs and neither callback method is
        // called, so the caller gets no answer at all.
        if (!TextUtils.isEmpty(messageId)  && !TextUtils.isEmpty(sid)) {
            RobotEvaluateTask robotTask = new RobotEvaluateTask(context);
            robotTask.setParams(messageId, sid);
            robotTask.setOnResultListener(resultListener);
            SuningLog.i("RobotGuidanceProcessor", "_fun#post:robotTask = " + robotTask);
            robotTask.setSourcePage("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
            robotTask.execute();
        }
    }

    public void setGuidanceCallback(GuidanceCallback guidanceCallback) {
        this.guidanceCallback = guidanceCallback;
    }
}
