/*
 * Base fragment that logs each lifecycle step, subscribes itself to the application event bus
 * between onCreate and onDestroy, and can wrap a content view under a title bar. Its UI helpers
 * (toasts, alerts, dialogs, the loading view and login) forward to the host Activity when it is a
 * SuningActivity and do nothing otherwise. Network tasks started through executeNetTask or
 * executeNetNoLoaidngTask share two listener objects created with the fragment.
 * TaskLifecycleCallbacks shows and hides the loading view, and NetResultListener hands results
 * back to the onNetResult overloads. Header setters only take effect once createTitleContentView
 * has built the header builder, and most methods first offer themselves to PatchProxy so an
 * installed hot patch can replace their body.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.custom.header.HeaderBuilder2;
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
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Fragment基类
 */
public class BaseFragment extends StatisticsFragment implements EventBusSubscriber{

    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class; while it is null the
     * original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in createTitleContentView; until then it is null and every header setter below
     * silently does nothing.
     */
    private HeaderBuilder2 mHeaderBuilder;
    /**
     * One instance per fragment, attached to every task run through the execute methods, so
     * loading-view handling follows the same rules for all of them.
     */
    private final SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new TaskLifecycleCallbacks(this);
    /**
     * Shared by all tasks of this fragment; it routes each result to the onNetResult overload
     * matching the task's class.
     */
    private final SuningNetTask.OnResultListener mNetResultLitener = new NetResultListener(this);

    /**
     * Resolved at runtime, so log lines from a subclass carry the subclass name rather than
     * BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        // If a patch claims this method it has already run, and the framework call below is
        // skipped; the same guard opens the other patched methods.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7742, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        SuningLog.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7743, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and paired with unregisterSubscriber in onDestroy, so
        // the subscription spans exactly the created state.
        SuningApplication.getInstance().registerSubscriber(this);
        SuningLog.i(TAG, "onCreate");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7744, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        SuningLog.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        SuningLog.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Skipped when there is no Activity or it is not a SuningActivity; otherwise the host
        // re-checks a failed automatic login on every resume, not just the first.
        if (getSuningActivity() != null) {
            getSuningActivity().checkIsAutoLoginFail();
        }

        SuningLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        SuningLog.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        SuningLog.i(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        SuningLog.i(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistered before super.onDestroy, closing the pairing with the registration in
        // onCreate.
        SuningApplication.getInstance().unregisterSubscriber(this);
        super.onDestroy();
        SuningLog.i(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        SuningLog.i(TAG, "onDetach");
    }

    /**
     * 创建标题栏
     */
    @SuppressLint("InflateParams")
    public View createTitleContentView(View contentView) {
        // A patched implementation returns the whole view through result.result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 7752, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflated with no parent, hence the lint suppression; getActivity is dereferenced
        // directly, so the fragment must be attached when this is called.
        LinearLayout container = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_title_container, null);

        // add header
        mHeaderBuilder = new HeaderBuilder2(getActivity());
        // The subclass hook runs before getView so any change it makes to the builder is reflected
        // in the header view that gets added.
        onCreateHeader(mHeaderBuilder);
        View headerView = mHeaderBuilder.getView();
        // The header is added first with a fixed height from a dimension resource; the content is
        // added second with MATCH_PARENT in both directions to take the remaining space.
        container.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(com.mivaro.mobile.ucwv.R.dimen.ios_public_space_96px)));

        container.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return container;
    }

    /**
     * 默认加载返回按钮，需要修改返回按钮响应时需要复写本方法
     */
    public void onCreateHeader(final HeaderBuilder2 builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 7753, new Class[]{HeaderBuilder2.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new BackClickListener forwards clicks to onBackKeyPressed; an override that does not
        // call super leaves the back button without this default listener.
        builder.setBackClickListener(new BackClickListener(this));
    }

    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7754, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // No-op before createTitleContentView, since the builder does not exist yet.
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackClickListener(listener);
        }
    }

    public void setHeaderBackVisible(boolean visible) {
        // The boolean is packed as a Byte of 1 or 0 to fit the patch argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7755, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // GONE rather than INVISIBLE, so a hidden back button also gives up its space in the
            // header.
            mHeaderBuilder.setBackVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setHeaderTitle(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 7756, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource to text and reuses the CharSequence overload, so the same null
        // check on the builder applies.
        setHeaderTitle(getText(resid));
    }

    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 7757, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    public void setHeaderTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7758, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Empty event hooks; subclasses override only the ones they need.
     */
    public void onSuningEvent(MessageEvent event) {
    }

    @Override
    public void onSuningEvent(UserEvent event) {
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
    }

    public void onMessageUpdate(MessageEvent event) {
    }

    /**
     * 标题栏返回按钮点击时回调，子类可复写
     */
    public void onBackKeyPressed() {
    }

    /**
     * 注册点击事件（用于统计系统）
     */
    public void setClickEvent(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 7759, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty page names are ignored rather than passed to StatisticsTools.
        if (!TextUtils.isEmpty(pageName)) {
            StatisticsTools.setClickEvent(pageName);
        }
    }

    @Override
    public String getPagerStatistics() {
        return "";
    }

    @Deprecated
    public void setSatelliteMenuVisible(boolean visible) {
    }

    public final <T> void executeNetTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7760, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task is ignored; this variant does not check connectivity first, and the task's
        // own loading type decides whether TaskLifecycleCallbacks shows a loading view.
        if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    public final <T> void executeNetNoLoaidngTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7761, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Offline with the toast enabled, only the toast is shown and the task never runs; if a
        // subclass returns false from isNetErrorToastEnabled, the task is started even while
        // offline.
        if (!isNetworkAvailable() && isNetErrorToastEnabled()) {
            showNetworkErrorToast();
        } else if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            // Loading type 0 makes TaskLifecycleCallbacks skip the loading view on start while
            // still hiding it when the task finishes.
            task.setLoadingType(0);
            task.execute();
        }
    }

    /**
     * 执行完成，结束
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * 执行完成，结束
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a SuningActivity host nothing is shown.
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.showNetworkErrorToast();
        }
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingView(true);
    }

    /**
     * The flag goes to the host unchanged; the no-argument overload passes true.
     */
    public void showLoadingView(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7764, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a resumed fragment may bring up the loading view; hideLoadingView has no such
        // check, so a hide is forwarded whatever the fragment state.
        if (!isResumed()) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.showLoadingView(cancelable);
        }
    }

    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    public void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a null listener, so no result callback is requested.
        gotoLogin(null);
    }

    public void gotoLogin(LoginListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7767, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            // Without a SuningActivity host no login starts and the listener is answered at once
            // with result code 2; a null listener then gets nothing.
            suningActivity.gotoLogin(listener);
        } else if (listener != null) {
            listener.onLoginResult(2);
        }
    }

    /**
     * Final so every helper relies on the same lookup; a patch may still replace it through
     * PatchProxy.
     */
    public final SuningActivity getSuningActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7768, new Class[0], SuningActivity.class);
        if (result.isSupported) {
            return (SuningActivity) result.result;
        }
        // Returns null when the fragment is detached or hosted by any other Activity type, which
        // is why each helper null-checks the result.
        Activity activity = getActivity();
        if (activity instanceof SuningActivity) {
            return (SuningActivity) activity;
        }
        return null;
    }

    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7769, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        UserService userService = getUserService();
        // False when no user service is registered, as well as when it reports no login.
        return userService != null && userService.isLogin();
    }

    /**
     * Subclasses return false to suppress the offline toast in executeNetNoLoaidngTask, which then
     * runs the task anyway.
     */
    public boolean isNetErrorToastEnabled() {
        return true;
    }

    public SuningService getService(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7770, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        // Looks the service up by string key in the application-wide registry; the typed getters
        // below cast whatever it returns.
        return SuningApplication.getInstance().getService(key);
    }

    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7771, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        // The cast assumes the entry under this key is a UserService; a different type would throw
        // ClassCastException, and a missing entry yields null.
        return (UserService) getService("user");
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7772, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7773, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        return (LocationService) getService("location");
    }

    public SaleService getSaleService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7774, new Class[0], SaleService.class);
        if (result.isSupported) {
            return (SaleService) result.result;
        }
        return (SaleService) getService("SALE");
    }

    public int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7775, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Delegates to the device info service with the host Activity, so both the service and the
        // Activity must be present.
        return getDeviceInfoService().getScreenWidth(getActivity());
    }

    public int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7776, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getDeviceInfoService().getScreenHeight(getActivity());
    }

    public boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Looks only at the active network: true when one exists and reports itself available,
        // false when there is none; getActivity is dereferenced directly, so the fragment must be
        // attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public void displayAlertMessag(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7778, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These alert and dialog helpers forward their arguments unchanged to the host and are
        // dropped when there is no SuningActivity host.
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(resId);
        }
    }

    public void displayAlertMessag(CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7779, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(msg);
        }
    }

    public void displayAlertMessag(CharSequence msg, CharSequence title) {
        if (PatchProxy.proxy(new Object[]{msg, title}, this, changeQuickRedirect, false, 7780, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(msg, title);
        }
    }

    public void displayAlertMessag(CharSequence msg, CharSequence title, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{msg, title, listener}, this, changeQuickRedirect, false, 7781, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(msg, title, listener);
        }
    }

    public void displayDialog(CharSequence msg, CharSequence title, CharSequence yesBtnTitle, View.OnClickListener yesListener, CharSequence noBtnTitle, View.OnClickListener noListener) {
        if (PatchProxy.proxy(new Object[]{msg, title, yesBtnTitle, yesListener, noBtnTitle, noListener}, this, changeQuickRedirect, false, 7782, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayDialog(msg, title, yesBtnTitle, yesListener, noBtnTitle, noListener);
        }
    }

    public void displayToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7783, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Toasts follow the same rule as the alerts above.
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayToast(resId);
        }
    }

    public void displayToast(CharSequence summary) {
        if (PatchProxy.proxy(new Object[]{summary}, this, changeQuickRedirect, false, 7784, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayToast(summary);
        }
    }

}
