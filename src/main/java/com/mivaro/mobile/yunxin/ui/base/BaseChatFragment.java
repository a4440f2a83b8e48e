/*
 * Base fragment for a chat screen. It wires the host activity's header, the input tool bar, the
 * label and shortcut row, the suggestion list and the message list, and it turns tool actions into
 * permission checks and then into the camera, album, voice, video or product picker. initViews
 * must run once the view exists, because nearly every other method relies on the fields it fills.
 * msgList and labelList are single list instances shared with their adapters, so they are changed
 * in place. toolsShown and emojiPanelShown track which bottom panel is open. Every send path ends
 * in sendTypedMessage, and it and most presenter callbacks are empty defaults for subclasses to
 * override.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderSummaryEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ShopInfo;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.service.event.ImageMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.CameraUtil;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.ui.activity.adapter.ChatMessageAdapter;
import com.mivaro.mobile.yunxin.ui.activity.adapter.BaseChatAdapter;
import com.mivaro.mobile.yunxin.ui.chat.FileUploader;
import com.mivaro.mobile.yunxin.ui.chat.ChatLabelManager;
import com.mivaro.mobile.yunxin.ui.chat.MoreMenuView;
import com.mivaro.mobile.yunxin.ui.chat.OrderDialog;
import com.mivaro.mobile.yunxin.ui.image.ImageItem2;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;
import com.mivaro.mobile.yunxin.ui.image.SystemPhotoSelector;
import com.mivaro.mobile.yunxin.ui.text.SubmitTextWatcher;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;
import com.mivaro.mobile.yunxin.ui.voice.VoiceRecorder;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;
import com.mivaro.mobile.yunxin.ui.view.ChatFullScreenView;
import com.mivaro.mobile.yunxin.ui.view.chatdialog.AddNickNameDialog;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天
 */
public abstract class BaseChatFragment extends SuningBaseFragment<ChatViewContract.ChatBaseView, ChatPresenter>
        implements MoreMenuView.MoreMenuListener, YXChatToolsView.ToolsActionListener,
        YXCommentLabelView.LabelClickListener, ChatViewContract.ChatBaseView, XListView.XListViewListener {

    /**
     * Host wrapper given to the second constructor; it stays null with the no-argument
     * constructor, which is why most methods check it before use.
     */
    public SuningBaseActivity baseActivity;
    /**
     * The Activity taken from baseActivity.activity, used as the Context for broadcasts,
     * permissions, dialogs and layout lookups.
     */
    public Activity hostActivity;

    /*--------用户信息-------------*/
    public ConversationEntity conversation;
    public ShopInfo shopInfo;

    /**
     * Leaves baseActivity and hostActivity null; the instance initializer still fills msgList,
     * labelList and both listeners.
     */
    public BaseChatFragment() {
    }

    /**
     * Stores the wrapper and its activity before initViews runs, since initHeader and the tool
     * view setup read both.
     */
    @SuppressLint("ValidFragment")
    public BaseChatFragment(SuningBaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
        this.hostActivity = baseActivity.activity;
    }

    /**
     * Text watcher handed to the tool view in initListView; it is built in the instance
     * initializer, so it exists before any view is set up.
     */
    private SubmitTextWatcher.TextSubmitListener toolsListener;

    protected InputMethodManager inputMethodManager;
    // 协同广播接收者
    private YXCommunicationReceiver communicationReceiver;

    /*------------消息列表---------------*/
    public XListView messageListView;
    /**
     * Created by createMessageAdapter over the same msgList instance, so changes to msgList appear
     * after notifyMessageChanged.
     */
    protected BaseChatAdapter messageAdapter;
    /**
     * Never reassigned here; the adapter holds this instance, so entries are cleared and removed
     * rather than the list replaced.
     */
    public List<MsgEntity> msgList;

    /**
     * Kept so dismissNicknameDialog can close the dialog built in showNicknameDialog.
     */
    private AddNickNameDialog nicknameDialog;

    /*--------ui视图-------------*/
    public TextView titleView, olderTitleView;
    public ImageView titleMiddleImage, olderTitleMiddleImage;
    /**
     * True while the panel opened by toggleEmojiPanel is shown; resetToolsRotation and
     * hideInputPanel read it to choose their closing path.
     */
    protected boolean emojiPanelShown;
    /**
     * True while toggleChatTools has the tool view in voice mode; it is cleared by the keyboard
     * branch, hideToolsPanel and hideInputPanel, and replaced by the tool view's back and stop
     * handling.
     */
    protected boolean toolsShown;
    protected YXChatToolsView chatToolsView;
    protected LinearLayout bottomViewLayout;
    protected ListView saListView;
    protected SmartAssociationAdapter listAdapter;
    protected LinearLayout refreshConversation;
    protected View noHistoryTipView;
    protected RelativeLayout headerLayout;
    protected TextView enterShopView;
    /**
     * Request codes 10 to 15 that onActivityResult matches; any other code goes to the photo
     * selector.
     */
    public static int REQUEST_SHARE_DATAS = 10;
    public static int REQUEST_IMAGE_PICK = 11;
    public static int REQUEST_ORDER_INFO = 12;
    public static int REQUEST_CUSTOM_FIRST = 13;
    public static int REQUEST_CUSTOM_SECOND = 14;
    public static int REQUEST_CUSTOM_THIRD = 15;
    private View.OnLongClickListener longClickListener;
    /**
     * Cached first visible position; isLastItemVisible refreshes it and resetMessages sets it back
     * to 0.
     */
    protected int firstVisibleIndex = 0;
    protected View jumpBottomView;
    protected View newMessageLayout;
    protected TextView newMessageNumView;
    /**
     * Lowered by one in removeMessage and reset to 0 by clearUnread.
     */
    public int msgCount = 0;
    protected int lastOffset = 0;
    /*----------- 订单信息 ---------*/
    protected OrderDialog userInfoDialog;
    /*----------- 聊天标签 ---------*/
    protected View shortcutView;
    protected View chatLabelView;
    protected RecyclerView shortcutRecyclerView;
    protected ShortcutListAdapter shortcutAdapter;
    protected YXCommentLabelView commentLabelView;
    /**
     * The same list instance is handed to ShortcutListAdapter, so loadLabels refills it in place.
     */
    protected List<ChatLabelEntity> labelList;
    /**
     * Set from navServiceCode each time showPickerDialog runs.
     */
    protected String chatTitle;
    /**
     * Created on first use in sendViaHelper and reused afterwards.
     */
    private FileUploader fileUploader;
    /**
     * When true, startChat copies the service code, the route and the order extras into the
     * intent; when false they are left out. This class only reads it.
     */
    protected boolean hasOrderInfo;

    protected AudioManager audioManager;

    /**
     * 初始化变量
     */
    {
        // Runs before either constructor's body, so both lists are non-null from creation.
        msgList = new ArrayList<>();
        labelList = new ArrayList<>();
        /* 输入监听*/
        toolsListener = new KeywordChangeHandler(this);
        longClickListener = new InputLongClickListener(this);
    }

    /**
     * The adapter keeps the conversation it was given in createMessageAdapter; call this after
     * assigning a new conversation so the adapter sees it. Nothing happens before initMessageList.
     */
    public void reloadConversation() {

        if (messageAdapter != null) {
            messageAdapter.setConversation(conversation);
        }
    }

    @Override
    public void onPause() {
        // Stops any voice clip that is playing before the fragment pauses.
        VoicePlayManager.getInstance(baseActivity).stop();
        super.onPause();
    }

    /**
     * 初始化视图
     */
    public void initViews(View view) {
        // Order matters. System services come first because initMessageList hands
        // inputMethodManager to the list. initToolsView must precede initListView and
        // initMessageList, which both use chatToolsView. refreshEmojiMap needs the adapter made by
        // initMessageList.
        initSystemServices();
        initHeader();
        initToolsView(view);
        initJumpBottomView(view);
        initNewMessageView(view);
        initLabelView(view);
        initListView(view);
        initMessageList(view);
        refreshEmojiMap();
        registerReceivers();
    }

    private void initSystemServices() {
        // A failure here is only logged; the managers then stay null, and hideKeyboard checks for
        // that.
        try {
            // 获取输入方式管理对象
            inputMethodManager = (InputMethodManager) baseActivity.activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            audioManager = (AudioManager) baseActivity.activity.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            SuningLog.e("YXBaseChatFragment", "initSystemManager occurred exception");
        }
    }

    /**
     * 初始化新消息按钮
     */
    private void initNewMessageView(View view) {
        newMessageLayout = view.findViewById(R.id.rl_new_message);
        newMessageNumView = view.findViewById(R.id.txt_new_message_num);
        // Taps on the new-message badge go to ChatClickListener.
        newMessageLayout.setOnClickListener(new ChatClickListener(this));
    }

    /**
     * 初始化底部按钮
     */
    private void initJumpBottomView(View view) {
        jumpBottomView = view.findViewById(R.id.iv_jump_bottom);
        // Taps on the jump-to-bottom arrow go to ToolsClickListener.
        jumpBottomView.setOnClickListener(new ToolsClickListener(this));
    }

    /**
     * 初始化输入
     */
    private void initToolsView(View view) {
        chatToolsView = view.findViewById(R.id.bottom_tools_view);
        bottomViewLayout = (LinearLayout) view.findViewById(R.id.bottom_view_ll);
        chatToolsView.initViews((Context) baseActivity);
        chatToolsView.bindActivity(baseActivity);
        // The fragment is both the tools listener and the panel listener, so the tool view's
        // callbacks land in the overrides further down.
        chatToolsView.setToolsListener(this);
        chatToolsView.setPanelListener(this);

        if (chatToolsView.getInputEditText() != null) {
            chatToolsView.getInputEditText().setOnLongClickListener(longClickListener);
        }
    }

    /**
     * 初始化智能联想
     */
    private void initListView(View view) {
        // Adapter for the suggestion list under the input; updateSaVisibility decides when its
        // container shows.
        listAdapter = new SmartAssociationAdapter(baseActivity.activity);
        refreshConversation = (LinearLayout) view.findViewById(R.id.sa_content);
        saListView = (ListView) view.findViewById(R.id.sa_listview);

        // Input changes go to the KeywordChangeHandler built in the instance initializer.
        chatToolsView.setTextWatcherListener(toolsListener);
        // The list view may be absent from the layout; the adapter is still created, so later null
        // checks on listAdapter pass.
        if (saListView != null) {
            saListView.setAdapter(listAdapter);
            saListView.setOnItemClickListener(new SuggestionItemClickListener(this));
        }
        // ChatLayoutListener is called on each global layout pass of the input field's view tree.
        chatToolsView.getInputEditText().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ChatLayoutListener(this));
    }

    /**
     * 初始化标签
     */
    private void initLabelView(View view) {
        chatLabelView = view.findViewById(R.id.chat_label);
        shortcutView = view.findViewById(R.id.shortcut_view);
        commentLabelView = (YXCommentLabelView) view.findViewById(R.id.comment_label_view);
        commentLabelView.setLabelListener(this);
        // This runs before the shortcut list exists, so only visibility is set here; loadLabels
        // fills the list later.
        updateLabelVisibility(labelList, commentLabelView, shortcutView);

        // When shortcuts are unavailable the row is GONE, and shortcutRecyclerView and
        // shortcutAdapter stay null; onMenuRefresh and loadLabels check for that.
        if (!isShortcutAvailable()) {
            shortcutView.setVisibility(View.GONE);
            return;
        }
        shortcutRecyclerView = (RecyclerView) view.findViewById(R.id.shortcut_button_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        shortcutRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shortcutRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets labelList itself, so the in-place refill in loadLabels followed by
        // notifyDataSetChanged updates the row.
        shortcutAdapter = new ShortcutListAdapter(hostActivity, labelList, presenter);
        shortcutRecyclerView.setAdapter(shortcutAdapter);
        shortcutAdapter.setOnShortcutClickListener(new ChatShortcutClickListener(this));
    }

    /**
     * 控制显隐
     */
    public boolean updateLabelVisibility(List<ChatLabelEntity> labelList,
                                         YXCommentLabelView commentLabelView, View shortcutView) {
        // Example: a null or empty list gives isEmpty true, so the comment label is made compact
        // and the shortcut row INVISIBLE, which keeps its space. With labels present and shortcuts
        // available, the label is not compact and the row is VISIBLE.
        boolean isEmpty = labelList == null || labelList.isEmpty();
        if (commentLabelView != null) {
            this.commentLabelView.setLabelCompact(isEmpty || !isShortcutAvailable());
        }
        if (shortcutView != null) {
            shortcutView.setVisibility(isEmpty || !isShortcutAvailable() ? View.INVISIBLE : View.VISIBLE);
        }
        // Returns whether the list was empty; loadLabels uses this to skip the adapter refresh.
        return isEmpty;
    }

    @Override
    public void onMoreMenuShow() {
        if (messageListView == null) {
            return;
        }
        // Posted to the list's message queue, so the scroll runs after the current callback
        // returns rather than inside it.
        messageListView.post(new ScrollToBottomRunnable(this));
    }

    @Override
    public void onEvaluateEnabled(boolean enabled) {
        if (commentLabelView != null) {
            commentLabelView.setLabelEnabled(enabled);
        }
    }

    @Override
    public void onMenuRefresh(boolean visible) {
        if (commentLabelView != null) {
            commentLabelView.setLabelVisible(visible);
        }
        if (shortcutRecyclerView != null) {
            // A visible label reserves 71dp of right padding on the shortcut row, for example 213
            // px at density 3; a hidden label gives 0.
            int padding = visible ? DisplayUtils.dpToPx(hostActivity, 71) : 0;
            shortcutRecyclerView.setPadding(0, 0, padding, 0);
        }
    }

    public void resetMessages(boolean needScroll) {
        // Clears the scroll trackers and the new-message badge, tells the presenter nothing is
        // pending, then marks every message in msgList read.
        firstVisibleIndex = 0;
        lastOffset = 0;
        hideNewMessage();
        if (presenter != null) {
            presenter.setPending(false);
        }
        MessageUtils.markAllRead(msgList);
        if (needScroll && messageListView != null) {
            // The smooth scroll heads for the last item, and ScrollDelayRunnable is posted to run
            // 200 ms later. Without needScroll the jump in scrollToBottom happens at once.
            messageListView.smoothScrollToPosition(messageAdapter.getCount() - 1);
            messageListView.postDelayed(new ScrollDelayRunnable(this), 200);
        } else {
            scrollToBottom();
        }
    }

    /**
     * 跳至底部消息
     */
    public void scrollToBottom() {
        // An offset of 0 makes scrollToPosition use the full screen height.
        scrollToPosition(0);
    }

    /**
     * 滑动到指定位置
     */
    public void scrollToPosition(int offset) {
        if (messageListView == null || messageAdapter == null) {
            return;
        }
        // From API 21 the last item is placed with its top offset pixels above the list top, so
        // its lower part is in view. For example, offset 0 on a 1920 px screen becomes
        // setSelectionFromTop(count - 1, -1920). A failure falls back to plain setSelection, as do
        // older versions.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                offset = offset == 0 ? ScreenUtils.getScreenHeight((Context) baseActivity.activity) : offset;
                messageListView.setSelectionFromTop(messageAdapter.getCount() - 1, -offset);
            } catch (Exception ex) {
                messageListView.setSelection(messageAdapter.getCount() - 1);
            }
        } else {
            messageListView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    private void registerReceivers() {
        // Listens for both actions below on the app-local broadcast bus and hands them to
        // VideoRecordCallback; onDestroyView unregisters it.
        communicationReceiver = new YXCommunicationReceiver(new VideoRecordCallback(this));
        IntentFilter filter = new IntentFilter("intent.action.message.conflict");
        filter.addAction("intent.action.video.record.success");
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(communicationReceiver, filter);
    }

    /**
     * 初始化头部
     */
    public void initHeader() {
        // All header views belong to the activity layout, not to the fragment's view, so they are
        // looked up through baseActivity.
        if (baseActivity != null) {
            LinearLayout backLayout = (LinearLayout) baseActivity.findViewById(R.id.btn_back);
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new ToolsButtonClickListener(this));

            headerLayout = (RelativeLayout) baseActivity.findViewById(R.id.base_view_header);
            titleView = (TextView) baseActivity.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            olderTitleView = (TextView) baseActivity.findViewById(R.id.older_title_tv);
            int screenWidth = DisplayUtils.getScreenWidth(baseActivity.activity.getWindowManager());
            // Both titles are capped at the screen width less 220dp; for example, a 1080 px screen
            // at density 3 gives 1080 - 660 = 420 px. A reported width of 0 leaves the caps unset.
            if (screenWidth != 0) {
                screenWidth = screenWidth - DisplayUtils.dpToPx(baseActivity.activity, 220);
                titleView.setMaxWidth(screenWidth);
                olderTitleView.setMaxWidth(screenWidth);
            }
            titleMiddleImage = (ImageView) baseActivity.findViewById(R.id.title_middle_iv);
            olderTitleMiddleImage = (ImageView) baseActivity.findViewById(R.id.older_title_middle_iv);
            Button rightBtn = (Button) baseActivity.findViewById(R.id.btn_right);
            // The right-hand header button is hidden for chat screens.
            rightBtn.setVisibility(View.GONE);
            enterShopView = (TextView) baseActivity.findViewById(R.id.enter_shop);
        }
    }

    public void showNewMessageCount(int newCount) {
        if (newMessageNumView == null || newMessageLayout == null) {
            return;
        }
        // Shows the badge, hides the jump-to-bottom arrow and prints the count. Above 999 it shows
        // "..." instead, so 1000 reads "..." and 999 reads "999".
        newMessageLayout.setVisibility(View.VISIBLE);
        jumpBottomView.setVisibility(View.GONE);
        if (newCount > 999) {
            newMessageNumView.setText("...");
        } else {
            newMessageNumView.setText(String.valueOf(newCount));
        }
    }

    public void hideNewMessage() {
        if (newMessageNumView == null || newMessageLayout == null) {
            return;
        }
        // Resets the text and hides the badge; jumpBottomView is left as it is.
        newMessageNumView.setText("0");
        newMessageLayout.setVisibility(View.GONE);
    }

    /**
     * 恢复头部样式
     */
    public void revertNormalStatusBar() {
        // Any failure, such as a header view that is not found, is only logged.
        try {
            headerLayout.setBackgroundResource(R.color.pub_title_back);
            setFullScreen(headerLayout, false);
            titleMiddleImage.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor("#FF222222"));
            headerLayout.findViewById(R.id.btn_back_img)
                    .setBackgroundResource(R.drawable.btn_image_back_yunxin);
        } catch (Exception e) {
            SuningLog.e("YXBaseChatFragment", "revertNormalStatusBar occurred exception");
        }
    }

    /**
     * 全屏
     */
    public void setFullScreen(View view, boolean isFullScreen) {
        // The view argument only gates the call. The flag goes to headerLayout's parent, and only
        // when that parent is a ChatFullScreenView.
        if (view == null) {
            return;
        }
        ViewParent viewParent = headerLayout.getParent();
        if (viewParent instanceof ChatFullScreenView) {
            ((ChatFullScreenView) viewParent).setFullScreen(isFullScreen);
        }
    }

    public boolean addNoHistoryTip() {
        if (hostActivity != null && messageListView != null
                && messageAdapter != null) {
            // Runs only while the list has at most one header view. The adapter is detached while
            // the tip header is removed and re-added, then set back.
            if (messageListView.getHeaderViewsCount() <= 1) {
                messageListView.setAdapter(null);
                if (noHistoryTipView != null) {
                    messageListView.removeHeaderView(noHistoryTipView);
                } else {
                    // Inflated once and kept, so later calls remove and re-add the same view.
                    noHistoryTipView = hostActivity.getLayoutInflater().
                            inflate(R.layout.chat_no_hismsg_tip_layout, null);
                }
                if (noHistoryTipView != null) {
                    TextView tipView = noHistoryTipView.findViewById(R.id.tv_his_tip);
                    tipView.setVisibility(View.VISIBLE);
                    // Added as a non-selectable header with no data object.
                    messageListView.addHeaderView(noHistoryTipView, null, false);
                }
                messageListView.setAdapter(messageAdapter);
                // True means the tip was added. False means the activity, list or adapter was
                // missing, or the list already had more than one header.
                return true;
            }
        }
        return false;
    }

    /**
     * 获取用户信息
     */
    public void fetchShopInfo() {
        if (presenter != null) {
            // Delegates to the presenter with the current shopInfo; nothing happens without a
            // presenter.
            presenter.syncNickname(hostActivity, shopInfo);
        }
    }

    public void checkRecordPermission() {
        // requestPermissionIfNeeded returns true when the permission is already held. Otherwise
        // the outcome arrives in onPermissionsResult under the same request code, here 0.
        if (RuntimeUtils.requestPermissionIfNeeded(hostActivity,
                Manifest.permission.RECORD_AUDIO, 0)) {
            toggleChatTools();
        }
    }

    /**
     * 显示语音
     */
    public void toggleChatTools() {
        if (chatToolsView == null || bottomViewLayout == null
                || chatToolsView.getBottomPanel() == null) {
            return;
        }
        // The flag flips on every call: true enters voice mode and false returns to keyboard
        // input.
        toolsShown = !toolsShown;
        if (toolsShown) {// 语音
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid",
                    "14306$@$1430602$@$143060200");
            StatisticsTools.setClickEvent("1430206");
            chatToolsView.switchInputMode(false, false, false);
            chatToolsView.showVoiceMode();

            // The bottom layout slides in only when neither the keyboard nor the menu was on
            // screen, so a panel already shown is not animated again.
            if (!SoftKeyboardMonitor.isKeyboardShown() && !chatToolsView.getBottomPanel().isMenuVisible()) {
                bottomViewLayout.startAnimation(AnimationUtils.loadAnimation(
                        baseActivity.activity, R.anim.activity_translate_in));
            }
            chatToolsView.getBottomPanel().setMenuVisible(false);
            // Voice input starts at once when the keyboard is down. Otherwise ToolsPanelCallback
            // is registered with SoftKeyboardMonitor to act on the keyboard change; onResumeChat
            // removes any such listener.
            if (!SoftKeyboardMonitor.isKeyboardShown()) {
                chatToolsView.startVoiceInput(baseActivity, conversation);
            } else {
                SoftKeyboardMonitor.getInstance().setKeyboardListener(new ToolsPanelCallback(this));
            }
            resetToolsRotation();
        } else {// 键盘
            chatToolsView.switchInputMode(false, true, false);
            chatToolsView.toggleKeyboard(true);
        }
    }

    private void resetToolsRotation() {
        if (chatToolsView == null || chatToolsView.getQuickAskButton() == null) {
            return;
        }
        // Acts only when the emoji flag is set. It clears the flag, puts the close image back on
        // the button and plays the reverse rotation, with MoreButtonAnimationListener attached.
        if (emojiPanelShown) {
            chatToolsView.getQuickAskButton().setRotation(0);
            emojiPanelShown = false;
            chatToolsView.getQuickAskButton().setBackgroundResource(R.drawable.close_tools);
            Animation rotate = AnimationUtils.loadAnimation(hostActivity, R.anim.chat_tools_rotate_contrary);
            rotate.setAnimationListener(new MoreButtonAnimationListener(this));
            chatToolsView.getQuickAskButton().startAnimation(rotate);
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        // The window token is null while the input is not attached to a window, and nothing is
        // hidden then.
        if (inputMethodManager != null && chatToolsView != null
                && chatToolsView.getInputEditText() != null
                && chatToolsView.getInputEditText().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    chatToolsView.getInputEditText().getWindowToken(), 0);
        }
    }

    public void checkStoragePermission() {
        if (RuntimeUtils.requestPermissionIfNeeded(hostActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE, 1)) {
            SuningLog.d("YXBaseChatFragment", "READ_EXTERNAL_STORAGE permissions is already available");
            openGallery();
        }
    }

    public void openGallery() {
        // The selection lives in static state shared with the album screen; clearing it first
        // keeps earlier picks out of handleImageResult.
        if (ImageSelectionState.selectedImages != null) {
            ImageSelectionState.selectedImages.clear();
        }
        // The result arrives in onActivityResult under REQUEST_IMAGE_PICK (11).
        ActionRouter.openAlbum(baseActivity, REQUEST_IMAGE_PICK);
    }

    public void checkCameraPermission() {
        if (RuntimeUtils.requestPermissionIfNeeded(hostActivity,
                Manifest.permission.CAMERA, 2)) {
            openCamera();
        }
    }

    public void openCamera() {
        // The captured photo comes back through the last branch of onActivityResult to
        // handleChoosePhotoResult.
        String fileName = SystemPhotoSelector.generateFileName("jpg");
        SystemPhotoSelector.getInstance().startCamera(fileName, hostActivity);
    }

    public void checkVideoPermission() {
        // Camera is requested first (code 3); only when it is already held is the microphone
        // requested (code 4). A missing permission resumes the chain in onPermissionsResult,
        // where code 3 moves on to code 4.
        if (RuntimeUtils.requestPermissionIfNeeded(hostActivity,
                Manifest.permission.CAMERA, 3)) {
            if (RuntimeUtils.requestPermissionIfNeeded(hostActivity,
                    Manifest.permission.RECORD_AUDIO, 4)) {
                openVideoRecord();
            }
        }
    }

    public void openVideoRecord() {
        StatisticsTools.setClickEvent("1430207");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid",
                "14306$@$1430603$@$143060302");
        // The device must support both camera and recording; otherwise a toast asks for camera and
        // microphone access.
        if (CameraUtil.isCameraSupported(hostActivity)
                && CameraUtil.isRecordSupported(hostActivity)) {
            ActionRouter.openSmallVideoRecord(baseActivity);
        } else {
            showToast("当您使用小视频时需要系统授权相机和麦克风访问权限");
        }
    }

    @Override
    public void showLoading() {
        if (baseActivity != null) {
            baseActivity.showInnerLoadView();
        }
    }

    @Override
    public void hideLoading() {
        if (baseActivity != null) {
            baseActivity.hideInnerLoadView();
        }
    }

    public void notifyMessageChanged() {
        if (messageAdapter != null) {
            // The adapter reads msgList directly, so this call is what makes list changes visible.
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeMessage(int position, MsgEntity msg) {
        // An empty list or a position at or past the end is ignored; for example, a size of 3
        // accepts 0 to 2 and drops 3.
        if (msgList == null || msgList.isEmpty() || msgList.size() - 1 < position) {
            return;
        }
        // msgCount drops by one together with the removal.
        msgCount--;
        msgList.remove(position);
        if (messageAdapter != null) {
            // The data set is invalidated, then the list selects the same position, which now
            // holds the item after the removed one.
            messageAdapter.notifyDataSetInvalidated();
        }
        if (messageListView != null) {
            messageListView.setSelection(position);
        }
    }

    @Override
    public void onDataChanged() {
        notifyMessageChanged();
    }

    /**
     * 权限回调
     */
    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        SuningLog.i("YXBaseChatFragment", "#fun_onRequestPermissionsResult:"
                + "requestCode is " + requestCode + ","
                + "permissions = " + permissions + "," + "grantResults = " + grantResults);
        // Each code matches one request: 0 is the microphone for voice, 1 storage for the album, 2
        // the camera for photos, 3 and 4 the camera then the microphone for video, and 5 the phone
        // for calls. A grant needs exactly one result equal to PERMISSION_GRANTED; anything else,
        // an empty array included, shows the matching toast.
        if (requestCode == 0) {// 音频权限
            if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleChatTools();
            } else {
                showToast("当您使用语音时需要系统授权麦克风访问权限");
            }
        } else if (requestCode == 1) {// 相册权限
            if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                showToast("当您使用图片时需要系统授权存储访问权限");
            }
        } else if (requestCode == 2) {// 相机权限
            if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showToast("当您使用拍照时需要系统授权相机访问权限");
            }
        } else if (requestCode == 3) { // 视频相机权限
            if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With the camera granted, the chain continues with the microphone under code 4,
                // and the recorder opens at once only if that permission is already held.
                if (RuntimeUtils.requestPermissionIfNeeded(hostActivity,
                        Manifest.permission.RECORD_AUDIO, 4)) {
                    openVideoRecord();
                }
            } else {
                showToast("当您使用小视频时需要系统授权相机访问权限");
            }
        } else if (requestCode == 4) {// 视频麦克风权限
            if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openVideoRecord();
            } else {
                showToast("当您使用小视频时需要系统授权麦克风访问权限");
            }
        } else if (requestCode == 5) {// 打电话权限
            if (grantResults != null && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Places the call with RuntimeUtils.defaultValue.
                RuntimeUtils.callPhone(hostActivity, RuntimeUtils.defaultValue);
            } else {
                showToast("当您使用拨打电话时需要系统授权拨打电话访问权限");
            }
        }
    }

    @Override
    public void onCameraClick() {
        checkCameraPermission();
    }

    @Override
    public void onPhotoClick() {
        checkStoragePermission();
    }

    @Override
    public void onVideoClick() {
        checkVideoPermission();
    }

    /**
     * 发送商品信息
     */
    @Override
    public void sendProductMessage(ChannelItemEntity item, boolean refresh, boolean isFromChannel) {
        if (item != null) {
            // Missing channel or service codes become empty strings, the same values a null item
            // gives.
            String channelId = TextUtils.isEmpty(item.getChannelId()) ? "" : item.getChannelId();
            String navServiceCode = TextUtils.isEmpty(item.getNavServiceCode()) ? "" : item.getNavServiceCode();
            showPickerDialog(channelId, navServiceCode, refresh, isFromChannel);
        } else {
            showPickerDialog("", "", refresh, isFromChannel);
        }
    }

    public void showPickerDialog(final String channelId, final String navServiceCode, boolean isFlipping,
                                 final boolean isFromChannel) {
        StatisticsTools.setClickEvent("1430205");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid",
                "14306$@$1430603$@$143060304");
        // chatTitle is updated before the shopInfo check, so it changes even when no dialog is
        // shown.
        chatTitle = navServiceCode;
        // The dialog and its MessageSendCallback are built on every call with this call's
        // channelId and isFromChannel. Without shopInfo a toast is shown instead.
        if (shopInfo == null) {
            showToast(getString(R.string.get_user_info_failed));
            return;
        }
        userInfoDialog = new OrderDialog(hostActivity, new MessageSendCallback(this, channelId, isFromChannel));
        // The search is keyed by shopInfo.custNum, and isFlipping is passed through unchanged.
        userInfoDialog.showSearchResult(shopInfo.custNum, isFlipping, presenter);
    }

    /**
     * 快捷提问
     */
    @Override
    public void onQuickAskClick() {
        // With no item, the picker opens with empty channel and service codes and isFromChannel
        // false.
        sendProductMessage(null, false, false);
    }

    @Override
    public void onSendClick() {
        // A disabled user gets a toast and the input is cleared without sending. The check also
        // needs baseActivity and chatToolsView; without them the text goes on to sendInputText.
        if (ConnectionManager.getInstance().isUserDisabled() && baseActivity != null && chatToolsView != null) {
            showToast("您因发送违规内容，无法发送消息，如有疑问，请联系4000000000");
            chatToolsView.getInputEditText().setText("");
            return;
        }
        sendInputText();
    }

    @Override
    public void onVoiceClick() {
        checkRecordPermission();
    }

    @Override
    public void onVoiceRecorded(VoiceRecorder recorder) {
        if (recorder != null) {
            // Sends content type 5 with the file at the recorder's full path, plus empty text and
            // extra.
            sendTypedMessage(5, "", new File(recorder.getFullPath()), "");
        }
    }

    /**
     * 点击表情
     */
    @Override
    public void toggleEmojiPanel() {
        if (chatToolsView == null || bottomViewLayout == null
                || chatToolsView.getQuickAskButton() == null
                || chatToolsView.getMentionPopup() == null
                || chatToolsView.getBottomPanel() == null
                || chatToolsView.getExpressionButton() == null) {
            return;
        }
        // The quick-ask button's rotation is reset before either branch starts its own animation.
        chatToolsView.getQuickAskButton().setRotation(0);
        if (!emojiPanelShown) {
            chatToolsView.getExpressionButton().setBackgroundResource(R.drawable.bg_chat_tools_emoji);
            emojiPanelShown = true;
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid",
                    "14306$@$1430602$@$143060202");
            // Opening branch: voice input is stopped first, and then the popup's bottom layout is
            // shown.
            chatToolsView.stopVoiceInput();
            chatToolsView.getMentionPopup().showBottomLayout();

            if (!SoftKeyboardMonitor.isKeyboardShown() && !chatToolsView.getBottomPanel().isMenuVisible()) {
                bottomViewLayout.startAnimation(AnimationUtils.loadAnimation(
                        baseActivity.activity, R.anim.activity_translate_in));
            }
            if (chatToolsView.getBottomPanel() != null) {
                // With the menu hidden, the tool view switches straight to the panel mode. With
                // the menu shown, the menu stays and the keyboard is put away: at once when it is
                // down, or through PanelRefreshCallback after it changes when it is up.
                if (!chatToolsView.getBottomPanel().isMenuVisible()) {
                    chatToolsView.switchInputMode(false, false, true);
                } else {
                    if (hostActivity != null) {
                        if (!SoftKeyboardMonitor.isKeyboardShown()) {
                            chatToolsView.getBottomPanel().setMenuVisible(true);
                            if (chatToolsView.getBottomPanel().getMenuAdapter() != null) {
                                chatToolsView.getBottomPanel().getMenuAdapter().notifyDataSetChanged();
                            }
                            if (inputMethodManager != null && chatToolsView.getInputEditText() != null) {
                                inputMethodManager.hideSoftInputFromWindow(
                                        chatToolsView.getInputEditText().getWindowToken(),
                                        0);
                            }
                        } else {
                            if (inputMethodManager != null && chatToolsView.getInputEditText() != null) {
                                inputMethodManager.hideSoftInputFromWindow(
                                        chatToolsView.getInputEditText().getWindowToken(),
                                        0);
                            }
                            SoftKeyboardMonitor.getInstance().setKeyboardListener(new PanelRefreshCallback(this));
                        }
                    }
                    // The quick-ask button takes the "more" image and rotates, with
                    // CloseButtonAnimationListener attached.
                    chatToolsView.getQuickAskButton().setBackgroundResource(R.drawable.bg_chat_tools_more);
                    Animation rotate = AnimationUtils.loadAnimation(hostActivity, R.anim.chat_tools_rotate);
                    rotate.setAnimationListener(new CloseButtonAnimationListener(this));
                    chatToolsView.getQuickAskButton().startAnimation(rotate);
                }
            }
            // Leaves voice mode with toggleKeyboard(false) and clears the flag, so the two panels
            // are not both marked open.
            if (toolsShown) {
                chatToolsView.toggleKeyboard(false);
                toolsShown = false;
            }
        } else {
            emojiPanelShown = false;
            // Closing branch: the layout slides down by its height less the action row and the
            // shortcut row, so those two stay in view. Example: a 600 px layout with a 150 px
            // action row and a 120 px shortcut row slides 330 px over 50 ms, and setFillAfter
            // keeps it there.
            int shortcutHeight = shortcutView == null ? 0 : shortcutView.getHeight();
            TranslateAnimation animHide = new TranslateAnimation(0, 0, 0, bottomViewLayout.getHeight()
                    - chatToolsView.getActionButtonsLayout().getHeight()
                    - shortcutHeight);
            animHide.setDuration(50);
            animHide.setFillAfter(true);
            animHide.setInterpolator(new AccelerateDecelerateInterpolator());
            bottomViewLayout.startAnimation(animHide);

            chatToolsView.getQuickAskButton().setBackgroundResource(R.drawable.close_tools);
            Animation rotate = AnimationUtils.loadAnimation(hostActivity, R.anim.chat_tools_rotate_contrary);
            // ChatToolsAnimationEndListener is attached to the reverse rotation.
            rotate.setAnimationListener(new ChatToolsAnimationEndListener(this));
            chatToolsView.getQuickAskButton().startAnimation(rotate);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(chatToolsView
                        .getInputEditText().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void hideToolsPanel() {
        if (chatToolsView == null) {
            return;
        }
        // Returns to text input and resets the emoji flag and button; in voice mode it also shows
        // the input bar again and clears the flag.
        chatToolsView.switchInputMode(false, true, false);
        resetToolsRotation();
        if (toolsShown) {
            chatToolsView.showInputBar();
            toolsShown = false;
        }
    }

    @Override
    public void toggleToolsPanel() {
        if (chatToolsView == null || bottomViewLayout == null) {
            return;
        }
        // handleBackPressed takes the current voice flag and returns the new one.
        toolsShown = chatToolsView.handleBackPressed(toolsShown);
        // The slide-in plays only when neither the keyboard nor the menu is showing.
        if (!SoftKeyboardMonitor.isKeyboardShown()
                && !chatToolsView.getBottomPanel().isMenuVisible()) {
            bottomViewLayout.startAnimation(AnimationUtils.loadAnimation(
                    baseActivity.activity, R.anim.activity_translate_in));
        }
        if (!chatToolsView.getBottomPanel().isMenuVisible()) {
            chatToolsView.getBottomPanel().setMenuVisible(false);
        }
        resetToolsRotation();
    }

    /**
     * 初始化Message
     */
    public void initMessageList(View view) {
        messageListView = (XListView) view.findViewById(R.id.xlistview);
        messageAdapter = createMessageAdapter();
        messageListView.setAdapter(messageAdapter);
        // TRANSCRIPT_MODE_NORMAL scrolls to the bottom on a data change only when the last item is
        // already in view, so a reader scrolled up is not pulled down.
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // History is pulled down through onRefresh; pulling up for more is off.
        messageListView.setPullLoadEnable(false);
        messageListView.setPullRefreshEnable(true);
        messageListView.setXListViewListener(this);
        messageListView.resetHeader();
        messageListView.setDividerHeight(0);
        // Needs inputMethodManager and chatToolsView, which is why this runs after
        // initSystemServices and initToolsView.
        messageListView.setKeyboardViews(inputMethodManager, chatToolsView.getExpressionButton());
        // Scroll events go to ChatListScrollListener.
        messageListView.setOnScrollListener(new ChatListScrollListener(this));
    }

    public BaseChatAdapter createMessageAdapter() {
        // Overridable factory. Whatever it returns gets the shared msgList and the conversation as
        // it stands at this moment.
        return new ChatMessageAdapter(baseActivity, msgList, conversation, presenter);
    }

    public boolean checkLogin() {
        // Returns true only when there is no activity. With an activity it returns false, and when
        // the user is not logged in it also starts a login whose outcome goes to
        // LoginResultListener.
        if (baseActivity == null) {
            return true;
        }
        if (!baseActivity.isUserLogin()) {
            baseActivity.requestLoginWithListener(new LoginResultListener(this));
        }
        return false;
    }

    public void requireLogin() {
        if (baseActivity == null) {
            return;
        }
        // The loading view stays up until ChatInfoCallback handles the user info; dismissLoading2
        // hides it.
        showLoading();
        baseActivity.getUserInfo(new ChatInfoCallback(this));
    }

    public void dismissLoading2() {
        hideLoading();
    }

    /**
     * 加载标签
     */
    public void loadLabels() {
        if (conversation != null && shopInfo != null) {
            // Labels are looked up by contact type, customer number and channel.
            List<ChatLabelEntity> labels = ChatLabelManager.getInstance().loadLabels(hostActivity, conversation.getContactType(),
                    shopInfo.custNum, conversation.getChannelId());
            // Only a non-empty result replaces the list; an empty or null result keeps the labels
            // already shown.
            if (labelList != null && labels != null && !labels.isEmpty()) {
                labelList.clear();
                labelList.addAll(labels);
            }
        }
        // With an empty list, only visibility is set and the adapter is not refreshed.
        if (updateLabelVisibility(labelList, commentLabelView, shortcutView)) {
            return;
        }
        SuningLog.i("YXBaseChatFragment", "fun#showLabel:" + labelList);
        if (shortcutAdapter != null) {
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送手动输入的文本内容
     */
    public void sendInputText() {
        if (chatToolsView == null || chatToolsView.getInputEditText() == null) {
            return;
        }
        // The text is trimmed, so "  hi  " is sent as "hi".
        String textMsg = chatToolsView.getInputEditText().getText().toString().trim();
        // When offline, a toast is shown and the input is kept.
        if (checkNetwork()) {
            if (shopInfo != null) {
                // The input is cleared before sending, even when the trimmed text is empty, in
                // which case nothing is sent.
                chatToolsView.getInputEditText().setText("");
                String finalText;
                if (!TextUtils.isEmpty(textMsg)) {
                    if (textMsg.startsWith("www.")) {
                        finalText = "http://" + textMsg;
                    } else {
                        finalText = textMsg;
                    }
                    sendTypedMessage(0, finalText, null, "");
                }
            } else {
                showToast(getString(R.string.get_user_info_failed));
            }
        }
    }

    public boolean checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            return true;
        }
        showToast("网络连接失败，请检查网络设置");
        return false;
    }

    /**
     * 替换emoji图片
     */
    public void refreshEmojiMap() {
        if (chatToolsView != null) {
            // initMentionPopup must run before getMentionPopup; the popup's emoji map then goes to
            // the adapter through setUserInfoMap.
            chatToolsView.initMentionPopup(hostActivity);
            if (chatToolsView.getMentionPopup() != null) {
                HashMap<String, TextIndexEntity> textMap = chatToolsView.getMentionPopup().getEmojiMap();
                if (messageAdapter != null) {
                    messageAdapter.setUserInfoMap(textMap);
                }
            }
        }
    }

    @Override
    public void onResumeChat() {
        // Drops any listener left by toggleChatTools or toggleEmojiPanel, so a late keyboard
        // callback cannot act after resume.
        SoftKeyboardMonitor.getInstance().removeKeyboardListener();
        if (SoftKeyboardMonitor.isKeyboardShown()) {
            // 输入法已展开
            return;
        }
        if (chatToolsView != null && !chatToolsView.getBottomPanel().isMenuVisible()) {
            // 面板已收起
            return;
        }
        // Reached when the keyboard is down and the menu is open, or when there is no tool view;
        // hideInputPanel checks for null itself.
        hideInputPanel();
    }

    @Override
    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    @Override
    public Context getContext2() {
        return hostActivity;
    }

    @Override
    public void showNicknameDialog() {
        if (baseActivity == null) {
            return;
        }
        // Cancel goes to EditTextFinishListener and save to SendTextListener; the dialog is kept
        // for dismissNicknameDialog.
        nicknameDialog = baseActivity.createTwoButtonDialog("为保护您的个人隐私，请设置昵称",
                "取消", new EditTextFinishListener(this),
                "保存", new SendTextListener(this));
    }

    @Override
    public void showToast(String msg) {
        // Empty messages are dropped.
        if (baseActivity != null && !TextUtils.isEmpty(msg)) {
            baseActivity.showToast(msg);
        }
    }

    @Override
    public void dismissNicknameDialog() {
        // Skipped while the activity is finishing.
        if (nicknameDialog != null && baseActivity != null && !baseActivity.isFinishing()) {
            nicknameDialog.dismiss();
        }
    }

    @Override
    public void onBackPress() {
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        }
    }

    @Override
    public SuningBaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * 选择图片回调
     */
    public void handleChoosePhotoResult(final Intent data, final int requestCode,
                                        final int resultCode) {
        // SystemPhotoSelector reads the result, and FileSelectListener receives what was picked.
        SystemPhotoSelector.getInstance().handleActivityResult(hostActivity,
                requestCode, resultCode, data, new FileSelectListener(this));
    }

    /**
     * 相册选择图片
     */
    public void handleImageResult(Intent data) {
        if (data == null) {
            return;
        }
        // The intent only has to be present; the images come from the shared selection state.
        if (ImageSelectionState.selectedImages == null) {
            return;
        }
        StatisticsTools.setClickEvent("1430219");
        int list_size = ImageSelectionState.selectedImages.size();
        for (int i = 0; i < list_size; i++) {
            ImageItem2 imageItem = ImageSelectionState.selectedImages.get(i);
            // Compression is turned off when ImageSelectionState.isEnabled() is true and on
            // otherwise, before each image is sent with content type 1.
            FileBytesHelper.setCompressEnabled(!ImageSelectionState.isEnabled());
            sendTypedMessage(1, "", new File(imageItem.getImagePath()), "");
        }
        // Cleared after sending so the same images are not sent twice.
        ImageSelectionState.selectedImages.clear();
    }

    public void handleShareDataResult(Intent data) {
        if (data == null) {
            return;
        }
        // The "datas" extra holds a list of maps. Each map becomes an OrderSummaryEntity and then
        // JSON; null items, failed parses and empty JSON are skipped, and each other item is sent
        // with content type 7.
        List list = (List) data.getSerializableExtra("datas");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    OrderSummaryEntity entity = ChatUtils.parseOrderInfo((Map) list.get(i));
                    if (entity != null) {
                        String text = MessageUtils.orderToJson(entity);
                        if (!TextUtils.isEmpty(text)) {
                            StatisticsTools.setClickEvent("1430221");
                            sendTypedMessage(7, text, null, "");
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送文件
     */
    public void sendFile(File file) {
        if (file == null) {
            return;
        }
        // Sent with content type 6, with null content and extra.
        sendTypedMessage(6, null, file, null);
    }

    /**
     * 选择订单
     */
    public void handleOrderResult(Intent data) {
        if (data == null) {
            return;
        }
        // Needs the host's own intent, because startChat writes into it.
        if (baseActivity != null && baseActivity.getIntent() != null) {
            String orderNumber = data.getStringExtra("orderCode");
            String category = data.getStringExtra("commodityCategory");
            String delivery = data.getStringExtra("deliveryType");
            String orderVendor = data.getStringExtra("vendorCode");
            // Uses getBackHint() as the service code and an empty channel ID, plus the four order
            // extras from the result.
            startChat(getBackHint(), "", orderNumber, category,
                    delivery, orderVendor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are dropped before dispatch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each known code needs a non-null intent. A known code with a null intent falls through
        // to the photo selector like an unknown code; for example, code 11 with null data reaches
        // handleChoosePhotoResult.
        if (requestCode == REQUEST_SHARE_DATAS && intent != null) {
            handleShareDataResult(intent);
        } else if (requestCode == REQUEST_IMAGE_PICK && intent != null) {// 图片选择回调
            handleImageResult(intent);
        } else if (requestCode == REQUEST_ORDER_INFO && intent != null) {// 订单选择回调
            handleOrderResult(intent);
        } else if (requestCode == REQUEST_CUSTOM_FIRST && intent != null) {
            handleCustomFirstResult(intent);
        } else if (requestCode == REQUEST_CUSTOM_SECOND && intent != null) {
            handleCustomSecondResult(intent);
        } else if (requestCode == REQUEST_CUSTOM_THIRD && intent != null) {
            handleCustomThirdResult(intent);
        } else {
            handleChoosePhotoResult(intent, requestCode, resultCode);
        }
    }

    /**
     * Hook for REQUEST_CUSTOM_FIRST (13); empty here.
     */
    public void handleCustomFirstResult(Intent intent) {
    }

    /**
     * Hook for REQUEST_CUSTOM_SECOND (14); empty here.
     */
    public void handleCustomSecondResult(Intent intent) {
    }

    /**
     * Hook for REQUEST_CUSTOM_THIRD (15); empty here.
     */
    public void handleCustomThirdResult(Intent intent) {
    }

    public void sendTextToChannel(String text) {
        // The Void argument is null on this path.
        sendViaHelper(text, null);
    }

    @Override
    public void sendViaHelper(String text, Void voidObj) {
        if (TextUtils.isEmpty(text) || hostActivity == null) {
            return;
        }
        // One uploader is made on first use and kept for later sends.
        if (fileUploader == null) {
            fileUploader = new FileUploader(hostActivity);
        }
        fileUploader.upload(text, voidObj);
    }

    @Override
    public void scrollToBottomIfAtEnd() {
        if (messageListView == null) {
            return;
        }
        // Scrolls only when the last item is visible and the list is idle, so a scroll in progress
        // or a reader looking at older messages is left alone.
        if (isLastItemVisible() && messageListView.isScrollIdle()) {
            scrollToBottom();
        }
    }

    public boolean isLastItemVisible() {
        if (messageAdapter != null && messageListView != null) {
            // Short path from the cached index: when it is at or past the last index, the method
            // returns true without querying the list. An empty adapter gives a last index of -1,
            // so the cached 0 returns true.
            if (firstVisibleIndex >= messageAdapter.getCount() - 1) {
                return true;
            }
            int lastItemPosition = messageAdapter.getCount() - 1;
            int lastVisiblePosition = messageListView.getLastVisiblePosition();
            firstVisibleIndex = messageListView.getFirstVisiblePosition();
            SuningLog.i("YXBaseChatFragment",
                    "lastVisiblePosition = " + lastVisiblePosition + "--FirstVisiblePosition = "
                            + firstVisibleIndex + " lastItemPosition = " + lastItemPosition);
            // Example: 20 items give a last index of 19, so a last visible position of 19 returns
            // true and 17 returns false; firstVisibleIndex is refreshed on the way.
            return lastVisiblePosition >= lastItemPosition;
        }
        return false;
    }

    @Override
    public void onToolSelected(int type) {
    }

    /**
     * Empty here. Typed text, recorded audio, album images, files and shared orders all end in
     * this call, with content types 0, 5, 1, 6 and 7, so nothing is sent unless a subclass
     * overrides it.
     */
    @Override
    public void sendTypedMessage(int contentType, String content, File file, String extra) {
    }

    @Override
    public void onMessageInserted(MsgEntity msg) {
    }

    @Override
    public void onMessageSent(MsgEntity msg) {
    }

    @Override
    public void onMessageUpdated(int position, MsgEntity msg) {
    }

    @Override
    public void onEmojiSelected() {
    }

    @Override
    public boolean isEmojiEnabled() {
        // The default reports emoji as off.
        return false;
    }

    @Override
    public void onTextReplied(String text, boolean auto) {
    }

    @Override
    public void onChannelChanged(String channelId) {
    }

    @Override
    public void onTextInserted(String text) {
    }

    @Override
    public void onProductSelected(ProductsInfoEntity product) {
    }

    @Override
    public void onShortcutClick(String navServiceCode) {
    }

    @Override
    public void onKeyboardShow() {
    }

    @Override
    public void onRouteClick() {
    }

    // Menu items of the tool bar: a chat that shows the item overrides its hook.
    @Override
    public void onOrderClick() {
    }

    @Override
    public void onShopClick() {
    }

    @Override
    public void onEvaluateClick() {
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onFileClick() {
    }

    @Override
    public void onHideKeyboard() {
        hideKeyboard();
    }

    /** The comment label under the input asks for the evaluation, as the evaluate menu item does. */
    @Override
    public void onLabelClicked() {
        onEvaluateClick();
    }

    @Override
    public void onTrackEvent(ChannelConfigEntity.TrackEvent trackEvent) {
    }

    @Override
    public void onEvaluationResult(boolean isSatisfied, EvaluationEntity evaluationEntity) {
    }

    @Override
    public void onRobotDetailSelected(RobotReply.RobotDetail robotDetail,
                                      String visibleContent) {
    }

    @Override
    public void onChatChannelInfo(ChatChannelInfo chatChannelInfo) {
    }

    @Override
    public void onChannelInfo(ChannelInfoEntity info) {
    }

    @Override
    public void onSendEnabledChanged(boolean enabled) {
    }

    @Override
    public void onVoiceStart() {
    }

    @Override
    public void onVoiceEnd() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public String getPagerStatistics() {
        // No page statistics name by default.
        return null;
    }

    /**
     * 更新智能联想
     */
    public void updateSaVisibility(boolean isEmpty) {
        // The conversation, shop info, adapter, list, container and input must all exist and
        // suggestions must be allowed; if any check fails, the container's visibility is left as
        // it was.
        if (conversation != null && shopInfo != null) {
            if (listAdapter != null && saListView != null) {
                if (refreshConversation != null && isShortcutAllowed()) {
                    if (listAdapter.getCount() != 0) {
                        if (chatToolsView != null) {
                            if (chatToolsView.getInputEditText() != null) {
                                String text = StringUtils.removeWhitespace(chatToolsView
                                        .getInputEditText().getText().toString());
                                // Shown only when isEmpty is true and the input, with whitespace
                                // removed, has 1 to 6 characters. For example, "a b c" becomes
                                // "abc" (3 characters) and shows the container, while 7 characters
                                // hide it.
                                if (isEmpty && !TextUtils.isEmpty(text) && text.length() <= 6) {
                                    refreshConversation.setVisibility(View.VISIBLE);
                                } else {
                                    refreshConversation.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public String getBackHint() {
        // Default service code used by handleOrderResult; empty here.
        return "";
    }

    /**
     * 是否可以智能联想
     */
    public boolean isShortcutAllowed() {
        // Requires the conversation's flag to equal "1" and the YxSwitchConfig switch to be on.
        return conversation != null && !TextUtils.isEmpty(conversation
                .getIntelligenceAssociate())
                && "1".equals(conversation.getIntelligenceAssociate())
                && YxSwitchConfig.getInstance().needAssociateSwitch(hostActivity);
    }

    @Override
    public void onRefreshComplete() {
        // Empty Implementation
    }

    @Override
    public boolean isRefreshing() {
        // Defaults to not refreshing.
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        // Defaults to not loading more.
        return false;
    }

    /** Online with the service: queuing for it or served by a person. */
    @Override
    public boolean isOnline() {
        return isQueuing() || isInService();
    }

    /** Queuing: the chat core keeps a queue state for this user and channel (QueuingMessageService). */
    @Override
    public boolean isQueuing() {
        return conversation != null && shopInfo != null && !TextUtils.isEmpty(YunxinPreferenceUtil.readTempMsg(hostActivity,
                YunxinPreferenceUtil.buildKey(shopInfo.custNum, conversation.getChannelId(), "queue")));
    }

    /** Served by a person: a staff member is on record for the conversation's chat. */
    @Override
    public boolean isInService() {
        return conversation != null && !TextUtils.isEmpty(conversation.getChatId())
                && DataBaseManager.queryCustomerByChatId(hostActivity, conversation.getChatId()) != null;
    }

    // Presenter callbacks that only some chats act on; the others keep these defaults.
    @Override
    public void onUserInfoLoaded() {
    }

    @Override
    public void onSessionReset() {
    }

    @Override
    public void onChannelQueryFailed() {
    }

    @Override
    public void onEvaluationSubmitted() {
    }

    @Override
    public void onMessageReceived(MsgEntity msg) {
    }

    @Override
    public void resendMessage(int position, MsgEntity msg) {
    }

    @Override
    public void onTextReceived(String text) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public String resolveOrderCode(String sku, String orderCode) {
        // The default keeps the given order code and ignores sku.
        return orderCode;
    }

    @Override
    public void clearHistory() {
        // Empties the shared list, then refreshes the adapter.
        msgList.clear();
        notifyMessageChanged();
    }

    @Override
    public void clearUnread() {
        // Resets the count and hides the badge.
        msgCount = 0;
        hideNewMessage();
    }

    @Override
    public void onLoadMore() {
        // Empty Implementation
    }

    public boolean isShortcutAvailable() {
        // Default true. A subclass returning false hides the shortcut row in initLabelView, makes
        // the label compact, and leaves the row's height out of hideInputPanel's slide.
        return true;
    }

    @Override
    public void focusInput(boolean focus) {
        // Does nothing when the input is empty.
        if (chatToolsView == null || chatToolsView.getInputEditText() == null
                || TextUtils.isEmpty(chatToolsView.getInputEditText().getText().toString())) {
            return;
        }
        if (focus) {
            chatToolsView.getInputEditText().requestFocus();
            // Focusing places the cursor after the last character.
            chatToolsView.getInputEditText().setSelection(chatToolsView.getInputEditText().
                    getText().toString().length());
        } else {
            chatToolsView.getInputEditText().clearFocus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (chatToolsView != null) {
            // handleKeyboardVisibility takes the voice flag and returns its new value.
            toolsShown = chatToolsView.handleKeyboardVisibility(toolsShown);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in registerReceivers.
        if (hostActivity != null && communicationReceiver != null) {
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(communicationReceiver);
        }

        if (presenter != null) {
            // The presenter is released together with the view.
            presenter.release();
        }
    }

    public void hideInputPanel() {
        // With the emoji panel open, the closing branch of toggleEmojiPanel does the work.
        if (emojiPanelShown) {
            toggleEmojiPanel();
        } else if (chatToolsView != null && bottomViewLayout != null) {
            // The shortcut height counts only when isShortcutAvailable. The slide takes 200 ms,
            // with ChatToolsHideAnimationListener attached.
            int shortcutHeight = shortcutView != null && isShortcutAvailable() ? shortcutView.getHeight() : 0;
            final TranslateAnimation animHide = new TranslateAnimation(0, 0, 0,
                    bottomViewLayout.getHeight()
                            - chatToolsView.getActionButtonsLayout().getHeight() - shortcutHeight);
            animHide.setDuration(200);
            animHide.setFillAfter(true);
            animHide.setInterpolator(new AccelerateDecelerateInterpolator());
            animHide.setAnimationListener(new ChatToolsHideAnimationListener(this));
            bottomViewLayout.startAnimation(animHide);
            // The voice flag is cleared and the input loses focus.
            toolsShown = false;
            if (chatToolsView.getInputEditText() != null) {
                chatToolsView.getInputEditText().clearFocus();
            }
        }
    }

    public void startChat(String navServiceCode, String channelId, String orderCode,
                          String commodityCategory, String deliveryType, String vendorCode) {
        // Defaults: no auto-send flag, and isFromChannel true.
        startChat(navServiceCode, channelId, orderCode, commodityCategory, deliveryType, vendorCode, false, true);
    }

    public void startChat(
            String navServiceCode, String channelId, String orderCode,
            String commodityCategory, String deliveryType, String vendorCode,
            boolean isAutoSendMsg, boolean isFromChannel) {
        SuningLog.e("YXBaseChatFragment", "goChat : " + navServiceCode + "," + channelId + "," + orderCode + "," + commodityCategory
                + "," + deliveryType + "," + vendorCode + "," + isAutoSendMsg);
        if (baseActivity != null) {
            // Writes into the host activity's own intent; nothing is started here.
            Intent netIntent = baseActivity.getIntent();
            if (netIntent != null) {
                netIntent.putExtra("isFromChannel", isFromChannel);
                // resolveChannelId may replace the ID, and the result picks serverInterfaceType:
                // "1" when it is non-empty and "2" when it is empty.
                channelId = resolveChannelId(channelId, vendorCode);
                SuningLog.e("YXBaseChatFragment", "gId : " + channelId);
                netIntent.putExtra("gId", channelId);
                // Order extras are written only when hasOrderInfo is set, and the four order
                // fields only with a non-empty orderCode.
                if (hasOrderInfo) {
                    netIntent.putExtra("navServiceCode", navServiceCode);
                    netIntent.putExtra("routeModel", "1");
                    if (!TextUtils.isEmpty(orderCode)) {
                        netIntent.putExtra("orderCode", orderCode);
                        netIntent.putExtra("commodityCategory", commodityCategory);
                        netIntent.putExtra("deliveryType", deliveryType);
                        netIntent.putExtra("vendorCode", vendorCode);
                    }
                }
                // comeFrompage is set to "default" only for automatic sends.
                if (isAutoSendMsg) {
                    netIntent.putExtra("comeFrompage", "default");
                }
                netIntent.putExtra("specialService", "");
                if (!TextUtils.isEmpty(channelId)) {
                    netIntent.putExtra("serverInterfaceType", "1");
                } else {
                    netIntent.putExtra("serverInterfaceType", "2");
                }
            }
            // After this log the host is cast to ChatActivity to reset its input state, so it must
            // be one; the input panel and the keyboard are then hidden.
            SuningLog.i(this.getClass().getSimpleName(), "---"
                    + this.getClass().getSimpleName()
                    + ":goChat--selectedChannelId----:"
                    + channelId);
            ((ChatActivity) baseActivity).resetInputState();
            hideInputPanel();
            hideKeyboard();
        }
    }

    public String resolveChannelId(String channelId, String vendorCode) {
        // Returns the ID unchanged by default; vendorCode is not used here.
        return channelId;
    }

    public void onMessageReceived(MessageEvent2 event) {
        if (event != null) {
            String id = event.getChannelId();
            // The event is cast to ImageMsgEvent for its progress, so the event must be of that
            // type. Messages matching the event's channel ID are updated through
            // markReadAndSetStatus.
            MessageUtils.markReadAndSetStatus(msgList, id, ((ImageMsgEvent) event).getProgress());
            notifyMessageChanged();
        }
    }

    public void onMessageRevoked(MessageEvent2 event) {
        if (event != null) {
            String id = event.getChannelId();
            // Messages matching the event's ID are marked unread, then the list is refreshed.
            MessageUtils.markUnreadById(msgList, id);
            notifyMessageChanged();
        }
    }
}
