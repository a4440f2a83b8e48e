/*
 * Abstract base for the chat fragments, built on StatisticsFragment. onCreate sets the activity
 * reference and, when an activity was passed to the constructor, requires it to be a
 * ChatMessageListener; onStart then reports the fragment to that listener. getPageStatisticsData
 * turns the page name into statistics layers. The nested MessageHandler passes Handler messages to
 * onHandlerMessage through a weak reference, so a pending message does not keep the fragment
 * reachable.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsFragment;

import java.lang.ref.WeakReference;

public abstract class YunxinBaseFragment extends StatisticsFragment {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate, when the constructor's activity implements ChatMessageListener; it
     * stays null when the no-argument constructor is used.
     */
    protected ChatMessageListener hostCallback;
    /**
     * Either passed to the constructor or filled from getActivity() in onCreate; ChatConfig and
     * ActionRouter calls use it later.
     */
    public Activity activity;

    public YunxinBaseFragment() {
        super();
    }

    public YunxinBaseFragment(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16990, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.e("YunxinBaseFragment","Fragment = "+getClass().getName());
        if (null != activity) {
            // If the constructor's activity is not a ChatMessageListener, the activity returned by
            // getActivity() is finished.
            if (!(activity instanceof ChatMessageListener)) {
                SuningLog.e("YunxinBaseFragment","Hosting Activity must implement BackHandledInterface");
                getActivity().finish();
            } else {
                hostCallback = (ChatMessageListener) activity;
            }
        }else{
            // Without a constructor activity there is no listener check, and hostCallback stays
            // null.
            activity = getActivity();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16991, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        // This runs on every start, so the listener may be told about the same fragment more than
        // once.
        if (null != this.hostCallback) {
            this.hostCallback.onFragmentAttached(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16992, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // onResume and onPause both set debug to false in ChatConfig.
        ChatConfig.getInstance(activity).setDebugEnabled(false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16993, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        ChatConfig.getInstance(activity).setDebugEnabled(false);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16994, new Class[0],
                StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        String pageName = getPageName();
        // A null page name keeps the parent's statistics unchanged; an empty name still gets the
        // layer 1 and layer 3 values but no layer 4.
        if (pageName == null) {
            return super.getPageStatisticsData();
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(pageName);
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3("100044/null");
        if (!TextUtils.isEmpty(pageName)) {
            // Underscores are replaced before the prefix dash, so '云信消息-x_y' becomes '云信消息-x/y'
            // and then '云信消息/x/y'.
            pageName = pageName.replace("_", "/");
            pageName = pageName.replace("云信消息-", "云信消息/");
            statisticsData.setLayer4(pageName);
        }
        return statisticsData;
    }

    // Only while the host activity is still running.
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16995, new Class[0], void.class).isSupported) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            // Uses the stored activity, which can differ from getActivity() when an activity was
            // passed to the constructor.
            ActionRouter.dismiss(activity);
        }
    }

    /**
     * Handler whose messages reach the fragment's onHandlerMessage, which subclasses override to
     * act on them.
     */
    public static class MessageHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the fragment weakly; once it has been collected, incoming messages are dropped.
         */
        private final WeakReference activityRef;

        public MessageHandler(YunxinBaseFragment fragment) {
            activityRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16996, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            YunxinBaseFragment host = (YunxinBaseFragment) activityRef.get();
            if (host != null) {
                host.onHandlerMessage(message);
            }
        }
    }

    /**
     * Abstract hook that each subclass must implement.
     */
    public abstract boolean shouldInterceptBack();

    /**
     * Returning null makes getPageStatisticsData hand back the parent's data unchanged.
     */
    public abstract String getPageName();


    /**
     * By default messages are ignored; subclasses override this to handle what is posted through
     * MessageHandler.
     */
    public void onHandlerMessage(Message msg) {
    }

    /**
     * Empty by default, so a subclass only gets permission results if it overrides this.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
