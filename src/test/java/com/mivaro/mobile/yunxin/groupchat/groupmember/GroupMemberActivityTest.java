package com.mivaro.mobile.yunxin.groupchat.groupmember;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.mivaro.service.ebuy.SvcTestApp;

/** The member list of a group, read from the stored members, sorted A-Z by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class, sdk = 35)
public class GroupMemberActivityTest {

    private static GroupMemberEntity member(String userId, String nick, String pinyin) {
        GroupMemberEntity m = new GroupMemberEntity();
        m.setFriendId(userId);
        m.setGroupId("g-mem");
        m.setNickname(nick);
        m.setAppCode("SNTZ");
        m.setUserRole("0");
        m.setState("0");
        m.setPinyinLetters(pinyin);
        m.setIsForbiddenTalk("0");
        return m;
    }

    @Test
    public void listsStoredMembersByName() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE).edit().putString("user_id", "u1").commit();
        GroupChatDataBaseManager.addOrUpdateGroupMembers(context, Arrays.asList(member("u3", "Zhao", "zhao"), member("u2", "Li", "li")));

        Intent intent = new Intent(context, GroupMemberActivity.class).putExtra("groupId", "g-mem");
        GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_group_member);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Li", ((GroupMemberEntity) list.getAdapter().getItem(0)).getNickname());
    }
}
