/*
 * Background job started by MemberListCallback: it derives a sort key from each member's user id,
 * writes the whole list to the local database, then signals the activity's MemberHandler so the
 * screen is refreshed.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;

import java.util.List;

/**
 * 《群聊》群成员数据存储\更新\删除线程任务
 */

public class MemberDataTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final MemberListCallback parent;
    final List list;

    /**
     * 构造函数
     */
    MemberDataTask(MemberListCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //遍历群成员列表，设置首字母
        for (int i = 0; i < list.size(); i++) {
            String nickName = ((GroupMemberEntity) list.get(i)).getUserId();//获取用户名
            // Members with an empty user id keep whatever sort key they already had.
            if (!TextUtils.isEmpty(nickName)) {//判断用户名不为空
                ((GroupMemberEntity) list.get(i)).setSortKey(PinyinUtils.toPinyin(nickName));//设置用户名首字母
            }
        }
        // The database write runs on this worker thread, and the handler is told to reload only
        // after it returns.
        GroupChatDataBaseManager.addOrUpdateGroupMembers(parent.activity.activity, list);//添加或更新群成员信息
        // The message carries no data; MemberHandler ignores its contents and simply refreshes.
        parent.activity.memberHandler.sendEmptyMessage(0);//使用Handler发送空消息
    }
}
