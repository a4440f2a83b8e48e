/*
 * Issues the category switch request and delivers its outcome to an Android Handler.
 * requestCategoryDirs builds and runs a CategoryDirSwitchTask whose result goes to a
 * CategoryDirSwitchListener created with this object. That listener calls sendMessage, which
 * either wraps the list in a Message or sends only the what code.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.common.task.CategoryDirSwitchTask;

import java.util.List;

/**
 * 获取分类目录开关
 */
public class CategoryDirSwitchProcessor{
    /**
     * Created once per processor in the field initializer, so every task started by this instance
     * reports to the same listener.
     */
    private SuningNetTask.OnResultListener resultListener = new CategoryDirSwitchListener(this);
    private Context context;
    private Handler handler;
    public CategoryDirSwitchProcessor(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
    }
    /**
     * Each call builds and executes a new task from the session id and category list, and tags it
     * with a page name. Calls share no request state.
     */
    public void requestCategoryDirs(String sessionId,List<CategorySwitchEntity> categories){
        CategoryDirSwitchTask task = new CategoryDirSwitchTask(context);
        task.setSessionAndCategories(sessionId,categories);
        SuningLog.i("GetCategoryDirSwitchProcessor","_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }

    /**
     * Does nothing when the processor was built with a null handler. A non-null list, even an
     * empty one, travels in obj, while null sends only the what code.
     */
    void sendMessage(int what, List<CategorySwitchEntity> categories){
        if(handler != null){
            if(categories != null){
                Message message = new Message();
                message.obj = categories;
                message.what = what;
                handler.sendMessage(message);
            }else{
                handler.sendEmptyMessage(what);
            }
        }
    }

}
