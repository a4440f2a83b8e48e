/*
 * Bottom input toolbar of a chat screen. The constructor fixes simple mode and inflates the
 * layout, initViews looks up the child views and wires their clicks to this view, bindActivity
 * supplies the input method manager and initMentionPopup the expression panel manager. Button and
 * grid clicks are routed to a ToolsActionListener, while switchInputMode, toggleKeyboard,
 * showVoiceMode and showTextMode decide which of keyboard, expression panel, more grid, text input
 * and press-to-speak button are visible. Voice input goes to the recognize view in simple mode,
 * whose text is appended to the input, and to the record view otherwise, whose recorder is passed
 * on. initViews must run first, since most methods dereference its views unchecked.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat.GifExpressionViewMgr;
import com.mivaro.mobile.yunxin.ui.chat.MoreMenuView;
import com.mivaro.mobile.yunxin.ui.text.SubmitTextWatcher;
import com.mivaro.mobile.yunxin.ui.voice.VoiceRecorder;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;
import com.mivaro.mobile.yunxin.ui.view.textview.AtEditText;

/**
 * 聊天底部输入工具栏
 *
 */
public class YXChatToolsView extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, YXChatRecognizeVoiceView.RecognizeCallback,
        YXChatRecordVoiceView.RecordListener {

    /**
     * Patch redirect read by PatchProxy.proxy at the top of each guarded method; when the proxy
     * reports the call supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Receives button and grid clicks and voice results; while it is null, onClick and onItemClick
     * return without acting and the voice callbacks skip forwarding.
     */
    ToolsActionListener toolsListener; // 输入面板功能回调

    Context hostContext; // 宿主Activity
    protected ImageButton quickAskButton; // “快捷入口
    protected TextView sendButton; // “发送”按钮
    protected LinearLayout actionButtonsLayout; // 按钮容器
    protected LinearLayout inputSurfaceLayout; // 输入区容器

    protected ImageButton expressionButton; // “表情”按钮
    protected MoreMenuView bottomPanel; // 宫格面板

    /**
     * Read once in the constructor; true sends voice input to the recognize view and keeps the
     * text input visible in voice mode, false uses the record view and the press-to-speak button.
     */
    private boolean isSimpleMode = false; // 是否为精简模式

    private AtEditText inputEditText; // 输入框
    protected SubmitTextWatcher inputWatcher; // 输入框监听器
    private MoreMenuView.MoreMenuListener panelListener; // 面板展开监听器
    /**
     * Target the input watcher forwards changes to; setTextWatcherListener stores it and hands it
     * to the watcher.
     */
    private SubmitTextWatcher.TextSubmitListener textWatcherListener; // 输入框监听器

    /**
     * Null until initMentionPopup gets a non-null activity; every use in this class checks for
     * null first.
     */
    protected GifExpressionViewMgr mentionPopup; // 表情面板管理

    private YXChatRecordVoiceView recordVoiceView; // 录音面板
    private YXChatRecognizeVoiceView recognizeVoiceView; // 语音识别面板
    /**
     * Built on first use by getToolsAnimator.
     */
    private ObjectAnimator toolsAnimator;
    private GuideHolder guideHolder;

    protected LinearLayout inputLayout; // 输入区域
    protected ImageView voiceButton; // “语音”按钮
    protected LinearLayout pressToSpeakLayout; // 录语音按钮
    protected TextView pressToSpeakText; // 录入文字提示

    /**
     * Null until bindActivity gets an activity; switchInputMode does nothing while it is null, and
     * the other keyboard calls are skipped.
     */
    protected InputMethodManager inputMethodManager; // 输入法管理者

    /**
     * Handler built with this view; it receives the delayed empty message posted in initViews.
     */
    @SuppressLint("HandlerLeak") private Handler delayHandler = new ChatToolsInitHandler(this);

    public YXChatToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Decided before inflation and not changed afterwards.
        this.isSimpleMode = YxSwitchConfig.getInstance().isCompatibilityDisabled(context);
        // Only inflates; the child views are looked up in initViews, so the view fields stay null
        // until that call.
        inflate(context, R.layout.item_chat_bottom_tools, this);
    }

    /***
     * 初始布局
     *
     * @param context
     */
    public void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false,
                16956, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Must be a SuningBaseActivity when the more grid is opened, because switchInputMode casts
        // it to load the rotate animation.
        hostContext = context;

        // 输入框
        inputEditText = (AtEditText) findViewById(R.id.et_sendmessage);
        // The input starts unfocused; showInputBar, switchInputMode and handleBackPressed request
        // focus later.
        inputEditText.clearFocus();

        // 快捷入口
        quickAskButton = (ImageButton) findViewById(R.id.quick_ask_image);
        quickAskButton.setOnClickListener(this);
        quickAskButton.setBackgroundResource(R.drawable.show_tools);

        // Empty message with what 0, delivered after 500 ms.
        delayHandler.sendEmptyMessageDelayed(0, 500);

        sendButton = (TextView) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        // Disabled at start while the input is empty; the same button is also handed to the input
        // watcher below.
        sendButton.setEnabled(false);

        inputSurfaceLayout = (LinearLayout) findViewById(R.id.ll_input_surface);
        actionButtonsLayout = (LinearLayout) findViewById(R.id.ll_anniu);
        inputLayout = (LinearLayout) findViewById(R.id.ll_et_sendmessage);
        inputLayout.setOnClickListener(this);
        // 输入框触摸监听
        inputEditText.setOnTouchListener(new InputTouchListener());

        // 输入框监听器
        inputWatcher = new SubmitTextWatcher(actionButtonsLayout, inputLayout, inputEditText,
                sendButton);
        // This forwarding listener reads textWatcherListener at each change;
        // setTextWatcherListener later replaces it on the watcher and calls addTextChangedListener
        // with the watcher.
        inputWatcher.setListener(new SubmitTextWatcher.TextSubmitListener() {
            @Override
            public void onChanged(String text) {
                if (textWatcherListener != null) {
                    textWatcherListener.onChanged(text);
                }
            }
        });
        // 表情
        expressionButton = (ImageButton) findViewById(R.id.expression_btn);
        expressionButton.setOnClickListener(this);

        // 更多面板
        bottomPanel = new MoreMenuView(this);
        // One switch both enables video in the grid and shows or hides the voice button below.
        bottomPanel.setVideoEnabled(YxSwitchConfig.getInstance().needVideoVoiceSwitch(hostContext));
        bottomPanel.setOnItemClickListener(this);

        // 录语音按钮
        voiceButton = (ImageView) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        voiceButton.setVisibility(YxSwitchConfig.getInstance().needVideoVoiceSwitch(hostContext) ?
                View.VISIBLE : View.GONE);

        pressToSpeakLayout = (LinearLayout) findViewById(R.id.btn_press_to_speak);
        pressToSpeakText = (TextView) findViewById(R.id.tv_press_to_speak);

        // 录音/语音识别面板
        recordVoiceView = (YXChatRecordVoiceView) findViewById(R.id.chat_tools_record_ll);
        // This view receives the callbacks of both voice panels, which arrive in onMessage,
        // onRecordFinished, onFinish and onResult.
        recordVoiceView.setListener(this);
        recognizeVoiceView = (YXChatRecognizeVoiceView) findViewById(R.id.chat_tools_recognize_ll);
        recognizeVoiceView.setCountdownTask(this);
    }

    /***
     * 绑定Activity（用于获取软键盘管理者等）
     *
     * @param hostActivity
     */
    public void bindActivity(SuningBaseActivity hostActivity) {
        if (PatchProxy.proxy(new Object[]{hostActivity}, this, changeRedirect, false,
                16957, new Class[]{SuningBaseActivity.class},
                void.class).isSupported) {
            return;
        }

        // Without an activity the manager stays null, which leaves switchInputMode inactive.
        if (hostActivity != null && hostActivity.activity != null) {
            inputMethodManager = (InputMethodManager) hostActivity.activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /***
     * 初始化表情面板
     *
     * @param hostActivity
     */
    public void initMentionPopup(Activity hostActivity) {
        if (PatchProxy.proxy(new Object[]{hostActivity}, this, changeRedirect, false,
                16958, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }

        // Passes inputEditText, so initViews must have run first; a null activity leaves
        // mentionPopup null.
        if (hostActivity != null) {
            mentionPopup = new GifExpressionViewMgr(hostActivity, this, inputEditText);
        }
    }

    /***
     * 切换输入工具
     *
     * @param needShowTextEmtions 是否需要展开表情面板
     * @param needOpenKeyBoard    是否需要打开软键盘
     * @param needShowMoreFuncs   是否需要展开更多面板
     */
    public void switchInputMode(final boolean needShowTextEmtions, final boolean
            needOpenKeyBoard, final boolean needShowMoreFuncs) {
        if (PatchProxy.proxy(new Object[]{new Byte(needShowTextEmtions ? (byte) 1 : (byte) 0),
                        new Byte(needOpenKeyBoard ? (byte) 1 : (byte) 0),
                        new Byte(needShowMoreFuncs ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                16959, new Class[]{boolean.class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }

        // Without bindActivity and initViews the call does nothing.
        if (inputMethodManager == null || hostContext == null || bottomPanel == null) {
            return;
        }

        // 处理需要展开表情输入区的情况
        if (needShowTextEmtions) {
            // 1.切换表情按钮状态
            inputEditText.requestFocus();
            // The keyboard is hidden before the expression panel is shown so the two do not appear
            // together.
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            expressionButton.setBackgroundResource(R.drawable.bg_chat_tools_keyword);
            // 2.显示表情面板
            if (mentionPopup != null) {
                // With the keyboard already down the panel opens at once; otherwise the show waits
                // until SoftKeyboardMonitor reports the keyboard hidden.
                if (!SoftKeyboardMonitor.isKeyboardShown()) {
                    mentionPopup.showBottomLayout();
                } else {
                    SoftKeyboardMonitor.getInstance().setKeyboardListener(
                            new SoftKeyboardMonitor.OnKeyboardChangeListener() {
                                @Override
                                public void onKeyboardHidden() {
                                    mentionPopup.showBottomLayout();
                                }
                            });
                }

            }
        } else {
            // 1.隐藏表情面板
            if (mentionPopup != null) {
                // Leaving expression mode hides the panel and restores the emoji icon.
                mentionPopup.hideBottomLayout();
            }
            // 2.切换表情按钮状态
            expressionButton.setBackgroundResource(R.drawable.bg_chat_tools_emoji);
        }

        // 处理需要打开更多输入区的情况
        if (needShowMoreFuncs) {
            // 1.切换按钮状态
            quickAskButton.startAnimation(AnimationUtils.loadAnimation(((SuningBaseActivity)
                    hostContext).activity, R.anim.chat_tools_rotate));
            // The animation loaded just above comes from casting hostContext to
            // SuningBaseActivity, so that cast must hold whenever the grid is requested.
            inputEditText.requestFocus();
            // Same pattern as the expression panel: open the grid now when the keyboard is down,
            // otherwise hide the keyboard and open the grid from the hidden callback;
            // notifyDataSetChanged refreshes the grid items each time it opens.
            if (!SoftKeyboardMonitor.isKeyboardShown()) {
                // 2.展开更多面板
                bottomPanel.setMenuVisible(true);
                if (bottomPanel.getMenuAdapter() != null) {
                    bottomPanel.getMenuAdapter().notifyDataSetChanged();
                }
            } else {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                SoftKeyboardMonitor.getInstance().setKeyboardListener(
                        new SoftKeyboardMonitor.OnKeyboardChangeListener() {
                            @Override
                            public void onKeyboardHidden() {
                                // 2.展开更多面板
                                bottomPanel.setMenuVisible(true);
                                if (bottomPanel.getMenuAdapter() != null) {
                                    bottomPanel.getMenuAdapter().notifyDataSetChanged();
                                }
                            }
                        });
            }

            // The close icon stands in for the show icon while the grid is requested open.
            quickAskButton.setBackgroundResource(R.drawable.close_tools);
        } else {
            // Any call without the grid flag hides the grid.
            bottomPanel.hideGrid();
        }

        // 处理关闭所有输入区域的情况
        if (needOpenKeyBoard) {
            closePanels();
        } else {
            // 3.关闭输入法
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    /***
     * 关闭宫格面板和语音输入面板，并移除键盘监听
     */
    public void closePanels() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                16960, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (bottomPanel != null) { // 隐藏快捷入口面板（宫格面板）
            bottomPanel.hideMoreItem();
        }
        // stopVoiceInput dereferences the voice views, so closePanels needs initViews to have run.
        stopVoiceInput(); // 关闭语音输入

        // Also drops the keyboard listener that switchInputMode may have set for a deferred panel
        // show.
        SoftKeyboardMonitor.getInstance().removeKeyboardListener();
    }

    /***
     * 处理返回键事件
     */
    public boolean handleBackPressed(boolean isKeyBoardShow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isKeyBoardShow ? (byte) 1 : (byte) 0)},
                this, changeRedirect, false,
                16961, new Class[]{boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // With the keyboard up, back first hides it through toggleKeyboard(false), which also
        // brings back the text input bar, and stops voice input.
        if (isKeyBoardShow) { // 如果有打开的键盘，则隐藏
            toggleKeyboard(false);
            stopVoiceInput(); // 停止录制
            // Clearing the flag here makes the returned value false on every path.
            isKeyBoardShow = false;
        }

        // Back then flips the expression panel: a hidden panel is opened in expression mode with
        // the keyboard down, a shown panel is closed with switchInputMode(false, false, false);
        // without mentionPopup nothing more happens.
        if (mentionPopup != null && mentionPopup.isBottomHidden()) {
            inputEditText.requestFocus();
            switchInputMode(true, false, false);
        } else if (mentionPopup != null && mentionPopup.isBottomShown()) {
            // 隐藏表情布局
            switchInputMode(false, false, false);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                // This toggles rather than hides, so the result depends
                // on the current keyboard state.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return isKeyBoardShow;
    }

    public void showVoiceMode() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 16962,
                new Class[0], void.class).isSupported) {
            return;
        }

        hideKeyboard();
        voiceButton.setBackgroundResource(R.drawable.bg_chat_tools_keyword);
        // In simple mode recognized speech is appended to the text input (see onResult), so the
        // input stays visible and the press-to-speak button hidden; otherwise the input and send
        // button give way to the press-to-speak button.
        if (isSimpleMode) {
            inputLayout.setVisibility(View.VISIBLE);
            pressToSpeakLayout.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            pressToSpeakLayout.setVisibility(View.VISIBLE);
        }

    }

    public void showTextMode() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 16963,
                new Class[0], void.class).isSupported) {
            return;
        }
        hideKeyboard();
        voiceButton.setBackgroundResource(R.drawable.bg_chat_tools_voice);
        inputLayout.setVisibility(View.VISIBLE);
        // The send button shows only when the input holds text, e.g. hidden for an empty input and
        // shown for "hi".
        if (TextUtils.isEmpty(inputEditText.getText().toString())) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }

        pressToSpeakLayout.setVisibility(View.GONE);
        // Leaving voice mode also hides both voice panels and restores the cursor.
        stopVoiceInput();

    }

    /***
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                16964, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (inputMethodManager != null && inputEditText != null) {
            View view = inputEditText;
            IBinder windowToken = view.getWindowToken();
            // The token is null while the input is not attached to a window, and the hide call is
            // skipped then.
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /***
     * 打开键盘，隐藏更多输入面板和快捷面板
     *
     * @param needOpen 是否需要打开键盘
     */
    public void toggleKeyboard(boolean needOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(needOpen ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                16965, new Class[]{boolean.class},
                void.class).isSupported) {
            return;
        }

        // Brings back the text bar and focuses the input before the keyboard is changed.
        this.showInputBar();
        if (inputMethodManager != null) {
            // toggleSoftInput flips the current state, so a keyboard already up would be hidden;
            // every other case, including an inactive manager, hides the keyboard.
            if (inputMethodManager.isActive() && needOpen) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
        }
        // In simple mode the cursor moves to the end, e.g. position 5 for "hello" and 0 for an
        // empty input.
        if (isSimpleMode && needOpen) {
            int position = 0;
            CharSequence text = inputEditText.getText();
            if (text != null) {
                position = text.length();
            }
            inputEditText.setSelection(position);
        }
    }

    /***
     * 展示输入工具栏
     */
    public void showInputBar() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 16966,
                new Class[0], void.class).isSupported) {
            return;
        }

        // Restores the voice icon and makes the input focusable again before requesting focus; the
        // press-to-speak button is hidden and the send button follows whether text is present.
        voiceButton.setBackgroundResource(R.drawable.bg_chat_tools_voice);

        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        inputLayout.setVisibility(View.VISIBLE);
        pressToSpeakLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(inputEditText.getText())) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false,
                16967, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }

        // Clicks before setToolsListener are dropped; each view id maps to one callback, and a tap
        // on the input row toggles the tools panel.
        if (toolsListener == null) return;
        int id = view.getId();
        if (id == R.id.btn_voice) {
            toolsListener.onVoiceClick();
        } else if (id == R.id.quick_ask_image) {
            toolsListener.onQuickAskClick();
        } else if (id == R.id.send_btn) {
            toolsListener.onSendClick();
        } else if (id == R.id.ll_et_sendmessage) {
            toolsListener.toggleToolsPanel();
        } else if (id == R.id.expression_btn) {
            toolsListener.toggleEmojiPanel();
        }
    }

    /***
     * 设置工具栏功能回调
     *
     * @param listener
     */
    public void setToolsListener(ToolsActionListener listener) {
        this.toolsListener = listener;
    }

    /***
     * 设置输入框监听
     *
     * @param listener
     */
    public void setTextWatcherListener(SubmitTextWatcher.TextSubmitListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeRedirect, false,
                16968, new Class[]{SubmitTextWatcher.TextSubmitListener.class},
                void.class).isSupported) {
            return;
        }

        // Before initViews, or with a null listener, it is only stored and the watcher is neither
        // updated nor added to the edit text.
        this.textWatcherListener = listener;

        if (textWatcherListener != null && inputEditText != null && inputWatcher != null) {

            inputWatcher.setListener(textWatcherListener);
            inputEditText.addTextChangedListener(inputWatcher);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long itemId) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, index, itemId}, this, changeRedirect, false,
                16969, new Class[]{AdapterView.class, View.class, int.class, long.class},
                void.class).isSupported) {
            return;
        }

        // Without a listener the clicked item is not even read.
        if (toolsListener == null) return;

        MoreMenuView.MenuItem2 item = (MoreMenuView.MenuItem2) adapterView.getItemAtPosition(index);
        // Grid item types map to callbacks: 0 photo, 1 camera, 5 video, 2 order, 3 shop, 4
        // evaluate only when the clicked view is enabled, 7 route, 8 share, 9 file; any other
        // type, such as 6, is ignored.
        int itemType = item.getType();
        if (itemType == 0) {

            toolsListener.onPhotoClick();
        } else if (itemType == 1) {

            toolsListener.onCameraClick();
        } else if (itemType == 5) {

            toolsListener.onVideoClick();
        } else if (itemType == 2) {

            toolsListener.onOrderClick();
        } else if (itemType == 3) {

            toolsListener.onShopClick();
        } else if (itemType == 4) {
            if (view.isEnabled()) {

                toolsListener.onEvaluateClick();
            }
        } else if (itemType == 7) {

            toolsListener.onRouteClick();
        } else if (itemType == 8) {

            toolsListener.onShareClick();
        } else if (itemType == 9) {

            toolsListener.onFileClick();
        }
    }

    /**
     * 工具栏功能回调设置
     */
    public interface ToolsActionListener {
        void onQuickAskClick();

        void onTextInserted(String content);

        /**
         * Called both for the voice button and from onFinish when recognition ends.
         */
        void onVoiceClick();

        void onSendClick();

        void toggleToolsPanel();

        void toggleEmojiPanel();

        void onPhotoClick();

        void onCameraClick();

        void onVideoClick();

        void onFileClick();

        void onOrderClick();

        void onShopClick();

        void onEvaluateClick();

        void onRouteClick();

        void onShareClick();

        /**
         * Called from onRecordFinished with the recorder the record view delivered.
         */
        void onVoiceRecorded(VoiceRecorder recorder);
    }

    /**
     * Null until initViews has run.
     */
    public AtEditText getInputEditText() {
        return inputEditText;
    }

    public GifExpressionViewMgr getMentionPopup() {
        return mentionPopup;
    }

    public ImageButton getExpressionButton() {
        return expressionButton;
    }

    public ImageButton getQuickAskButton() {
        return quickAskButton;
    }

    public MoreMenuView getBottomPanel() {
        return bottomPanel;
    }

    public TextView getSendButton() {
        return sendButton;
    }

    public LinearLayout getActionButtonsLayout() {
        return actionButtonsLayout;
    }

    public LinearLayout getInputSurfaceLayout() {
        return inputSurfaceLayout;
    }

    /** The chat-options row above the input; the group chat hides it. */
    public View getOptionView() {
        return findViewById(R.id.chat_tools_option_ll);
    }

    /** Covers the input while the member is forbidden to talk. */
    public View getForbiddenView() {
        return findViewById(R.id.chat_tools_forbidden_tv);
    }

    // 输入框触摸监听器
    private class InputTouchListener implements OnTouchListener {
        public static ChangeQuickRedirect changeRedirect;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeRedirect, false,
                    16983, new Class[]{View.class, MotionEvent.class},
                    boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            // Touch down notifies the panel listener and touch up asks the tools listener to
            // toggle the tools panel; returning false lets the edit text still handle the touch
            // for focus and cursor placement.
            if (panelListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                panelListener.onMoreMenuShow();
            }
            if (event.getAction() == MotionEvent.ACTION_UP && toolsListener != null) {
                toolsListener.toggleToolsPanel();
            }
            return false;
        }
    }

    /***
     * 开始语音输入
     *
     * @param hostActivity
     * @param currentTarget
     */
    public void startVoiceInput(SuningBaseActivity hostActivity, ConversationEntity
            currentTarget) {
        if (PatchProxy.proxy(new Object[]{hostActivity, currentTarget}, this, changeRedirect, false,
                16970, new Class[]{SuningBaseActivity.class, ConversationEntity.class},
                void.class).isSupported) {
            return;
        }

        // Simple mode shows the recognize view and hides the cursor until stopVoiceInput or
        // onFinish restores it; otherwise the record view is shown for the given conversation.
        if (isSimpleMode) {
            recognizeVoiceView.show(hostActivity);
            inputEditText.setCursorVisible(false);
        } else {
            recordVoiceView.show(hostActivity, currentTarget);
        }
    }

    /***
     * 终止语音输入
     */
    public void stopVoiceInput() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 16971,
                new Class[0], void.class).isSupported) {
            return;
        }

        // Hides both panels whatever the mode, so it works from any voice state.
        recordVoiceView.hide();
        recognizeVoiceView.hide();
        inputEditText.setCursorVisible(true);
    }

    /***
     * 处理输入法显示/隐藏
     *
     * @param keyboardVisible 输入法是否展示
     */
    public boolean handleKeyboardVisibility(boolean keyboardVisible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(keyboardVisible ? (byte) 1 : (byte) 0)},
                this, changeRedirect, false,
                16972, new Class[]{boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // In simple mode a keyboard that appears closes the panels, is hidden again through
        // toggleKeyboard(false), and false is returned.
        if (keyboardVisible && isSimpleMode) {
            closePanels();
            toggleKeyboard(false);
            return false;
        }
        // Otherwise the keyboard is hidden if SoftKeyboardMonitor reports it shown, and the
        // argument is returned unchanged, e.g. true stays true.
        if (SoftKeyboardMonitor.isKeyboardShown()) {
            hideKeyboard();
        }
        return keyboardVisible;
    }

    @Override
    public void onMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeRedirect, false,
                16973, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        // Status text from a voice panel is shown on the press-to-speak label.
        pressToSpeakText.setText(message);
    }

    @Override
    public void onRecordFinished(VoiceRecorder recorder) {
        if (PatchProxy.proxy(new Object[]{recorder}, this, changeRedirect, false,
                16974, new Class[]{VoiceRecorder.class},
                void.class).isSupported) {
            return;
        }

        if (toolsListener != null) {
            toolsListener.onVoiceRecorded(recorder);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                16975, new Class[0], void.class).isSupported) {
            return;
        }

        // Restores the cursor hidden by startVoiceInput, then calls onVoiceClick so the listener
        // handles the end of recognition as it does a voice button tap.
        inputEditText.setCursorVisible(true);
        if (toolsListener != null) {
            toolsListener.onVoiceClick();
        }
    }

    @Override
    public void onResult(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeRedirect, false,
                16976, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        // Empty results are ignored.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        CharSequence originContent = inputEditText.getText();
        boolean isEmpty = TextUtils.isEmpty(originContent);
        // An input already at 500 or more characters takes no more text; below that the result is
        // appended in full, e.g. 495 existing plus 10 recognized gives 505.
        if (!isEmpty && originContent.length() >= 500) {
            return;
        }

        if (!isEmpty) content = originContent + content;

        inputEditText.setText(content);
        // The cursor moves to the end of the combined text.
        inputEditText.setSelection(inputEditText.getText().length());
    }

    public ImageView getVoiceButton() {
        return this.voiceButton;
    }

    /** Turns the more button from its open angle back to rest once the tools are hidden. */
    public ObjectAnimator getToolsAnimator() {
        // Created once, rotating the button back to 0 degrees; before initViews it returns null
        // and creation is retried on the next call.
        if (toolsAnimator == null && quickAskButton != null) {
            toolsAnimator = ObjectAnimator.ofFloat(quickAskButton, "rotation", 0f);
        }
        return toolsAnimator;
    }

    public GuideHolder getGuideHolder() {
        // Created on the first call around the guide layout, which exists once the constructor has
        // inflated.
        if (guideHolder == null) {
            guideHolder = new GuideHolder(findViewById(R.id.chat_tools_guide_ll));
        }
        return guideHolder;
    }

    /** The guide shown over the tools, hidden whenever the tools close. */
    public static class GuideHolder {
        private final View guideLayout;

        GuideHolder(View guideLayout) {
            this.guideLayout = guideLayout;
        }

        public View getGuideLayout() {
            return guideLayout;
        }
    }

    /***
     * 设置面板展开状态监听
     *
     * @param listener
     */
    public void setPanelListener(MoreMenuView.MoreMenuListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeRedirect, false,
                16977, new Class[]{MoreMenuView.MoreMenuListener.class},
                void.class).isSupported) {
            return;
        }

        // Before initViews the listener is only stored: the input touch listener uses it, but
        // bottomPanel never gets it, since initViews does not pass it on.
        this.panelListener = listener;
        if (bottomPanel != null) {
            bottomPanel.setMenuListener(panelListener);
        }
    }

}
