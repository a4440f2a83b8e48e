/*
 * Abstract base activity that can wrap a screen's layout in a header bar with a back action and a
 * popup menu button, drive a loading dialog from network task callbacks, and hold dialogs back
 * while the activity is paused. Calling setContentView with the header flag builds the header
 * through onCreateHeader. The resulting builder backs every setHeader* call, and those setters do
 * nothing until it exists. executeNetTask attaches two shared listeners: a task's start and finish
 * show or hide the loading view according to its loading type, and its result reaches the
 * onNetResult overloads only while the activity is not finishing. onPause creates a pending-dialog
 * list that showDialog fills and onResume shows and then discards. Most methods first pass the
 * call to PatchProxy with changeQuickRedirect and return its result instead when it reports the
 * call as supported.
 */
package com.mivaro.mobile.smallshop.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.detect.service.DetectHandler;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.SmallShopApplication;
import com.mivaro.mobile.smallshop.util.SmallShopIntent;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * activity基类，其余activity均要继承该类
 */
public abstract class SmallShopBaseActivity extends StatisticsActivity implements EventBusSubscriber {
    private static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;
    /**
     * Menu item ids given to the popup menu. onItemSelected matches a selected item to an actor by
     * these ids, so if two actors share an id, only the first one in the list receives the click.
     * In this class only SMNU_ID_HOME, SMNU_ID_FEEDBACK and SMNU_ID_MSG are used.
     */
    protected static final int SMNU_ID_MSG = 0;
    protected static final int SMNU_ID_HOME = 1;
    protected static final int SMNU_ID_SEARCH = 2;
    protected static final int SMNU_ID_CATALORY = 3;
    protected static final int SMNU_ID_SHOPCART = 4;
    protected static final int SMNU_ID_MYEBUY = 5;
    protected static final int SMNU_ID_FEEDBACK = 6;
    protected static final int SMNU_ID_SHARE = 7;
    private static final long TOAST_INTERVAL = 5000l;
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class. The anonymous classes
     * below declare no field of this name, so inside them the name also resolves to this field.
     * When the proxy reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * LOG TAG，子类可直接使用
     */
    protected final String TAG = getClass().getSimpleName();
    public boolean isBDRedShow = false;
    /**
     * 用户登录监听列表
     */
    private List<LoginListener> mLoginListenerList;
    /**
     * 对话框列表，暂存在OnPause的时候要显示，但此时不能显示的对话框
     */
    private List<SuningDialogFragment> mDialogList;
    /**
     * Activity Header View Builder
     */
    private HeaderBuilder mHeaderBuilder;
    /**
     * 当前已打开的对话框
     */
    private LoadingDialog.Controller mLoadingController;
    /**
     * 当前Activity是否处于OnResume状态
     */
    private boolean isOnResume = false;
    /**
     * 跳转来源
     */
    protected int mSource;
    /**
     * Header menu button built by createSatelliteMenu. It is assigned only when onCreateHeader
     * runs, so setSatelliteMenuVisible has no effect before a header content view is set, or when
     * a subclass overrides onCreateHeader without calling super.
     */
    private View mStatelliteMenu;
    /**
     * Popup shown by the header button. It is created on the first click and then reused, while
     * its items are rebuilt on every click.
     */
    PopupMenu mSatelliteMenu;
    /**
     * Set false in onCreate and true in onDestroy. It makes isFinishing report true after
     * destruction and stops hideLoadingView from touching the dialog.
     */
    private boolean isDestroyed;
    private DetectHandler handler;

    public boolean isBDRedShow() {
        return isBDRedShow;
    }

    public void setIsBDRedShow(boolean isBDRedShow) {

        this.isBDRedShow = isBDRedShow;
    }


    /**
     * 初始化框架
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12199, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        // Applies a default Configuration (setToDefaults sets, for example, fontScale to 1) to
        // this activity's resources. Device settings such as font scale therefore do not carry
        // into resources resolved afterwards, including layouts a subclass inflates after calling
        // super.onCreate.
        Resources resources = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // A ClassCastException from updateConfiguration is only logged, and the activity continues
        // with its existing configuration.
        try {
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (ClassCastException e) {
            SuningLog.e("Resources.updateConfiguration", e);
        }
    }

    /**
     * 用于将UI回调的某些方法延时执行。
     *
     * @param runnable 要执行的方法
     * @param handler  handler对象
     */
    public final void doDelayLoad(final Runnable runnable, final Handler handler) {
        // Runs the runnable in two hops. A message is first posted to the decor view; when that
        // message runs, the runnable is posted to handler. It therefore runs only after work
        // already queued on the view, and then after work already queued on handler. handler must
        // not be null, or the inner run throws.
        if (PatchProxy.proxy(new Object[]{runnable, handler}, this, changeQuickRedirect, false, 12200, new Class[]{Runnable.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12252, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                handler.post(runnable);
            }
        });
    }


    /**
     * 设置视图内容（适用于设置Header显示和隐藏)
     *
     * @param layoutResId_ Resource ID to be inflated.
     * @param isHasHeader  Is has title. (不传标题则，不使用SatelliteMenu)
     */
    public void setContentView(int layoutResId_, boolean isHasHeader) {
        if (PatchProxy.proxy(new Object[]{layoutResId_, new Byte(isHasHeader ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12201, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isHasHeader) {
            // The layout is inflated with no parent, so attributes on its root that need a parent
            // are not applied. getTitleContentView then gives it MATCH_PARENT width and height
            // inside the container.
            setContentView(getTitleContentView(getLayoutInflater().inflate(layoutResId_, null)));
        } else {
            setContentView(layoutResId_);
        }
    }

    /**
     * 设置视图内容（适用于设置Header显示和隐藏)
     *
     * @param contentView_ The desired content to display.
     * @param isHasHeader  Is has title. (不传标题则，不使用SatelliteMenu)
     * @param params_      Layout parameters for the view.
     */
    public void setContentView(View contentView_, boolean isHasHeader, ViewGroup.LayoutParams params_) {
        if (PatchProxy.proxy(new Object[]{contentView_, new Byte(isHasHeader ? (byte) 1 : (byte) 0), params_}, this, changeQuickRedirect, false, 12202, new Class[]{View.class, Boolean.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // params_ applies to the wrapping container, not to contentView_ itself. Without a header,
        // params_ is ignored and the view is set with default parameters.
        if (isHasHeader) {
            if (params_ != null) {
                setContentView(getTitleContentView(contentView_), params_);
            } else {
                setContentView(getTitleContentView(contentView_));
            }
        } else {
            setContentView(contentView_);
        }
    }

    /**
     * 在标题视图中填充内容视图
     */
    @SuppressLint("InflateParams")
    private View getTitleContentView(View contentView_) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentView_}, this, changeQuickRedirect, false, 12203, new Class[]{View.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Each call builds a new container and a new HeaderBuilder and replaces mHeaderBuilder. If
        // a header content view is set twice, the setHeader* methods act only on the newest
        // header.
        LinearLayout titlecontainer = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_title_container, null);
        mHeaderBuilder = new HeaderBuilder(this);
        // onCreateHeader runs before the header view is added to the container, so overrides
        // configure the builder while it is still detached.
        onCreateHeader(mHeaderBuilder);
        // The header gets the fixed pixel height of the ios_public_space_96px dimension. The
        // content view below it is given MATCH_PARENT in both directions.
        titlecontainer.addView(mHeaderBuilder.getHeaderView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px)));
        titlecontainer.addView(contentView_, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return titlecontainer;
    }

    /**
     * 创建页面头部
     */
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 12204, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // Default back action: if onBackKeyPressed returns true the click is consumed, otherwise
        // the activity finishes. setHeaderBackClickListener replaces this listener.
        builder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12253, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onBackKeyPressed()) {
                    return;
                }
                finish();
            }
        });

        // A subclass that overrides onCreateHeader without calling super gets neither this menu
        // button nor the default back listener.
        mStatelliteMenu = createSatelliteMenu();
        builder.addActionView(mStatelliteMenu);
    }

    /**
     * 创建“菜单”图标
     */
    private View createSatelliteMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12205, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with no parent. The icon comes from getSatelliteMenuDrawable, which is read
        // only here, so changing the icon later requires building a new header.
        View result = LayoutInflater.from(this).inflate(R.layout.view_header_action_view, null);
        ImageView iconView = (ImageView) result.findViewById(R.id.iv_action_icon);
        iconView.setImageResource(getSatelliteMenuDrawable());
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12254, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An override of onHeaderSatelliteMenuClick that returns true takes over the
                // click: the popup is not created, rebuilt or shown.
                if (onHeaderSatelliteMenuClick(v)) {
                    return;
                }
                if (mSatelliteMenu == null) {
                    mSatelliteMenu = new PopupMenu(SmallShopBaseActivity.this);
                }
                // Items are rebuilt on every click, so changes to getSatelliteMenuActorList
                // between clicks take effect. onCreateSatelliteMenu clears the old items first, so
                // items do not pile up across clicks.
                onCreateSatelliteMenu(mSatelliteMenu);
                updateSatelliteMenuMessage();
                mSatelliteMenu.show(v);
                //统计点击事件
                StatisticsTools.setClickEvent("820501");
            }
        });

        // The count mark starts GONE, and nothing in this class makes it visible.
        TextView messageTip = (TextView) result.findViewById(R.id.tv_action_mark);
        messageTip.setBackgroundResource(getSatelliteMenuRedMarkDrawable());
        messageTip.setVisibility(View.GONE);
        return result;
    }

    /**
     * Overridable icon resource for the header menu button. getSatelliteMenuRedMarkDrawable
     * likewise supplies the mark's background.
     */
    public int getSatelliteMenuDrawable() {
        return R.drawable.menu_more;
    }

    public int getSatelliteMenuRedMarkDrawable() {
        return R.drawable.bg_custom_message;
    }

    public boolean onHeaderSatelliteMenuClick(View v) {
        return false;
    }

    @Deprecated
    public void onCreateSatelliteMenu(PopupMenu menu) {
        // Clears the items left from the previous click before adding the current actor list.
        menu.removeAllMenuItems();
        final List<SatelliteMenuActor> satelliteMenuActorList = getSatelliteMenuActorList();
        boolean hasFeedBackOption = false;
        for (SatelliteMenuActor actor : satelliteMenuActorList) {
            // The resource form is used only when both the text and icon resource ids are
            // positive. For example, an actor with a text id but icon id 0 falls to the else
            // branch and is added with its menuText and menuIconUrl.
            if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                menu.add(actor.menuId, actor.menuTextResId, actor.menuIconResId);
                if (!hasFeedBackOption) {
                    // The feedback entry is detected by comparing the displayed text with the
                    // act_about_score string, not by menu id. An actor with another id but that
                    // text counts as feedback, while an actor with SMNU_ID_FEEDBACK and different
                    // text does not.
                    hasFeedBackOption = getString(R.string.act_about_score).equals(getString(actor.menuTextResId));
                }
            } else {
                menu.add(actor.menuId, actor.menuText, actor.menuIconUrl);
                if (!hasFeedBackOption) {
                    hasFeedBackOption = getString(R.string.act_about_score).equals(actor.menuText);
                }
            }

        }
        // If no actor matched, the feedback actor is appended to the list as well as to the menu,
        // so the selection listener can find its id. The list returned by
        // getSatelliteMenuActorList must therefore support add in that case; a fixed-size list
        // would throw UnsupportedOperationException.
        if (!hasFeedBackOption) {
            SatelliteMenuActor feedbackMenu = getFeedbackMenu();
            satelliteMenuActorList.add(feedbackMenu);
            menu.add(feedbackMenu.menuId, feedbackMenu.menuTextResId, feedbackMenu.menuIconResId);
        }
        menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 12255, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Linear scan over the same list the menu was built from. The first actor whose id
                // equals the item id handles the click, and an id with no match does nothing.
                for (SatelliteMenuActor actor : satelliteMenuActorList) {
                    if (actor.menuId == item.getItemId()) {
                        actor.menuClickListener.onMenuClick(item);
                        break;
                    }
                }
            }
        });
    }

    final void updateSatelliteMenuMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing to update until the popup has been created by the first button click. After
        // that, it runs just before each show.
        if (mSatelliteMenu == null) {
            return;
        }
        mSatelliteMenu.updateMessageItem(SMNU_ID_MSG, null);
    }


    public List<SatelliteMenuActor> getSatelliteMenuActorList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12207, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Default entries: home, then feedback. Because the feedback actor carries the
        // act_about_score text, onCreateSatelliteMenu finds it and appends no second one.
        // Subclasses override this method to change the menu.
        List<SatelliteMenuActor> list = new ArrayList<SatelliteMenuActor>();
        list.add(getHomeMenu());
        list.add(getFeedbackMenu());
        return list;
    }

    public final SatelliteMenuActor getHomeMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12208, new Class[0], SatelliteMenuActor.class);
        if (proxyResult.isSupported) {
            return (SatelliteMenuActor) proxyResult.result;
        }
        // A new actor is built on each call. Its click goes to onSatelliteHomeClick.
        return new SatelliteMenuActor(SMNU_ID_HOME, R.string.home_tab, R.mipmap.navi_home,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 12256, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (onSatelliteHomeClick(item)) {
                            return;
                        }

                    }
                });
    }


    public final SatelliteMenuActor getFeedbackMenu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12209, new Class[0], SatelliteMenuActor.class);
        if (proxyResult.isSupported) {
            return (SatelliteMenuActor) proxyResult.result;
        }
        return new SatelliteMenuActor(SMNU_ID_FEEDBACK, R.string.act_about_score, R.mipmap.navi_feedback,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 12257, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unless onSatelliteFeedbackClick returns true, the click opens the
                        // feedback screen through SmallShopIntent.toFeedback.
                        if (onSatelliteFeedbackClick(item)) {
                            return;
                        }
                        SmallShopIntent intent = new SmallShopIntent(
                                SmallShopBaseActivity.this);
                        intent.toFeedback();
                    }
                });
    }

    /**
     * Shared back hook. Returning true consumes the hardware back key in onKeyDown, the header
     * back action, and the loading dialog's back press. Returning false lets each of them continue
     * to the default behaviour or finish.
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    public boolean onSatelliteHomeClick(MenuItem item) {
        return false;
    }

    public boolean onSatelliteMessageClick(MenuItem item) {
        return false;
    }

    public boolean onSatelliteSearchClick(MenuItem item) {
        return false;
    }

    public boolean onSatelliteCategoryClick(MenuItem item) {
        return false;
    }

    public boolean onSatelliteShopcartClick(MenuItem item) {
        return false;
    }

    public boolean onSatelliteMyEbuyClick(MenuItem item) {
        return false;
    }

    public boolean onSatelliteFeedbackClick(MenuItem item) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 12210, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the initial back press (repeat count 0) consults the hook. Events with a repeat
        // count of 1 or more, produced while the key is held, go straight to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onBackKeyPressed()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    /**
     * 获取跳转来源
     */
    public int getSource() {
        return mSource;
    }

    /**
     * 设置Header背景颜色
     */
    public void setHeaderBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 12212, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Like every header setter below, this silently does nothing while mHeaderBuilder is null,
        // that is, before a header content view has been built.
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundColor(color);
        }
    }

    /**
     * 设置Header显示视图
     */
    public void setHeaderView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12213, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleView(view);
        }
    }

    /**
     * 设置Header边距（px单位）
     */
    public void setHeaderMargin(int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{l, t, r, b}, this, changeQuickRedirect, false, 12214, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderMargin(l, t, r, b);
        }
    }

    /**
     * 设置Header背景图片
     */
    public void setHeaderBackgroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 12215, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundResource(resId);
        }
    }

    /**
     * 设置头部背景图片
     */
    public void setHeaderBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 12216, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackgroundBitmap(bitmap);
        }
    }

    /**
     * 设置Header返回按钮图片
     */
    public void setHeaderBackActionBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 12217, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionBitmap(bitmap);
        }
    }

    /**
     * 设置Header返回按钮图片
     */
    public void setHeaderBackActionDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 12218, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionDrawable(drawable);
        }
    }

    /**
     * 设置Header返回按钮图片
     */
    public void setHeaderBackActionImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 12219, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionImageResource(resId);
        }
    }

    /**
     * 设置Header返回按钮事件
     */
    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12220, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    /**
     * 设置Header返回按钮是否显示
     */
    public void setHeaderBackVisible(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12221, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // true maps to VISIBLE and false to GONE, so a hidden back action takes no space in
            // the header. setHeaderTitleVisible maps its flag the same way.
            mHeaderBuilder.setBackActionVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置Header标题
     */
    public void setHeaderTitle(int text) {
        if (PatchProxy.proxy(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, 12222, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getText keeps any styling in the string resource. An id that does not exist throws
        // Resources.NotFoundException.
        setHeaderTitle(getText(text));
    }

    /**
     * 设置Header标题
     */
    public void setHeaderTitle(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 12223, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(text);
        }
    }

    /**
     * 设置Header标题样式
     */
    public void setHeaderTitleStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 12224, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextStyle(style);
        }
    }

    /**
     * 设置Header标题颜色
     */
    public void setHeaderTitleTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 12225, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextColor(color);
        }
    }

    /**
     * 设置Header标题字体大小
     */
    public void setHeaderTitleTextSize(final int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 12226, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextSize(textSize);
        }
    }

    /**
     * 设置是否显示Header标题
     */
    public void setHeaderTitleVisible(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12227, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否显示Header菜单
     */
    public void setSatelliteMenuVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12228, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hides or shows only the menu button, not the rest of the header.
        if (mStatelliteMenu != null) {
            mStatelliteMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setHeaderVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 12229, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Sets visibility on the whole header view. The content view stays inside the same
            // container.
            mHeaderBuilder.getHeaderView().setVisibility(visibility);
        }
    }

    /**
     * 获取Header的高
     */
    public int getHeaderTitleHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12230, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns 0 when there is no header. It also returns 0 before the header's first layout
        // pass, because getHeight is 0 until then.
        if (mHeaderBuilder != null) {
            return mHeaderBuilder.getHeaderView().getHeight();
        }
        return 0;
    }

    @Override
    public final String getPagerStatistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12231, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The value is final here, so subclasses supply the page name only through
        // getStatisticsTitle.
        String result = getStatisticsTitle();
        return result;
    }


    public abstract String getStatisticsTitle();

    /**
     * 执行网络请求任务
     */
    public final <T> void executeNetTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12232, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task is ignored. Both listeners are attached before execute so that the start
        // callback can already reach the loading view. Every task run here shares the same two
        // listener objects.
        if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    /**
     * Empty by default. It is called only from the result listener, and only while the activity is
     * not finishing.
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {

    }

    /**
     * 处理网络请求结果，子类可按不同任务ID区分进行处理
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * 显示网络请求视图
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no argument, the loading view is cancelable.
        showLoadingView(true);
    }

    /**
     * 显示网络请求视图
     *
     * @param cancelable 页面是否可以被取消
     */
    public void showLoadingView(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12234, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showLoadingView(cancelable, new LoadingDialog.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12258, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The loading dialog's back press follows the same rule as the header:
                // onBackKeyPressed may consume it, otherwise the activity finishes.
                if (!onBackKeyPressed()) {
                    finish();
                }
            }
        });
    }

    /***
     * 显示网络请求视图（网络请求视图点击返回事件监听器）
     *
     * @param cancelable                  加载框是否可以被取消
     * @param onLoadingViewBackKeyPressed 网络请求view点击返回监听事件
     */
    public void showLoadingView(boolean cancelable, LoadingDialog.OnBackPressedListener onLoadingViewBackKeyPressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), onLoadingViewBackKeyPressed}, this, changeQuickRedirect, false, 12235, new Class[]{Boolean.TYPE, LoadingDialog.OnBackPressedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // The back listener is attached only when the controller is first created. Later calls
        // keep that first listener and ignore the one passed in.
        if (mLoadingController == null) {
            mLoadingController = new LoadingDialog.Controller();
            mLoadingController.setOnBackPressedListener(onLoadingViewBackKeyPressed);
        }
        // Cancelability is updated on every call, even when the dialog is not shown below.
        mLoadingController.getLoadingDialg().setCancelable(cancelable);
        // While paused (mDialogList is non-null) the loading dialog is neither shown nor queued.
        // For example, a task that starts after onPause shows no loading view, even after
        // onResume.
        if (mDialogList != null || isFinishing()) {
            return;
        }
        mLoadingController.show(getFragmentManager());
    }

    /**
     * 隐藏网络请求视图
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped after onDestroy, so a task that finishes late does not dismiss a dialog on a
        // destroyed activity.
        if (!isDestroyed && mLoadingController != null) {
            mLoadingController.dismiss();
        }
    }

    /******************* Override Method ********************************/

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isOnResume = true;
        if (mDialogList != null) {
            // Dialogs queued during the pause are shown in the order they were queued. The list is
            // then cleared and set to null, so later showDialog calls show directly.
            for (SuningDialogFragment fragment : mDialogList) {
                fragment.show(getFragmentManager(), fragment.getName());
            }
            mDialogList.clear();
            mDialogList = null;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isOnResume = false;
        // Creating the list switches showDialog to queueing and suppresses the loading dialog
        // until the next onResume. Any list from an earlier pause is replaced.
        mDialogList = new ArrayList<SuningDialogFragment>();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onDestroy, so isFinishing already returns true for callbacks that
        // arrive during teardown.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isFinishing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12240, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reports finishing either after onDestroy or when the platform says the activity is
        // finishing.
        return isDestroyed || super.isFinishing();
    }

    public void showDialog(SuningDialogFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 12241, new Class[]{SuningDialogFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dialogs requested while finishing are dropped, not queued.
        if (isFinishing()) {
            return;
        }
        // Between onPause and onResume the fragment waits in mDialogList. Outside that window,
        // including before the first onPause, it is shown at once.
        if (mDialogList != null) {
            mDialogList.add(fragment);
        } else {
            fragment.show(getFragmentManager(), fragment.getName());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 12242, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    private HashMap<String, Dialog> bdRedDialogs = new HashMap<String, Dialog>();

    public void displayToast(final int textId) {
        if (PatchProxy.proxy(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 12243, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        displayToast(getText(textId));
    }

    public void displayToast(final CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 12244, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the toast helper is logged under this activity's TAG and not
        // rethrown.
        try {
            SuningToast.showMessage(SmallShopBaseActivity.this, text);
        } catch (Exception e) {
            SuningLog.e(TAG, "displayToast:" + e.toString());
        }
    }

    /**
     * 获取服务
     */
    public SuningService getService(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12245, new Class[]{String.class}, SuningService.class);
        if (proxyResult.isSupported) {
            return (SuningService) proxyResult.result;
        }
        // Looks the service up by name in the application's registry. A null result is passed
        // through to the caller.
        return SmallShopApplication.getInstance().getService(name);
    }

    /**
     * 获取用户服务
     */
    public UserService getUserService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12246, new Class[0], UserService.class);
        if (proxyResult.isSupported) {
            return (UserService) proxyResult.result;
        }
        // The service registered as "user" must be a UserService, or this cast throws
        // ClassCastException. A null result passes the cast as null; getLocationService below
        // behaves the same way for "location".
        return (UserService) getService("user");
    }

    /**
     * 获取位置服务
     */
    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12247, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }
        return (LocationService) getService("location");
    }

    /**
     * 网络请求回调监听者
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, final SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12251, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Results that arrive once the activity is finishing or destroyed are discarded.
            if (isFinishing()) {
                return;
            }
            // The two type checks are independent rather than else-if, so a task that is an
            // instance of both types reaches both overloads.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            }
            if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    /**
     * 网络请求生命周期监听者
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12248, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // loading type 0: no loading view
            if (task.getLoadingType() == 0) {
                return;
            }
            // Uses the task's own cancelable flag. The back behaviour is the one the controller
            // received when it was first created.
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12249, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // A cancelled task always hides the loading view, whatever its loading type.
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12250, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // loading type 2 keeps the loading view after finishing
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };

    /**
     * Empty default for user events; subclasses override it to react.
     */
    @Override
    public void onSuningEvent(UserEvent evt_) {
    }

    /**
     * Empty default for app-exit events; subclasses override it to react.
     */
    @Override
    public void onSuningEvent(ExitAppEvent evt_) {
    }
}
