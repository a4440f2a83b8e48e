/*
 * Sends a keyword to a word search task and returns the suggested query words through
 * SmartAssociationCallback. Each call posts a new task that shares the single
 * SmartAssociationResultListener. That listener calls the callback with either the word list or
 * null.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.WordSearchTask;

import java.util.ArrayList;

/**
 * 智能问询
 */
public class SmartAssociationProcessor {
    public static ChangeQuickRedirect patchRedirect;

    /**
     *  回调
     */
    public interface SmartAssociationCallback{
        void onAssociationResult(ArrayList<String> queryWords);
    }

    private Context context ;
    SmartAssociationCallback callback ;

    private SuningNetTask.OnResultListener resultListener = new SmartAssociationResultListener(this);

    public SmartAssociationProcessor(Context context, SmartAssociationCallback callback){
        this.context = context ;
        this.callback = callback ;
    }

    public void requestSmartAssociation(String keyword){
        if (PatchProxy.proxy(new Object[]{keyword}, this, patchRedirect, false, 14682,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WordSearchTask task = new WordSearchTask(context);
        // The keyword is passed on unchanged; null or empty input is not filtered here.
        task.setInputWord(keyword);
        SuningLog.i("SmartAssociationProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setSourcePage("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }
}
