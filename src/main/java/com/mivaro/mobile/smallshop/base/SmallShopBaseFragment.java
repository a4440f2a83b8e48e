/*
 * Base fragment for the small-shop screens that bundles network tasks, a title header, loading
 * feedback, service lookup and statistics helpers. executeNetTask and executeNetNoLoaidngTask
 * attach the fragment's result listener and lifecycle callbacks to a SuningNetTask. The callbacks
 * drive the host activity's loading view according to the task's loading type, and the listener
 * passes results to the empty onNetResult overloads only while the fragment is still added.
 * createTitleContentView builds the header through onCreateHeader and keeps the HeaderBuilder; the
 * setHeader methods change that builder and do nothing before it exists. Services come from the
 * application by string key, and most methods first let PatchProxy take over.
 */
package com.mivaro.mobile.smallshop.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.SmallShopApplication;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsFragment;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * The EventBusSubscriber handlers below are empty defaults; subclasses override the ones they
 * need.
 */
public class SmallShopBaseFragment extends StatisticsFragment implements EventBusSubscriber {

    /**
     * getClass() is evaluated on the instance, so the tag is the simple name of the concrete
     * subclass, not of this base class.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set only by createTitleContentView; until that runs it is null, and each setHeader method
     * checks for null and then does nothing.
     */
    private HeaderBuilder mHeaderBuilder;

    /**
     * Patch entry point passed to every PatchProxy.proxy call in this class; a result with
     * isSupported makes the method return the patched value instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SuningNetTask生命周期回调
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12293, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 0, which executeNetNoLoaidngTask sets, suppresses the loading view at
            // start. Any other type shows it, honouring the task's cancelable flag.
            if (task.getLoadingType() == 0) {
                return;
            }
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12294, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12295, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 2 leaves the loading view shown when the task finishes; every other
            // type calls hideLoadingView, and canceling hides it whatever the type. For example, a
            // task from executeNetNoLoaidngTask has type 0: onStart returns early with nothing
            // shown, and onFinished, since 0 is not 2, still calls hideLoadingView.
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };

    /**
     * 任务完成回调
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12296, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Results that arrive after the fragment was removed or detached are dropped, so
            // onNetResult overrides run only while the fragment is attached to an activity.
            if (!isAdded() || isDetached()) {
                return;
            }
            // Dispatch by runtime type; tasks of any other SuningNetTask type get no result
            // callback.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            } else if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    /**
     * 业务数据返回处理
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * 业务数据返回处理
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    /**
     * Each lifecycle override from here to onDetach only calls super and logs the event name under
     * TAG, so the log shows the callback order for the concrete fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12259, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        SuningLog.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12260, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12261, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        SuningLog.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        SuningLog.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        SuningLog.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        SuningLog.i(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        SuningLog.i(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        SuningLog.i(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        SuningLog.i(TAG, "onDetach");
    }

    /**
     * Empty hook; the header back button wired in onCreateHeader calls it, so subclasses override
     * it to react to a back tap.
     */
    public void onBackKeyPressed() {

    }

    /**
     * 生成带有标题的内容视图
     *
     * @param contentView 内容视图
     * @return 带有标题的内容视图
     */
    @SuppressLint("InflateParams")
    public View createTitleContentView(View contentView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 12269, new Class[]{View.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The fragment must be attached, since getActivity supplies both the inflater and the
        // HeaderBuilder context; the container is inflated without a parent, so only the
        // LayoutParams given below size its children.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout titleContainer = (LinearLayout) inflater.inflate(R.layout.activity_title_container, null);

        // The builder is stored before onCreateHeader runs, so setHeader calls made inside an
        // onCreateHeader override already take effect.
        mHeaderBuilder = new HeaderBuilder(getActivity());
        onCreateHeader(mHeaderBuilder);

        // The header gets full width and a fixed height from the ios_public_space_96px dimension;
        // the content view is added after it with MATCH_PARENT in both directions.
        titleContainer.addView(mHeaderBuilder.getHeaderView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px)));
        titleContainer.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return titleContainer;
    }

    public void onCreateHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 12270, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }

        // The default setup routes the header's back button to onBackKeyPressed; an override of
        // onCreateHeader that does not call super loses this wiring.
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12297, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackKeyPressed();
            }
        });

    }

    public void setHeaderBackClickListener(View.OnClickListener backClickListener) {
        if (PatchProxy.proxy(new Object[]{backClickListener}, this, changeQuickRedirect, false, 12271, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the back listener set in onCreateHeader; before createTitleContentView has run
        // this does nothing, and the listener is not kept for later.
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(backClickListener);
        }
    }

    /**
     * 设置返回按钮可见性
     */
    public void setHeaderBackVisible(boolean visible) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12272, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // false maps to GONE rather than INVISIBLE, so the hidden back button also gives up
            // its space in the header.
            int visibility = visible ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setBackActionVisibility(visibility);
        }
    }

    /**
     * 设置头部标题
     */
    public void setHeaderTitle(int stringRes) {
        if (PatchProxy.proxy(new Object[]{stringRes}, this, changeQuickRedirect, false, 12273, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // getText resolves the resource as a CharSequence, then the CharSequence overload applies
        // it, so this also does nothing before the header exists.
        setHeaderTitle(getText(stringRes));
    }

    /**
     * 设置头部标题
     */
    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 12274, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    /**
     * 设置标题是否可见
     */
    public void setHeaderTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12275, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setTitleVisibility(visibility);
        }
    }

    /**
     * 设置点击统计
     */
    public void setClickEvent(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 12276, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty tags are skipped, so statistics receive only non-empty click tags.
        if (!TextUtils.isEmpty(tag)) {
            StatisticsTools.setClickEvent(tag);
        }
    }

    public final <T> void executeNetTask(final SuningNetTask<T> netTask) {
        if (PatchProxy.proxy(new Object[]{netTask}, this, changeQuickRedirect, false, 12277, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task is ignored. The task keeps the loading type it already has, so the lifecycle
        // callbacks decide from that type whether the loading view shows and hides.
        if (netTask != null) {
            netTask.setOnResultListener(mNetResultLitener);
            netTask.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            // execute comes last so both callbacks are in place before the task can report
            // anything.
            netTask.execute();
        }
    }

    public final <T> void executeNetNoLoaidngTask(final SuningNetTask<T> netTask) {
        if (PatchProxy.proxy(new Object[]{netTask}, this, changeQuickRedirect, false, 12278, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The network check comes before the null check. When the network is unavailable the task
        // is never started, and no result or lifecycle callback fires, so callers get no signal
        // for that case.
        if (!isNetworkAvailable()) {
            return;
        }

        if (netTask != null) {
            netTask.setOnResultListener(mNetResultLitener);
            netTask.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            //加载类型为0时，mTaskLifecycleCallbacks回调中不显示加载框
            netTask.setLoadingType(0);
            netTask.execute();
        }
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-argument form asks for a cancelable loading view.
        showLoadingView(true);
    }

    public void showLoadingView(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12280, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is shown only while the fragment is resumed; hideLoadingView has no such check,
        // so a view shown earlier can still be hidden after the fragment pauses.
        if (!isResumed()) {
            return;
        }
        SmallShopBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.showLoadingView(cancelable);
        }
    }

    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SmallShopBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.hideLoadingView();
        }
    }

    @Deprecated
    public void setSatelliteMenuVisible(boolean visible) {

    }

    public final SmallShopBaseActivity getSuningActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12282, new Class[0], SmallShopBaseActivity.class);
        if (proxyResult.isSupported) {
            return (SmallShopBaseActivity) proxyResult.result;
        }
        Activity activity = getActivity();
        // Null when the fragment is detached or the host is not a SmallShopBaseActivity; the
        // loading and toast helpers then do nothing.
        if (activity instanceof SmallShopBaseActivity) {
            return ((SmallShopBaseActivity) activity);
        }
        return null;
    }

    /**
     * 用户是否已经登录
     *
     * @return true 已经登录
     */
    public boolean isLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12283, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reports false when no service comes back for the "user" key.
        UserService userService = getUserService();
        if (userService != null) {
            return userService.isLogin();
        }
        return false;
    }

    public SuningService getService(String serviceName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 12284, new Class[]{String.class}, SuningService.class);
        if (proxyResult.isSupported) {
            return (SuningService) proxyResult.result;
        }
        // Every service getter goes through here with a fixed key ("user", "device_info",
        // "location", "SALE" or "net_connect") and casts the result to the expected service type.
        return SmallShopApplication.getInstance().getService(serviceName);
    }

    public UserService getUserService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12285, new Class[0], UserService.class);
        if (proxyResult.isSupported) {
            return (UserService) proxyResult.result;
        }
        return (UserService) getService("user");
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12286, new Class[0], DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12287, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }
        return (LocationService) getService("location");
    }

    public SaleService getSaleService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12288, new Class[0], SaleService.class);
        if (proxyResult.isSupported) {
            return (SaleService) proxyResult.result;
        }
        return (SaleService) getService("SALE");
    }

    /**
     * 取屏幕宽度
     */
    public int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12289, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The looked-up "device_info" service is used without a null check, unlike the user
        // service in isLogin, so it must be registered.
        return getDeviceInfoService().getScreenWidth(getActivity());
    }

    /**
     * 取屏幕高度
     */
    public int getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12290, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return getDeviceInfoService().getScreenHeight(getActivity());
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12291, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // executeNetNoLoaidngTask relies on this to decide whether a task is started at all.
        return ((NetConnectService) getService("net_connect")).isNetworkAvailable();
    }

    /**
     * 显示提示消息框
     *
     * @param message 提示内容
     */
    public void displayToast(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12292, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        final SmallShopBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            // Toasts are dropped silently when there is no SmallShopBaseActivity host.
            suningActivity.displayToast(message);
        }
    }

    /**
     * Empty default handler; subclasses override it to react to message events.
     */
    public void onSuningEvent(MessageEvent event) {

    }

    public void onMessageUpdate(MessageEvent event) {

    }

    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    /**
     * 统计页面标题
     */
    @Override
    public String getPagerStatistics() {
        // Subclasses override this to supply their page name for statistics.
        return "";
    }
}
