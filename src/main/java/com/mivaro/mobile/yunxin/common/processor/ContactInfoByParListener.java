/*
 * Handles the contact detail response. A null or failed result is reported at once with code
 * 458802 and a failure callback. On success the ContactEntity goes to a new thread running
 * ContactLookupTask, which syncs it with the local database before reporting.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;

/**
 * 获取联系人详情回调processor
 */
public class ContactInfoByParListener implements SuningNetTask.OnResultListener{
    final ContactInfoByParProcessor processor;
    ContactInfoByParListener(ContactInfoByParProcessor processor){
        this.processor = processor;
    }
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(result == null || !result.isSuccess()){
            SuningLog.w("GetInfoByParProcessor","_fun#onResult:result is empty");
            processor.sendMessage(458802,null);
            processor.notifyCallback(false ,null);
        }else{
            SuningLog.w("GetInfoByParProcessor","_fun#onResult:result success , result = " + result.getData());
            ContactEntity contact = (ContactEntity)result.getData();
            // The database work runs off the calling thread. The runnable is created with
            // processor.new because ContactLookupTask is a non-static inner class that calls its
            // owner's sendMessage and notifyCallback.
            Thread thread = new Thread(processor.new ContactLookupTask(contact));
            thread.start();
        }
    }
}
