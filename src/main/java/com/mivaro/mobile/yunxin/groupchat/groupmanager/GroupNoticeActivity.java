/*
 * Shows a group's notice read from the local group-chat database: the author's avatar, display
 * name and role label, the publish time and the text, or an empty layout when there is no usable
 * notice. onCreate reads the group id and binds the views. refreshEditButton then decides from the
 * role stored for this group whether the title-bar edit button appears, and finally calls
 * loadNotice. After an edit returns RESULT_OK, the notice is reloaded and hasEdited is set, and
 * onBackPressed passes that flag back to the caller as the result code.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupNoticeEntity;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

/**
 * 群公告查看页面
 */
public class GroupNoticeActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Set only in onActivityResult after a successful edit; onBackPressed turns it into the result
     * code.
     */
    private boolean hasEdited = false;
    private RelativeLayout emptyLayout;
    private LinearLayout dataLayout;
    private TextView editButton;
    private TextView contentView;
    private TextView timeView;
    private TextView nameView;
    private TextView identityView;
    private ProRoundImageView headImage;
    String groupId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirectTarget, false, 16229, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setLayoutWithLoading(R.layout.group_notice_layout, true);
            initData();
            initViews();
            refreshEditButton();
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16230, new Class[0], Void.TYPE).isSupported) {
            groupId = getIntent().getStringExtra("groupId");
            // finish() does not end onCreate, so with an empty id initViews and refreshEditButton
            // still run and query with that id.
            if (TextUtils.isEmpty(groupId)) {
                showToast("群ID为空");
                finish();
            }
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16231, new Class[0], Void.TYPE).isSupported) {
            setTitleText("群公告");
            emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
            dataLayout = (LinearLayout) findViewById(R.id.data_layout);
            headImage = (ProRoundImageView) findViewById(R.id.head_iv);
            nameView = (TextView) findViewById(R.id.name_tv);
            identityView = (TextView) findViewById(R.id.identity_tv);
            timeView = (TextView) findViewById(R.id.time_tv);
            contentView = (TextView) findViewById(R.id.content_tv);
            // The title bar's text view is reused as the edit button; it is styled here, but it
            // gets a click listener only in refreshEditButton, and only for roles allowed to edit.
            editButton = (TextView) findViewById(R.id.tx_title_calcel);
            editButton.setText("编辑");
            editButton.setTextSize(14);
            editButton.setTextColor(Color.parseColor("#FF5500"));
            findViewById(R.id.btn_back).setOnClickListener(new NoticeBackClickListener(this));
        }
    }

    private void refreshEditButton() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16232, new Class[0], Void.TYPE).isSupported) {
            // An empty role hides the button just like role "0", and any other value shows it;
            // loadNotice runs at the end in both cases, so the notice loads whether or not editing
            // is allowed.
            String role = GroupChatDataBaseManager.queryGroupMemberRole(activity, groupId);
            // role "0" is an ordinary member, who may not edit the notice
            if (TextUtils.isEmpty(role) || "0".equals(role)) {
                ViewUtils.setVisibility(editButton, View.GONE);
            } else {
                ViewUtils.setVisibility(editButton, View.VISIBLE);
                if (editButton != null) {
                    editButton.setOnClickListener(new NoticeEditClickListener(this));
                }
            }
            loadNotice();
        }
    }


    private void loadNotice() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16233, new Class[0], Void.TYPE).isSupported) {
            String noticeContent = GroupChatDataBaseManager.queryGroupNotice(activity, groupId);
            GroupNoticeEntity noticeEntity = null;
            // Short-circuit evaluation parses only non-empty stored text, and noticeEntity is
            // assigned inside the condition, so it is non-null with non-empty content whenever
            // hasNotice is true. A stored notice that fails to parse or has empty content shows
            // the empty layout.
            boolean hasNotice = !TextUtils.isEmpty(noticeContent) &&
                    (noticeEntity = GroupMessageUtils.parseGroupNotice(noticeContent)) != null &&
                    !TextUtils.isEmpty(noticeEntity.getNoteContent());
            if (hasNotice) {
                ViewUtils.setVisibility(emptyLayout, View.GONE);
                ViewUtils.setVisibility(dataLayout, View.VISIBLE);
                // The author is looked up by the notice's user id and app code; when no member row
                // matches, the avatar and name keep whatever they showed before and only the label
                // is hidden.
                GroupMemberEntity member = GroupChatDataBaseManager.queryGroupMember(this, groupId, noticeEntity.getUserId(), noticeEntity.getUserAppCode());
                if (member != null) {
                    ImageLoadHelper.loadImageWithPlaceholder(activity, headImage, member.getPortraitUrl(), R.drawable.icon_default_contact_head);
                    String nickName = member.getNickname();
                    // The nickname is preferred, with the user name as the fallback when the
                    // nickname is empty.
                    String displayName = TextUtils.isEmpty(nickName) ? member.getUserName() : nickName;
                    ViewUtils.setTextIfNotEmpty(nameView, displayName);
                    // Roles "1" and "2" each get their own label text, and any other role hides
                    // the label.
                    if ("1".equals(member.getUserRole())) {
                        ViewUtils.setTextIfNotEmpty(identityView, "团长");
                        ViewUtils.setVisibility(identityView, View.VISIBLE);
                    } else {
                        if ("2".equals(member.getUserRole())) {
                            ViewUtils.setTextIfNotEmpty(identityView, "群主");
                            ViewUtils.setVisibility(identityView, View.VISIBLE);
                        } else {
                            ViewUtils.setVisibility(identityView, View.GONE);
                        }
                    }
                } else {
                    ViewUtils.setVisibility(identityView, View.GONE);
                }
                // Times of up to 16 chars are shown as they are. Example: a 19-char value in the
                // form yyyy-MM-dd HH:mm:ss has its last ':' at index 16, so the shown text is its
                // first 16 chars, yyyy-MM-dd HH:mm.
                String publishTime = noticeEntity.getPublishTime();
                if (!TextUtils.isEmpty(publishTime)) {
                    String displayTime = publishTime;
                    // drop the seconds part of a full timestamp
                    if (publishTime.length() > 16) {
                        displayTime = publishTime.substring(0, publishTime.lastIndexOf(":"));
                    }
                    ViewUtils.setTextIfNotEmpty(timeView, displayTime);
                }
                ViewUtils.setTextIfNotEmpty(contentView, noticeEntity.getNoteContent());
            } else {
                // Both layouts are set on every call, so a reload after an edit can switch either
                // way between the empty and data views.
                ViewUtils.setVisibility(emptyLayout, View.VISIBLE);
                ViewUtils.setVisibility(dataLayout, View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, redirectTarget, false, 16234, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, intent);
            if (resultCode == RESULT_OK) {
                // only request 10000 with RESULT_OK reloads the notice and sets hasEdited; any
                // other result leaves an earlier successful edit recorded
                if (requestCode == 10000) {
                    loadNotice();
                    hasEdited = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16235, new Class[0], Void.TYPE).isSupported) {
            // The DLIntent names GroupManagerActivity in the plugin package as its target and
            // carries no extras, only the result code.
            DLIntent intent = new DLIntent();
            intent.setPluginPackage("com.mivaro.mobile.yunxin");
            intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupManagerActivity");
            // RESULT_OK when any edit made from this page succeeded
            setResultInternal(hasEdited ? RESULT_OK : RESULT_CANCELED, intent);
            finish();
        }
    }
}
