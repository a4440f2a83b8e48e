/*
 * Abstract base activity that can wrap a screen's content under a header bar, run network tasks
 * through shared result and loading callbacks, and handle login requests, dialogs and plugin
 * launches for its subclasses. Calling setContentView with hasTitle true routes through
 * getTitleContentView, which builds mHeaderBuilder and, via onCreateHeader, the right-side menu
 * view; the header setters and setSatelliteMenuMessage later change those objects and do nothing
 * if they were never built. After onSaveInstanceState, dialogs are held in mDialogList and shown
 * in onResume, and showLoadingView shows nothing while that list exists. gotoLogin collects
 * LoginListeners that onSuningEvent(UserEvent) notifies once and then clears. Most methods first
 * ask PatchProxy whether a patch replaces them and, when it reports isSupported, return the
 * patch's result instead of running their own body.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.detect.service.DetectHandler;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.custom.dialog.BaseDialogFragment;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.custom.dialog.loading.BackKeyCallback;
import com.mivaro.mobile.microshop.custom.dialog.loading.LoadingController;
import com.mivaro.mobile.microshop.custom.header.HeaderBuilder2;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuItem2;
import com.mivaro.mobile.microshop.custom.satellitemenu.SatelliteMenu;
import com.mivaro.mobile.microshop.home.task.TuikeSocialInfoTask;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.report.task.TokenTask;
import com.mivaro.mobile.microshop.team.util.TeamUtil;
import com.mivaro.mobile.microshop.utils.CommitLogHelper;
import com.mivaro.mobile.microshop.utils.DeviceReportStarter;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.yunxin.main.config.YunXinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements EventBusSubscriber so the ExitAppEvent, UserEvent and MessageEvent handlers below can
 * receive app-wide events; each concrete screen must supply getStatisticsTitle, which
 * getPagerStatistics reports.
 */
public abstract class SuningActivity extends StatisticsActivity implements EventBusSubscriber {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class together with the call's
     * arguments and their types; when the proxy result reports isSupported, the method returns
     * that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uses the runtime subclass's simple name, so log lines from onSuningEvent and displayToast
     * name the concrete screen rather than this base class.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * 返回首页
     */
    protected static final int SMNU_ID_HOME = 1;
    /**
     * 分类
     */
    protected static final int SMNU_ID_CATALORY = 3;
    /**
     * 搜索
     */
    protected static final int SMNU_ID_SEARCH = 2;
    /**
     * 消息
     */
    protected static final int SMNU_ID_MSG = 0;
    /**
     * 意见反馈
     */
    protected static final int SMNU_ID_FEEDBACK = 6;
    /**
     * 我的易购
     */
    protected static final int SMNU_ID_MYEBUY = 5;
    /**
     * 购物车
     */
    protected static final int SMNU_ID_SHOPCART = 4;
    /**
     * These SMNU ids are the item ids passed to SatelliteMenu.addItem and setItemMark; they are
     * independent of list order, e.g. getSatelliteMenuActorList puts SMNU_ID_MSG (0) first and
     * SMNU_ID_FEEDBACK (6) last, and no default entry built here uses SMNU_ID_SHARE or
     * SMNU_ID_SHOPCART.
     */
    protected static final int SMNU_ID_SHARE = 7;
    /**
     * 5 * 1000L = 5000 ms, the delay before showNetworkErrorToast's posted NetToastEnabler runs
     * after one network-error toast has been shown.
     */
    private static final long TOAST_INTERVAL = 5 * 1000L;
    /**
     * Package-private menu read by updateSatelliteMenuMessage, which returns early while it is
     * null; it is a different object from mStatelliteMenu, the header action view, and
     * createSatelliteMenu's local variable of the same name does not assign it.
     */
    SatelliteMenu mSatelliteMenu;
    /**
     * Set false in onCreate and true in onDestroy; it makes isFinishing report true after
     * destruction and stops hideLoadingView from dismissing anything on a destroyed activity.
     */
    private boolean isDestroyed;
    /**
     * Created in onCreate and given every MotionEvent in dispatchTouchEvent before the normal
     * dispatch.
     */
    private DetectHandler handler;
    /**
     * Built only in getTitleContentView, so it stays null for screens set up with hasTitle false;
     * every setHeader method then does nothing and getHeaderTitleHeight returns 0.
     */
    private HeaderBuilder2 mHeaderBuilder;
    /**
     * Created lazily by the first showLoadingView call and reused afterwards; the BackKeyCallback
     * passed on that first call is the only one ever set on it.
     */
    private LoadingController mLoadingController;
    /**
     * Doubles as a state flag: non-null from onSaveInstanceState until the next onResume, during
     * which showDialog queues dialogs here and showLoadingView shows nothing; onResume shows the
     * queue in insertion order and sets the field back to null.
     */
    private List<BaseDialogFragment> mDialogList;
    /**
     * Listeners waiting for the outcome of a login started through gotoLogin;
     * onSuningEvent(UserEvent) calls each with 1 or 3 on login or cancel and then clears the list.
     * Null entries can be stored and are skipped when notifying.
     */
    private List<LoginListener> mLoginListenerList;
    /**
     * Public flag read and written only through isBDRedShow and setIsBDRedShow in this class.
     */
    public boolean isBDRedShow = false;
    /**
     * True between onResume and onPause; this class only writes it.
     */
    private boolean isOnResume = false;
    /**
     * Header action view made by createSatelliteMenu during onCreateHeader;
     * setSatelliteMenuVisible and setSatelliteMenuMessage act on it and do nothing while it is
     * null, as on screens built without a title or whose onCreateHeader override skips super.
     */
    private View mStatelliteMenu;
    /**
     * 网络跳转来源
     */
    protected int mSource;

    public boolean isBDRedShow() {
        return isBDRedShow;
    }

    public void setIsBDRedShow(boolean state) {
        isBDRedShow = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7628, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate runs before any field setup, so Activity's own restore logic sees the
        // class in its construction state; isDestroyed is then reset to false for this instance.
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        // If reading the source extra throws, the exception is logged and mSource keeps its
        // default 0, which finish treats as an ordinary close.
        if (getIntent() != null) {
            try {
                mSource = getIntent().getIntExtra("source", 0);
            } catch (Exception e) {
                SuningLog.e("SuningActivity getIntExtra", e);
            }
        }
        handler = new DetectHandler(this);
        Resources resources = getResources();
        // A fresh Configuration after setToDefaults (for example fontScale 1.0) replaces the
        // current resource configuration, so values later read through getResources use those
        // defaults; a ClassCastException from the update is logged and onCreate continues.
        Configuration config = new Configuration();
        config.setToDefaults();
        try {
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (ClassCastException e) {
            SuningLog.e("Resources.updateConfiguration", e);
        }
    }
    
    /**
     * 延迟加载
     */
    public final void doDelayLoad(Runnable run, Handler mHandler) {
        // After the patch check, posts a HandlerPostRunnable carrying run and mHandler to the
        // decor view, so it is executed on the main thread once the view's queue reaches it; how
        // the two arguments are used is decided by that runnable.
        if (PatchProxy.proxy(new Object[]{run, mHandler}, this, changeQuickRedirect, false, 7629, new Class[]{Runnable.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        //返回主线程
        getWindow().getDecorView().post(new HandlerPostRunnable(this, mHandler, run));
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A patch may supply the boolean result; otherwise the touch goes to the DetectHandler
        // first and then to normal dispatch.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 7630, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Any exception from detection or dispatch is logged and the event is reported as
        // unhandled (false) instead of propagating out of the activity.
        try {
            handler.invoke(ev);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            SuningLog.e("dispatchTouchEvent exception", e);
            return false;
        }
    }

    /**
     * With hasTitle true the layout is inflated without a parent and wrapped by
     * getTitleContentView, which also builds mHeaderBuilder; with false the plain setContentView
     * is used and the header setters later become no-ops.
     */
    public void setContentView(int layoutResID, boolean hasTitle) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID), new Byte(hasTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7631, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasTitle) {
            View contentView;
            //初始化view
            contentView = getLayoutInflater().inflate(layoutResID, null);
            setContentView(getTitleContentView(contentView));
        } else {
            setContentView(layoutResID);
        }
    }

    /**
     * Same as the int form for an existing view; params, when non-null, are applied to the
     * wrapping LinearLayout, and they are ignored altogether when hasTitle is false.
     */
    public void setContentView(View view, boolean hasTitle, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasTitle ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 7632, new Class[]{View.class, Boolean.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasTitle) {
            //初始化view
            if (params != null) {
                setContentView(getTitleContentView(view), params);
            } else {
                setContentView(getTitleContentView(view));
            }
        } else {
            setContentView(view);
        }
    }

    /**
     * Builds the titled root: a LinearLayout from activity_title_container that receives the
     * header at the fixed ios_public_space_96px height and then the content at MATCH_PARENT. Each
     * call replaces mHeaderBuilder and, through onCreateHeader, mStatelliteMenu, so calling a
     * titled setContentView twice leaves both fields pointing at the newest header.
     */
    @SuppressLint("InflateParams")
    private View getTitleContentView(View contentView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 7633, new Class[]{View.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        //设置了标题，容器变为LinearLayout
        LinearLayout root;
        // 创建一个父容器，装载头部和具体内容
        root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_title_container, null);
        // 初始化头部信息
        mHeaderBuilder = new HeaderBuilder2(this);
        // 设置自定义头部区域
        onCreateHeader(mHeaderBuilder);
        // 将自定义头部区域以固定高度添加到容器中
        root.addView(mHeaderBuilder.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(com.mivaro.mobile.ucwv.R.dimen.ios_public_space_96px)));
        // 添加具体内容到LinearLayout中
        root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
    }
    
    /**
     * Default header setup: the back button gets a BackOrFinishClickListener and the right side
     * gets the view from createSatelliteMenu. A subclass override that does not call super leaves
     * mStatelliteMenu unset, so setSatelliteMenuVisible and the message mark do nothing.
     */
    public void onCreateHeader(HeaderBuilder2 headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 7634, new Class[]{HeaderBuilder2.class}, Void.TYPE).isSupported) {
            return;
        }
        headerBuilder.setBackClickListener(new BackOrFinishClickListener(this));
        mStatelliteMenu = createSatelliteMenu();
        headerBuilder.setSatelliteMenuView(mStatelliteMenu);
    }

    /**
     * Inflates the header action view, sets its icon from getSatelliteMenuDrawable and its click
     * handling to SatelliteMenuClickListener; the mark TextView starts GONE with
     * getSatelliteMenuRedMarkDrawable as background until setSatelliteMenuMessage shows it.
     */
    private View createSatelliteMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7635, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View mSatelliteMenu = LayoutInflater.from(this).inflate(com.mivaro.dl.ebuy.R.layout.view_header_action_view, null);
        //显示菜单icon
        ((ImageView) mSatelliteMenu.findViewById(com.mivaro.dl.ebuy.R.id.iv_action_icon)).setImageResource(getSatelliteMenuDrawable());
        //点击hearder右侧icon的时间监听
        mSatelliteMenu.setOnClickListener(new SatelliteMenuClickListener(this));
        TextView tvActionMark = (TextView) mSatelliteMenu.findViewById(com.mivaro.dl.ebuy.R.id.tv_action_mark);
        tvActionMark.setBackgroundResource(getSatelliteMenuRedMarkDrawable());
        tvActionMark.setVisibility(View.GONE);
        return mSatelliteMenu;
    }


    /**
     * 创建卫星菜单
     */
    @Deprecated
    public void onCreateSatelliteMenu(SatelliteMenu menu) {
        // Clears the menu and refills it from getSatelliteMenuActorList; entries whose title and
        // icon resource ids are both positive are added by resource, any other entry by its title
        // and icon objects.
        menu.clear();

        List<MenuEntry> actors = getSatelliteMenuActorList();

        // hasFeedback becomes true once any entry's title text equals the act_about_score string;
        // the comparison is on text, so an entry with the same wording but a different resource
        // still counts.
        boolean hasFeedback = false;

        for (MenuEntry actor : actors) {
            if (actor.titleResId > 0 && actor.iconResId > 0) {
                menu.addItem(actor.id, actor.titleResId, actor.iconResId);
                hasFeedback = hasFeedback || getString(com.mivaro.dl.ebuy.R.string.act_about_score).equals(getString(actor.titleResId));
            } else {
                menu.addItem(actor.id, actor.title, actor.icon);
                hasFeedback = hasFeedback || getString(com.mivaro.dl.ebuy.R.string.act_about_score).equals(actor.title);
            }
        }

        // When no entry matched, getFeedbackMenu is appended to both the menu and actors, so
        // actors must be a mutable list here; the default ArrayList already contains the feedback
        // entry, so with the defaults this branch is skipped.
        if (!hasFeedback) {
            MenuEntry actor = getFeedbackMenu();
            actors.add(actor);
            menu.addItem(actor.id, actor.titleResId, actor.iconResId);
        }

        // The listener is built with the final actors list, including any feedback entry appended
        // just above.
        menu.setSelectionListener(new SatelliteItemSelectListener(this, actors));
    }

    /**
     * 更新卫星菜单信息
     */
    final void updateSatelliteMenuMessage() {
        // Called at the end of setSatelliteMenuMessage; sets a null mark on the SMNU_ID_MSG item
        // of the package-private menu when that menu exists.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSatelliteMenu == null) {
            return;
        }
        String message = null;
        //设置控件文本赋值
        mSatelliteMenu.setItemMark(SMNU_ID_MSG, message);
    }

    /**
     * 获取卫星菜单列表
     */
    public List<MenuEntry> getSatelliteMenuActorList() {
        // Default order is message, home, search, category (from getReprotMenu), mine and
        // feedback, six entries. A new ArrayList is returned on each call, so
        // onCreateSatelliteMenu can append to it without affecting other callers.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7637, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<MenuEntry> actors = new ArrayList<MenuEntry>();
        actors.add(getMessageMenu());
        actors.add(getHomeMenu());
        actors.add(getSearchMenu());
        actors.add(getReprotMenu());
        actors.add(getMineMenu());
        actors.add(getFeedbackMenu());

        return actors;
    }

    /**
     * Each get...Menu method builds a fresh MenuEntry from an SMNU id, a title resource, an icon
     * resource and a click listener bound to this activity; they are final, so a subclass changes
     * the set by overriding getSatelliteMenuActorList.
     */
    public final MenuEntry getMessageMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7638, new Class[0], MenuEntry.class);
        if (proxyResult.isSupported) {
            return (MenuEntry) proxyResult.result;
        }
        return new MenuEntry(SMNU_ID_MSG, com.mivaro.dl.ebuy.R.string.msg_center_tab, R.mipmap.tab_msg_new_n,
                new SatelliteMessageClickListener(this));
    }

    public final MenuEntry getHomeMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7639, new Class[0], MenuEntry.class);
        if (proxyResult.isSupported) {
            return (MenuEntry) proxyResult.result;
        }
        return new MenuEntry(SMNU_ID_HOME, com.mivaro.dl.ebuy.R.string.home_tab, R.mipmap.navi_home,
                new SatelliteHomeClickListener(this));
    }

    /**
     * Uses the category_tab string as its title, the same title resource as getReprotMenu, with
     * the search icon and SMNU_ID_SEARCH (2).
     */
    public final MenuEntry getSearchMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7640, new Class[0], MenuEntry.class);
        if (proxyResult.isSupported) {
            return (MenuEntry) proxyResult.result;
        }
        return new MenuEntry(SMNU_ID_SEARCH, com.mivaro.dl.ebuy.R.string.category_tab, R.mipmap.navi_search,
                new SatelliteSearchClickListener(this));
    }

    /**
     * Category entry with SMNU_ID_CATALORY (3) and the catalogue icon.
     */
    public final MenuEntry getReprotMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7641, new Class[0], MenuEntry.class);
        if (proxyResult.isSupported) {
            return (MenuEntry) proxyResult.result;
        }
        return new MenuEntry(SMNU_ID_CATALORY, com.mivaro.dl.ebuy.R.string.category_tab, R.mipmap.navi_cateloge,
                new SatelliteCategoryClickListener(this));
    }

    /**
     * The only entry whose title resource comes from this app's R rather than
     * com.mivaro.dl.ebuy.R.
     */
    public final MenuEntry getMineMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7642, new Class[0], MenuEntry.class);
        if (proxyResult.isSupported) {
            return (MenuEntry) proxyResult.result;
        }
        return new MenuEntry(SMNU_ID_MYEBUY, R.string.mine_tab, R.mipmap.navi_mymics,
                new SatelliteMyEbuyClickListener(this));
    }

    /**
     * Its title act_about_score is the text onCreateSatelliteMenu compares against to detect an
     * existing feedback entry.
     */
    public final MenuEntry getFeedbackMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7643, new Class[0], MenuEntry.class);
        if (proxyResult.isSupported) {
            return (MenuEntry) proxyResult.result;
        }
        return new MenuEntry(SMNU_ID_FEEDBACK, com.mivaro.dl.ebuy.R.string.act_about_score, R.mipmap.navi_feedback,
                new SatelliteFeedbackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK press (repeat count 0) reaches onBackKeyPressed; a true result
        // consumes it, while held-down repeats, other keys and a false result fall through to
        // normal handling.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 7644, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 判断是否点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onBackKeyPressed()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook for subclasses; the default false lets back fall through to the normal activity
     * behaviour.
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public void finish() {
        // Source values 1, 2, 3 and 7 open the home screen through IntentRouter before finishing,
        // e.g. a screen launched with extra source=3 opens home and then closes; with the default
        // 0 it simply closes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((mSource == 3 || mSource == 1
                || mSource == 2 || mSource == 7)) {
            new IntentRouter(this).openHome();
        }
        super.finish();
    }

    /**
     * The value read from the source extra in onCreate, 0 when absent or unreadable, and 0 again
     * after an ExitAppEvent.
     */
    public int getSource() {
        return mSource;
    }
    
    /**
     * 设置头部背景颜色
     */
    public void setHeaderBackgroundColor(int color) {
        // This and the other setHeader methods forward to mHeaderBuilder and do nothing when the
        // screen was not built with a title.
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 7646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackgroundColor(color);
        }
    }

    /**
     * 设置头部区域
     */
    public void setHeaderView(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 7647, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderView(headerView);
        }
    }

    /**
     * 设置头部区域的偏移量
     */
    public void setHeaderMargin(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 7648, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setMargin(left, top, right, bottom);
        }
    }

    public void setHeaderBackgroundResource(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 7649, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackgroundResource(resid);
        }
    }

    public void setHeaderBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7650, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackgroundBitmap(bitmap);
        }
    }

    public void setHeaderBackActionBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7651, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionBitmap(bitmap);
        }
    }

    public void setHeaderBackActionDrawable(Drawable backDrawable) {
        if (PatchProxy.proxy(new Object[]{backDrawable}, this, changeQuickRedirect, false, 7652, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionDrawable(backDrawable);
        }
    }

    public void setHeaderBackActionImageResource(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 7653, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionImageResource(resid);
        }
    }

    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7654, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackClickListener(listener);
        }
    }

    public void setHeaderBackVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7655, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // false maps to GONE rather than INVISIBLE, so the back button takes no space in the
            // header layout.
            mHeaderBuilder.setBackVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Resolves the resource with getText, which keeps any styled text, and delegates to the
     * CharSequence form, so both forms share its null-builder check.
     */
    public void setHeaderTitle(int headerTitleResid) {
        if (PatchProxy.proxy(new Object[]{new Integer(headerTitleResid)}, this, changeQuickRedirect, false, 7656, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setHeaderTitle(getText(headerTitleResid));
    }

    public void setHeaderTitle(CharSequence headerTitle) {
        if (PatchProxy.proxy(new Object[]{headerTitle}, this, changeQuickRedirect, false, 7657, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(headerTitle);
        }
    }

    public void setHeaderTitleStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 7658, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleStyle(style);
        }
    }

    public void setHeaderTitleTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 7659, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextColor(color);
        }
    }

    public void setHeaderTitleTextSize(int dpSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(dpSize)}, this, changeQuickRedirect, false, 7660, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextSize(dpSize);
        }
    }

    public void setHeaderTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7661, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Acts on the action view from createSatelliteMenu rather than on mHeaderBuilder, so it has no
     * effect if onCreateHeader was overridden without super.
     */
    public void setSatelliteMenuVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7662, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mStatelliteMenu != null) {
            mStatelliteMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the whole
     * header view, unlike the boolean setters that map false to GONE.
     */
    public void setHeaderVisibility(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 7663, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getView().setVisibility(visible);
        }
    }

    public int getHeaderTitleHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7664, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // getHeight reports the laid-out size, so the result is 0 before the first layout pass as
        // well as when there is no header.
        if (mHeaderBuilder != null) {
            return mHeaderBuilder.getView().getHeight();
        }

        return 0;
    }

    /**
     * Header右侧的菜单点击，如需要变更行为，可以重写该方法
     */
    public boolean onHeaderSatelliteMenuClick(View v) {
        return false;
    }
    
    /**
     * 创建菜单显示的icon
     */
    public int getSatelliteMenuDrawable() {
        // Read only by createSatelliteMenu, so an override must be in place before the titled
        // setContentView call builds the header.
        return R.drawable.menu_more;
    }

    /**
     * 创建菜单上红点的样式
     */
    public int getSatelliteMenuRedMarkDrawable() {
        // Read both when the mark view is created and each time setSatelliteMenuMessage makes it
        // visible.
        return R.drawable.bg_custom_message;
    }

    /**
     * The onSatellite...Click hooks all default to false; onSatelliteShopcartClick has no matching
     * entry among the defaults built in this class.
     */
    public boolean onSatelliteMessageClick(MenuItem2 item) {
        return false;
    }

    public boolean onSatelliteHomeClick(MenuItem2 item) {
        return false;
    }

    public boolean onSatelliteSearchClick(MenuItem2 item) {
        return false;
    }

    public boolean onSatelliteFeedbackClick(MenuItem2 item) {
        return false;
    }

    public boolean onSatelliteMyEbuyClick(MenuItem2 item) {
        return false;
    }

    public boolean onSatelliteShopcartClick(MenuItem2 item) {
        return false;
    }

    public boolean onSatelliteCategoryClick(MenuItem2 item) {
        return false;
    }

    public void setSatelliteMenuMessage(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7665, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event or a missing action view skips the mark update entirely;
        // updateSatelliteMenuMessage still runs afterwards.
        if (mStatelliteMenu != null && event != null) {
            TextView markView = (TextView) mStatelliteMenu.findViewById(com.mivaro.dl.ebuy.R.id.tv_action_mark);
            // Mark rules: type 0 hides it; when not logged in it is hidden for any type; type 1
            // shows the mark with empty text; any other type shows numText, or hides the mark if
            // numText is empty. E.g. a logged-in user with type 2 and numText "5" sees "5", while
            // the same event when logged out hides the mark.
            if (event.messageType == 0) {
                markView.setVisibility(View.GONE);
            } else if (getUserService().isLogin()) {
                markView.setVisibility(View.VISIBLE);
                markView.setBackgroundResource(getSatelliteMenuRedMarkDrawable());
                if (event.messageType == 1) {
                    markView.setText("");
                } else if (!TextUtils.isEmpty(event.numText)) {
                    markView.setText(event.numText);
                } else {
                    markView.setVisibility(View.GONE);
                }
            } else {
                markView.setVisibility(View.GONE);
            }
        }
        updateSatelliteMenuMessage();
    }

    @Override
    public final String getPagerStatistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7666, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getStatisticsTitle();
    }

    public void setClickEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7667, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty event names are dropped before reaching StatisticsTools.
        if (!TextUtils.isEmpty(event)) {
            StatisticsTools.setClickEvent(event);
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7668, new Class[]{ExitAppEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Zeroing mSource before finish keeps finish from opening the home screen, so an exit
        // event closes each subscribed screen without starting another.
        mSource = 0;
        finish();
    }

    /**
     * Shared by every task started through executeNetTask; LoadingLifecycleCallbacks is built with
     * this activity.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new LoadingLifecycleCallbacks(this);
    /**
     * Attached to every task started through executeNetTask; NetResultDispatcher is built with
     * this activity, and the two onNetResult overloads below have empty bodies here for subclasses
     * to fill.
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new NetResultDispatcher(this);

    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    /**
     * Static, so one network-error toast blocks the next one on every SuningActivity instance, not
     * only on the screen that showed it.
     */
    static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;

    /**
     * A null task is ignored; otherwise the shared result listener and lifecycle callbacks are
     * attached before execute, which is why tasks should be started here rather than by calling
     * execute directly.
     */
    public final <T> void executeNetTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7669, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: a failure at 0 ms shows the toast and clears the flag; calls at 2000 ms from
        // any screen are silent; only after the NetToastEnabler posted for 5000 ms runs is another
        // toast allowed, as the note below says. new Handler() binds to the calling thread's
        // Looper, so this needs a thread that has one, such as the main thread.
        if (NET_NOT_CONNECT_TOAST_ENABLED) {
            SuningToast.showMessage(this, R.string.network_withoutnet);

            NET_NOT_CONNECT_TOAST_ENABLED = false;

            // 间隔一段时间后才允许再次提示
            new Handler().postDelayed(new NetToastEnabler(this), TOAST_INTERVAL);
        }
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-argument form makes the loading view cancelable.
        showLoadingView(true);
    }

    /**
     * 显示加载层
     */
    public void showLoadingView(boolean cancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7672, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The no-argument forms default to a cancelable dialog with the BackKeyListener back-key
        // callback.
        showLoadingView(cancel, new BackKeyListener(this));
    }

    /**
     * The callback only takes effect on the very first call, when the controller is created; later
     * calls only change cancelability of the same dialog.
     */
    public void showLoadingView(boolean cancel, BackKeyCallback listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 7673, new Class[]{Boolean.TYPE, BackKeyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (mLoadingController == null) {
            mLoadingController = new LoadingController();
            mLoadingController.setListener(listener);
        }
        mLoadingController.getDialog().setCancelable(cancel);
        // Nothing is shown while mDialogList exists, i.e. after onSaveInstanceState and before
        // onResume, and unlike showDialog the request is not queued, so onResume does not show it
        // later.
        if (mDialogList == null && !isFinishing()) {
            mLoadingController.show(getFragmentManager());
        }
    }

    /**
     * 隐藏加载层
     */
    public void hideLoadingView() {
        // Skipped after onDestroy or when showLoadingView has never run; otherwise dismisses the
        // controller created there.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isDestroyed && mLoadingController != null) {
            mLoadingController.dismiss();
        }
    }

    /**
     * The gotoLogin overloads are synchronized on the activity, so their updates to
     * mLoginListenerList do not interleave with each other; this form passes a null listener.
     */
    public synchronized void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(null);
    }

    /**
     * 跳转至登录
     */
    public synchronized void gotoLogin(LoginListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7676, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(listener, null, null);
    }

    public synchronized void gotoLogin(LoginListener listener, String loginId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{listener, loginId, targetUrl}, this, changeQuickRedirect, false, 7677, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first call only creates an empty list; later calls add the listener here when the
        // list still has pending entries and does not contain it yet.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else if (!mLoginListenerList.isEmpty() && !mLoginListenerList.contains(listener)) {
            mLoginListenerList.add(listener);
        }
        // When logged out, the listener is stored if not already present, then LoginActivity
        // starts. E.g. L1 while logged out gives [L1]; L2 while that login is pending gives [L1,
        // L2], and neither is added twice.
        if (!isLogin()) {
            if (!mLoginListenerList.contains(listener)) {
                mLoginListenerList.add(listener);
            }
            Intent i = new Intent(this, LoginActivity.class);
            // A null or empty loginId or targetUrl is left out of the intent instead of being sent
            // as an empty extra.
            if (!TextUtils.isEmpty(loginId)) {
                i.putExtra("loginId", loginId);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                i.putExtra("targetUrl", targetUrl);
            }
            startActivity(i);
        } else if (listener != null) {
            listener.onLoginResult(1);
        }
    }

    /**
     * 处理用户事件
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7678, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "--- onSuningEvent UserEvent in SuningActivity " + event.getEventType());
        // 登录成功，统计用户数据
        if (event.getEventType() == UserEvent.TYPE_AUTO_LOGIN || event.getEventType() == UserEvent.TYPE_LOGIN) {
            CommitLogHelper.commit(this);
            DeviceReportStarter.report(this);
            TeamUtil.loadTeamInfo(this);
            CustNumHelper.getInstance().getCustNo(this, new LoginBackCallback(this));
        }

        // 登录结果回调
        if (event.getEventType() == UserEvent.TYPE_LOGIN || event.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {
            if (mLoginListenerList != null && !mLoginListenerList.isEmpty()) {
                int resultCode = isLogin() ? 1 : 3;
                for (LoginListener listener : mLoginListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onLoginResult(resultCode);
                }
                mLoginListenerList.clear();
            }
        }
    }

    /**
     * A null or empty nickname skips the request; otherwise a TokenTask with loading type 0 is run
     * and its result goes to ThirdTokenResultListener. It calls execute directly, so the shared
     * loading callbacks and result dispatcher from executeNetTask are not attached.
     */
    final void getTalkToen(String nickname) {
        if (PatchProxy.proxy(new Object[]{nickname}, this, changeQuickRedirect, false, 7679, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        TokenTask mTokenTask = new TokenTask();
        mTokenTask.setToken(nickname);
        mTokenTask.setLoadingType(0);
        mTokenTask.setOnResultListener(new ThirdTokenResultListener(this));
        mTokenTask.execute();
    }

    /**
     * Same pattern as getTalkToen for a customer number, with UserInfoResultListener receiving the
     * TuikeSocialInfoTask result.
     */
    final void getTuikerSocicalInfo(String custNum) {
        if (PatchProxy.proxy(new Object[]{custNum}, this, changeQuickRedirect, false, 7680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(custNum)) {
            return;
        }
        TuikeSocialInfoTask socialInfoTask = new TuikeSocialInfoTask();
        socialInfoTask.setCustNum(custNum);
        socialInfoTask.setLoadingType(0);
        socialInfoTask.setOnResultListener(new UserInfoResultListener(this));
        socialInfoTask.execute();
    }

    /**
     * msgEvent must be non-null here, because the log reads its fields before
     * setSatelliteMenuMessage's own null check.
     */
    public void onMessageUpdate(MessageEvent msgEvent) {
        if (PatchProxy.proxy(new Object[]{msgEvent}, this, changeQuickRedirect, false, 7710, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, "message [" + msgEvent.messageType + ", " + msgEvent.numText + "]");

        setSatelliteMenuMessage(msgEvent);
    }

    /**
     * 登陆云信
     */
    final void loginYunXin() {
        // Logs in with the application context, then posts UnreadMessageRunnable on the calling
        // thread's Looper with a fixed 5000 ms delay counted from the login call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YunXinUtils.login(this.getApplicationContext());
        new Handler().postDelayed(new UnreadMessageRunnable(this), 5000L);
    }

    /**
     * 返回登录状态
     */
    public boolean isLogin() {
        // A missing user service counts as logged out, so callers get false instead of a null
        // dereference.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7682, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        UserService us = getUserService();
        if (us != null) {
            return us.isLogin();
        }

        return false;
    }

    /**
     * 根据服务名获取服务
     */
    public SuningService getService(String serviceName) {
        // Every service getter below looks the service up by name in the application registry and
        // casts it to the expected type, so a different service registered under that name would
        // make the cast throw ClassCastException.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 7683, new Class[]{String.class}, SuningService.class);
        if (proxyResult.isSupported) {
            return (SuningService) proxyResult.result;
        }

        return SuningApplication.getInstance().getService(serviceName);
    }

    /**
     * 获取用户服务
     */
    public UserService getUserService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7684, new Class[0], UserService.class);
        if (proxyResult.isSupported) {
            return (UserService) proxyResult.result;
        }

        return (UserService) getService("user");
    }

    /**
     * 获取设备信息服务
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7685, new Class[0], DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }

        return (DeviceInfoService) getService("device_info");
    }

    /**
     * 获取定位服务
     */
    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7686, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }

        return (LocationService) getService("location");
    }

    /**
     * 销售管理
     */
    public SaleService getSaleService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7687, new Class[0], SaleService.class);
        if (proxyResult.isSupported) {
            return (SaleService) proxyResult.result;
        }

        return (SaleService) getService("SALE");
    }

    public void displayAlertMessag(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 7691, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        displayAlertMessag(getText(resid));
    }

    /**
     * Single-button alerts use the right-hand button, labelled pub_confirm unless a text is given,
     * and are built with setCancelable(false); all forms go through showDialog, so they are queued
     * while instance state is saved.
     */
    public void displayAlertMessag(CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7692, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(new CustomDialog2.Builder().setMessage(msg).setRightButton(getString(R.string.pub_confirm), null).setCancelable(false).build());
    }

    public void displayAlertMessag(CharSequence msg, CharSequence confirmText) {
        if (PatchProxy.proxy(new Object[]{msg, confirmText}, this, changeQuickRedirect, false, 7693, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(new CustomDialog2.Builder().setMessage(msg).setRightButton(confirmText, null).setCancelable(false).build());
    }

    public void displayAlertMessag(CharSequence msg, CharSequence confirmText, View.OnClickListener confirmListener) {
        if (PatchProxy.proxy(new Object[]{msg, confirmText, confirmListener}, this, changeQuickRedirect, false, 7694, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(new CustomDialog2.Builder().setMessage(msg).setRightButton(confirmText, confirmListener).setCancelable(false).build());

    }

    /**
     * Delegates with cancelable false.
     */
    public void displayDialog(CharSequence title, CharSequence msg, CharSequence cancelText, View.OnClickListener cancelListener
            , CharSequence confirmText, View.OnClickListener confirmListener) {
        if (PatchProxy.proxy(new Object[]{title, msg, cancelText, cancelListener, confirmText, confirmListener}, this, changeQuickRedirect, false, 7695, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        displayDialog(title, msg, false, cancelText, cancelListener, confirmText, confirmListener);
    }

    /**
     * Two-button dialog: the left button carries the cancel text and listener, the right one the
     * confirm text and listener, and cancelable is passed through unchanged.
     */
    public void displayDialog(CharSequence title, CharSequence msg, boolean cancelable, CharSequence cancelText, View.OnClickListener cancelListener, CharSequence confirmText, View.OnClickListener confirmListener) {
        if (PatchProxy.proxy(new Object[]{title, msg, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelText, cancelListener, confirmText, confirmListener}, this, changeQuickRedirect, false, 7696, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(new CustomDialog2.Builder().setTitle(title).setMessage(msg).setLeftButton(cancelText, cancelListener).setRightButton(confirmText, confirmListener).setCancelable(cancelable).build());
    }

    /**
     * Adds a visible close control with its own listener to the two-button layout; built with
     * setCancelable(false).
     */
    public void displayCloseDialog(CharSequence title, CharSequence msg, CharSequence cancelText, View.OnClickListener cancelListener, CharSequence confirmText, View.OnClickListener confirmListener, View.OnClickListener closeListeners) {
        if (PatchProxy.proxy(new Object[]{title, msg, cancelText, cancelListener, confirmText, confirmListener, closeListeners}, this, changeQuickRedirect, false, 7697, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog2.Builder builder = new CustomDialog2.Builder();
        builder.setCloseVisibility(View.VISIBLE);
        builder.setCloseListener(closeListeners);
        showDialog(builder.setTitle(title).setMessage(msg).setLeftButton(cancelText, cancelListener).setRightButton(confirmText, confirmListener).setCancelable(false).build());
    }

    /**
     * 是否有效（是否联网）
     */
    public boolean isNetworkAvailable() {
        // Asks the service registered as net_connect.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7690, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        return ((NetConnectService) getService("net_connect")).isNetworkAvailable();
    }

    /**
     * 获取屏幕宽度<br>
     */
    public int getScreenWidth() {
        // Width and height both come from the device_info service, measured with this activity as
        // context.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7688, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return getDeviceInfoService().getScreenWidth(this);
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7689, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return getDeviceInfoService().getScreenHeight(this);
    }

    /**
     * 显示暂存的dialog
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isOnResume = true;
        // Dialogs queued by showDialog after onSaveInstanceState are shown now in the order they
        // were requested, then the list is set to null so showDialog and showLoadingView act
        // immediately again.
        if (mDialogList != null) {
            for (BaseDialogFragment dialog : mDialogList) {
                dialog.show(getFragmentManager(), dialog.getName());
            }
            mDialogList.clear();
            mDialogList = null;
        }

        // Runs on every resume, so a stored auto-login failure is shown on whichever screen
        // resumes first.
        checkIsAutoLoginFail();

        // Each resume while logged out asks the user service for an auto login.
        if (!isLogin()) {
            getUserService().autoLogin();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isOnResume = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onDestroy, so isFinishing already reports true for the rest of
        // teardown.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isFinishing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7701, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Also true after onDestroy; showDialog and showLoadingView rely on this to skip showing
        // anything on a destroyed activity.
        return isDestroyed || super.isFinishing();
    }

    public void showDialog(BaseDialogFragment dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7703, new Class[]{BaseDialogFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Three outcomes: finishing or destroyed drops the dialog; after onSaveInstanceState it is
        // queued for onResume; otherwise it is shown at once with its getName value as fragment
        // tag.
        if (isFinishing()) {
            return;
        }
        if (mDialogList != null) {
            mDialogList.add(dialog);
        } else {
            dialog.show(getFragmentManager(), dialog.getName());
        }
    }

    /**
     * 状态保存后，dialog暂存到列表中，待onResume时显示
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 7702, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Creating the list here switches showDialog into queueing mode, because a fragment
        // transaction committed after state has been saved throws IllegalStateException; onResume
        // drains the list.
        mDialogList = new ArrayList<BaseDialogFragment>();
    }

    /**
     * 显示提示
     */
    public void displayToast(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 7704, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        displayToast(getText(resid));
    }

    /**
     * 显示提示
     */
    public void displayToast(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7705, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception while showing the toast is logged under TAG and swallowed, so callers are
        // not interrupted.
        try {
            SuningToast.showMessage(this, text);
        } catch (Exception e) {
            SuningLog.e(TAG, "displayToast:" + e.toString());
        }
    }

    /**
     * 由插件so获取其中的apk安装包
     */
    public String getPluginApk(String pluginSo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pluginSo}, this, changeQuickRedirect, false, 7706, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Asks DLPluginManager to turn the plugin so name into the APK string that loadPlugin
        // hands to loadApk.
        return DLPluginManager.getInstance(this).soToApk(this, pluginSo);
    }

    /**
     * 加载插件
     */
    public void loadPlugin(String pluginSo) {
        if (PatchProxy.proxy(new Object[]{pluginSo}, this, changeQuickRedirect, false, 7707, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        DLPluginManager.getInstance(this).loadApk(getPluginApk(pluginSo));
    }

    /**
     * 启动插件
     */
    public void launchPlugin(DLIntent dlIntent, String pluginSo) {
        if (PatchProxy.proxy(new Object[]{dlIntent, pluginSo}, this, changeQuickRedirect, false, 7708, new Class[]{DLIntent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Does not call loadPlugin itself; the plugin manager receives the so name directly, while
        // jumpPluginPageforResult loads the APK before starting.
        DLPluginManager.getInstance(this).launchPlugin(this, dlIntent, pluginSo);
    }

    public void jumpPluginPageforResult(DLIntent dlIntent, String pluginSo, int requestCode) {
        if (PatchProxy.proxy(new Object[]{dlIntent, pluginSo, new Integer(requestCode)}, this, changeQuickRedirect, false, 7709, new Class[]{DLIntent.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Loading must happen first, because startPluginActivityForResult receives only the intent
        // and request code, not the so name.
        loadPlugin(pluginSo);
        DLPluginManager.getInstance(this).startPluginActivityForResult(this, dlIntent, requestCode);
    }

    /**
     * Each subclass names its page here; getPagerStatistics returns this value.
     */
    public abstract String getStatisticsTitle();

    /**
     * 检查自动免登录方式是否异常
     */
    public void checkIsAutoLoginFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A stored sucureType of 0 means there is nothing to report.
        int type = SuningSP.getInstance().getPreferencesVal("sucureType", 0);
        if (type == 0) {
            return;
        }

        // Any non-zero type shows the dialog with the stored sucureUrl, then both values are
        // reset, so each stored failure appears only once; type 1 and type 2 get their own texts
        // in showErrorDialog.
        String url = SuningSP.getInstance().getPreferencesVal("sucureUrl", "");
        showErrorDialog(url, type);

        // 展示过一次以后，本地清除这些值
        SuningSP.getInstance().putPreferencesVal("sucureType", 0);
        SuningSP.getInstance().putPreferencesVal("sucureUrl", "");
    }
    
    /**
     * 显示异常提示
     */
    private void showErrorDialog(final String url, final int type) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(type)}, this, changeQuickRedirect, false, 7712, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Texts start empty and are filled only for type 1 (secure-check texts) or type 2
        // (logon-failure texts); the dialog has no title, NoOpClickListener on the left button and
        // KeywordClickListener with the stored url on the right.
        CharSequence tips = "";
        CharSequence cancel = "";
        CharSequence content = "";
        if (type == 1) {
            // 根据错误码，设置对应的弹窗提示信息
            tips = getText(R.string.secure_check_dialog_confirm);
            cancel = getText(R.string.secure_check_dialog_cancel);
            content = getText(R.string.dialog_msg_go2secure_check);
        } else if (type == 2) {
            tips = getText(R.string.logon_fail_dialog_confirmbtn_hint);
            cancel = getText(com.mivaro.dl.ebuy.R.string.app_dialog_cancel);
            content = getText(R.string.logon_fail_dialog_content_hint);
        }
        displayDialog(null, content, cancel, new NoOpClickListener(this), tips, new KeywordClickListener(this, url));
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are seen by this
     * activity.
     */
    public HashMap<String, Dialog> getBdRedDialogs() {
        return bdRedDialogs;
    }

    /**
     * Empty here; the menu mark is updated through onMessageUpdate rather than this handler.
     */
    public void onSuningEvent(MessageEvent event) {
    }

    /**
     * Field initializers run during construction even though this one is declared last, so the map
     * is non-null by the time getBdRedDialogs is called on a constructed activity.
     */
    private HashMap<String, Dialog> bdRedDialogs = new HashMap<>();
}
