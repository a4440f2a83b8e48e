/*
 * Shows a group chat's settings screen: avatar, name, member count, the user's own nickname in the
 * group, the notice, a row of members, and switches for do-not-disturb and muting the whole group.
 * On creation it reads the group id from the intent, binds the views, fills them from the local
 * group database, and then may ask the server for fresh group info, whose reply goes to a callback
 * object. The user's stored role decides which controls are visible and which notice screen opens.
 * Taps are routed through onClick either to plugin activities or to two-button dialogs and server
 * processors, whose results come back through separate listener and callback classes that are
 * given this activity. Results from launched screens return through onActivityResult, and pressing
 * back hands the clearRecord flag to the caller as the result.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupNoticeEntity;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ForbiddenTalkGroupProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyGroupDisturbProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.QueryGroupInfoProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.QuitGroupProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.util.NotifyFlagCache;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for most of its own rows and switches. State that other classes act
 * on (groupInfo, clearRecord, the switches, baseActivity) is package-visible rather than private.
 */
public class GroupManagerActivity extends SuningBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays empty until showGroupInfo copies in the group's nickname from the local row.
     */
    String groupName = "";
    String groupId = "";
    /**
     * Reset to false in onCreate and sent back as the isClearRecord extra when the user presses
     * back.
     */
    boolean clearRecord = false;
    String groupAvatarUrl = "";
    ImageView notDisturbSwitch;
    ImageView bannedSwitch;
    SuningBaseActivity baseActivity;
    /**
     * Null until loadGroupInfo finds a local row, so openQrCode adds the avatar extra only when it
     * is set.
     */
    GroupInfo groupInfo;
    private ImageView groupIconView;
    private TextView groupNameText;
    private TextView memberNumText;
    private TextView myGroupNickText;
    private RecyclerView memberList;
    private GroupMemberAdapter memberAdapter;
    /**
     * Raw role string from the database, compared only against "1" and "2"; a null or any other
     * value falls into the non-"1"/"2" branches in updateRoleViews and in the notice click.
     */
    private String userRole;
    /**
     * Rebuilt from scratch on every loadMembers call, so repeated reloads never stack duplicate
     * entries.
     */
    private List<GroupMemberEntity> members;
    /**
     * How many members the preview row shows: the number that fit on screen, capped at the member
     * count.
     */
    private int memberShowCount;
    private TextView exitGroupText;
    private ImageView editIcon;
    private View clearRecordLayout;
    private View bannedLayout;
    private View qrcodeLayout;
    private View nicknameLayout;
    private View backButton;

    private RelativeLayout noticeLayout;
    private TextView noticeContentText;
    Handler handler = new GroupManagerHandler(this);
    /**
     * Registered for group-manager change events at the end of onCreate and removed in onDestroy,
     * so the notifier does not keep a finished activity reachable.
     */
    private EventListener groupChangeListener = new GroupManagerChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When patchRedirect supplies a replacement for this method, that replacement runs and the
        // rest of the body is skipped. Every method here but onDestroy starts with the same check
        // under its own id.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16170, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call there reads
        // from it.
        setLayoutWithLoading(R.layout.group_manager_layout, true);
        baseActivity = this;
        clearRecord = false;
        // Must run before loadAll, since every database query and server request below is keyed by
        // groupId.
        loadGroupIdFromIntent();
        // Views are bound before loadAll because the show methods write straight into them.
        initViews();
        loadAll();
        // Registered only after the first load, so change events are not handled while the views
        // are still empty.
        GroupEventNotifier.getInstance().registerListeners(new GroupAction[]{GroupAction.ACTION_GROUP_MANAGER_CHANGE},
                groupChangeListener);
    }

    @Override
    public void onDestroy() {
        GroupEventNotifier.getInstance().unregisterListener(groupChangeListener);
        super.onDestroy();
    }

    private void loadGroupIdFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the extra is absent, groupId becomes null in place of its empty default;
        // refreshGroupFromServer checks for null, but the local queries receive it unchanged.
        groupId = getIntent().getStringExtra("groupId");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton = findViewById(R.id.btn_back);
        groupIconView = (ImageView) findViewById(R.id.group_chat_icon_im);
        groupNameText = (TextView) findViewById(R.id.group_chat_name_tv);
        memberNumText = (TextView) findViewById(R.id.group_member_num_tv);
        memberList = (RecyclerView) findViewById(R.id.group_member_rv);
        nicknameLayout = findViewById(R.id.group_member_nickname_ll);
        myGroupNickText = (TextView) findViewById(R.id.my_group_nick_tv);
        qrcodeLayout = findViewById(R.id.group_chat_qrcode_ll);
        notDisturbSwitch = (ImageView) findViewById(R.id.item_msg_not_disturb_Switch);
        clearRecordLayout = findViewById(R.id.clear_msg_record_ll);
        bannedSwitch = (ImageView) findViewById(R.id.item_group_banned);
        bannedLayout = findViewById(R.id.group_banned_ll);
        exitGroupText = (TextView) findViewById(R.id.exit_group_tv);
        noticeLayout = (RelativeLayout) findViewById(R.id.group_notice_rl);
        noticeContentText = (TextView) findViewById(R.id.group_notice_content_tv);
        findViewById(R.id.group_member_rl).setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        qrcodeLayout.setOnClickListener(this);
        clearRecordLayout.setOnClickListener(this);
        notDisturbSwitch.setOnClickListener(this);
        bannedSwitch.setOnClickListener(this);
        exitGroupText.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        // The edit icon gets its own listener class instead of this activity, and updateRoleViews
        // later shows it only for roles "1" and "2".
        editIcon = (ImageView) findViewById(R.id.navi_yi);
        editIcon.setImageResource(R.drawable.group_info_edit);
        editIcon.setOnClickListener(new GroupInfoClickListener(this));
    }

    private void loadAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Local data is shown first, in this order, and the server request comes last, so the
        // screen is filled before any network reply arrives.
        updateRoleViews();
        loadGroupInfo();
        loadMembers();
        refreshGroupFromServer();
    }

    private void updateRoleViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        userRole = GroupChatDataBaseManager.queryGroupMemberRole(activity, groupId);
        // Roles "1" and "2" get the group-mute row, the QR code row and the edit icon but no exit
        // button; every other role gets the opposite.
        if ("1".equals(userRole) || "2".equals(userRole)) {
            ViewUtils.setVisibility(bannedLayout, View.VISIBLE);
            ViewUtils.setVisibility(exitGroupText, View.GONE);
            ViewUtils.setVisibility(qrcodeLayout, View.VISIBLE);
            ViewUtils.setVisibility(editIcon, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(bannedLayout, View.GONE);
            ViewUtils.setVisibility(exitGroupText, View.VISIBLE);
            ViewUtils.setVisibility(qrcodeLayout, View.GONE);
            ViewUtils.setVisibility(editIcon, View.GONE);
        }
    }

    final void loadGroupInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        groupInfo = GroupChatDataBaseManager.queryGroupInfo(activity, groupId);
        // With no local row, the views keep their layout defaults and groupInfo stays null.
        if (groupInfo != null) {
            showGroupInfo(groupInfo);
        }
    }

    void showGroupInfo(GroupInfo groupInfo) {
        if (PatchProxy.proxy(new Object[]{groupInfo}, this, patchRedirect, false, 16176, new Class[]{GroupInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        groupAvatarUrl = groupInfo.getGroupPortraitUrl();

        Meteor.with(activity)
                .loadImage(groupAvatarUrl, groupIconView, R.drawable.icon_default_contact_head);

        groupName = groupInfo.getGroupNickName();
        groupNameText.setText(groupName);
        myGroupNickText.setText(groupInfo.getGroupMyNickName());
        // Only a mute value of exactly 1 shows the switch as on; the group-mute switch is on only
        // when the stored string is "1".
        notDisturbSwitch.setBackgroundResource(groupInfo.getGroupMute() == 1
                ? R.drawable.yunxin_switch_open : R.drawable.yunxin_switch_off);
        bannedSwitch.setBackgroundResource("1".equals(groupInfo.getIsForbiddenTalk())
                ? R.drawable.yunxin_switch_open : R.drawable.yunxin_switch_off);
        // A null count clears the text instead of showing "null"; otherwise the count is followed
        // by a unit suffix.
        if (groupInfo.getGroupUserNum() == null) {
            memberNumText.setText("");
        } else {
            memberNumText.setText(groupInfo.getGroupUserNum() + "人");
        }

        if (groupInfo != null) {
            showNotice(groupInfo.getGroupNotice());
        }

    }

    private void showNotice(String groupNoticeJsonday) {
        if (PatchProxy.proxy(new Object[]{groupNoticeJsonday}, this, patchRedirect, false, 16177, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String showUrl = "";
        // The notice is stored as JSON; an empty string, a failed parse or empty note content all
        // lead to the same placeholder text.
        if (TextUtils.isEmpty(groupNoticeJsonday)) {
            showUrl = "暂无公告";
        } else {
            GroupNoticeEntity entity = GroupMessageUtils.parseGroupNotice(groupNoticeJsonday);
            if (entity != null && !TextUtils.isEmpty(entity.getNoteContent())) {
                showUrl = entity.getNoteContent();
            } else {
                showUrl = "暂无公告";
            }
        }

        ViewUtils.setTextIfNotEmpty(noticeContentText, showUrl);
    }

    final void loadMembers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        members = new ArrayList<GroupMemberEntity>();
        // Three queries with roles "2", "1" and "0" are appended in that order, so the list is
        // grouped by role with "2" first. A null or empty result is skipped.
        List<GroupMemberEntity> memberEntities = GroupChatDataBaseManager.queryGroupManagers(activity, groupId,
                "2", true, false);
        if (memberEntities != null && memberEntities.size() > 0) {
            members.addAll(memberEntities);
        }
        memberEntities = GroupChatDataBaseManager.queryGroupManagers(activity, groupId,
                "1", true, false);
        if (memberEntities != null && memberEntities.size() > 0) {
            members.addAll(memberEntities);
        }
        memberEntities = GroupChatDataBaseManager.queryGroupManagers(activity, groupId,
                "0", true, false);
        if (memberEntities != null && memberEntities.size() > 0) {
            members.addAll(memberEntities);
        }
        // number of 58dp member items that fit on the screen
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // The height is converted from pixels to dp so it can be compared with the fixed 58dp item
        // size.
        int firstScreenHeight = DisplayUtils.pxToDp(this, screenHeight);
        int spaceHeight = 58;
        // Integer division: at a 640dp screen height, (640 - 12) / 58 = 628 / 58 = 10 items, since
        // 11 items would need 638dp.
        memberShowCount = (firstScreenHeight - 12) / spaceHeight;
        if (members != null && members.size() > 0) {
            // Caps the count to the list size so subList cannot go past the end; with 4 members on
            // that screen, 4 are shown. With no members, showMembers is not called and the row
            // keeps any earlier content.
            if (members.size() < memberShowCount) {
                memberShowCount = members.size();
            }
            showMembers(members.subList(0, memberShowCount));
        }
    }

    void showMembers(List<GroupMemberEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, patchRedirect, false, 16179, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter and layout manager are set up once; later reloads only swap the adapter's
        // list and notify it.
        if (memberAdapter == null) {
            memberAdapter = new GroupMemberAdapter(activity, entities);
            GroupMemberLinearLayoutManager manager = new GroupMemberLinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false);
            memberList.setLayoutManager(manager);
            memberList.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(entities);
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void refreshGroupFromServer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The server refresh runs only when there is a group id and NotifyFlagCache has it
        // enabled; otherwise the screen shows local data only and nothing is reported.
        if (groupId != null && NotifyFlagCache.getInstance().isEnabled(groupId)) {
            if(NetworkUtils.isNetworkAvailable(activity)){
                // The loading view stays up until GroupInfoLoadCallback handles the reply.
                showInnerLoadView();
                QueryGroupInfoProcessor groupInfoProcessor = new QueryGroupInfoProcessor(
                        activity);
                groupInfoProcessor.setCallback(new GroupInfoLoadCallback(this));
                groupInfoProcessor.queryGroupInfo(ConnectionManager
                        .getInstance().getSessionId(), groupId);
            }else{
                // Without a network the loading view is hidden and a toast is shown, so the screen
                // is not left in a loading state.
                hideInnerLoadView();
                if (baseActivity != null) {
                    baseActivity.showToast("网络连接失败，请检查网络设置");
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16181, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.group_member_rl) {
            // Each tracked click logs a fixed page, module and element id triple before it acts.
            StatisticsProcessor.setCustomEvent("comClick", "pageid$@$modid$@$eleid", "14312$@$1431201$@$143120102");

            DLIntent intent = new DLIntent();
            intent.setPluginPackage("com.mivaro.mobile.yunxin");
            intent.putExtra("groupId", groupId);
            intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmember.GroupMemberActivity");
            startPluginActivity(intent);
        } else if (v.getId() == R.id.group_member_nickname_ll) {
            StatisticsProcessor.setCustomEvent("comClick", "pageid$@$modid$@$eleid", "14312$@$1431201$@$143120105");
            DLIntent intent = new DLIntent();
            intent.setPluginPackage("com.mivaro.mobile.yunxin");
            // The nickname currently shown is passed to the edit screen, and request code 1 brings
            // the new value back through onActivityResult.
            intent.putExtra("groupMemberNickname", myGroupNickText.getText());
            intent.putExtra("groupId", groupId);
            intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.ModifyGroupNickActivity");
            startPluginActivityForResult(intent,
                    1);
        } else if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.group_chat_qrcode_ll) {
            openQrCode();
        } else if (v.getId() == R.id.clear_msg_record_ll) {
            showClearRecordDialog();
        } else if (v.getId() == R.id.item_msg_not_disturb_Switch) {
            requestModifyGroupDisturb();
        } else if (v.getId() == R.id.item_group_banned) {
            showGroupBannedDialog();
        } else if (v.getId() == R.id.exit_group_tv) {
            showExitDialog();
        } else if (v.getId() == R.id.group_notice_rl) {
            DLIntent intent1 = new DLIntent();
            intent1.setPluginPackage("com.mivaro.mobile.yunxin");
            intent1.putExtra("groupId", groupId);
            SuningLog.d("GroupManagerActivity", "_fun#onClick：notice = " + GroupChatDataBaseManager.queryGroupNotice(activity, groupId)
                    + ", role = " + userRole);
            // Whether the notice is empty is decided from the database, not from the text shown on
            // screen.
            if (GroupMessageUtils.isNoticeEmpty(activity, groupId)) {
                //公告为空
                if ("1".equals(userRole) || "2".equals(userRole)) {
                    intent1.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupNoticeEditActivity");
                } else {
                    intent1.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupNoticeActivity");
                }
            } else {
                //公告不为空
                intent1.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupNoticeActivity");
            }

            // Request code 10000 makes onActivityResult reread the notice from the database,
            // whichever screen was opened.
            startPluginActivityForResult(intent1, 10000);
        }
    }

    private void showClearRecordDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns with no dialog when activity is null.
        if (activity == null) {
            return;
        }
        ClearRecordClickListener buttonRight = new ClearRecordClickListener(this);

        showTwoButtonDialogCancelable("是否清空该群的聊天记录?", "取消",
                new EmptyViewClickListener(this), "确认", buttonRight, false);
    }

    public void requestModifyGroupDisturb() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.setCustomEvent("comClick", "pageid$@$modid$@$eleid", "14312$@$1431201$@$143120106");

        // Nothing is sent and a toast is shown when there is no network; the switch image is not
        // changed here.
        if(NetworkUtils.isNetworkAvailable(activity)){
            showInnerLoadView();
            // The current state is read from the database, not from the switch image, so the
            // toggle is based on the stored value.
            int muteState = GroupChatDataBaseManager.queryGroupMuteState(
                    activity, groupId);
            SuningLog.d("GroupManagerActivity", "_fun#requestModifyGroupDisturb:muteState = " + muteState);
            boolean muteStateFlag = muteState == 1;
            // Stored 1 sends "0", and any other stored value sends "1"; the callback receives both
            // the new value and whether the group was muted.
            int newMuteState = muteStateFlag ? 0 : 1;

            ModifyGroupDisturbProcessor processor = new ModifyGroupDisturbProcessor(
                    activity);
            GroupSettingCallback callback = new GroupSettingCallback(this, newMuteState, muteStateFlag);
            processor.setCallback(callback);
            processor.modifyGroupDisturb(ConnectionManager
                    .getInstance().getSessionId(), groupId, "" + newMuteState);
        }else{
            if (baseActivity != null) {
                baseActivity.showToast("网络连接失败，请检查网络设置");
            }
        }


    }

    private void showGroupBannedDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The current state is read from the database so the dialog matches the stored value.
        String isForbidden = GroupChatDataBaseManager
                .queryGroupForbiddenTalk(activity, groupId);
        SuningLog.d("GroupManagerActivity", "_fun#showGroupBannedDialog:isForbidden = " + isForbidden);
        // Only an exact "0" opens the confirm-mute-all dialog; any other value, null included,
        // opens the lift-mute dialog. The two confirm buttons use different listener classes, each
        // given the value that was read.
        if ("0".equals(isForbidden)) {
            NetworkCheckClickListener buttonRight = new NetworkCheckClickListener(this, isForbidden);
            showTwoButtonDialogCancelable("确认将全体成员禁言吗?", "取消",
                    new GroupManagerNoopClickListener(this), "确认", buttonRight, false);
        } else {
            GroupActionClickListener buttonRight = new GroupActionClickListener(this, isForbidden);
            showTwoButtonDialogCancelable("确认解除全体成员禁言吗?", "取消",
                    new NoopClickListener(this), "确认", buttonRight, false);
        }
    }

    /**
     * The confirm button's listener receives this activity; the cancel button uses a separate
     * listener class.
     */
    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReloadClickListener buttonRight = new ReloadClickListener(this);
        showTwoButtonDialogCancelable("退出群后不会通知其他成员，并不再接收此群的任何消息。", "取消",
                new GroupManagerIgnoreClickListener(this), "确认", buttonRight, false);
    }

    public void requestQuitGroup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the mute requests, no network check or loading view comes before the request;
        // QuitGroupResultListener handles the reply.
        QuitGroupProcessor processor = new QuitGroupProcessor(activity);
        processor.setCallback(new QuitGroupResultListener(this));
        processor.quitGroup(ConnectionManager.getInstance()
                .getSessionId(), groupId);
    }

    private void openQrCode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DLIntent intent = new DLIntent();
        // Extras here use underscore keys. The name comes from the text view, so a name set in
        // onActivityResult is passed on as shown.
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupNameText.getText().toString());
        if (groupInfo != null) {
            intent.putExtra("group_avatar", groupInfo.getGroupPortraitUrl());
        }

        intent.setPluginPackage("com.mivaro.mobile.yunxin");
        intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupqrcode.GroupQRCodeActivity");
        startPluginActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DLIntent intent = new DLIntent();
        intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatActivity");
        // clearRecord is returned with RESULT_OK for the group chat screen to read as
        // isClearRecord.
        intent.putExtra("isClearRecord", clearRecord);
        setResultInternal(Activity.RESULT_OK, intent);
        this.finish();
        super.onBackPressed();
    }

    public void toggleGroupBanned(String isForbidden) {
        if (PatchProxy.proxy(new Object[]{isForbidden}, this, patchRedirect, false, 16189, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value returns before any request is built.
        if (isForbidden == null) {
            return;
        }
        boolean isForbiddenFlag = "1".equals(isForbidden);
        // "1" becomes "0", and anything else becomes "1"; the callback gets the new value and
        // whether the group was muted before.
        String newForbidden = isForbiddenFlag ? "0"
                : "1";

        ForbiddenTalkGroupProcessor processor = new ForbiddenTalkGroupProcessor(
                activity);
        processor.setCallback(new GroupSwitchCallback(this, newForbidden, isForbiddenFlag));
        processor.post(ConnectionManager.getInstance().getSessionId(),
                groupId, newForbidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 16190, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String newNickName = data
                        .getStringExtra("groupMemberNickname");
                if (newNickName != null) {
                    myGroupNickText.setText(newNickName);
                }
                // The new nickname is also written into the matching member in the preview row, so
                // the row matches without a database reload.
                List<GroupMemberEntity> entities = memberAdapter == null ? null : memberAdapter.getMembers();
                if (entities != null && entities.size() > 0) {
                    int size = entities.size();
                    for (int i = 0; i < size; i++) {
                        // The member is matched by comparing its friend id with the current user's
                        // id. The loop stops at the first match and notifies the adapter once.
                        if (DataBaseManager.getUserId(activity).equals(entities.get(i).getFriendId())) {
                            entities.get(i).setNickname(newNickName);
                            memberAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            if (requestCode == 10000) {
                showNotice(GroupChatDataBaseManager.queryGroupNotice(activity, groupId));
            }

            // Request code 10001 brings back a new group image and name; each is applied only when
            // not empty.
            if (requestCode == 10001 && data != null) {
                String newGroupImageUrl = data.getStringExtra("group_image_url");
                String newGroupName = data.getStringExtra("group_name");
                // The database updates use the group id carried in the result data, not the
                // activity's groupId field.
                String groupId = data.getStringExtra("group_id");
                SuningLog.d("changeGroupInfo: newGroupName:"+newGroupName +" groupId:"+groupId+" newGroupImageUrl:"+newGroupImageUrl);
                if(!TextUtils.isEmpty(newGroupImageUrl) && groupIconView != null){
                    Meteor.with(activity)
                            .loadImage(newGroupImageUrl, groupIconView, R.drawable.icon_default_contact_head);
                    // The view is updated first and then the stored portrait URL, so the new
                    // avatar also shows on a later local reload.
                    GroupChatDataBaseManager.updateGroupPortraitUrl(activity,groupId,newGroupImageUrl);
                }
                if(!TextUtils.isEmpty(newGroupName) && groupNameText !=null){
                    groupNameText.setText(newGroupName);
                    GroupChatDataBaseManager.updateGroupNickName(activity,groupId,newGroupName);
                }
            }

        }



    }
}
