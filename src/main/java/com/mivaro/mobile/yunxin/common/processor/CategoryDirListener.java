/*
 * Handles the category directory response. A null or failed result, a non-List payload or an empty
 * list each end with code 589832 sent through the owning CategoryDirProcessor. A non-empty list
 * starts a second request through a new CategoryDirSwitchProcessor. That processor reuses the
 * owner's context and handler, so the second stage reports to the same handler instead of to this
 * listener.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;

import java.util.List;

/**
 * 获取分类目录的结果回调，成功后继续请求分类目录开关
 */
public class CategoryDirListener implements SuningNetTask.OnResultListener {

    /**
     * Owner whose sendResult, context and handler this listener uses directly through
     * package-private access.
     */
    final CategoryDirProcessor processor;

    CategoryDirListener(CategoryDirProcessor processor){
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(result == null || !result.isSuccess()){
            SuningLog.w("GetCategoryDirProcessor","_fun#onResult:result is empty");
            processor.sendResult(589832,null);
            return;
        }else{
            SuningLog.w("GetCategoryDirProcessor","_fun#onResult:result success , result = " + result.getData());

            // Only a List payload goes further. Null or any other type ends with the failure code
            // below.
            if(result.getData() != null && result.getData() instanceof List){
                List<CategorySwitchEntity> categories = (List<CategorySwitchEntity>)result.getData();
                // An empty list counts as failure, because there is nothing to ask switches for.
                if(categories == null || categories.isEmpty()){
                    processor.sendResult(589832,null);
                }else{
                    // The switch request needs the current session id from ConnectionManager and
                    // the list just received. Its outcome is posted to processor.handler by
                    // CategoryDirSwitchListener.
                    CategoryDirSwitchProcessor categoryDirSwitchProcessor = new CategoryDirSwitchProcessor(processor.context,processor.handler);
                    categoryDirSwitchProcessor.requestCategoryDirs(ConnectionManager.getInstance().getSessionId(),categories);
                }
            }else{
                processor.sendResult(589832,null);
            }
        }
    }
}
