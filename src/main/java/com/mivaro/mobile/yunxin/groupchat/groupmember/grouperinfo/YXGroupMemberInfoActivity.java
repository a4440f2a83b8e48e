/*
 * Shows one group member's profile and lets the viewer open a private chat with that member.
 * onCreate sets the layout, then onImageFailed binds the views and attaches the back and chat
 * listeners, and only after that does loadData fill the views from the intent extras. memberUserId
 * is package-visible so ChatClickListener can read it and hand it to goToPointChat, which starts
 * the point-chat plugin screen.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.grouperinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

public class YXGroupMemberInfoActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProRoundImageView headImageView;
    private TextView nickView;
    private TextView groupNickView;
    private Button sendButton;
    private TextView titleView;
    private TextView identityView;
    private String role;
    /**
     * Set in loadData from the memberUserId extra; null when the extra is absent, which
     * ChatClickListener treats as having no chat target.
     */
    String memberUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 16390, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.group_member_info_layout, true);
        // Must run before loadData: it assigns the view fields that loadData dereferences, so
        // swapping the two calls would throw a NullPointerException.
        onImageFailed();
        loadData();
    }

    /**
     * Binds every view field used later, makes the title visible and attaches a BackClickListener
     * and a ChatClickListener, each holding this activity.
     */
    public void onImageFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                16391, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("详细资料");
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        sendButton = (Button) findViewById(R.id.send_BT);
        headImageView = (ProRoundImageView) findViewById(R.id.head_IV);
        groupNickView = (TextView) findViewById(R.id.group_nick_TV);
        nickView = (TextView) findViewById(R.id.nick_TV);
        identityView = (TextView) findViewById(R.id.group_identity);
        sendButton.setOnClickListener(new ChatClickListener(this));
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16392,
                new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Queried from the local group database by groupId alone, so it is separate from the
            // role extra read below.
            String identity = GroupChatDataBaseManager.queryGroupMemberRole(activity, intent.getStringExtra("groupId"));
            memberUserId = intent.getStringExtra("memberUserId");
            ImageLoadHelper.loadImageWithPlaceholder((Context) activity, (View) headImageView, intent.getStringExtra("headUrl"), R.drawable.couhe_h);
            groupNickView.setText(intent.getStringExtra("groupNick"));
            nickView.setText(intent.getStringExtra("nick"));
            role = intent.getStringExtra("role");

            // Role "1" shows the label 团长 and "2" shows 群主; any other value, including null,
            // leaves identityView as the layout defined it, since the literal-first equals is
            // null-safe.
            if ("1".equals(role)) {
                ViewUtils.setVisibilityAll(View.VISIBLE, identityView);
                identityView.setText("团长");
            } else if ("2".equals(role)) {
                ViewUtils.setVisibilityAll(View.VISIBLE, identityView);
                identityView.setText("群主");
            }

            // no chat button on the user's own profile
            if (!TextUtils.isEmpty(memberUserId) && memberUserId.equals(DataBaseManager.getUserId(this))) {
                ViewUtils.setVisibilityAll(View.GONE, sendButton);
            }

            if ("0".equals(identity) && !"1".equals(role) || "0".equals(identity) && "SNTZ".equals("SNTZ")) {
                ViewUtils.setVisibilityAll(View.GONE, sendButton);
            }
            if ("1".equals(identity) && "2".equals(role) || "1".equals(identity) && "SNXDGK".equals("SNTZ")) {
                ViewUtils.setVisibilityAll(View.GONE, sendButton);
            }

        }
    }

    /**
     * Builds a DLIntent for PointChatActivity in the yunxin plugin package, puts chatId under
     * SNYX_ONLINESERVICE_CONTACT_ID, and starts it from the given activity rather than from this
     * one.
     */
    void goToPointChat(SuningBaseActivity activity, String chatId) {
        if (PatchProxy.proxy(new Object[]{activity, chatId}, this, changeQuickRedirect,
                false, 16393, new Class[]{SuningBaseActivity.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null activity or an empty id only logs a warning and returns, so no chat screen is
        // opened without a contact.
        if (activity == null || TextUtils.isEmpty(chatId)) {
            SuningLog.w("YXGroupMemberInfoActivity", "goToPointChat invalid params");
            return;
        }

        DLIntent intent = new DLIntent();
        if ("SNTZ".equals("SNTZ")) {
            intent.putExtra("comeFrompage","SNXDGK");
        } else {
            intent.putExtra("comeFrompage","SNTZ");
        }
        intent.putExtra("SNYX_ONLINESERVICE_CONTACT_ID", chatId);
        intent.setPluginPackage("com.mivaro.mobile.yunxin");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.PointChatActivity");
        activity.startPluginActivity(intent);
    }
}
