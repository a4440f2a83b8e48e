/*
 * Receives the category switch response and forwards it to the handler of the
 * CategoryDirSwitchProcessor. A List payload goes out with code 589831, and any other payload from
 * a successful result goes out with code 589832.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;

import java.util.List;

/**
 * 分类目录开关的结果回调
 */
public class CategoryDirSwitchListener implements SuningNetTask.OnResultListener {

    final CategoryDirSwitchProcessor processor;

    CategoryDirSwitchListener(CategoryDirSwitchProcessor processor){
        this.processor = processor;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A null or failed result is only logged. Unlike the non-List branch, nothing is sent to
        // the handler on this path.
        if(result == null || !result.isSuccess()){
            SuningLog.w("GetCategoryDirSwitchProcessor","_fun#onResult:result is empty");
            return;
        }else{
            SuningLog.w("GetCategoryDirSwitchProcessor","_fun#onResult:result is=" + result);
            if(result.getData() != null && result.getData() instanceof List){
                List<CategorySwitchEntity> entities = (List<CategorySwitchEntity>)result.getData();
                // An empty list is still forwarded with 589831. sendMessage attaches it, since
                // only a null list becomes an empty message.
                processor.sendMessage(589831,entities);
            }else{
                processor.sendMessage(589832,null);
            }
        }
    }
}
