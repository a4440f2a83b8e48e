/*
 * Base activity for the login screens, holding behavior its subclasses share: an optional title
 * header with a back button and an action icon, a loading dialog tied to network tasks,
 * confirmation dialogs that can be queued, toasts, and handling of app exit, login and message
 * events. Nearly every method first calls PatchProxy.proxy with patchRedirect. When the result
 * reports isSupported, the method returns that result and skips its own body. Dialogs requested
 * after onSaveInstanceState are held in pendingDialogs and shown at the next onResume, which also
 * shows a one-time security prompt stored in preferences and refreshes the action icon's unread
 * mark from the latest message. Services are looked up by name through the LoginManager singleton.
 */
package com.mivaro.mobile.login;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.detect.service.DetectHandler;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.login.alipay.ToastUtil;
import com.mivaro.mobile.login.custom.CustomDialogFragment;
import com.mivaro.mobile.login.custom.DialogFragmentBase;
import com.mivaro.mobile.login.custom.DialogKeyOwner;
import com.mivaro.mobile.login.custom.SatelliteMenu;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsActivity;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 */
public abstract class LoginBaseActivity extends StatisticsActivity implements EventBusSubscriber {
    /**
     * Simple name of the runtime subclass, not of this base class, because getClass() is evaluated
     * on the concrete instance.
     */
    public final String className = getClass().getSimpleName();
    /**
     * Created in onCreate and handed every touch event in dispatchTouchEvent before normal
     * dispatch.
     */
    private DetectHandler detectHandler;

    /**
     * Set only by wrapWithHeader, so it stays null when the layout was set without a title, and
     * then every header setter below does nothing.
     */
    private HeaderBuilder headerBuilder;
    /**
     * Right-hand header view built by createActionView; it stays null until initHeader has run,
     * and until then the visibility and mark methods do nothing.
     */
    private View actionView;

    /**
     * Read from the launching intent's "source" extra, defaulting to 0; finish compares it with 1,
     * 2, 3 and 7, and onSuningEvent(ExitAppEvent) resets it to 0.
     */
    protected int sourceType;

    /**
     * Both task hooks are built once per activity with this as argument and are attached to every
     * task passed to executeTask.
     */
    private SuningNetTask.LifecycleCallbacks lifecycleCallbacks = new LoadingLifecycleCallback(this);
    private SuningNetTask.OnResultListener resultListener = new ResultDispatchListener(this);
    /**
     * Created lazily by the first showLoadingDialog call and reused afterwards, so its
     * back-pressed listener is set only once.
     */
    private DialogKeyOwner.LoadingDialog progressDialog;

    /**
     * Null means dialogs are shown at once. A list, created in onSaveInstanceState, means state
     * was saved, so enqueueDialog stores dialogs here until onResume shows them and sets the field
     * back to null.
     */
    private List<DialogFragmentBase> pendingDialogs;
    /**
     * Set true in onDestroy so that isFinishing also reports true after destruction.
     */
    private boolean destroyed;

    /**
     * Static, so one value is shared by all instances of all subclasses: true lets showNoNetwork
     * show its toast, and that method sets it to false after showing one.
     */
    static boolean networkToastShown = true;

    SatelliteMenu dialogHelper;
    private List<LoginListener> loginListeners;

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; a result reporting
     * isSupported makes the calling method return early with that result.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 6062,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Reset on each creation so isFinishing starts from the framework's own answer.
        destroyed = false;
        if (getIntent() != null) { // 获得非主界面启动的页面类型
            try {
                // Any exception while reading the extra is logged, and sourceType keeps its
                // default of 0.
                sourceType = getIntent().getIntExtra("source", 0);
            } catch (Exception e) {
                SuningLog.e("SuningActivity getIntExtra", e);
            }
        }

        detectHandler = new DetectHandler(this);

        // 强制将系统字体变为1.0f
        Resources res = getResources();
        // A fresh Configuration reset with setToDefaults is applied instead of the current one; a
        // ClassCastException from updateConfiguration is only logged, so onCreate still completes.
        Configuration config = new Configuration();
        config.setToDefaults();
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (ClassCastException e) {
            SuningLog.e("Resources.updateConfiguration", e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 6064,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // If the detect handler or the normal dispatch throws, the exception is logged and
            // false is returned, so the event counts as not handled.
            detectHandler.invoke(ev);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            SuningLog.e("dispatchTouchEvent exception", e);
            return false;
        }
    }

    /**
     * @param layoutResID  R.layout.id.
     * @param displayTitle 是否显示Title
     */
    public void setContentViewWithTitle(int layoutResID, boolean displayTitle) {
        if (PatchProxy.proxy(new Object[]{layoutResID, new Byte(displayTitle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6065,
                new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // With a title, the layout is inflated without a parent and wrapped by wrapWithHeader,
        // which also builds headerBuilder and actionView; without a title neither is created and
        // the header setters do nothing.
        if (displayTitle) {
            setContentView(wrapWithHeader(getLayoutInflater().inflate(layoutResID, null)));
        } else {
            setContentView(layoutResID);
        }
    }

    @SuppressLint("InflateParams")
    private View wrapWithHeader(View child) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child}, this, patchRedirect, false, 6066,
                new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The inflated container is cast to LinearLayout, so R.layout.activity_title_container
        // must have a LinearLayout root.
        LinearLayout parent = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_title_container, null);
        headerBuilder = new HeaderBuilder(this);
        // initHeader runs before the header view is added, so an override in a subclass can
        // configure the builder first.
        initHeader(headerBuilder);
        // The header is added first with a fixed height from R.dimen.ios_public_space_96px; the
        // content view follows it with MATCH_PARENT in both directions.
        parent.addView(headerBuilder.getHeaderView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px)));
        parent.addView(child, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return parent;
    }

    /**
     * 初始化标题栏,添加右侧扩展按钮
     *
     * @param headerBuilder
     */
    public void initHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, patchRedirect, false, 6067,
                new Class[]{HeaderBuilder.class}, void.class).isSupported) {
            return;
        }
        // The back action goes to CloseClickListener, and the back image gets a content
        // description for accessibility.
        headerBuilder.setBackActionListener(new CloseClickListener(this));
        headerBuilder.getHeaderView().findViewById(com.mivaro.mobile.components.R.id.cpt_iv_back).setContentDescription(StringResolver.getString(R.string.logon_register_go_back));
        // Stored in the field before it is added, so the visibility and mark setters can reach it
        // later.
        actionView = createActionView();
        headerBuilder.addActionView(actionView);
    }

    private View createActionView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6068,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // 动态加载actionView布局（包括导航按钮与消息标记）
        View view = LayoutInflater.from(this).inflate(R.layout.view_login_header_action_view, null);
        ((ImageView) view.findViewById(R.id.iv_action_icon)).setImageResource(R.drawable.login_androidy);
        // Clicks anywhere on the action view go to PopupClickListener; the unread mark starts
        // hidden until setActionMarkVisible or handleMessage shows it.
        view.setOnClickListener(new PopupClickListener(this));
        view.findViewById(R.id.iv_action_mark).setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, patchRedirect, false, 6069,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first press of the back key (repeat count 0) is offered to interceptBack; if
        // that returns true the key is consumed and super is not called, so the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (interceptBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6070,
                new Class[0], void.class).isSupported) {
            return;
        }
        // For these source types it only logs; every path still reaches super.finish.
        if (sourceType == 3 || sourceType == 1 || sourceType == 2 || sourceType == 7) {
            SuningLog.i("非主界面启动的页面(扫码,消息推送之类的)");
        }

        super.finish();
    }

    /**
     * 设置导航按钮背景
     *
     * @param resId
     */
    public void setHeaderBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, patchRedirect, false, 6072,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Null check because headerBuilder exists only after setContentViewWithTitle(..., true);
        // the other header setters follow the same rule.
        if (headerBuilder != null) {
            headerBuilder.setHeaderBackgroundResource(resId);
        }
    }

    /**
     * 设置导航按钮的返回icon
     *
     * @param resId
     */
    public void setBackIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, patchRedirect, false, 6075,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (headerBuilder != null) {
            headerBuilder.setBackActionImageResource(resId);
        }
    }

    /**
     * 设置导航按钮Title
     *
     * @param resId
     */
    public void setTitleRes(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, patchRedirect, false, 6078,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // getText keeps any styling in the string resource; like setHeaderTitle, it has no effect
        // without a header.
        setHeaderTitle(getText(resId));
    }

    /**
     * 设置导航按钮Title
     *
     * @param title
     */
    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, 6079,
                new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        if (headerBuilder != null) {
            headerBuilder.setTitle(title);
        }
    }

    /**
     * 设置导航Title颜色
     */
    public void setHeaderTitleColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, patchRedirect, false, 6080,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (headerBuilder != null) {
            headerBuilder.setTitleTextColor(color);
        }
    }

    /**
     * 设置右侧扩展按钮是否可见
     *
     * @param visible
     */
    public void setActionViewVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6082,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (actionView != null) {
            // GONE rather than INVISIBLE, so a hidden action view gives its space back to the
            // header.
            actionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置消息未读标记
     */
    public void setActionMarkVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6083,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (actionView != null) {
            actionView.findViewById(R.id.iv_action_mark).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the mark's current visibility instead of a stored flag, and reports false when no
     * action view exists.
     */
    boolean isActionMarkShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6084,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (actionView == null) {
            return false;
        }
        return actionView.findViewById(R.id.iv_action_mark).getVisibility() == View.VISIBLE;
    }

    /**
     * Final, so subclasses supply the statistics page name through getStatisticsName instead.
     */
    @Override
    public final String getPagerStatistics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6085,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getStatisticsName();
    }

    public abstract String getStatisticsName();

    /**
     * 处理退出应用事件
     *
     * @param event
     */
    @Override
    public void onSuningEvent(ExitAppEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6087,
                new Class[]{ExitAppEvent.class}, void.class).isSupported) {
            return;
        }
        // With sourceType reset to 0, the source-type check in finish no longer matches, so on app
        // exit the activity finishes without that log line.
        sourceType = 0; // 设置为主界面跳转
        finish();
    }

    /**
     * With no network it shows the throttled toast and returns without running the task; with a
     * network a null task is ignored, and any other task gets the shared result listener and
     * lifecycle callbacks before execute().
     */
    public final <T> void executeTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, patchRedirect, false, 6088,
                new Class[]{SuningNetTask.class}, void.class).isSupported) {
            return;
        }
        if (!isNetworkAvailable2()) {
            showNoNetwork();
            return;
        }
        if (task != null) {
            task.setOnResultListener(resultListener);
            task.setLifecycleCallbacks(lifecycleCallbacks);
            task.execute();
        }
    }

    public void showNoNetwork() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6089,
                new Class[0], void.class).isSupported) {
            return;
        }
        // 网络连接失败,提示无网络,5秒内不重复提示
        if (networkToastShown) {
            ToastUtil.showMessageResId(R.string.network_withoutnet);
            networkToastShown = false;
            new Handler().postDelayed(new EnableFlagRunnable(this), 5000);
        }
    }

    /**
     * 显示网络交互中的对话框
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6090,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Always cancelable; call showLoadingDialog(false) when the user must not dismiss it.
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6091,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // A finishing or destroyed activity gets no dialog, because isFinishing also checks the
        // destroyed flag.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new DialogKeyOwner.LoadingDialog();
            progressDialog.setBackPressedListener(new BackPressedListener(this));
        }
        // The cancelable flag is applied again on each call, so a reused dialog takes the latest
        // value.
        progressDialog.getDialog().setCancelable(cancelable);
        // The loading dialog is not queued: while pendingDialogs is non-null after state was
        // saved, the request is dropped and onResume does not show it later.
        if (pendingDialogs == null && !isFinishing()) {
            progressDialog.show(getFragmentManager());
        }
    }

    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6092,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing when no loading dialog has been created yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty hook for subclasses that handle JSON task results.
     */
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * Called by onKeyDown on the first back press; subclasses return true to consume it and keep
     * the activity open.
     */
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6096,
                new Class[]{UserEvent.class}, void.class).isSupported) {
            return;
        }
        // Only login events are handled. With no waiting listeners it returns at once; otherwise
        // each non-null listener gets 1 when isLoggedIn is true and 3 when it is false, and the
        // list is then cleared, so each listener is notified once.
        if (event.getEventType() == UserEvent.TYPE_LOGIN) {
            if (loginListeners == null || loginListeners.isEmpty()) {
                return;
            }
            int result = 3;
            if (isLoggedIn()) {
                result = 1;
            }

            for (LoginListener listener : loginListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onLoginResult(result);
            }
            loginListeners.clear();
        }
    }

    public boolean isLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6097,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UserService userService = getUserService();
        // False when the user service cannot be found, and also when it reports no login.
        return userService != null && userService.isLogin();
    }

    public SuningService getService(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 6098,
                new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        // Every lookup is delegated to the LoginManager singleton; the typed getters below cast
        // its result by service name.
        LoginManager triplet = LoginManager.getInstance();
        return triplet.getService(name);
    }

    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6099,
                new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        // The cast assumes the service registered as "user" is a UserService; a null lookup is
        // returned as null.
        return (UserService) (getService("user"));
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6100,
                new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    public int getScreenWidth2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6103,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getDeviceInfoService().getScreenWidth(this);
    }

    public boolean isNetworkAvailable2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6106,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ((NetConnectService) getService("net_connect")).isNetworkAvailable();
    }

    public void showDialog(CharSequence title, CharSequence message, CharSequence leftText, View.OnClickListener leftClick,
                           CharSequence rightText, View.OnClickListener rightClick) {
        if (PatchProxy.proxy(new Object[]{title, message, leftText, leftClick, rightText, rightClick}, this, patchRedirect, false, 6111,
                new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Delegates with cancelable set to false, so the dialog is built as not cancelable.
        showDialogCancelable(title, message, false, leftText, leftClick, rightText, rightClick);
    }

    public void showDialogCancelable(CharSequence title, CharSequence message, boolean cancelable,
                                     CharSequence leftText, View.OnClickListener leftClick,
                                     CharSequence rightText, View.OnClickListener rightClick) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), leftText, leftClick, rightText, rightClick}, this, patchRedirect, false, 6112,
                new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The built dialog goes through enqueueDialog, so it is deferred after state has been
        // saved and dropped when the activity is finishing.
        enqueueDialog(new CustomDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftText, leftClick)
                .setRightButton(rightText, rightClick)
                .setCancelable2(cancelable)
                .build());
    }

    public void showDialogWithIconRes(CharSequence title, CharSequence message, boolean cancelable,
                                      CharSequence leftText, int leftIconRes, View.OnClickListener leftClick,
                                      CharSequence rightText, int rightIconRes, View.OnClickListener rightClick) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), leftText, leftIconRes, leftClick, rightText, rightIconRes, rightClick}, this, patchRedirect, false, 6113,
                new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, int.class, View.OnClickListener.class, CharSequence.class, int.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Same as showDialogCancelable, except that each button also takes an icon resource.
        enqueueDialog(new CustomDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftText, leftIconRes, leftClick)
                .setRightButton(rightText, rightIconRes, rightClick)
                .setCancelable2(cancelable)
                .build());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6114,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        if (!TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            setHeaderTitleColor(Color.parseColor(LoginManager.getInstance().getToken()));
        }

        if (LoginManager.getInstance().getRetryCount() > 0) {
            setBackIcon(LoginManager.getInstance().getRetryCount());
        }

        if (LoginManager.getInstance().getErrorCount() > 0) {
            setHeaderBackground(LoginManager.getInstance().getErrorCount());
        }

        // Dialogs queued since onSaveInstanceState are shown in the order they were enqueued; the
        // queue is then set back to null so later dialogs are shown immediately.
        if (pendingDialogs != null) {
            for (DialogFragmentBase dialog : pendingDialogs) {
                dialog.show(getFragmentManager(), dialog.getDialogName());
            }
            pendingDialogs.clear();
            pendingDialogs = null;
        }
        // Runs after the queue is flushed, so a security prompt requested here is shown right away
        // instead of being queued.
        checkSecureUrl();

        // Applies the latest message state to the action mark each time the activity comes back to
        // the foreground.
        MessageEvent event = getUserService().getLatestMessage();
        handleMessage(event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6115,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Set before super.onDestroy so that any isFinishing check during teardown already sees
        // it.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isFinishing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6116,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Overridden so that, after onDestroy, the dialog and loading helpers treat the activity
        // as finishing.
        return destroyed || super.isFinishing();
    }

    public void checkSecureUrl() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6117,
                new Class[0], void.class).isSupported) {
            return;
        }
        // The key names "sucureType" and "sucureUrl" must match the code that writes them; a type
        // of 0 means no prompt is pending.
        int secureTypeParam = SuningSP.getInstance().getPreferencesVal("sucureType", 0);
        if (secureTypeParam == 0) {//非安全中心url无需处理
            return;
        }
        String secureUrlParam = SuningSP.getInstance().getPreferencesVal("sucureUrl", "");
        // Both keys are cleared after the dialog is requested, so a stored prompt is shown once
        // and not again on later resumes.
        showSecureDialog(secureUrlParam, secureTypeParam);
        // 显示完成重置标志
        SuningSP.getInstance().putPreferencesVal("sucureType", 0);
        SuningSP.getInstance().putPreferencesVal("sucureUrl", "");
    }

    private void showSecureDialog(String url, int secureType) {
        if (PatchProxy.proxy(new Object[]{url, secureType}, this, patchRedirect, false, 6118,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // Types 1 and 2 pick different button and message texts; any other nonzero type keeps the
        // empty strings below.
        CharSequence leftBtnText = "";
        CharSequence rightBtnText = "";
        CharSequence msgContent = "";
        if (secureType == 1) {
            rightBtnText = getText(R.string.secure_check_dialog_confirm);
            leftBtnText = getText(R.string.secure_check_dialog_cancel);
            msgContent = getText(R.string.dialog_msg_go2secure_check);
        } else if (secureType == 2) {
            rightBtnText = getText(R.string.logon_fail_dialog_confirmbtn_hint);
            leftBtnText = getText(R.string.app_dialog_cancel);
            msgContent = getText(R.string.logon_fail_dialog_content_hint);
        }
        // show Dialog
        showDialog(null,
                msgContent,
                leftBtnText,
                new NoOpClickListener(this),
                rightBtnText,
                new LaunchClickListener(this, url));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 6119,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Starts the dialog queue: from here until the next onResume, enqueueDialog stores dialogs
        // instead of showing them, because showing a fragment after state is saved can throw
        // IllegalStateException.
        pendingDialogs = new ArrayList<>();
    }

    public void enqueueDialog(DialogFragmentBase dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 6120,
                new Class[]{DialogFragmentBase.class}, void.class).isSupported) {
            return;
        }
        // Once the activity is finishing or destroyed the dialog is neither shown nor queued, so
        // it is lost.
        if (isFinishing()) {
            return;
        }
        if (pendingDialogs != null) {
            pendingDialogs.add(dialog);
        } else {
            dialog.show(getFragmentManager(), dialog.getDialogName());
        }
    }

    /**
     * Sets the text show as toast.
     *
     * @param resId the resource identifier.
     */
    public void showToastRes(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, patchRedirect, false, 6121,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // getText resolves the resource through this activity before the text is handed to
        // ToastUtil.
        showToast(getText(resId));
    }

    /**
     * Shows the given message as toast.
     *
     * @param message the message to be show.
     */
    public void showToast(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 6122,
                new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        ToastUtil.showMessage(message);
    }


    /**
     * 处理消息信息更新的事件,改变(显示/隐藏)数字角标(已经未读消息数)
     *
     * @param event
     */
    public void onSuningEvent(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6123,
                new Class[]{MessageEvent.class}, void.class).isSupported) {
            return;
        }
        // Uses the same path as onResume, so event-driven and resume-time updates set the mark the
        // same way; the log reads unreadMsgNum directly from the user service.
        handleMessage(event);
        SuningLog.i("---" + "MessageEvent act" + "---", "" + getUserService().unreadMsgNum);
    }

    public void handleMessage(MessageEvent event) { // 默认实现
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6124,
                new Class[]{MessageEvent.class}, void.class).isSupported) {
            return;
        }
        SuningLog.e("YUNXIN_MSG", "message type : " + event.messageType);
        SuningLog.e("YUNXIN_MSG", "message num text : " + event.numText);
        // Type 2 only logs and leaves the mark as it was; type 1 shows the mark when a user is
        // logged in and hides it otherwise; any other type hides it. Example: a type 1 event while
        // logged out hides the mark.
        if (event.messageType == 2) {
            SuningLog.i("云信消息发生更新的时候,展示数字");
        } else if (event.messageType == 1) { //接收新消息,展示数字角标
            if (getUserService().isLogin()) {
                setActionMarkVisible(true);
            } else {
                setActionMarkVisible(false);
            }
        } else {
            setActionMarkVisible(false);
        }
    }
}
