package com.mivaro.mobile.yunxin.groupchat.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Group change pushes from the chat server: a recall (10009) and a forced delete (10008). */
@RunWith(RobolectricTestRunner.class)
public class GroupChangeBusinessTest {

    private static Map<String, Object> change(String type, String msgId, String seq) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("msgType", type);
        entry.put("msgCentent", "{\"msgID\":\"" + msgId + "\"}");
        entry.put("groupId", "g-chg");
        entry.put("msgSeq", seq);
        return entry;
    }

    @Test
    public void recallAndForcedDeleteRewriteTheStoredMessages() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE).edit().putString("user_id", "u1").commit();
        for (String id : new String[]{"m1", "m2"}) {
            MsgEntity msg = new MsgEntity();
            msg.setMsgId(id);
            msg.setGroupId("g-chg");
            msg.setFrom("u2");
            msg.setMsgType("100");
            msg.setMsgContent("hello");
            GroupChatDataBaseManager.insertGroupMessage(context, msg);
        }

        Map<String, Object> body = new HashMap<>();
        body.put("retCode", "10000");
        for (String key : new String[]{"minGroupConfigSeq", "maxGroupConfigSeq", "arrGroupConfigSeq", "msgSeqNum", "arrSeqNum"}) {
            body.put(key, 0.0);
        }
        body.put("isNeedGoonPull", "0");
        List<Map<String, Object>> list = Arrays.asList(change("10009", "m1", "3"), change("10008", "m2", "4"));
        body.put("list", list);
        new GroupChangeBusiness(context).onPush(new Packet<Map<String, ?>>(new Header2(), body));

        assertEquals("10009", GroupChatDataBaseManager.queryMessageById(context, "m1").getMsgType());
        assertEquals("10008", GroupChatDataBaseManager.queryMessageById(context, "m2").getMsgType());
    }

    @Test
    public void aPlainTextNoticeIsStoredAndTheEntriesAfterItStillApply() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE).edit().putString("user_id", "u1").commit();
        GroupInfo group = new GroupInfo();
        group.setGroupId("g-chg");
        GroupChatDataBaseManager.addOrUpdateGroupInfo(context, group);
        MsgEntity msg = new MsgEntity();
        msg.setMsgId("m3");
        msg.setGroupId("g-chg");
        msg.setMsgType("100");
        GroupChatDataBaseManager.insertGroupMessage(context, msg);

        Map<String, Object> notice = change("10003", "", "5");
        notice.put("msgCentent", "Meet at eight");
        Map<String, Object> body = new HashMap<>();
        body.put("retCode", "10000");
        for (String key : new String[]{"minGroupConfigSeq", "maxGroupConfigSeq", "arrGroupConfigSeq", "msgSeqNum", "arrSeqNum"}) {
            body.put(key, 0.0);
        }
        body.put("list", Arrays.asList(notice, change("10009", "m3", "6")));
        new GroupChangeBusiness(context).onPush(new Packet<Map<String, ?>>(new Header2(), body));

        assertEquals("Meet at eight", GroupChatDataBaseManager.queryGroupNotice(context, "g-chg"));
        assertEquals("10009", GroupChatDataBaseManager.queryMessageById(context, "m3").getMsgType());
    }
}
