package com.mivaro.mobile.yunxin.groupchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Group-chat tests: a signed-in chat user, one stored group, and the backend stand-in on a fresh data folder. */
public abstract class GroupTestBase {
    protected static final String ME = "7000000001";
    protected static final String GROUP = "g-1";
    protected static final String YXGP = "yxgp.shop.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Path data;
    protected BackendStub backend;
    protected Context context;

    @Before
    public void startBackend() throws IOException {
        data = folder.getRoot().toPath();
        backend = BackendStub.shared(data);
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE).edit()
                .putString("user_id", ME).putString("session_id", "session-1").commit();
        // the chat's sign-in keeps the session the group service requests carry
        ConnectionManager.getInstance().saveSessionInfo(new SessionInfoEntity("session-1", ME));
    }

    /** The group g-1 with me in the role given ("2" owner, "1" admin, "0" member) and one other member. */
    protected void storeGroup(String myRole) {
        GroupInfo info = new GroupInfo();
        info.setGroupId(GROUP);
        info.setGroupNickName("Neighbours");
        info.setGroupMyNickName("Me");
        info.setGroupUserNum("2");
        info.setGroupMute(0);
        info.setIsForbiddenTalk("0");
        GroupChatDataBaseManager.addOrUpdateGroupInfo(context, info);
        GroupChatDataBaseManager.addOrUpdateGroupMembers(context, Arrays.asList(member(ME, "Me", myRole), member("u2", "Li", "0")));
    }

    protected static GroupMemberEntity member(String userId, String nick, String role) {
        GroupMemberEntity m = new GroupMemberEntity();
        m.setFriendId(userId);
        m.setGroupId(GROUP);
        m.setNickname(nick);
        m.setAppCode("SNTZ");
        m.setUserRole(role);
        m.setState("0");
        m.setPinyinLetters(nick.toLowerCase());
        m.setIsForbiddenTalk("0");
        return m;
    }

    /** The stand-in answers https://host/path with this JSON. */
    protected void reply(String host, String path, String json) throws IOException {
        Path file = data.resolve(host + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** The group service's answer: its body is JSON in a string. */
    protected void replyGroup(String path, String body) throws IOException {
        reply(YXGP, "/yxgroup-web/group/" + path, "{\"body\":" + new com.google.gson.Gson().toJson(body) + "}");
    }

    /** The body (and query) of the last request the stand-in got for this path, or null. */
    protected String lastRequest(String path) {
        String seen = null;
        for (BackendStub.Recorded r : backend.requests()) {
            if (r.path().endsWith(path)) {
                seen = r.body() + "&" + r.query();
            }
        }
        return seen;
    }

    /** Runs the main looper, its clock too (and lets the network threads work) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
