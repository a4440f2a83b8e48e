/*
 * Handles the store-contact query result for a StoreContactInfoProcessor. A successful result with
 * a non-null ContactEntity is stored through DataBaseManager. It is then announced both as Handler
 * message 458793 carrying the entity and through the processor's callback. Any other outcome sends
 * 458800 with no entity and a failure callback.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

public class StoreContactInfoListener implements SuningNetTask.OnResultListener {
    final StoreContactInfoProcessor processor;

    StoreContactInfoListener(StoreContactInfoProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            SuningLog.w("GetStoreContactInfoProcessor", "_fun#onResult:result success , result = " + result.getData());
            ContactEntity contactEntity = (ContactEntity) result.getData();
            if (contactEntity != null) {
                // The insert is started before either notification goes out.
                DataBaseManager.insertContact(processor.context, contactEntity);
                processor.sendResultMessage(458793, contactEntity);
                processor.notifyCallback(true, contactEntity);
            } else {
                processor.sendResultMessage(458800, null);
                processor.notifyCallback(false, null);
            }
        } else {
            SuningLog.w("GetStoreContactInfoProcessor", "_fun#onResult:result is empty");
            processor.sendResultMessage(458800, null);
            processor.notifyCallback(false, null);
        }
    }
}
