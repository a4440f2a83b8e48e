/*
 * Maps a session auth result to one of two handler message codes through the owning
 * SessionAuthProcessor. Code 458753 carries the SessionInfoEntity on success, and 458754 marks
 * every failure. A failed NetErrorResult goes out as the message object through
 * dispatchErrorMessage. A null result, or a failure of another type, sends the failure code with
 * no object.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.net.result.NetErrorResult;

@SuppressWarnings("ALL")
public class SessionAuthResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final SessionAuthProcessor  processor ;
    SessionAuthResultListener(SessionAuthProcessor processor){
        this.processor = processor ;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14681,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result is logged and reported as code 458754 with no object.
        if(result == null){
            SuningLog.w("SessionAuthProcessor","_fun#onResult:result is empty");
            processor.dispatchSessionMessage(458754 ,null);
        }else if(!result.isSuccess()){
             SuningLog.w("SessionAuthProcessor","_fun#onResult:result is failed");
             if(result instanceof NetErrorResult){
                 NetErrorResult errorResult = (NetErrorResult) result;
                 SuningLog.w("SessionAuthProcessor","_fun#onResult:errorResult = " +errorResult);
                 processor.dispatchErrorMessage(458754 ,errorResult);
             }else{
                 processor.dispatchSessionMessage(458754,null);
             }

        }else{
            // The successful result's data is cast to SessionInfoEntity. Null data still sends
            // 458753, but as an empty message.
            SessionInfoEntity entity = (SessionInfoEntity) result.getData();
            SuningLog.i("SessionAuthProcessor", "_fun#onResult:result success ,entity =  " + entity);
            processor.dispatchSessionMessage(458753, entity);
        }

    }
}
