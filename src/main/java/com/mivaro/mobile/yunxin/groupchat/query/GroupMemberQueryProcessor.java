/*
 * Fetches the member list of a group from the server and hands it to a callback. loadMembers
 * builds a QueryGroupMemberTask with the current connection session id and attaches a
 * MemberResultListener bound to this processor. When the task finishes, that listener calls
 * dispatchResult. dispatchResult posts a Message to the handler when one is set, then notifies the
 * OnMembersLoadedListener. The handler is null after construction, so only the listener path runs
 * unless the handler is assigned.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.List;

/**
 * 获取群成员
 */
public class GroupMemberQueryProcessor {
    private Context context;
    /**
     * Target for Message delivery; dispatchResult skips the Message path entirely while this stays
     * null.
     */
    private Handler handler;
    /**
     * May be null; dispatchResult checks it before each callback.
     */
    private OnMembersLoadedListener listener;

    public GroupMemberQueryProcessor(Context context, OnMembersLoadedListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = null;
    }

    /**
     * 查询群成员信息
     */
    public void loadMembers(String groupId, String groupMemberId) {
        // A new task is built for every call, so overlapping calls each report separately through
        // the same result listener.
        QueryGroupMemberTask queryTask = new QueryGroupMemberTask(context);
        queryTask.setParams(ConnectionManager.getInstance().getSessionId(), groupId, groupMemberId);
        queryTask.setOnResultListener(resultListener);
        queryTask.onResultCode("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        SuningLog.i("QueryGroupMemberInfoProcessor", "_fun#get task = " + queryTask);
        queryTask.execute();
    }

    /**
     * 结果回调监听器
     */
    private SuningNetTask.OnResultListener resultListener = new MemberResultListener(this);

    /**
     * 消息处理
     *
     * @param what     消息what
     * @param memberId 成员列表
     */
    void dispatchResult(int what, List<GroupMemberEntity> memberId) {
        // Handler first, listener second: a handler always gets the raw outcome, including an
        // empty list as msg.obj, while the listener sees the normalized form below.
        if (null != handler) {
            if (null != memberId) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = memberId;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }

        if (null != listener) {
            // An empty list and a failure both reach the listener as null, so callers only need a
            // null check; for example, a size-0 list becomes onMembersLoaded(null).
            if (null == memberId || memberId.size() <= 0) {
                listener.onMembersLoaded(null);
            } else {
                listener.onMembersLoaded(memberId);
            }
        }
    }

    /**
     * Callback for the result of loadMembers; it receives a non-empty list or null.
     */
    public interface OnMembersLoadedListener {
        /**
         * 加载群成员
         * @param groupMemberEntities 群成员列表，无数据时为 null
         */
        void onMembersLoaded(List<GroupMemberEntity> groupMemberEntities);
    }
}
