package com.mivaro.mobile.yunxin.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group store behind history sync, forced delete and member roles: versions, soft delete,
 * message sections and the role rows the conversation sync writes.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatDataBaseManagerTest {
    Context context;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE).edit().putString("user_id", "u1").commit();
    }

    private MsgEntity message(String id, long version) {
        MsgEntity msg = new MsgEntity();
        msg.setMsgId(id);
        msg.setGroupId("g-db");
        msg.setMsgType("100");
        msg.setMsgContent("hi " + id);
        msg.setMsgVersion(version);
        msg.setMsgTime(version);
        return msg;
    }

    @Test
    public void forcedDeleteKeepsVersionButDropsFromCount() {
        GroupChatDataBaseManager.insertGroupMessageList(context, Arrays.asList(message("m1", 1), message("m2", 2), message("m3", 3)));
        assertEquals(3, GroupChatDataBaseManager.getGroupMsgLastVersion(context, "g-db"));
        assertEquals(3, GroupChatDataBaseManager.getGroupMsgCount(context, "g-db"));

        GroupChatDataBaseManager.deleteGroupMessageByMsgId(context, "m3");
        assertEquals(2, GroupChatDataBaseManager.getGroupMsgCount(context, "g-db"));
        assertTrue(GroupChatDataBaseManager.isMessageExists(context, "m3"));
        assertEquals(3, GroupChatDataBaseManager.getGroupMsgLastVersion(context, "g-db"));
        assertEquals("hi m2", GroupChatDataBaseManager.queryLastMessage(context, "g-db").getMsgContent());
        assertFalse(GroupChatDataBaseManager.isMessageExists(context, "m9"));
    }

    @Test
    public void sectionIsInsertedThenUpdated() {
        GroupChatDataBaseManager.saveGroupMessageSection(context, "g-db", 0, "1-20");
        GroupChatDataBaseManager.saveGroupMessageSection(context, "g-db", 0, "1-40");
        Map<Long, String> sections = GroupChatDataBaseManager.querySections(context, "g-db");
        assertEquals(1, sections.size());
        assertEquals("1-40", sections.get(0L));
    }

    @Test
    public void aSecondAnchorGetsItsOwnSection() {
        GroupChatDataBaseManager.saveGroupMessageSection(context, "g-db", 0, ",'1'");
        GroupChatDataBaseManager.saveGroupMessageSection(context, "g-db", 1, ",'11'");
        Map<Long, String> sections = GroupChatDataBaseManager.querySections(context, "g-db");
        assertEquals(",'1'", sections.get(0L));
        assertEquals(",'11'", sections.get(1L));
    }

    @Test
    public void memberRolesAreKeyedByUserId() {
        GroupConversationInfo.UserRole owner = new GroupConversationInfo.UserRole();
        owner.setUserId("u1");
        owner.setUserRole("2");
        owner.setAppCode("SNTZ");
        GroupChatDataBaseManager.insertGroupMemberRoles(context, Arrays.asList(owner), "g-db");
        assertEquals("2", GroupChatDataBaseManager.queryGroupMemberRole(context, "g-db"));
    }

    @Test
    public void aVersionTwoStoreIsUpgradedAndGetsTheGroupTables() throws Exception {
        // the chat store of an old app (version 2): the tables it had then
        java.lang.reflect.Field helper = YunxinDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        context.deleteDatabase("YUNXIN_PLUGIN");
        SQLiteDatabase old = context.openOrCreateDatabase("YUNXIN_PLUGIN", Context.MODE_PRIVATE, null);
        for (String table : new String[]{"t_conversation", "t_message", "t_customer", "t_pushmsg"}) {
            old.execSQL("CREATE TABLE " + table + "(id INTEGER PRIMARY KEY)");
        }
        old.setVersion(2);
        old.close();

        GroupChatDataBaseManager.saveGroupMessageSection(context, "g-db", 0, "1-20");
        assertEquals("1-20", GroupChatDataBaseManager.querySections(context, "g-db").get(0L));
    }
}
