/*
 * Shows a group's member list: the owner and managers as header rows, then ordinary members sorted
 * with MemberNameComparator, with a LetterView for jumping through the list. Rows are first read
 * from the local group database, then refreshed from the server through QueryAllMemberProcessor,
 * whose callback receives this activity. A long press opens a popup for banning or removing a
 * member; the popup stores the row in selectedPosition, which the dialog and the ban and remove
 * requests later read from memberList. When opened from a group chat, the owner header and the
 * long-press menu are left out and the title asks the user to pick people.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.ForbidTalkProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.QueryAllMemberProcessor;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.QuitGroupProcessor;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc : 群成员列表页面
 */
public class GroupMemberActivity extends SuningBaseActivity{
    private TextView titleView;
    private String from;
    LetterView letterView;
    /**
     * 群成员ListView控件引用
     */
    ListView memberListView;
    /**
     * 群成员适配器引用
     */
    GroupMemberAdapter memberAdapter;
    /**
     * 弹框
     */
    PopupWindow popupWindow;
    /**
     * 群组ID
     */
    String groupId = "";
    /**
     * 当前所有在群里的成员
     */
    List<GroupMemberEntity> memberList = new ArrayList<>();
    /**
     * 群管理成员列表，头部集合
     */
    List<GroupMemberEntity> headerMembers = new ArrayList<>();

    /**
     * Header rows added to memberListView, kept so a refresh can remove them before adding new
     * ones.
     */
    private List<View> headerViews = new ArrayList<>();

    SuningBaseActivity baseActivity5;
    /**
     * 记录弹框操作所选中的成员位置
     */
    int selectedPosition;
    /**
     * 头部群管理成员的数量
     */
    int memberCount = 0;
    /**
     * 是否从群聊页面跳转过来
     */
    boolean fromGroupChat= false;
    /**
     * 用户身份
     */
    private String currentRole;
    /**
     * 禁言状态 0,1
     */
    String forbidStatus;
    /**
     * 禁言动作：禁言，解除禁言,0,1
     */
    String banTargetState = null;

    Handler memberHandler = new MemberHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.group_member_layout, true);
        // Order matters: intent data supplies groupId and fromGroupChat, and the views must exist
        // before initData fills the list.
        initIntentData();
        initViews();
        initData();
    }

    public void initIntentData() {
        from = getIntent().getStringExtra("from");
        groupId = getIntent().getStringExtra("groupId");
        // Only the exact value GROUP_CHAT_FRAGMENT turns on group-chat mode; a missing extra
        // leaves it off.
        if ("GROUP_CHAT_FRAGMENT".equals(from)) {
            fromGroupChat = true;
        }
        // The user's role is read from the local database before any adapter is built, since each
        // adapter is given it.
        currentRole = GroupChatDataBaseManager.queryGroupMemberRole(activity, groupId);
    }

    public void initViews() {
        baseActivity5 = this;

        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.group_member_title);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        letterView = (LetterView) findViewById(R.id.letterView);
        // 群成员ListView展示
        memberListView = (ListView) findViewById(R.id.lv_group_member);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //刷新成员管理列表
        refreshHeaderMembers();
        //刷新成员列表成员数据
        refreshMemberList();
        //加载群成员
        loadMembers();
    }

    public void loadMembers() {
        // A group with no stored version is queried as version "0", the starting version.
        String groupVersion = GroupChatDataBaseManager.queryGroupVersion(activity, groupId);
        if (TextUtils.isEmpty(groupVersion)) {
            groupVersion = "0";
        }
        // When offline no query is made: the loading view is hidden and a toast shown, and the
        // page keeps what the local database provided.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showInnerLoadView();
            QueryAllMemberProcessor processor = new QueryAllMemberProcessor(activity);
            processor.setCallback(new MemberListCallback(this));
            processor.queryAllMembers(groupId,groupVersion);
        }else {
            hideInnerLoadView();
            if (baseActivity5 != null) {
                baseActivity5.showToast("网络连接失败，请检查网络设置");
            }
        }
    }

    /**
     * 刷新群管理： 群主、群管理列表
     */
    public void refreshHeaderMembers() {
        // Removes every header view added by earlier refreshes before new ones are inflated, so
        // header rows are not doubled.
        headerMembers.clear();

        if (headerViews != null) {
            for (int i = 0;i < headerViews.size();i++) {
                memberListView.removeHeaderView(headerViews.get(i));
            }
        }
        //群主
        List<GroupMemberEntity> list = GroupChatDataBaseManager.
                queryGroupManagers(activity, groupId, "2", false, fromGroupChat);
        // Role "2" rows form the owner header and are skipped in group-chat mode; role "1" rows
        // are sorted and follow them.
        if (list != null && list.size() > 0 && !fromGroupChat) {
            headerMembers.addAll(list);
        }
        //其它群管理成员
        List<GroupMemberEntity> list1 = GroupChatDataBaseManager.
                queryGroupManagers(activity, groupId, "1", false, fromGroupChat);
        if (list1 != null && list1.size() > 0) {
            Collections.sort(list1, new MemberNameComparator());
            headerMembers.addAll(list1);
        }
        //头部群管理成员展示
        if (headerMembers != null && headerMembers.size() > 0) {
            for (int i = 0; i < headerMembers.size(); i++) {
                View mHeaderView = View.inflate(this, R.layout.item_group_member, null);
                View mLetterView = mHeaderView.findViewById(R.id.tv_letter);
                mLetterView.setVisibility(View.GONE);
                ImageView mHeaderIcon = (ImageView) mHeaderView.findViewById(R.id.iv_group_member_icon);
                ImageView mHeaderBannedIcon = (ImageView) mHeaderView.findViewById(R.id.group_member_banned_icon);
                TextView mHeaderName = (TextView) mHeaderView.findViewById(R.id.tv_group_member_name);
                TextView mHeaderRole = (TextView) mHeaderView.findViewById(R.id.group_identity);
                ViewUtils.setVisibility(mHeaderRole,View.VISIBLE);
                ViewUtils.setVisibility(mHeaderBannedIcon,View.GONE);
                if ("2".equals(headerMembers.get(i).getUserRole())) {
                    mHeaderRole.setText("群主");
                } else {
                    mHeaderRole.setText("团长");
                }
                // The image source comes from getNickName() and the shown name from getUserId(),
                // the same getters this class uses for those fields elsewhere.
                Meteor.with(activity).loadImage(headerMembers.get(i).getNickName(), mHeaderIcon, R.drawable.icon_default_contact_head);
                mHeaderName.setText(headerMembers.get(i).getUserId());
                memberListView.addHeaderView(mHeaderView);
                headerViews.add(mHeaderView);
            }
        }
        // Header rows take the first ListView positions, ahead of the member rows, so this count
        // marks where member rows begin.
        memberCount = headerMembers.size();
    }

    /**
     * 刷新群成员列表：成员加载显示及排序
     */
    public void refreshMemberList() {
        // Role "0" rows are the ordinary members; this list replaces memberList, which the popup
        // actions index into.
        memberList = GroupChatDataBaseManager.queryGroupManagers(activity, groupId, "0", false, fromGroupChat);
        if (memberList != null && memberList.size() > 0) {
            Collections.sort(memberList, new MemberNameComparator());
            forbidStatus = GroupChatDataBaseManager.queryGroupForbiddenTalk(activity, groupId);
            // The adapter is created once. Later refreshes hand it the new list and notify it.
            if (memberAdapter == null) {
                memberAdapter = new GroupMemberAdapter(activity,memberList, forbidStatus, false, currentRole);
                memberListView.setAdapter(memberAdapter);
            }else {
                memberAdapter.updateData(memberList, forbidStatus);
                memberAdapter.notifyDataSetChanged();
            }
        }else {
            // With no members, a throwaway adapter shows one entity with an empty user id and the
            // flag set to true; memberAdapter is left as it was, so a later refresh with data
            // still takes the create-or-update branch above.
            List<GroupMemberEntity> subList = new ArrayList<>();
            GroupMemberEntity member = new GroupMemberEntity();
            member.setUserId("");
            subList.add(member);
            GroupMemberAdapter mTempAdapter = new GroupMemberAdapter(activity, subList, forbidStatus, true, currentRole);
            memberListView.setAdapter(mTempAdapter);
        }
        // These listeners are set again on every refresh, each replacing the one set before.
        memberListView.setOnScrollListener(new MemberScrollListener(this));
        letterView.setOnLetterSelectListener(new LetterSelectAdapter(this));
        // In group-chat mode the title changes and no long-press listener is attached here, so the
        // ban and remove popup is not offered.
        if (fromGroupChat){
            titleView.setText("选择提醒的人");
        }else {
            titleView.setText(R.string.group_member_title);
            memberListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        }
        // 为item添加单击事件
        memberListView.setOnItemClickListener(new ItemClickListener(this));
    }

    void openMemberDetail(GroupMemberEntity item) {
        StatisticsProcessor.setCustomEvent("comclick","pageid$@$modid$@$eleid",
                "14313$@$1431301$@$143130101");

        // Extras are filled from the entity getters exactly as mapped here, for example
        // memberUserId from getRole(), headUrl from getNickName() and groupId from getPosition().
        DLIntent it = new DLIntent();
        it.putExtra("memberUserId", item.getRole());
        it.putExtra("headUrl", item.getNickName());
        it.putExtra("groupNick", item.getUserId());
        it.putExtra("nick", item.getSign());
        it.putExtra("role", item.getAvatarUrl());
        it.putExtra("groupId", item.getPosition());
        it.setPluginPackage("com.mivaro.mobile.yunxin");
        it.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmember.grouperinfo.YXGroupMemberInfoActivity");
        startPluginActivity(it);
    }

    /**
     * 弹出禁言、移出群功能选项
     *
     */
    public void showPopup(View view, int position) {
        // The popup is rebuilt on every call; its labels are filled only when selectedPosition
        // lies inside memberList, otherwise they keep the layout's text.
        selectedPosition = position;
        View menu = LayoutInflater.from(GroupMemberActivity.this).inflate(R.layout.item_group_member_popup, null);
        TextView banned = (TextView) menu.findViewById(R.id.group_member_banned);
        TextView remove = (TextView) menu.findViewById(R.id.group_member_remove);
        final int popupWindow_width = DisplayUtils.dpToPx(this, 48.0F);

        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        banned.setOnTouchListener(touchListener);
        remove.setOnTouchListener(touchListener);
        if (memberList != null && memberList.size() > 0 && selectedPosition < memberList.size()) {
            forbidStatus = GroupChatDataBaseManager.queryGroupForbiddenTalk(activity,groupId);
            SuningLog.d("GroupMemberActivity", "_fun#showPopup:isGroupForbidden = " + forbidStatus);
            // A whole-group ban (forbidStatus "1") overrides the per-member label; otherwise
            // getPhone() equal to "1" marks the member as banned, so the option lifts the ban.
            if ("1".equals(forbidStatus)) {
                banned.setText("全体禁言中");
            }else {
                banned.setText("1".equals(memberList.get(selectedPosition).getPhone()) ? "解除禁言" : "禁言");
            }
            remove.setText("移出群");
        }
        // Not focusable but closed by touches outside; a background drawable is set because older
        // Android versions close a PopupWindow on an outside touch only when it has one.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centres the popup on the anchor: half the anchor width minus half the estimated menu
        // width, so a 1080 px row and a 300 px menu give xOff 540 - 150 = 390.
        int xOff = view.getWidth() / 2 - measureTextWidth(banned.getText().toString()
                + remove.getText().toString(), banned) / 2;
        // The 48 dp plus 63 dp offset is passed negated, which lifts the popup above the anchor's
        // bottom edge by that many pixels.
        int yOff = popupWindow_width + DisplayUtils.dpToPx(this, 63.0F);
        popupWindow.showAsDropDown(view, xOff, -yOff);
    }

    public int measureTextWidth(String text, TextView tv) {
        Rect bounds = new Rect();
        tv.getPaint().getTextBounds(text, 0, text.length(), bounds);
        // Estimates the menu width as the bounds of both labels joined plus four 15 dp paddings;
        // with 120 px of text at 3 px per dp that is 120 + 4 × 45 = 300.
        return bounds.width() + DisplayUtils.dpToPx(this, 15.0F) * 4;
    }

    /**
     * 移除群成员弹框的提示
     */
    final void confirmRemoveMember() {
        ActionClickListener fRemoveMember = new ActionClickListener(this);
        NoOpClickListener fCancel = new NoOpClickListener(this);
        // The dialog appears only while selectedPosition still points into memberList; confirming
        // runs ActionClickListener and cancelling runs NoOpClickListener.
        if (memberList != null && memberList.size() > 0 && selectedPosition < memberList.size()) {
            showTwoButtonDialogCancelable("确认将“" + memberList.get(selectedPosition).getUserId() + "”移出群吗?",
                    "取消", fCancel, "确认", fRemoveMember, false);
        }
    }

    /**
     * 设置禁言
     */
    public void toggleBan() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (memberList != null && memberList.size() > 0 && selectedPosition < memberList.size()) {
                //禁言，禁言解除
                banTargetState = "1".equals(memberList.get(selectedPosition).getPhone()) ? "0" : "1";
                if ("1".equals(banTargetState)){
                    StatisticsProcessor.setCustomEvent("comClick","pageid$@$modid$@$eleid",
                            "14313$@$1431301$@$143130102");
                }else {
                    StatisticsProcessor.setCustomEvent("comClick","pageid$@$modid$@$eleid",
                            "14313$@$1431301$@$143130103");
                }

                ForbidTalkProcessor talkProcessor = new ForbidTalkProcessor(activity);
                talkProcessor.setCallback(new BanCallback(this));
                // The result comes back through BanCallback, which is built with this activity.
                talkProcessor.forbidTalk(
                        ConnectionManager.getInstance().getSessionId(),
                        groupId,
                        memberList.get(selectedPosition).getRole(), //userId
                        banTargetState, //enabled
                        memberList.get(selectedPosition).getRemark()); //remark
            }
        } else {
            if (baseActivity5 != null) {
                baseActivity5.showToast("网络连接失败，请检查网络设置");
            }
        }
    }

    /**
     * 移出群
     */
    public void removeMember() {
        // The statistics event is sent before the network check, so it is logged even when no
        // request follows.
        StatisticsProcessor.setCustomEvent("comClick","pageid$@$modid$@$eleid",
                "14313$@$1431301$@$143130104");

        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (memberList != null && memberList.size() > 0 && selectedPosition < memberList.size()) {
                // The target is getRole() + "@" + getRemark(), so "u1" and "r1" give "u1@r1".
                String userNamePhone = memberList.get(selectedPosition).getRole() + "@"
                        + memberList.get(selectedPosition).getRemark();
                QuitGroupProcessor processor = new QuitGroupProcessor(activity);
                processor.setCallback(new RemoveCallback(this));
                processor.quitGroup(ConnectionManager.getInstance().getSessionId(),
                        groupId, userNamePhone);

            }
        }else {
            if (baseActivity5 != null) {
                baseActivity5.showToast("网络连接失败，请检查网络设置");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Set up with the other instance fields before onCreate runs, so showPopup can attach it to
     * both menu labels.
     */
    private View.OnTouchListener touchListener = new MenuTouchListener(this);
}
