/*
 * Reads the word search result as a JSON array of strings and passes the non-empty ones to the
 * processor's callback. A null or failed result, or any exception while reading, gives the
 * callback null instead of a list.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;

import org.json.JSONArray;

public class SmartAssociationResultListener implements SuningNetTask.OnResultListener{
    public static ChangeQuickRedirect patchRedirect;
    final SmartAssociationProcessor processor ;
    SmartAssociationResultListener(SmartAssociationProcessor processor){
        this.processor = processor ;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14683,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The try covers the casts and the array access. Null data, non-array data or a non-string
        // element throws, which ends in onAssociationResult(null).
        try {
            if(result != null && result.isSuccess()){
                ArrayList<String> queryWords = new ArrayList<>();
                JSONArray  jsonArr = (JSONArray) result.getData();
                for(int i = 0;i < jsonArr.length();i++){
                     String tagQuery = (String) jsonArr.get(i);
                    // Null or empty entries are dropped, so ["a", "", "b"] gives [a, b]. An array
                    // of only empty strings yields an empty list, not null.
                    if(!TextUtils.isEmpty(tagQuery)){
                        queryWords.add(tagQuery);
                    }
                }
                processor.callback.onAssociationResult(queryWords);
            }else{
                processor.callback.onAssociationResult(null);
                SuningLog.w("SmartAssociationProcessor","_fun#onResult:result is empty");
            }
        }catch (Exception e){
            processor.callback.onAssociationResult(null);
        }

    }
}
