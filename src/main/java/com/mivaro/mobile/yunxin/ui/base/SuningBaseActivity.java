/*
 * Base activity that wires a user service into ChatConfig in onCreate, registers the login
 * receiver there and removes it in onDestroy, and keeps one loading layer above the page content.
 * setLayoutWithLoading sets the content and then calls addInnerLoadView; the display, show and
 * hide methods all work on the same innerLoadingView created in onCreate. getUserInfo resolves a
 * profile from the ChatConfig cache, the user service, a remote query or the local t_userInfo
 * table, and reports through MessageHandler. Most methods first return early when PatchProxy.proxy
 * reports the call as supported.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.base.callback.MessageHandler;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.activity.MessageServiceSettingsActivity;
import com.mivaro.mobile.yunxin.ui.activity.MessageSettingsActivity;
import com.mivaro.mobile.yunxin.ui.activity.PopMessageActivity;
import com.mivaro.mobile.yunxin.ui.countdown.CountdownRunnable;
import com.mivaro.mobile.yunxin.ui.view.chatdialog.AddNickNameDialog;
import com.mivaro.mobile.yunxin.ui.view.chatdialog.DeleteMessageDialog;
import com.mivaro.mobile.yunxin.ui.view.chatdialog.ListItemsDialog;
import com.mivaro.mobile.yunxin.ui.view.common.LoadingView;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 应用顶层基类
 * <p>
 * 支持内部加载层显示
 */
public class SuningBaseActivity extends SuningDLBaseActivity {

    /**
     * Passed to every PatchProxy.proxy call in this class; the static queryUserInfoByCustNum
     * passes it with a null instance.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * True from onResume until onPause or onDestroy; exposed through isPageResumed.
     */
    private boolean resumed;
    /**
     * Holds the countdown most recently posted by showLoadingWithTask; each call replaces the
     * reference.
     */
    CountdownRunnable loadingTask;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * posted countdowns run on that thread.
     */
    Handler handler2 = new Handler();

    /**
     * Set to the inherited activity reference in onCreate and null before then.
     */
    public Activity hostActivity;
    /**
     * Inflated once in onCreate and shared by all loading methods; displayInnerLoadView,
     * showLoadingWithTask and hideInnerLoadView return quietly while it is still null.
     */
    private View innerLoadingView;
    /**
     * Keeps addInnerLoadView from adding the wrapper twice; nothing here resets it.
     */
    private boolean innerLoadAdded = false;
    /**
     * These flags are set only after the matching registerReceiver call, so onDestroy unregisters
     * only receivers that were actually registered.
     */
    private boolean loginReceiverRegistered = false;
    private boolean destroyReceiverRegistered = false;
    private TextView titleView;

    /**
     * ****************************** 生命周期开始 ************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports the call as supported, the whole body is skipped, super
        // call included; the same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 16637, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("SuningBaseActivity", "onCreate");
        super.onCreate(savedInstanceState);

        //云信配置设置了用户帐号服务
        ChatConfig.getInstance(activity).setUserService(getUserService2());
        // The layer is inflated with a null parent, so it belongs to no view tree until
        // addInnerLoadView wraps and adds it.
        LayoutInflater inflater = getLayoutInflater();
        innerLoadingView = inflater.inflate(R.layout.yunxin_innerloading, null);
        innerLoadingView.setOnTouchListener(new TouchConsumer(this));
        hostActivity = activity;
        // loginReceiver already exists here even though it is declared further down, because field
        // initialisers run during construction, before onCreate. LocalBroadcastManager delivers
        // only broadcasts sent through the same manager in this process.
        IntentFilter filter = new IntentFilter("intent.action.suning.yunxin.login");
        LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, filter);
        loginReceiverRegistered = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16638, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i("SuningBaseActivity", "onResume");
        resumed = true;

        // getClass() is an exact comparison, so subclasses of the three named screens are not
        // exempt. The two lists differ: MessageSettingsActivity, for example, leaves the debug
        // flag alone on resume but sets it true in onPause, while PopMessageActivity changes it in
        // neither.
        Class<?> clazz = getClass();
        if (clazz != PopMessageActivity.class && clazz != MessageSettingsActivity.class && clazz != MessageServiceSettingsActivity.class) {
            ChatConfig.getInstance(this).setDebugEnabled(false);

        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16639, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        SuningLog.i("SuningBaseActivity", "onPause");
        resumed = false;
        if (getClass() != PopMessageActivity.class) {
            ChatConfig.getInstance(this).setDebugEnabled(true);

        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16640, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        resumed = false;
        // The flag covers an onCreate that returned through the PatchProxy guard before
        // registering, so no receiver that was never registered is removed.
        if (loginReceiver != null && activity != null && loginReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                    loginReceiver);
        }
        // A null from getDestroyReceiver ends the method; the receiver actually unregistered is
        // the one this getter returns.
        BroadcastReceiver receiver = getDestroyReceiver();
        if (receiver == null) {
            return;
        }
        if (destroyReceiver != null && activity != null
                && destroyReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                    receiver);
        }
    }

    /**
     * ****************************** 生命周期结束 ************************************
     */
    /***
     * 获得页面统计
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16641, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // A null name, which is the default from getPageName, returns the inherited data without
        // changes.
        String name = getPageName();
        if (name == null) {
            return super.getPageStatisticsData();

        }
        StatisticsData data = super.getPageStatisticsData();
        // The layer values are fixed strings. Layer 4 is a path form of the name: "云信消息-a_b" first
        // becomes "云信消息-a/b" when underscores are replaced, then "云信消息/a/b" when the prefix dash
        // is replaced.
        data.setPageName(name);
        data.setLayer1("10009");
        data.setLayer3("100044/null");
        // An empty name still sets the page name and the fixed layers but leaves layer 4 unset.
        if(!TextUtils.isEmpty(name)){
            data.setLayer4(name.replace("_","/").replace("云信消息-","云信消息/"));
        }
        return data;
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 16642, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        super.setContentView(view);
    }

    public boolean isPageResumed() {
        return resumed;
    }

    public void setLayoutWithLoading(int layoutId, boolean loading) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutId), new Byte(loading ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16643,
                new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // With loading true, the layout is inflated into the content_container frame of the shared
        // activity_main_yunxin root; with false, it is inflated alone with no parent.
        if (loading == true) {
            setContentView(inflateContentView(layoutId));
        } else {
            setContentView(getLayoutInflater().inflate(layoutId, null));
        }

        // 把加载层添加到顶部
        addInnerLoadView();
    }

    /**
     * Needs onCreate to have run, since it adds innerLoadingView. addContentView appends the
     * wrapper after the views set by setContentView, so the layer is drawn on top of them; it
     * starts hidden, and the flag makes repeat calls do nothing.
     */
    public synchronized void addInnerLoadView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16644, new Class[0], void.class).isSupported) {
            return;
        }
        if (false == innerLoadAdded) {
            // A full-size RelativeLayout covers the content area and centres the loading view
            // inside it.
            RelativeLayout wrapView = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rlParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            wrapView.addView(innerLoadingView, rlParam);

            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            wrapView.setLayoutParams(llParam);

            SuningLog.i("SuningBaseActivity", "addInnerLoadView");
            addContentView(wrapView, llParam);

            // 开始不显示加载层
            innerLoadingView.setVisibility(View.GONE);
            innerLoadAdded = true;
        }
    }

    public synchronized void showInnerLoadView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16645, new Class[0], void.class).isSupported) {
            return;
        }
        // Equivalent to displayInnerLoadView with no text, which takes the no-argument
        // startLoading branch.
        displayInnerLoadView(null);
    }

    /**
     * 开启消息服务
     */
    public void startChatService() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16647, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing when the activity is null or finishing. Any exception while building or
        // starting the intent is only logged, so the caller gets no signal that the service did
        // not start.
        if (activity != null && !activity.isFinishing()) {
            try {
                DLIntent intent = new DLIntent();
                intent.setPluginPackage("com.mivaro.mobile.yunxin");
                intent.setPluginClass("com.mivaro.mobile.yunxin.service.ChatService");
                // isForceConnect is a String extra and isStartFlag an int extra, so the service
                // has to read them with getStringExtra and getIntExtra respectively.
                intent.putExtra("isForceConnect", "1");
                intent.putExtra("isStartFlag", 1);
                // The component name is built from this activity's package and the plugin class
                // name set above.
                intent.setClassName(activity, intent.getPluginClass());
                startService(intent);
            } catch (Exception e) {
                SuningLog.e("SuningBaseActivity", "_fun#startChatService: has exception");
            }
        }

    }


    public synchronized void displayInnerLoadView(String loadingText) {
        if (PatchProxy.proxy(new Object[]{loadingText}, this, quickRedirect, false, 16648, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Before onCreate the layer does not exist yet, so the call only logs and returns.
        if (innerLoadingView == null) {
            SuningLog.i("SuningBaseActivity", "_fun#displayInnerLoadView: is null");
            return;
        }

        LoadingView loadingView = (LoadingView) innerLoadingView.findViewById(R.id.view_loading);
        SuningLog.i("SuningBaseActivity", "_fun#displayInnerLoadView: is loadingView = " + loadingView);
        SuningLog.i("SuningBaseActivity", "_fun#displayInnerLoadView: is mLoadView.isShown() = " + innerLoadingView.isShown());

        // isShown is also false while the layer is detached or a parent is hidden, so VISIBLE may
        // be set on a view that already has it.
        if (false == innerLoadingView.isShown()) {
            innerLoadingView.setVisibility(View.VISIBLE);
        }
        // Null or empty text uses the no-argument startLoading; any other text is passed through.
        if (TextUtils.isEmpty(loadingText)) {
            loadingView.startLoading();
        } else {
            loadingView.startLoading(loadingText);
        }
    }


    public synchronized void showLoadingWithTask(String content, int timeInterval) {
        if (PatchProxy.proxy(new Object[]{content, new Integer(timeInterval)}, this, quickRedirect, false, 16649,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (innerLoadingView == null) {
            SuningLog.i("SuningBaseActivity", "_fun#displayInnerLoadView: is null");
            return;
        }

        LoadingView loadingView = (LoadingView) innerLoadingView.findViewById(R.id.view_loading);
        if (false == innerLoadingView.isShown()) {
            innerLoadingView.setVisibility(View.VISIBLE);
        }
        // Only non-empty content starts a countdown; with empty content the layer is made visible
        // but nothing is started on the loading view. The runnable is posted, so it runs after
        // this method returns, on handler2's thread.
        if (!TextUtils.isEmpty(content)) {
            loadingTask = new CountdownRunnable(handler2, loadingView, content, timeInterval);
            handler2.post(loadingTask);
        }
    }


    public synchronized void hideInnerLoadView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16650, new Class[0], void.class).isSupported) {
            return;
        }
        if (innerLoadingView == null) {
            return;
        }

        // The layer is hidden without touching the LoadingView inside it. A non-null tag becomes
        // an empty string, while a null tag stays null.
        innerLoadingView.setVisibility(View.GONE);
        if (innerLoadingView.getTag() != null) {
            innerLoadingView.setTag("");
        }
    }

    /**
     * 设置标题
     *
     * @param title：标题
     */
    public void setTitleText(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, quickRedirect, false, 16651, new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        // The title view is looked up on every call, so this takes effect only once a layout
        // containing R.id.title is set; otherwise nothing happens.
        titleView = (TextView) findViewById(R.id.title);

        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackClickListener(View.OnClickListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, quickRedirect, false, 16652, new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        LinearLayout lyBtnBack = (LinearLayout) findViewById(R.id.btn_back);
        if(lyBtnBack != null){
            lyBtnBack.setVisibility(View.VISIBLE);

            // A null listener falls back to FinishClickListener bound to this activity; the button
            // is made visible in both cases.
            if(listener != null){
                lyBtnBack.setOnClickListener(listener);
            }else {
                lyBtnBack.setOnClickListener(new FinishClickListener(this));
            }
        }

    }

    /**
     * Runs before the back button finishes the screen: closes the soft keyboard and the loading layer.
     */
    public void cleanup() {
        // The keyboard is hidden only when some view has focus, using that view's window token;
        // the loading layer is hidden either way.
        View focus = getCurrentFocus();
        if (focus != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        hideInnerLoadView();
    }

    public void showTwoButtonDialog(CharSequence message,
                                    CharSequence leftButton, View.OnClickListener leftClickListener,
                                    CharSequence rightButton, View.OnClickListener rightClickListener) {
        if (PatchProxy.proxy(new Object[]{message, leftButton, leftClickListener, rightButton, rightClickListener}, this, quickRedirect, false, 16653,
                new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class,
                        View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Same dialog with cancelable fixed to true.
        this.showTwoButtonDialogCancelable(message, leftButton, leftClickListener,
                rightButton, rightClickListener, true);
    }

    public void showTwoButtonDialogCancelable(CharSequence message,
                                              CharSequence leftButton, View.OnClickListener leftClickListener,
                                              CharSequence rightButton, View.OnClickListener rightClickListener,
                                              boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{message, leftButton, leftClickListener, rightButton, rightClickListener,
                new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16654,
                new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class,
                        View.OnClickListener.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Shown through getFragmentManager, the framework fragment manager, not a support one.
        new DeleteMessageDialog.Builder().setMessage(message)
                .setLeftButton(leftButton, leftClickListener)
                .setRightButton(rightButton, rightClickListener)
                .setCancelable(cancelable)
                .show(getFragmentManager());
    }

    public AddNickNameDialog createTwoButtonDialog(CharSequence message,
                                                   CharSequence leftButton, AddNickNameDialog.ButtonCallback leftClickListener,
                                                   CharSequence rightButton, AddNickNameDialog.ButtonCallback rightClickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, leftButton, leftClickListener, rightButton, rightClickListener}, this, quickRedirect,
                false, 16655,
                new Class[]{CharSequence.class, CharSequence.class, AddNickNameDialog.ButtonCallback.class,
                        CharSequence.class, AddNickNameDialog.ButtonCallback.class},
                AddNickNameDialog.class);
        if (proxyResult.isSupported) {
            return (AddNickNameDialog) proxyResult.result;
        }
        // The dialog returned by show is handed back so the caller can keep it.
        return new AddNickNameDialog.Builder().setMessage(message)
                .setLeftButton(leftButton, leftClickListener)
                .setRightButton(rightButton, rightClickListener).show(getFragmentManager());
    }

    public ListItemsDialog showListDialog(String[] items, AdapterView.OnItemClickListener itemClickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items, itemClickListener}, this, quickRedirect, false, 16656,
                new Class[]{String[].class, AdapterView.OnItemClickListener.class}, ListItemsDialog.class);
        if (proxyResult.isSupported) {
            return (ListItemsDialog) proxyResult.result;
        }
        ListItemsDialog dialog = new ListItemsDialog.Builder()
                .setItemClickListener(itemClickListener)
                .setItems(items)
                .show(getFragmentManager());
        return dialog;

    }

    /**
     * 注册关闭页面的广播
     */
    public void registerDestroyReceiver() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16657, new Class[0], void.class).isSupported) {
            return;
        }
        // Whatever getDestroyReceiver returns is registered, so an override decides which receiver
        // onDestroy later removes. A null return registers nothing and leaves the flag false.
        BroadcastReceiver receiver = getDestroyReceiver();
        if (receiver == null) {
            return;
        }
        IntentFilter f = new IntentFilter("intent.action.yunxin.activity.destory");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, f);
        destroyReceiverRegistered = true;
    }

    /**
     * 启动云信，把Intent透传过去
     */
    public int startPluginIntent(DLIntent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 16658,
                new Class[]{DLIntent.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns launchPluginActivity's int result unchanged; -1 and true are the fixed values
        // used for plugin launches from here.
        return launchPluginActivity(intent, -1, true);
    }


    /**
     * ****************************** 子类重写 ************************************
     */

    public boolean isAllowedWithoutLogin() {
        return false;
    }

    public boolean isFloatingPage() {
        return false;
    }

    @Override
    public String getPageName() {
        // Returning null keeps getPageStatisticsData on the inherited data; a subclass returns a
        // name to get the extra layer fields.
        return null;
    }

    /**
     * 登录广播
     */
    private BroadcastReceiver loginReceiver = new SuningBaseActivity$1(this);

    /**
     * 页面关闭广播
     */
    private BroadcastReceiver destroyReceiver = new SuningBaseActivity$2(this);

    private View inflateContentView(int contentId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(contentId)}, this, quickRedirect, false, 16659,
                new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflating into contentContainer with the two-argument inflate attaches the caller's
        // views to that frame, and the frame's root is what gets returned.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main_yunxin, null);
        FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(contentId, contentContainer);
        return rootView;
    }

    public void showConfirmDialog(CharSequence message, CharSequence buttonText, View.OnClickListener onClickListener, boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{message, buttonText, onClickListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, quickRedirect,
                false, 16660,
                new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Only the right button is configured, so no left button is given.
        new DeleteMessageDialog.Builder().setMessage(message)
                .setRightButton(buttonText, onClickListener)
                .setCancelable(cancelable)
                .show(getFragmentManager());
    }

    /**
     * 是否已登录
     */
    public boolean isUserLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16661, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False both when there is no user service and when the service reports no login.
        UserService service = getUserService2();
        if (service != null && service.isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得用户企信用户信息
     *
     * @param listener 获取用户信息的回调事件
     */
    public void getUserInfo(final MessageHandler listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, quickRedirect, false, 16662,
                new Class[]{MessageHandler.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("SuningBaseActivity", "_fun#getUserInfo");
        // A null listener ends the call before any lookup or caching.
        if (listener == null) {
            SuningLog.w("SuningBaseActivity", "_fun#getUserInfo : listener is empty");
            return;
        }

        // A cached profile is delivered at once only when it has a customer number and did not
        // come from the local table. A profile marked local by queryUserInfoByCustNum falls
        // through, so the service can replace it.
        if (ChatConfig.getInstance(activity).getUserProfile() != null
                && ChatConfig.getInstance(activity).getUserProfile().hasCustNum() && !ChatConfig.getInstance(activity).getUserProfile().local) {
            listener.onPacket(ChatConfig.getInstance(activity).getUserProfile());
            return;
        }

        UserService service = getUserService2();

        if (service != null) {
            // The fallbacks run in this order: user info already held by the service, then a query
            // while logged in, then the local table when logged out. For example, with no held
            // info, no login and no t_userInfo row for the stored number, the listener ends in
            // shouldIntercept.
            UserInfo userInfo = service.getUserInfo();
            if (userInfo != null) {
                // A missing custNum is filled from the service before conversion, so the converted
                // profile carries the service's stored number.
                if (TextUtils.isEmpty(userInfo.custNum)) {
                    SuningLog.i("SuningBaseActivity", "_fun#queryUserInfo : get preferences cust num");
                    userInfo.custNum = service.getCustNum();
                }

                YxUserInfo yxUserInfo = new YxUserInfo();
                yxUserInfo.fillFromUserInfo(userInfo);

                SuningLog.i("SuningBaseActivity", "_fun#getUserInfo : userInfo is " + userInfo);
                SuningLog.i("SuningBaseActivity", "_fun#getUserInfo : yxUserInfo is " + yxUserInfo);
                // The profile is cached in ChatConfig before delivery; a later call returns it
                // from the cache when it passes the check above.
                ChatConfig.getInstance(activity).setUserProfile(yxUserInfo);
                listener.onPacket(yxUserInfo);
                return;
            } else if (service.isLogin()) {
                queryUserInfo(service, listener);
            } else {
                SuningLog.w("SuningBaseActivity", "_fun#getUserInfo : get user info failed with unLogin");
                this.notifyUserInfo(listener, onImageFailed());
            }
        } else {
            SuningLog.w("SuningBaseActivity", "_fun#getUserInfo : user service is null");
            // Without a user service the listener gets shouldIntercept and nothing is cached.
            listener.shouldIntercept();
        }
    }

    private void queryUserInfo(UserService service, final MessageHandler listener) {
        if (PatchProxy.proxy(new Object[]{service, listener}, this, quickRedirect, false, 16663,
                new Class[]{UserService.class, MessageHandler.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("SuningBaseActivity", "_fun#queryUserInfo");
        // The first argument is false; handling of the answer is left to LoginUserInfoCallback,
        // which receives this activity, the service and the listener.
        service.queryUserInfo(false, new LoginUserInfoCallback(this, service, listener));
    }

    /**
     * 获取关闭BroadCastReceiver
     */
    public BroadcastReceiver getDestroyReceiver() {
        // Used by both registerDestroyReceiver and onDestroy; an override returning null turns off
        // registration and skips the unregister step.
        return destroyReceiver;
    }


    /**
     * 回调用户信息
     */
    void notifyUserInfo(final MessageHandler listener,
                                YxUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{listener, userInfo}, this, quickRedirect, false, 16664,
                new Class[]{MessageHandler.class, YxUserInfo.class}, void.class).isSupported) {
            return;
        }
        // A non-null profile is cached even when there is no listener. A null profile leaves the
        // cached one in place and becomes shouldIntercept.
        if (userInfo != null) {
            ChatConfig.getInstance(activity).setUserProfile(userInfo);
        }

        if (listener != null) {
            if (userInfo != null) {
                listener.onPacket(userInfo);
            } else {
                listener.shouldIntercept();
            }
        }
    }


    /**
     * 按会员号从本地获取用户信息
     */
    YxUserInfo onImageFailed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 16665, new Class[0],
                YxUserInfo.class);
        if (proxyResult.isSupported) {
            return (YxUserInfo) proxyResult.result;
        }
        SuningLog.w("SuningBaseActivity", "_fun#getUserInfoFromLocalByCustNum");

        // Returns null when the service is missing or has no stored customer number; otherwise the
        // number is looked up in the local table, which may also give null.
        if (getUserService2() == null
                || TextUtils.isEmpty(getUserService2().getCustNum())) {
            return null;
        }

        SuningLog.w("SuningBaseActivity", "_fun#getUserInfoFromLocalByCustNum cust num = " + getUserService2().getCustNum());
        YxUserInfo userInfo = queryUserInfoByCustNum(activity, getUserService2()
                .getCustNum());
        SuningLog.w("SuningBaseActivity", "_fun#getUserInfoFromLocalByCustNum : userInfo= " + userInfo);

        return userInfo;
    }


    public static YxUserInfo queryUserInfoByCustNum(Context context, String custNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, custNum}, null, quickRedirect, true, 16666,
                new Class[]{Context.class, String.class}, YxUserInfo.class);
        if (proxyResult.isSupported) {
            return (YxUserInfo) proxyResult.result;
        }
        YxUserInfo userInfo = null;

        Cursor result = null;
        // The customer number is bound as a parameter rather than joined into the SQL.
        try {
            // 从本地数据库获取用户信息
            result = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("select * from " + "t_userInfo" +
                    " where user_id = ?", new String[]{custNum});
            // With several rows for one user_id, only the first is read.
            if (result != null && result.getCount() > 0) {
                result.moveToFirst();
                userInfo = new YxUserInfo();
                userInfo.custNum = custNum;
                userInfo.yxNickName = result.getString(result.getColumnIndex("nickname"));
                userInfo.headImageUrl = result.getString(result.getColumnIndex("portrait_url"));
                userInfo.gender = result.getString(result.getColumnIndex("sex"));
                // Marking the profile local makes getUserInfo skip it as a cached answer and ask
                // the user service again.
                userInfo.local = true;
                SuningLog.i("SuningBaseActivity", "_fun#queryUserInfoByCustNum:userInfo = " + userInfo);
            }
        } catch (Exception ex) {
            // Any failure is logged, and the method returns whatever userInfo holds at that point;
            // the cursor is closed in finally in every case.
            SuningLog.e("SuningBaseActivity", "_fun#queryUserInfoByCustNum:occurred exception" + ex);
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return userInfo;
    }
}
