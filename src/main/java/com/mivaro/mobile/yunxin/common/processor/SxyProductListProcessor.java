/*
 * Queries one page of a product list and hands the raw response to an SxyProductListCallback. The
 * page number is turned into text for the task. An SxyProductListResultListener bound to this
 * processor reads the package-private callback and reports a BeanNetResult or null.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;
import com.mivaro.mobile.yunxin.common.task.QuerySxyProductListTask;

public class SxyProductListProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SuningNetTask.OnResultListener listener = new SxyProductListResultListener(this);
    /**
     * Package-private for the result listener. It may be null, and the listener checks for that.
     */
    SxyProductListCallback callback;

    public SxyProductListProcessor(Context context, SxyProductListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * No checks are made on the page number, so zero or negative values are sent as they are.
     */
    public void querySxyProductList(String flag, int pageNum, String sxyNum, String receptionMethod) {
        if (PatchProxy.proxy(new Object[]{flag, new Integer(pageNum), sxyNum, receptionMethod}, this, changeQuickRedirect, false, 14663,
                new Class[]{String.class, int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        QuerySxyProductListTask task = new QuerySxyProductListTask(context);
        // The page number is sent as a decimal string, for example pageNum 2 becomes "2".
        task.setQuery(flag, pageNum + "", sxyNum, receptionMethod);
        task.setOnResultListener(listener);
        SuningLog.i("QuerySxyProductListProcessor", "_fun#get task = " + task);
        // Tags the request with the chat screen that issues it.
        task.setActivityName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * Receives null when the request fails or the response is not a BeanNetResult.
     */
    public interface SxyProductListCallback {
        void onSxyProductList(BeanNetResult result);
    }
}
