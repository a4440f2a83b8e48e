/*
 * Submits a service evaluation and reports the outcome to a Handler. submitEvaluation stores the
 * entity in evaluation and then starts an EvaluationTask. The task's EvaluationResultListener
 * later reads that field and calls sendResult with a success or failure code, so the message
 * carries the evaluation that was submitted.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.common.task.EvaluationTask;

public class EvaluationProcessor {

    public static ChangeQuickRedirect patchRedirect;
    private SuningNetTask.OnResultListener resultListener = new EvaluationResultListener(this);
    /**
     * Holds the last submitted evaluation. A second submit before the first reply overwrites it,
     * so both replies report the newer entity.
     */
    EvaluationEntity evaluation;
    private Context context;
    private Handler handler;

    public EvaluationProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void submitEvaluation(EvaluationEntity data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 14581, new Class[]{EvaluationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null evaluation is ignored: no task runs, the stored evaluation is kept, and no
        // message is sent.
        if (data == null) {
            return;
        }
        this.evaluation = data;
        EvaluationTask task = new EvaluationTask(this.context);
        task.setEvaluation(data);
        task.setOnResultListener(resultListener);
        SuningLog.i("EvaluationProcessor", "_fun#post:task = " + task);
        task.setPageClassName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * Always sends a full Message, even when data is null, so obj may be null; the what code is
     * always set. Nothing is sent without a handler.
     */
    public void sendResult(int what, EvaluationEntity data) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), data}, this, patchRedirect, false, 14582, new Class[]{Integer.TYPE, EvaluationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.handler != null) {
            Message message = new Message();
            message.what = what;
            message.obj = data;
            this.handler.sendMessage(message);
        }
    }
}
