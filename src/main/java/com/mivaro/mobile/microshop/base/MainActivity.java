package com.mivaro.mobile.microshop.base;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.HomeFragmentMember;
import com.mivaro.mobile.grouper.HomeFragmentMine;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.home.task.QueryIsTuanzhangTask;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.a.UpdateFlags;
import com.mivaro.mobile.microshop.base.version.b.HotfixInfo;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateControl;
import com.mivaro.mobile.microshop.base.version.view.NotificationProgressService;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.custom.bottomtabbar.BottomTabBar;
import com.mivaro.mobile.microshop.home.HomeFragment;
import com.mivaro.mobile.microshop.home.ProceedsFragment;
import com.mivaro.mobile.microshop.home.bean.DMBean;
import com.mivaro.mobile.microshop.message.bean.UnionMessage;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;
import com.mivaro.mobile.microshop.share.ClipShareHelper;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.mobile.microshop.utils.SuningImageUtil;
import com.mivaro.mobile.yunxin.activity.chat.SessionsFragment;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.yunxin.main.config.YunXinUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Main tabbed screen. It hosts the bottom tab bar, an optional full-screen DM ad overlay with a
 * countdown, the silent update check and the double-press back exit.
 */
public class MainActivity extends SuningActivity {
    public static int guideMode;
    public String pendingTabName = "";
    public boolean tabSwitchHandled = false;
    private BottomTabBar tabBar;
    private long lastBackPressTime;
    private boolean resumed;
    private ClipShareHelper redPacketHelper;
    Dialog pushSwitchDialog;
    Dialog eppDialog;

    private TextView countDownView;

    private FrameLayout dmContainer;

    private MainHandler handler;

    private static final int MESSAGE_TYPE_UPDATE_MSG = 0;
    private static final int MESSAGE_TYPE_HIDE = 1;

    private KeyEventListener keyListener;

    public interface KeyEventListener {
        void onKey(int keyCode, KeyEvent event);
    }

    private ActivityResultListener activityResultListener;

    public interface ActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The handler must exist before initDmView runs, because showDmAd posts the countdown
        // messages through it.
        handler = new MainHandler(this);
        tabBar = (BottomTabBar) findViewById(R.id.bottom_bar);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.android_public_space_20dp);
        // This runs before the tab bar is built. That is only safe because the home tab name takes
        // the status-bar-only branch and never reaches getCurrentFragment.
        loadTabFragment(getResources().getString(com.mivaro.dl.ebuy.R.string.home_tab));
        queryTuanzhangStatus();
        initDmView();
        redPacketHelper = new ClipShareHelper(this, new ImageLoader(this));
        // Tab order fixes the indexes used elsewhere: home is 0, which setHomeRedDot casts to
        // HomeFragment, and mine is 3, which getMineTabLocation and getMineTabView read.
        tabBar.init(getFragmentManager()).setImgSize((float) iconSize, (float) iconSize)
                .setFontSize(12f)
                .setTabPadding(getResources().getDimensionPixelSize(R.dimen.android_public_space_0dp),
                        getResources().getDimensionPixelSize(R.dimen.android_public_space_0dp),
                        getResources().getDimensionPixelSize(com.mivaro.mobile.ucwv.R.dimen.android_public_space_2dp))
                .setChangeColor(getResources().getColor(R.color.color_ff8800),
                        getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_666666))
                .addTabItem(getResources().getString(com.mivaro.dl.ebuy.R.string.home_tab), R.mipmap.tab_home_new_s, R.mipmap.tab_home_new_n, HomeFragment.class)
                .addTabItem(getResources().getString(R.string.rights_tab), R.mipmap.tab_grade_s, R.mipmap.tab_grade_n, HomeFragmentMember.class)
                .addTabItem(getResources().getString(R.string.proceeds_tab), R.mipmap.tab_proceeds_s, R.mipmap.tab_proceeds_n, SessionsFragment.class)
                .addTabItem(getResources().getString(R.string.mine_tab), R.mipmap.tab_mine_new_s, R.mipmap.tab_mine_new_n, HomeFragmentMine.class)
                .setShowDivider(true)
                .setOnTabChangeListener(new TabSelectionListener(this));
        tabBar.setOnTabSelectListener(new BottomTabSelectListener(this));
        checkAppUpdate();
        YunXinUtils.checkUnreadMessageNum(getUserService(), this);
    }

    /**
     * Runs only when the launching intent asks for the DM overlay. The tag lookup keeps a second
     * overlay from being stacked on the content view, and an existing one is reused instead.
     */
    private void initDmView() {
        if (!getIntent().getBooleanExtra("is_need_add_dm_view", false)) {
            return;
        }
        FrameLayout containerView = (FrameLayout) findViewById(android.R.id.content);
        View tempView = containerView.findViewWithTag("dm_add_content_view_tag");
        if (tempView == null) {
            dmContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dm_layout, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // 广告展示时再显示
            dmContainer.setVisibility(View.GONE);
            dmContainer.setTag("dm_add_content_view_tag");
            containerView.addView(dmContainer, params);
        } else {
            if (dmContainer == null) {
                dmContainer = (FrameLayout) tempView;
            }
        }
        // Only a stored DMBean is shown. Any other stored type, or nothing stored, just logs.
        Object obj = SuningSP.getInstance().getPreferencesObj("dmBean");
        if (obj != null && obj instanceof DMBean) {
            DMBean dmBean = (DMBean) obj;
            showDmAd(dmBean);
        } else {
            SuningLog.e(TAG, "get DM is null");
        }
    }

    /**
     * The overlay and countdown appear only when the cached image path decodes to a bitmap.
     * Otherwise the container stays GONE.
     */
    private void showDmAd(DMBean dmBean) {
        if (dmBean == null) {
            return;
        }
        boolean showOver = false;
        ImageView image = (ImageView) findViewById(R.id.dm_img);
        countDownView = (TextView) findViewById(R.id.tv_count_down);
        if (!TextUtils.isEmpty(dmBean.getImgCachePath())) {
            Bitmap bitmap = SuningImageUtil.getBitmapFromSd(dmBean.getImgCachePath());
            if (bitmap != null) {
                image.setImageDrawable(new SuningDrawable(image.getResources(), bitmap));
                image.setOnClickListener(new DmBeanClickListener(this, dmBean));
                showOver = true;
            } else {
                SuningLog.e(TAG, "get DM bitmap is null");
            }
        }
        if (showOver) {
            if (dmContainer != null) {
                dmContainer.setVisibility(View.VISIBLE);
            }
            if (countDownView == null) {
                return;
            }
            countDownView.setVisibility(View.VISIBLE);
            // arg1 carries the seconds still shown. Starting at 3, ticks at 1 s and 2 s show 2 and
            // 1. The tick at 3 s sees 1 and schedules the hide, so the ad disappears at about 3.5
            // s.
            countDownView.setText(String.format(getString(R.string.dm_count_down), 3));
            countDownView.setOnClickListener(new RefreshClickListener(this));
            Message message = handler.obtainMessage();
            message.arg1 = 3;
            message.what = MESSAGE_TYPE_UPDATE_MSG;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    /*
     * 隐藏预下载的远程广告图
     */
    final void hideDmAfterDelay() {
        // The hide message also removes any countdown ticks still queued, so the text stops
        // updating once hidden.
        handler.sendEmptyMessageDelayed(MESSAGE_TYPE_HIDE, 500);
    }

    public void setHomeRedDot(boolean show) {
        // Assumes tab 0 is a HomeFragment. A null fragment, which means not yet created, is
        // skipped.
        Fragment fragment = tabBar.getTabHost().getFragment(0);
        if (fragment != null) {
            HomeFragment f = (HomeFragment) fragment;
            f.delayedUpdateMsgStatus(show);
        }
    }

    /**
     * Known tab names get one status bar style. Any other name gets the other style, plus a
     * delayed padding pass on the current fragment.
     */
    void loadTabFragment(String name) {
        if (getResources().getString(com.mivaro.dl.ebuy.R.string.home_tab).equals(name) ||
                getResources().getString(R.string.microshop_tab).equals(name) ||
                getResources().getString(R.string.proceeds_tab).equals(name) ||
                getResources().getString(R.string.mine_tab).equals(name) ||
                getResources().getString(R.string.rights_tab).equals(name)) {
            StatusBarUtils3.setStatusBarStyle(this, true);
        } else {
            StatusBarUtils3.setStatusBarStyle(this, false);
            Fragment fragment = getCurrentFragment();
            doDelayLoad(new FragmentPaddingRunnable(this, fragment), handler);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra selects tab 0, the home tab.
            int index = intent.getIntExtra("main_tab_index", 0);
            selectTab(index);
        }
    }

    private void checkAppUpdate() {
        VersionUpdateControl versionControl = new VersionUpdateControl(this);
        versionControl.setCallback(new VersionUpdateListener(this));
        // Silent, manual mode. Results arrive only through VersionUpdateListener.
        versionControl.setSilentMode(true);
        versionControl.setManualUpdate(true);
        versionControl.checkUpdateSilently();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Starts empty, so a failed request with no cache, or with an unparsable cache, counts as
        // "nothing unread".
        List<UnionMessage> messages = new ArrayList<UnionMessage>();
        if (result.isSuccess()) {
            messages = (List<UnionMessage>) result.getData();
        } else {
            String listCache = SearchConfigStore.getString2("unionmessage_cache");
            if (!TextUtils.isEmpty(listCache)) {
                try {
                    // The cache holds a Base64-encoded JSON array of messages. A JSON error leaves
                    // the list empty.
                    byte[] bytes = Base64.decode(listCache.getBytes(), Base64.DEFAULT);
                    JSONArray jsonArray = new JSONArray(new String(bytes));
                    messages = UnionMessage.parseUnionMessages(jsonArray);
                } catch (JSONException e) {

                }
            }
        }
        // 检查消息是否全部已读
        boolean unReadFlag = true;
        // unReadFlag stays true only when no message is unread. This includes an empty list.
        for (UnionMessage unionmsg : messages) {
            if (!unionmsg.isReadStatus()) {
                unReadFlag = false;
                break;
            }
        }
        // Passes true only when every message is read and no tab is pending. Any unread message
        // passes false.
        setHomeRedDot(unReadFlag ? TextUtils.isEmpty(pendingTabName) : unReadFlag);
    }

    private void updateMessageRedDot() {
        // Passes the inverse of the message-center red-point state.
        setHomeRedDot(!YunXinUtils.isMessageCenterShowRedPoint(this));
    }

    public final Fragment getCurrentFragment() {
        if (tabBar.getTabHost() == null) {
            return null;
        }
        return tabBar.getTabHost().getCurrentFragment();
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        SuningLog.i(TAG, "--- onSuningEvent UserEvent " + event);
        super.onSuningEvent(event);
        // After login, jump to the tab that was waiting for it. The pending tab is cleared so a
        // later login does not repeat the jump.
        if (event.getEventType() == UserEvent.TYPE_AUTO_LOGIN || event.getEventType() == UserEvent.TYPE_LOGIN) {
            if (tabBar.getTabHost() != null) {
                String tabName = tabBar.getTabHost().getPendingTab();
                if (!TextUtils.isEmpty(tabName)) {
                    tabBar.getTabHost().setCurrentTab(getTabIndexByName(tabName));
                    tabBar.getTabHost().clearPendingTab();
                }
            }
            // Both auto and manual login reload the user info.
            CustNumHelper.getInstance().loadUserInfo(this, new UserLogoutListener(this));
        }
    }

    /**
     * Empty or unrecognised names fall back to index 0.
     */
    private int getTabIndexByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        if (getResources().getString(com.mivaro.dl.ebuy.R.string.home_tab).equals(name)) {
            return 0;
        } else if (getResources().getString(R.string.rights_tab).equals(name)) {
            return 1;
        } else if (getResources().getString(R.string.proceeds_tab).equals(name)) {
            return 2;
        } else if (getResources().getString(R.string.microshop_tab).equals(name)) {
            return 3;
        } else if (getResources().getString(R.string.mine_tab).equals(name)) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Guarded so callers such as onNewIntent can call this before the tab host exists.
     */
    public void selectTab(int index) {
        if (tabBar != null && tabBar.getTabHost() != null) {
            tabBar.getTabHost().setCurrentTab(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (tabBar != null && tabBar.getTabHost() != null) {
            Fragment cf = tabBar.getTabHost().getCurrentFragment();
            // Only BaseFragment tabs get the onShow/onHide visibility callbacks.
            if (cf != null && cf instanceof BaseFragment) {
                ((BaseFragment) tabBar.getTabHost().getCurrentFragment()).onShow();
            }
        }
        // Clipboard text is queried only when it is non-empty and does not contain the red-packet
        // phrase.
        if (redPacketHelper != null && !TextUtils.isEmpty(redPacketHelper.getClipboardText()) && !redPacketHelper.getClipboardText().contains("拆红包")) {
            redPacketHelper.queryShare();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (tabBar.getTabHost().getCurrentFragment() != null && tabBar.getTabHost().getCurrentFragment() instanceof BaseFragment) {
            ((BaseFragment) tabBar.getTabHost().getCurrentFragment()).onHide();
        }
    }

    /**
     * Always consumes the key. On a non-home tab, back returns to home. On home, a second press
     * within 2000 ms is needed. The first press only shows a toast and records the time.
     */
    @Override
    public boolean onBackKeyPressed() {
        if (tabBar == null) {
            SuningApplication.getInstance().exitApp();
            super.onBackPressed();
            return true;
        }
        if (tabBar.getTabHost().getCurrentTab() != 0) {
            selectTab(0);
        } else {
            // A press more than 2 s after the previous one restarts the two-press window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                displayToast(R.string.act_double_click_exit_app);
            } else {
                // 页面调用APP退出接口
                if (NotificationProgressService.downloading) {
                } else if (UpdateFlags.enabled ||
                        HotfixInfo.enabled ||
                        (guideMode == 1 && isNoGuideChannel())) {
                    // While a download runs, exitApp is skipped, but the activity still finishes
                    // below.
                    SuningApplication.getInstance().exitApp();
                }
                super.onBackPressed();
            }
        }
        return true;
    }

    /**
     * True when the device channel ID ends with the decimal form of any configured number. For
     * example, ID "x1002" matches an entry 1002. An empty ID never matches.
     */
    private boolean isNoGuideChannel() {
        int[] channels = getResources().getIntArray(R.array.no_guide_channel);
        String channelId = getDeviceInfoService().channelID;
        for (int channel : channels) {
            String cs = String.valueOf(channel);
            if (TextUtils.isEmpty(channelId) ||
                    !channelId.endsWith(cs)) {
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog object is reused across calls, and a call while it is showing does nothing. The
     * close time is recorded each time it is shown.
     */
    public void showPushSwitchDialog() {
        SuningLog.i(TAG, "show push switch dialog");
        View view = View.inflate(this, R.layout.dialog_push, null);
        if (pushSwitchDialog == null)
            pushSwitchDialog = new Dialog(this, com.mivaro.dl.ebuy.R.style.customdialog);
        if (pushSwitchDialog.isShowing()) return;
        pushSwitchDialog.setContentView(view);
        pushSwitchDialog.setCancelable(false);
        pushSwitchDialog.setCanceledOnTouchOutside(false);
        Button open = (Button) view.findViewById(R.id.open);
        open.setOnClickListener(new OpenPushClickListener(this));
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelLoginDialogListener(this));
        pushSwitchDialog.show();
        PushSwitchUtil.setPushSwitchCloseTime(this, System.currentTimeMillis());
    }

    /**
     * Window position of the fourth tab, the mine tab. The second element is offset by the tab's
     * measured width.
     */
    public int[] getMineTabLocation() {
        int[] location = new int[2];
        TabWidget tabWidget = tabBar.getTabHost().getTabWidget();
        View tab = tabWidget.getChildTabViewAt(3);
        tab.getLocationInWindow(location);
        location[1] += tab.getMeasuredWidth();
        return location;
    }

    public View getMineTabView() {
        return tabBar.getTabHost().getTabWidget().getChildTabViewAt(3);
    }

    @Override
    public void onSuningEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        tabBar.onMessageEvent(event);
        // Type 0 sets the home red dot directly. Every other type recomputes it from the message
        // center state.
        if (event.messageType == 0) {
            setHomeRedDot(true);
        } else {
            updateMessageRedDot();
        }
    }

    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener only observes the key. The event always continues to the default handling.
        if (keyListener != null) {
            keyListener.onKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only forwarded. With no listener registered they are dropped.
        if (activityResultListener != null) {
            activityResultListener.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any tab waiting to be opened so it does not carry into a new instance.
        pendingTabName = "";
    }

    /**
     * The dialog is reused, and a call while it is showing does nothing. Each button receives the
     * given listener, and the open button also receives the amount.
     */
    public void showEppDialog(String amount, final ProceedsFragment.ProceedsActionListener listener) {
        View view = View.inflate(this, R.layout.dialog_epp, null);
        if (eppDialog == null)
            eppDialog = new Dialog(this, com.mivaro.dl.ebuy.R.style.customdialog);
        if (eppDialog.isShowing()) return;
        eppDialog.setContentView(view);
        eppDialog.setCancelable(false);
        eppDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) view.findViewById(R.id.dialog_epp_title);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView content = (TextView) view.findViewById(R.id.dialog_epp_content);
        SpannableString spannableString = new SpannableString(getString(R.string.dialog_epp_content));
        // 加粗
        String text = getString(R.string.dialog_epp_epp);
        // The content string must contain the dialog_epp_epp text. The bold span covers the 4
        // characters starting at its first occurrence.
        int start = spannableString.toString().indexOf(text);
        int end = start + 4;
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        Button open = (Button) view.findViewById(R.id.dialog_epp_open);
        open.setOnClickListener(new HomeButtonClickListener(this, listener, amount));
        Button cancel = (Button) view.findViewById(R.id.dialog_epp_cancel);
        cancel.setOnClickListener(new DialogCancelClickListener(this, listener));
        eppDialog.show();
    }

    /**
     * Drives the DM countdown (UPDATE_MSG, one per second) and its dismissal (HIDE).
     */
    private class MainHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_TYPE_UPDATE_MSG:
                    // Without a countdown view there is nothing to update, so queued ticks are
                    // dropped.
                    if (countDownView == null) {
                        handler.removeMessages(MESSAGE_TYPE_UPDATE_MSG);
                        return;
                    }
                    int secondsLeft = msg.arg1;
                    // A count of 1 or lower ends the countdown and schedules the hide 500 ms
                    // later.
                    if (secondsLeft < 2) {
                        hideDmAfterDelay();
                    } else {
                        secondsLeft = secondsLeft - 1;
                        countDownView.setText(String.format(getString(R.string.dm_count_down), secondsLeft));
                        Message message = handler.obtainMessage();
                        message.arg1 = secondsLeft;
                        message.what = MESSAGE_TYPE_UPDATE_MSG;
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;

                case MESSAGE_TYPE_HIDE:
                    if (dmContainer != null) {
                        dmContainer.setVisibility(View.GONE);
                    }
                    handler.removeMessages(MESSAGE_TYPE_UPDATE_MSG);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Loading type 0. The result goes to GroupLeaderBindListener.
     */
    private void queryTuanzhangStatus() {
        QueryIsTuanzhangTask task = new QueryIsTuanzhangTask();
        task.setLoadingType(0);
        task.setOnResultListener(new GroupLeaderBindListener(this));
        task.execute();
    }
}
