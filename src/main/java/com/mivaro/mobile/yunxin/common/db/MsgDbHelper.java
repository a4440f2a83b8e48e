package com.mivaro.mobile.yunxin.common.db;

import android.content.Context;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Point-chat messages as the card templates read and rewrite them (t_friendMessage).
 */
public class MsgDbHelper {

    /**
     * The messages of the point chat with custNum, oldest first. The app code is not stored with
     * the message; callers match it from each card's content.
     */
    public static List<MsgEntity> queryMsgs(Context context, String custNum, String appCode) {
        List<MsgEntity> list = new ArrayList<>();
        if (context == null || custNum == null) {
            return list;
        }
        try (Cursor c = YunxinDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                "select fd_msg_id, fd_msg_content, fd_msg_type, fd_msg_time, fd_msg_direction from t_friendMessage where current_user_id = ? and friend_id = ? order by fd_msg_time",
                new String[]{DataBaseManager.getCurrentUserId(context), custNum})) {
            while (c.moveToNext()) {
                MsgEntity m = new MsgEntity();
                m.setMsgId(c.getString(0));
                m.setMsgContent(c.getString(1));
                m.setMsgType(c.getString(2));
                m.setMsgTime(c.getLong(3));
                m.setMsgDirection("1".equals(c.getString(4)) ? 1 : 0);
                m.setContactId(custNum);
                m.setChatType("3");
                m.setAppCode(appCode);
                list.add(m);
            }
        } catch (Exception e) {
            SuningLog.e("MsgDbHelper", "_fun#queryMsgs:" + e);
        }
        return list;
    }

    /** Stores the message's (new) content. */
    public static void updateMsg(Context context, MsgEntity msg) {
        if (msg == null) {
            return;
        }
        DataBaseManager.updateGroupMsgContent(context, msg.getMsgContent(), msg.getUploadedContent(), msg.getMsgId());
    }
}
