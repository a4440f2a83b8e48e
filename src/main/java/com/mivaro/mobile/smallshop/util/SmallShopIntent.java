/*
 * Launches screens from a stored context: toFeedback builds a page URL for toWebview, which
 * targets the application's registered web view activity. Every launch goes through startActivity,
 * which adapts to the context type and can close the calling Activity afterwards.
 */
package com.mivaro.mobile.smallshop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.smallshop.SmallShopApplication;

public class SmallShopIntent {
    private Context mContext;
    private boolean isFinishActivityAfterJump;

    public SmallShopIntent(Context context){
        this(context,false);
    }

    public SmallShopIntent(Context context,boolean isFinishActivityAfterJump){
        this.mContext = context;
        this.isFinishActivityAfterJump = isFinishActivityAfterJump;
    }

    /**
     * A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK.
     * Finishing happens only after the launch and only for an Activity.
     */
    private void startActivity(Intent intent){
        boolean isActivity = mContext instanceof Activity;
        if(!isActivity){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        if(isFinishActivityAfterJump && isActivity){
            ((Activity)mContext).finish();
        }
    }

    /**
     * 打开Webview
     */
    public void toWebview(String url){
        // With no web view class registered, the call does nothing.
        if(SmallShopApplication.getInstance().getWebViewClass() != null){
            Intent intent = new Intent();
            intent.setClassName(mContext,SmallShopApplication.getInstance().getWebViewClass());
            intent.putExtra("background",url);
            startActivity(intent);
        }
    }

    /**
     * 意见反馈
     */
    public void toFeedback(){
        StringBuffer sb = new StringBuffer();
        // The host is read at call time, so it follows the last initEnvironment choice.
        sb.append(SmallShopMicsUrl.SUMFS_SUNING_COM).append("/").append("staticRes/web/feedback_v2/index.html");
        toWebview(sb.toString());
    }

}
