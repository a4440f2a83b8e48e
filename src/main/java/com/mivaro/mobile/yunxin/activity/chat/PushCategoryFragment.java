/*
 * Lists the push conversations of one message block, or of one conversation's channel, in a
 * pull-to-refresh view. onCreateView gathers channel ids. onResume, pull-downs and new-push events
 * run LoadConversationsTask on ReadExecutor, which reads the database and returns the list to
 * uiHandler as message 0. showConversations then toggles between the list and the empty layout.
 * The push listener lives from onResume to onPause, and clicks open or offer to delete a
 * conversation.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.PushMessageActivity;
import com.mivaro.mobile.yunxin.activity.adapter.ConversationListAdapter;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshBase;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView;
import com.mivaro.mobile.yunxin.view.pullrefresh.SwipeListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushCategoryFragment extends YunxinBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Robust hot-fix hook: when a patch is loaded for a method, PatchProxy.proxy runs it and
     * reports isSupported, and the original body is skipped; most methods below start with this
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the second constructor or recovered from getActivity in onCreateView; most handlers
     * return early while it is null or finishing.
     */
    PushMessageActivity pushActivity;
    /**
     * When non-null, its category ids fill channelIds and each channel yields one merged entry;
     * when null, ids come from the activity's conversation.
     */
    MsgBlockEntity block;
    /**
     * Filled in onCreateView, and the same list instance is handed to every LoadConversationsTask,
     * which iterates it on the executor thread.
     */
    ArrayList<String> channelIds;
    private String channelName;
    /**
     * Holds the last list delivered by a load; click handlers index into it after shifting the
     * position.
     */
    List<ConversationEntity> conversations;
    private Context context;
    Activity hostActivity;
    private LinearLayout emptyLayout;
    private ConversationListAdapter adapter;
    private PullToRefreshSwipeListView listView;
    private EventListener pushListener;
    /**
     * Carries task results and push events to onHandlerMessage, and is emptied in onDestroy.
     */
    YunxinBaseFragment.MessageHandler uiHandler;

    /**
     * Used when the framework recreates the fragment: pushActivity and block stay null, so
     * onCreateView must find the activity and, lacking a block, takes channel ids from the
     * activity's conversation.
     */
    public PushCategoryFragment() {
        this.channelName = "";
        this.channelIds = new ArrayList<>();
        this.pushListener = new NewPushMsgListener(this);
        this.uiHandler = new YunxinBaseFragment.MessageHandler(this);
    }

    @SuppressLint("ValidFragment")
    public PushCategoryFragment(PushMessageActivity activity, MsgBlockEntity block) {
        super(activity);
        this.channelName = "";
        this.channelIds = new ArrayList<>();
        this.pushListener = new NewPushMsgListener(this);
        this.uiHandler = new YunxinBaseFragment.MessageHandler(this);
        this.pushActivity = activity;
        this.hostActivity = activity.activity;
        this.block = block;
    }

    @Override // com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment
    public void onHandlerMessage(Message msg) {
        // Message 0 carries a load result, so it ends the pull refresh and hides the loading view,
        // and a null obj leaves the shown list as it was. 524297 comes from NewPushMsgListener and
        // starts a fresh load.
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14035, new Class[]{Message.class}, Void.TYPE).isSupported && this.pushActivity != null && !this.pushActivity.isFinishing()) {
            switch (msg.what) {
                case 0:
                    this.listView.onRefreshComplete();
                    this.pushActivity.hideInnerLoadView();
                    if (msg.obj != null) {
                        showConversations((List) msg.obj);
                        return;
                    }
                    return;
                case 524297:
                    loadChannels();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14036, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            SuningLog.i("ServiceCategoryFragment", "_fun#onCreate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14037, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rootView = inflater.inflate(R.layout.activity_service_category, container, false);
        // With no pushActivity, it is taken from getActivity; if that is missing or of another
        // type, the activity is finished and the layout is returned before initViews runs.
        if (this.pushActivity == null) {
            SuningLog.i("ServiceCategoryFragment", "mActivity is null");
            Activity activity = getActivity();
            if (activity == null || !(activity instanceof PushMessageActivity)) {
                if (activity != null) {
                    activity.finish();
                }
                return rootView;
            }
            this.pushActivity = (PushMessageActivity) getActivity();
        }
        this.hostActivity = this.pushActivity.activity;
        this.context = this.pushActivity.activity;
        initViews(rootView);
        // Block ids win. Block type "0" gets a fixed title instead of the block name, while
        // channelName still keeps the block name for page naming.
        if (this.block != null) {
            ArrayList<String> idList = this.block.getCategoryIdList();
            if (idList != null) {
                this.channelIds.addAll(idList);
            }
            if ("0".equals(this.block.getBlockType())) {
                this.pushActivity.setTitle("消息");
            } else {
                this.pushActivity.setTitle(this.block.getBlockName());
            }
            this.channelName = this.block.getBlockName();
        } else if (this.pushActivity.getConversation() != null) {
            this.channelIds.add(this.pushActivity.getConversation().getChannelId());
            this.pushActivity.setTitle(this.pushActivity.getConversation().getContactName());
            this.channelName = this.pushActivity.getConversation().getContactName();
        }
        return rootView;
    }

    /**
     * Only pull from the start is enabled, so onPullDown is the sole refresh path. Item clicks are
     * set on the wrapper, but long clicks on the inner SwipeListView.
     */
    private void initViews(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14038, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.listView = (PullToRefreshSwipeListView) v.findViewById(R.id.pull_refresh_list);
            this.listView.setOnRefreshListener(new PullRefreshListener(this));
            this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.listView.setOnItemClickListener2(this);
            ((SwipeListView) this.listView.getRefreshableView()).setOnItemLongClickListener(this);
            this.emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14039, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            SuningLog.i("ServiceCategoryFragment", "onResume");
            if (this.pushActivity != null) {
                this.pushActivity.showInnerLoadView();
            }
            // The loading view shown above is hidden when message 0 arrives; with no ids it is
            // hidden at once and the empty layout is shown instead.
            if (!this.channelIds.isEmpty()) {
                ReadExecutor.execute(new LoadConversationsTask(this.hostActivity, this.channelIds, this.block));
            } else {
                this.pushActivity.hideInnerLoadView();
                setListVisible(false);
                SuningLog.i("ServiceCategoryFragment", "_func#onResume: mChannelIdList is null ");
            }
            // Paired with the unregister in onPause, so push events reload the list only while the
            // fragment is resumed.
            MessageNotifier.getInstance().registerMessageEventListeners(new MessageAction[]{MessageAction.ACTION_IN_NEW_PUSH_MSG}, this.pushListener);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14040, new Class[0], Void.TYPE).isSupported) {
            SuningLog.i("ServiceCategoryFragment", "_fun#onPause");
            // Unregistering before super.onPause stops new pushes from queuing reloads while the
            // fragment is paused.
            MessageNotifier.getInstance().unregisterMessageEventListener(this.pushListener);
            super.onPause();
        }
    }

    /**
     * Returns false, so this fragment does not intercept back presses.
     */
    @Override // com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment
    public boolean shouldInterceptBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14041, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        SuningLog.i("ServiceCategoryFragment", "_fun#onBackPressed");
        return false;
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14042, new Class[0], Void.TYPE).isSupported) {
            SuningLog.i("ServiceCategoryFragment", "_fun#onDestroy");
            // Dropping all pending messages keeps late load results and push reloads from reaching
            // views of a destroyed fragment.
            this.uiHandler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }
    }

    /**
     * Builds the conversation list on the executor thread and hands it back as message 0; as an
     * inner class it reaches the fragment's uiHandler.
     */
    public class LoadConversationsTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<String> channelIds;
        private Context context;

        private MsgBlockEntity block;

        public LoadConversationsTask(Context context, ArrayList<String> channelIds, MsgBlockEntity block) {
            this.context = context;
            this.channelIds = channelIds;
            this.block = block;
        }

        @Override // java.lang.Runnable
        public void run() {
            // A null context or an empty id list ends the task without sending, so the loading
            // view and refresh indicator stay as they were.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14054, new Class[0], Void.TYPE).isSupported && this.context != null && !this.channelIds.isEmpty()) {
                ArrayList<ConversationEntity> resultList = new ArrayList<>();
                // With a block, each channel contributes at most one entry.
                if (this.block != null) {
                    Iterator<String> it = this.channelIds.iterator();
                    while (it.hasNext()) {
                        String channelId = it.next();
                        // A stored push conversation row for the channel is used as is; otherwise
                        // the channel's conversation list is folded into its FAQ entry.
                        ConversationEntity entity = DataBaseManager.queryPushConversationEntityItem(this.context, channelId);
                        if (entity != null) {
                            resultList.add(entity);
                        } else {
                            ConversationEntity faqEntity = DataBaseManager.queryPushConversationByChannelId(this.context, channelId);
                            ArrayList<ConversationEntity> conversations = DataBaseManager.queryPushConversationList(this.context, channelId);
                            // Example: a FAQ entry with 1 unread and conversations with 2, 0 and 3
                            // unread ends at 6, and takes its last message from the final list
                            // element.
                            if (!(faqEntity == null || conversations == null || conversations.size() <= 0)) {
                                faqEntity.setLastMsgEntity(conversations.get(conversations.size() - 1).getLastMsgEntity());
                                Iterator<ConversationEntity> it2 = conversations.iterator();
                                while (it2.hasNext()) {
                                    ConversationEntity entity1 = it2.next();
                                    faqEntity.setUnreadMsgCount(entity1.getUnreadMsgCount() + faqEntity.getUnreadMsgCount());
                                }
                            }
                            // A FAQ entry still lacking a last message is not shown, and the push
                            // messages of its channel are deleted from the database.
                            if (faqEntity == null) {
                                continue;
                            } else if (faqEntity.getLastMsgEntity() != null) {
                                resultList.add(faqEntity);
                            } else {
                                DataBaseManager.deletePushMessagesByChannel(this.context, faqEntity.getChannelId());
                            }
                        }
                    }
                } else {
                    // Without a block every conversation of every channel is added, so one channel
                    // can supply several rows.
                    Iterator<String> it3 = this.channelIds.iterator();
                    while (it3.hasNext()) {
                        ArrayList<ConversationEntity> list = DataBaseManager.queryPushConversationList(this.context, it3.next());
                        if (list != null && !list.isEmpty()) {
                            resultList.addAll(list);
                        }
                    }
                }
                // The list is sent even when empty, so showConversations can switch to the empty
                // layout.
                Message msg = new Message();
                msg.obj = resultList;
                msg.what = 0;
                PushCategoryFragment.this.uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs the same load as onResume but without showing the loading view; it is reached through
     * the new-push message.
     */
    private void loadChannels() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14043, new Class[0], Void.TYPE).isSupported) {
            if (!this.channelIds.isEmpty()) {
                ReadExecutor.execute(new LoadConversationsTask(this.hostActivity, this.channelIds, this.block));
            } else {
                SuningLog.i("ServiceCategoryFragment", "_func#onCreateView: mChannelIdList is null ");
            }
        }
    }

    private void showConversations(List<ConversationEntity> conversationList) {
        if (!PatchProxy.proxy(new Object[]{conversationList}, this, changeQuickRedirect, false, 14044, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.conversations = conversationList;
            SuningLog.i("ServiceCategoryFragment", "_func#onCreateView: mSubConversationList = " + this.conversations);
            // A null or empty result shows the empty layout and clears an existing adapter, so
            // stale rows do not remain behind it.
            if (conversationList == null || conversationList.isEmpty()) {
                setListVisible(false);
                if (this.adapter != null) {
                    this.adapter.setConversations(null);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            setListVisible(true);
            // The adapter is created on the first non-empty result and reused afterwards with the
            // new list.
            if (this.adapter == null) {
                this.adapter = new ConversationListAdapter(this.context, conversationList);
                this.listView.setAdapter2(this.adapter);
            } else {
                this.adapter.setConversations(conversationList);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Relies on initViews having set emptyLayout and listView.
     */
    private void setListVisible(boolean isVisible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14045, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isVisible) {
                // Exactly one of the empty view and the list is shown.
                this.emptyLayout.setVisibility(View.GONE);
                this.listView.setVisibility(View.VISIBLE);
                return;
            }
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        int size;
        if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(index), new Long(id)}, this, changeQuickRedirect, false, 14046, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            SuningLog.i("ServiceCategoryFragment", "onItemClick  position = " + index);
            // list positions are shifted by one against the conversation list
            if (this.conversations != null && !this.conversations.isEmpty() && (index = index - 1) >= 0 && index < (size = this.conversations.size())) {
                // Example: position 1 opens conversations.get(0), while position 0 and positions
                // past the end are ignored.
                ConversationEntity current = this.conversations.get(index);
                if (current == null) {
                    return;
                }
                // Reopens PushMessageActivity through the plugin loader with the conversation as a
                // map, marked as not from a notice and from the second page.
                DLIntent intent = new DLIntent();
                intent.putExtra("fromNotice", false);
                intent.putExtra("map", ConversationUtils.toIntentMap(current));
                intent.putExtra("comeFrompage", "secondPage");
                intent.setPluginPackage("com.mivaro.mobile.yunxin");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.PushMessageActivity");
                if (this.pushActivity != null) {
                    this.pushActivity.startPluginActivity(intent);
                }
                // The stored unread count is reset to 0 whether or not pushActivity could start
                // the screen.
                DataBaseManager.updatePushConversationShowUnread(this.hostActivity, current.getChannelId(), 0);
            }
        }
    }

    /**
     * Returning true consumes the long click, including when the activity is not resumed and so
     * cannot show a dialog.
     */
    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        int size;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 14047, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this.pushActivity == null || this.pushActivity.isFinishing() || !this.pushActivity.isResumed()) {
            return true;
        } else {
            String[] choices = {"删除"};
            // Uses the same one-position shift as onItemClick.
            if (this.conversations == null || this.conversations.isEmpty() || (position = position - 1) < 0 || position >= (size = this.conversations.size())) {
                return true;
            }
            ConversationEntity current = this.conversations.get(position);
            // A null entry returns false, leaving the long click unconsumed.
            if (current == null) {
                return false;
            }
            // The dialog offers one choice, and ConversationDeleteClickListener receives this
            // fragment and the pressed conversation.
            this.pushActivity.showListDialog(choices, new ConversationDeleteClickListener(this, current));
            return true;
        }
    }

    /**
     * Joins a prefix, chosen by whether the activity was opened from a notice, with channelName or
     * a fixed fallback when it is empty.
     */
    @Override // com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment
    public String getPageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14048, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer pageName = new StringBuffer();
        String channelName = this.channelName;
        if (TextUtils.isEmpty(channelName)) {
            channelName = "通知信息";
        }
        if (this.pushActivity == null || !this.pushActivity.isFromNotice()) {
            return pageName.append("云信消息_").append(channelName).toString();
        }
        return pageName.append("云信push_").append(channelName).toString();
    }

    /**
     * Builds the same string as getPageName, by the same steps.
     */
    @Override
    public String getPagerStatistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14049, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer pageName = new StringBuffer();
        String channelName = this.channelName;
        if (TextUtils.isEmpty(channelName)) {
            channelName = "通知信息";
        }
        if (this.pushActivity == null || !this.pushActivity.isFromNotice()) {
            return pageName.append("云信消息_").append(channelName).toString();
        }
        return pageName.append("云信push_").append(channelName).toString();
    }
}
