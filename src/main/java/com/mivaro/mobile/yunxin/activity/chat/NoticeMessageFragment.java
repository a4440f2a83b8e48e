/*
 * Shows the notice messages of one or more channel groups in a pull-to-load list, reading pages of
 * 30 rows from the local database and prepending new pushes that arrive through MessageNotifier
 * while the page is open. onCreateView resolves the host PushMessageActivity, builds the views,
 * fills groupIds and contactName from the MsgBlockEntity or the activity's notice info, marks
 * those channels read and registers the event listener that onDestroy removes. onResume loads data
 * and, like the scroll listener, posts message 1 so the visible rows are counted; onPause sends
 * the collected counts when the network is up. The helper listener and runnable classes reach back
 * into the package-private fields handler, dataList, startIndex, contactName and the two activity
 * references.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.PushMessageActivity;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.PushActCountProcessor;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util.PushStatistics;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通知消息列表页
 */
public class NoticeMessageFragment extends YunxinBaseFragment implements View.OnClickListener, XListView.XListViewListener {
    /**
     * Shared log tag, also used by NoticeScrollListener.
     */
    static final String LOG_TAG = "NoticeMessageFragment";
    XListView listView;
    NoticeMsgAdapter noticeAdapter;
    private TextView titleView;
    private TextView newMsgNumView;
    private RelativeLayout listContainer;
    private LinearLayout emptyLayout;
    /**
     * 通知消息列表
     */
    List<PushMsgEntity> dataList = new ArrayList<>();

    /**
     * 未读通知消息数目
     */
    private int unreadCount = 0;
    /**
     * Channel ids shown by this page; when empty, loadPushData shows the empty layout and
     * ackPushMessages marks nothing read.
     */
    private ArrayList<String> groupIds = new ArrayList<>();
    /**
     * Block or group display name; it feeds the page names and the click event check in
     * NoticeItemClickListener.
     */
    String contactName = "";

    /**
     * Database offset of the next page; it grows by one for every row added to dataList, whether
     * loaded or prepended, so it tracks how many stored rows the list already holds.
     */
    int startIndex = 0;
    /**
     * Also used by NoticeScrollListener and the posted runnables to schedule delayed work.
     */
    MessageHandler handler = new MessageHandler(this);
    PushMessageActivity pushActivity;
    Activity activity;

    private XListView.XListViewScrollListener scrollListener = new NoticeScrollListener(this);
    /**
     * 列表点击事件监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new NoticeItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new MessageLongClickListener(this);
    private NoticeMsgAdapter.OnActionClickListener adapterItemListener = new ItemActionListener(this);
    private NoticeMsgAdapter.OnDataChangeListener adapterActionListener = new DeleteConfirmListener(this);
    private EventListener pushEventListener = new PushMessageDispatcher(this);

    private MsgBlockEntity msgBlock;
    /**
     * When true, lookups use the subscription queries, the page listens for
     * ACTION_IN_NEW_SUBSCRIPTION_MSG instead of ACTION_IN_NEW_PUSH_MSG, and handleNewPushMsg
     * accepts messages from any channel.
     */
    private boolean subscribed;

    /**
     * Used when the framework recreates the fragment; pushActivity and msgBlock stay null, so
     * onCreateView recovers the activity from getActivity().
     */
    public NoticeMessageFragment() {
    }

    @SuppressLint("ValidFragment")
    public NoticeMessageFragment(SuningBaseActivity host, MsgBlockEntity info) {
        // host must be a PushMessageActivity or the cast below throws ClassCastException;
        // subscribed stays false with this constructor.
        super(host);
        pushActivity = (PushMessageActivity) host;
        activity = host.activity;
        msgBlock = info;
    }

    @SuppressLint("ValidFragment")
    public NoticeMessageFragment(SuningBaseActivity host, MsgBlockEntity info, boolean subscribed) {
        super(host);
        pushActivity = (PushMessageActivity) host;
        activity = host.activity;
        msgBlock = info;
        this.subscribed = subscribed;
    }

    @Override
    public void onHandlerMessage(Message msg) {
        // Either of the two event codes carries a ReceiveMsgEvent in msg.obj; code 1 is the
        // delayed statistics request posted by onResume and NoticeScrollListener.
        switch (msg.what) {
            case 32886:
            case 524297:
                ReceiveMsgEvent pushEvent = (ReceiveMsgEvent) msg.obj;
                handleNewPushMsg(pushEvent);
                break;
            case 1:
                // 上报统计信息
                reportVisibleStatistics();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuningLog.i(LOG_TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_notice, container, false);
        // After recreation the constructor fields are null; if the hosting activity is not a
        // PushMessageActivity it is finished and the bare view returned, skipping listeners and
        // data setup.
        if (pushActivity == null) {
            SuningLog.i(LOG_TAG, "mActivity is null");
            Activity fragmentActivity = getActivity();
            if (fragmentActivity == null || !(fragmentActivity instanceof PushMessageActivity)) {
                if (fragmentActivity != null) {
                    fragmentActivity.finish();
                }
                return view;
            }
            pushActivity = (PushMessageActivity) getActivity();
            if (pushActivity != null) {
                activity = pushActivity.activity;
            }
        }
        if (pushActivity != null) {
            initViews(view);
        }
        // Clears data and paging state before the groups are read, so a new view starts again from
        // offset 0.
        resetList();
        if (msgBlock != null) {
            ArrayList<String> groups = msgBlock.getCategoryIdList();
            if (groups != null) {
                groupIds.addAll(groups);
            }
            // Block id "0" gets the generic title; any other block shows its own name.
            if ("0".equals(msgBlock.getBlockId())) {
                pushActivity.setTitle("消息");
            } else {
                pushActivity.setTitle(msgBlock.getBlockName());
            }
            contactName = msgBlock.getBlockName();
        } else if (pushActivity.getNoticeInfo() != null) {
            // Without a block, the single group from the activity's notice info is shown.
            groupIds.add(pushActivity.getNoticeInfo().getGroupId());
            pushActivity.setTitle(pushActivity.getNoticeInfo().getGroupName());
            contactName = pushActivity.getNoticeInfo().getGroupName();
        }
        // Must run after groupIds is filled; called earlier it would find no channels and mark
        // nothing read.
        ackPushMessages();
        MessageAction[] msgActions;
        if (subscribed) {
            msgActions = new MessageAction[]{MessageAction.ACTION_IN_NEW_SUBSCRIPTION_MSG};
        } else {
            msgActions = new MessageAction[]{MessageAction.ACTION_IN_NEW_PUSH_MSG};
        }
        // Removed again in onDestroy.
        MessageNotifier.getInstance().registerMessageEventListeners(msgActions, pushEventListener);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        SuningLog.i(LOG_TAG, "_fun#onHiddenChanged : hidden = " + hidden);
        // Each time the page becomes visible, the system notification for each non-empty group id
        // is cleared.
        if (groupIds != null && !groupIds.isEmpty() && !hidden) {
            for (String groupId : groupIds) {
                if (!TextUtils.isEmpty(groupId)) {
                    NoticeUtil.cancelNotification(activity, groupId);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Touches the adapter and list only if initViews has already created them, so it is safe to
     * call before the views exist.
     */
    private void resetList() {
        dataList.clear();
        startIndex = 0;
        unreadCount = 0;
        if (noticeAdapter != null) {
            noticeAdapter.notifyDataSetChanged();
        }
        if (listView != null) {
            listView.hideFooter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SuningLog.i(LOG_TAG, "onResume");
        // Reads the page starting at startIndex and appends it, then asks for the visible-row
        // report 300 ms later through message 1.
        loadPushData(true);
        handler.sendEmptyMessageDelayed(1, 300);
        setOneLevelSource2();
    }

    /**
     * 设置进入页面为一级来源
     */
    private void setOneLevelSource2() {
        ((SNApplication) activity.getApplication()).getSaleService().setOneLevelSource(getString(R.string.one_level_source_message_center));
    }

    @Override
    public void onDestroy() {
        // Stops event delivery before the fragment is torn down, so no event reaches a destroyed
        // view.
        MessageNotifier.getInstance().unregisterMessageEventListener(pushEventListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // 上报统计数据
        reportPushAck();
        super.onPause();
    }

    /**
     * 批量确认通知消息
     */
    private void ackPushMessages() {
        UserService userService = null;
        if (pushActivity != null) {
            userService = pushActivity.getUserService2();
        }
        // Sets read state 1 for every message in groupIds, the value handleNewPushMsg does not
        // count as unread, and recomputes the unread total on ReadExecutor. When a block is set,
        // this happens only if it equals the activity's current block, so a fragment for another
        // block leaves its messages untouched.
        if (msgBlock == null) {
            if (groupIds != null && !groupIds.isEmpty()) {
                DataBaseManager.updatePushMessageReadStateByChannels(activity, groupIds, 1);
                ReadExecutor.execute(new UnreadNumNoticeRunnable(activity, userService));
            }
        } else {
            if (groupIds != null && !groupIds.isEmpty() && msgBlock.equals(pushActivity.getMsgBlock())) {
                DataBaseManager.updatePushMessageReadStateByChannels(activity, groupIds, 1);
                ReadExecutor.execute(new UnreadNumNoticeRunnable(activity, userService));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the keys gId and contactName.
        outState.putStringArrayList("gId", groupIds);
        outState.putString("contactName", contactName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the adapter over dataList and attaches the listener objects created as fields;
     * pull-to-refresh and pull-to-load both call back into this fragment through
     * setXListViewListener.
     */
    private void initViews(View view) {
        initTitleBar();
        listContainer = (RelativeLayout) view.findViewById(R.id.ll_notice_list_parant);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        newMsgNumView = (TextView) view.findViewById(R.id.txt_notice_new_message_num);
        newMsgNumView.setVisibility(View.GONE);
        newMsgNumView.setOnClickListener(this);
        // 列表初始化
        listView = (XListView) view.findViewById(R.id.xlistview_notice);
        noticeAdapter = new NoticeMsgAdapter(pushActivity, pushActivity.activity, dataList);
        noticeAdapter.setActionListener(adapterItemListener);
        noticeAdapter.setDataChangeListener(adapterActionListener);
        listView.setAdapter(noticeAdapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.resetHeader();
        listView.setDividerHeight(0);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        // Normal transcript mode scrolls to the bottom row on a data change only when the last row
        // is already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    private void initTitleBar() {
        if (pushActivity != null) {
            LinearLayout leftLayout = (LinearLayout) pushActivity.findViewById(R.id.btn_back);
            leftLayout.setVisibility(View.VISIBLE);
            leftLayout.setOnClickListener(this);
            titleView = (TextView) pushActivity.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.notice_title));
        }
    }

    /**
     * With isJump the list is refreshed, repositioned and the counter reset to 0; without it the
     * counter grows by one. Either way the badge is then updated from the new count.
     */
    private void updateUnreadCount(boolean isJump) {
        SuningLog.e(LOG_TAG, "isjump = " + isJump);
        if (isJump) {
            noticeAdapter.notifyDataSetChanged();
            listView.setSelection(listView.getBottom());
            listView.invalidateViews();
            unreadCount = 0;
        } else {
            unreadCount = unreadCount + 1;
        }
        updateUnreadBadge(unreadCount);
    }

    /**
     * A zero count writes "0"; any other count writes that number. The view stays hidden in both
     * branches.
     */
    private void updateUnreadBadge(int unreadCount) {
        if (this.unreadCount == 0) {
            newMsgNumView.setText("0");
            newMsgNumView.setVisibility(View.GONE);
        } else {
            newMsgNumView.setVisibility(View.GONE);
            newMsgNumView.setText(String.valueOf(unreadCount));
        }
    }

    @Override
    public void onClick(View view) {
        // The back button defers to the activity's back handling; the new-message badge clears the
        // count and repositions the list.
        if (view.getId() == R.id.btn_back) {
            pushActivity.onBackPressed();
        } else if (view.getId() == R.id.txt_notice_new_message_num) {
            unreadCount = 0;
            updateUnreadBadge(unreadCount);
            updateUnreadCount(true);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs no query here; it only posts ClearListRunnable one second later.
        handler.postDelayed(new ClearListRunnable(this), 1000);
    }

    /**
     * handler新的消息
     */
    public void handleNewPushMsg(ReceiveMsgEvent pushEvent) {
        // A null event is logged and ignored.
        if (pushEvent == null) {
            SuningLog.w(LOG_TAG, "_fun#handlerNewPushMsg:null msg event");
            return;
        }

        PushMsgEntity newPushMsg = (PushMsgEntity) pushEvent.getMsgEntity();
        PushMsgEntity newTextPushMsg = null;
        // The event's entity is swapped for the stored row with the same msgId when the lookup
        // finds one, taken from the subscription query in subscribed mode.
        if (newPushMsg != null) {
            if(subscribed) {
                newTextPushMsg = DataBaseManager.querySubscriptionMessageByMsgId(pushActivity, newPushMsg.getMsgId());
            } else {
                newTextPushMsg = DataBaseManager.queryPushMessageByMsgId(pushActivity, newPushMsg.getMsgId());
            }
        }

        SuningLog.i(LOG_TAG, "_fun#handlerNewPushMsg:newPushMsg = " + newPushMsg);
        if (newTextPushMsg != null) {
            newPushMsg = newTextPushMsg;
        }
        // In subscribed mode every message is shown; otherwise only messages whose channel id is
        // in groupIds.
        if(newPushMsg != null && (subscribed || (groupIds != null && groupIds.contains(newPushMsg.getChannelId())))) { // 对应的会话,需要展示
            // The expiry flag is recomputed from expireTime when the message arrives.
            newPushMsg.setIsExpired(PushUtils.getExpiredMark(newPushMsg.getExpireTime()));
            // A prepended row also counts toward startIndex, since it is a stored row now held in
            // dataList.
            startIndex = startIndex + 1;
            dataList.add(0, newPushMsg);
            noticeAdapter.notifyDataSetChanged();
            listView.setSelection(0);
            listView.setSelected(true);
            // Only messages with read state 0 raise the unread counter.
            if (newPushMsg.getReadState() == 0) {
                unreadCount++;
            }
            // true hides the empty layout and shows the list.
            setEmptyVisible(true);
            // 收到新消息,更新统计数据
            PushStatistics.getInstance().putStatistics("3", newPushMsg);
        }
    }

    @Override
    public void onLoadMore() {
        // Pull-to-load runs no query here; it posts HideLoadingRunnable one second later.
        handler.postDelayed(new HideLoadingRunnable(this), 1000);
    }

    /**
     * 获取展示的数据
     */
    final void loadPushData(boolean isrefresh) {
        SuningLog.e(LOG_TAG, "_fun#getPushDataMsg:" + groupIds + " startIndex = " + startIndex);
        if (groupIds != null && !groupIds.isEmpty()) {
            List<PushMsgEntity> oldList = null;
            if (subscribed) {
                oldList = DataBaseManager.querySubscribePushMsg(activity, groupIds, startIndex, 30);

            } else {
                oldList = DataBaseManager.queryPushMsgsByChannelIdArray(activity, groupIds, startIndex, 30);
            }
            // Holds the first visible row when rows were added, otherwise the last visible row; it
            // is used only to restore the position when isrefresh is false.
            int lastSelect = -1;
            if (oldList != null && oldList.size() > 0) {
                lastSelect = listView.getFirstVisiblePosition();
                SuningLog.e(LOG_TAG, "_fun#getPushDataMsg:  old data size = " + oldList.size() + ",old select = " + lastSelect);
                for (PushMsgEntity info : oldList) {
                    startIndex = startIndex + 1;
                    dataList.add(info);
                }
            } else {
                lastSelect = listView.getLastVisiblePosition();
            }
            Collections.sort(dataList);
            SuningLog.i(LOG_TAG, "_fun#getPushDataMsg: mDataArray = " + dataList);

            if (dataList != null) {
                if (isrefresh) {
                    noticeAdapter.notifyDataSetChanged();
                    // Fewer than 10 rows hide the load-more footer; 10 or more show it.
                    if (dataList.size() < 10) {
                        listView.hideFooter();
                    } else {
                        listView.showFooter();
                    }
                    // When opened from a push, ScrollToTopRunnable is posted 200 ms later.
                    if (pushActivity.isFromPush()) {
                        listView.postDelayed(new ScrollToTopRunnable(this), 200);
                    }
                } else {
                    noticeAdapter.notifyDataSetInvalidated();
                    listView.setSelection(lastSelect);
                    listView.setSelected(true);
                }
            } else {
                listView.hideFooter();
            }
            // An empty list after loading switches to the empty layout.
            if (dataList == null || dataList.isEmpty()) {
                setEmptyVisible(false);
            } else {
                setEmptyVisible(true);
            }
        } else {
            // No groups means nothing to query, so only the empty layout shows.
            setEmptyVisible(false);
        }
    }

    /**
     * Takes the collected statistics from PushStatistics and, when the text is not empty, sends it
     * with the current user id through PushActCountProcessor. Without network it returns before
     * flushStatistics is called.
     */
    private void reportPushAck() {
        if (activity == null || !NetworkUtils.isNetworkAvailable(activity)) {
            SuningLog.i(LOG_TAG, "_fun#doPushAckCount: network is invalid");
            return;
        }
        String pushAckCount = PushStatistics.getInstance().flushStatistics();
        String uid = getCurrentUid();
        SuningLog.w(LOG_TAG, "_fun#doPushAckCount: statistics = " + pushAckCount + ",uid = " + uid);
        if (!TextUtils.isEmpty(pushAckCount)) {
            PushActCountProcessor countProcessor = new PushActCountProcessor(activity.getApplicationContext());
            countProcessor.pushActCount(uid, pushAckCount);
        }
    }

    /**
     * Returns "" when the activity, its user service or the stored profile is missing; otherwise
     * it returns the userId of the ChatConfig profile.
     */
    private String getCurrentUid() {
        if (pushActivity == null) {
            SuningLog.w(LOG_TAG, "_fun#getCurrentUid: activity is null");
            return "";
        }
        if (pushActivity.getUserService2() == null) {
            SuningLog.w(LOG_TAG, "_fun#getCurrentUid: userService is null");
            return "";
        }
        YxUserInfo yxUserInfo = ChatConfig.getInstance(activity).getUserProfile();
        if (yxUserInfo == null) {
            return "";
        }
        return yxUserInfo.userId;
    }

    /**
     * 上报统计信息
     */
    private void reportVisibleStatistics() {
        // Nothing is reported before the list exists or while it is empty; a negative first
        // position also returns below.
        if (listView == null || dataList == null || dataList.isEmpty()) {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        SuningLog.i(LOG_TAG, "_fun#invalidStatistics:firstVisiblePosition = " + firstVisiblePosition + ",lastVisiblePosition = "
                + lastVisiblePosition);
        int size = dataList.size();
        if (firstVisiblePosition < 0) {
            return;
        }
        // Positions above zero are lowered by one before indexing dataList, and the upper bound is
        // lastVisiblePosition minus one, within the list size. For example, first 3, last 8 and
        // size 20 report indexes 2 to 7.
        if (firstVisiblePosition > 0) {
            firstVisiblePosition = firstVisiblePosition - 1;
        }
        for (int i = firstVisiblePosition; i < size; i++) {
            if (i < lastVisiblePosition) {
                PushStatistics.getInstance().putStatistics("3", dataList.get(i));
            }
        }
    }

    @Override
    public String getPagerStatistics() {
        // Joins one of two prefixes, chosen by whether the activity was opened from a push, to
        // contactName, falling back to 通知信息 when the name is empty.
        StringBuffer buffer = new StringBuffer();
        String groupName = contactName;
        if (TextUtils.isEmpty(groupName)) {
            groupName = "通知信息";
        }
        if (pushActivity != null && pushActivity.isFromPush()) {
            return buffer.append("云信push_").append(groupName).toString();
        } else {
            return buffer.append("云信消息_").append(groupName).toString();
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        // Back presses are never intercepted by this page.
        return false;
    }

    /**
     * true shows the list container and hides the empty layout; false does the reverse. Both views
     * must already have been found by initViews.
     */
    final void setEmptyVisible(boolean show) {
        if (show) {
            emptyLayout.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public String getPageName() {
        // Produces the same text as getPagerStatistics.
        StringBuffer buffer = new StringBuffer();
        String groupName = contactName;
        if (TextUtils.isEmpty(groupName)) {
            groupName = "通知信息";
        }
        if (pushActivity != null && pushActivity.isFromPush()) {
            return buffer.append("云信push_").append(groupName).toString();
        } else {
            return buffer.append("云信消息_").append(groupName).toString();
        }
    }
}
