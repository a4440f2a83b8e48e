/*
 * Receives the outcome of a contact info lookup and passes it, through the CustomerFetchTask it
 * was built with, to the NewMessageBusiness that started it. Success passes the found
 * ContactEntity and failure passes null, and both use the same contactId and customerId from the
 * task.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.processor.ContactInfoByParProcessor;

public class ContactQueryCallback implements ContactInfoByParProcessor.ContactCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Supplies the owning business plus the contactId and customerId keys; it is read on each
     * callback and never written after construction.
     */
    final NewMessageBusiness.CustomerFetchTask task;

    ContactQueryCallback(NewMessageBusiness.CustomerFetchTask fetchTask) {
        this.task = fetchTask;
    }

    @Override
    public void onSuccess(ContactEntity info) {
        // A patch that handles this call makes the method return before it logs or flushes
        // anything.
        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 15168, new Class[]{ContactEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewMessageBusiness", "_fun#QueryContactInfoRunnable: onSuccess info = " + info);
        // Both outcomes flush the messages pending for contactId, and the flush takes that queue
        // out, so a failed lookup never leaves messages stuck.
        this.task.messageBusiness.flushPendingMessages(this.task.contactId, info, this.task.customerId);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewMessageBusiness", "_fun#QueryContactInfoRunnable: onFailed contactId = " + this.task.contactId);
        // Null info marks the failed lookup; the keys are the same ones the success path uses.
        this.task.messageBusiness.flushPendingMessages(this.task.contactId, null, this.task.customerId);
    }
}
