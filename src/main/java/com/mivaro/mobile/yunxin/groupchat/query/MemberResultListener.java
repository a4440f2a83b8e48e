/*
 * Turns the completion of a group-member task into a dispatchResult call on the owning processor.
 * A successful result is cast to a DataNetResult holding the member list and forwarded with the
 * success what code. A null or unsuccessful result is forwarded as null with the failure code.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.List;

/**
 * 获取群成员结果回调
 */
public class MemberResultListener implements SuningNetTask.OnResultListener {
    /**
     * Processor that receives every outcome; set once in the constructor.
     */
    final GroupMemberQueryProcessor owner;

    MemberResultListener(GroupMemberQueryProcessor owner) {
        this.owner = owner;
    }

    /**
     * 任务请求结束时会调用此方法
     *
     * @param task         任务
     * @param suningNetResult 服务端返回结果
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        if (null != suningNetResult && suningNetResult.isSuccess()) {
            // The unchecked cast holds only when the task is a QueryGroupMemberTask, whose parser
            // wraps a List of GroupMemberEntity in DataNetResult; a result of another type would
            // throw ClassCastException here.
            DataNetResult<List<GroupMemberEntity>> dataNetResult = (DataNetResult<List<GroupMemberEntity>>) suningNetResult;
            SuningLog.i("QueryGroupMemberInfoProcessor", "_fun#onResult:result success , channelInfo " + dataNetResult.getData());
            List<GroupMemberEntity> memberId = (List<GroupMemberEntity>) dataNetResult.getData();
            // 查询成功的消息 what
            owner.dispatchResult(589874, memberId);
        } else {
            // Reached when the result is null or reports failure; the processor then turns this
            // into a null list for its listener.
            SuningLog.w("QueryGroupMemberInfoProcessor", "_fun#onResult:result is empty");
            // 查询失败的消息 what
            owner.dispatchResult(589875, null);
        }
    }
}
