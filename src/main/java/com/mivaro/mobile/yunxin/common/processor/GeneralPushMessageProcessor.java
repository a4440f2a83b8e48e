/*
 * Fetches push messages for a device token and delivers them in two ways, through
 * PushMessageCallback and through a Handler. fetchMessages starts a PushMessageTask wired to
 * GeneralPushResultListener, which calls sendResult and then notifyCallback. On success it passes
 * the list, and on failure it passes null. A Throwable raised while building or starting the task
 * is caught and recorded through StatisticsUtils instead of reaching the caller, and in that case
 * no callback fires.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.task.PushMessageTask;

import java.util.List;

public class GeneralPushMessageProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private SuningNetTask.OnResultListener resultListener = new GeneralPushResultListener(this);
    private Context context;
    private PushMessageCallback callback;
    /**
     * Read by sendResult, which sends nothing while this is null. The constructor takes only a
     * callback.
     */
    private Handler handler;

    public GeneralPushMessageProcessor(Context context, PushMessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void fetchMessages(String deviceToken) {
        if (PatchProxy.proxy(new Object[]{deviceToken}, this, patchRedirect, false, 14587, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The catch covers building, configuring and starting the task. It does not cover the
        // later reply, which is handled in the listener.
        try {
            PushMessageTask task = new PushMessageTask(this.context);
            task.setOtherDeviceToken(deviceToken);
            task.setOnResultListener(resultListener);
            SuningLog.i("GeneralPushMessageProcessor", "_fun#post:task = " + task);
            task.setPageClassName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
            task.execute();
        } catch (Throwable t) {
            // Records the failure under the "apppushall" label with an empty second field, and
            // joins the two code parts through StatisticsUtils.joinWithDash. The Throwable's text
            // follows the "异常:" prefix in the message.
            StatisticsUtils.getInstance(this.context).logFailure(this.context,
                    "apppushall",
                    "",
                    StatisticsUtils.joinWithDash("appyxlocaldb", "2100020"),
                    "异常:" + t);
        }
    }

    /**
     * The boolean is boxed as a Byte of 1 or 0 for PatchProxy. true calls onMessages with the list
     * as given, which may be null or empty, and false calls onEmpty. With no callback the method
     * does nothing.
     */
    void notifyCallback(boolean success, List<PushMsgEntity> data) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, patchRedirect, false, 14588, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.callback != null) {
            if (success) {
                this.callback.onMessages(data);
            } else {
                this.callback.onEmpty();
            }
        }
    }

    /**
     * A non-null list, even an empty one, is sent as obj with what set; null sends only the what
     * code.
     */
    void sendResult(int what, List<PushMsgEntity> data) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), data}, this, patchRedirect, false, 14589, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.handler != null) {
            if (data != null) {
                Message message = new Message();
                message.what = what;
                message.obj = data;
                this.handler.sendMessage(message);
            } else {
                this.handler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * When a callback is set, exactly one of these methods runs for each reply the task delivers.
     * A Throwable caught in fetchMessages triggers neither.
     */
    public interface PushMessageCallback {

        public void onMessages(List<PushMsgEntity> data);

        public void onEmpty();

    }

}
