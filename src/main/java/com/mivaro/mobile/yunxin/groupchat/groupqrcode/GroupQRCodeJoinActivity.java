/*
 * Screen for joining a group from a scanned QR code. loadData sends the group_qr_content extra to
 * a GroupQRCodeTask. JoinInfoCallback then calls showGroupInfo, which stores the QRCodeMember in
 * groupInfo and fills the valid-code layout, or showInvalid, which switches to the invalid layout.
 * A tap on join goes through JoinClickListener to requestGroupInfo. JoinResultCallback then maps
 * the outcome onto showJoinTip, showJoinFailed or enterGroupChat. groupInfo is the shared state
 * that these callers read.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.GroupQRCodeResult.QRCodeMember;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.GroupInfoTask;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.GroupQRCodeTask;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;

public class GroupQRCodeJoinActivity extends SuningBaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until showGroupInfo runs. JoinClickListener and enterGroupChat both skip their work
	 * while it is null, and both use its getName() value as the group id.
	 */
	QRCodeMember groupInfo;
	private ImageView avatarView;
	private TextView groupNameView;
	private TextView groupNumView;
	private TextView tipView;
	private Button joinButton;
	private View inEffectLayout;
	private View invalidLayout;
	private TextView invalidTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
				false, 16424, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setLayoutWithLoading(R.layout.activity_group_qrcode_join, true);
		// Must come before loadData so that the layouts, tipView and joinButton exist before any
		// callback writes to them.
		onImageFailed();
		loadData();
	}

	private void onImageFailed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16425,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setTitleText("加入群聊");
		setBackClickListener((View.OnClickListener) null);
		inEffectLayout = findViewById(R.id.qrInEffectLayout);
		avatarView = (ImageView) findViewById(R.id.groupAvatarImage);
		groupNameView = (TextView) findViewById(R.id.groupNameText);
		groupNumView = (TextView) findViewById(R.id.groupNumText);
		tipView = (TextView) findViewById(R.id.tipText);
		joinButton = (Button) findViewById(R.id.joinGroupButton);
		invalidLayout = findViewById(R.id.qrInvalidLayout);
		invalidTextView = (TextView) findViewById(R.id.qrInvalidText);
		joinButton.setOnClickListener(new JoinClickListener(this));
	}

	private void loadData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16426,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String qrCodeContent = getIntent().getStringExtra("group_qr_content");
		showInnerLoadView();
		JoinInfoCallback callback = new JoinInfoCallback(this);
		GroupQRCodeTask task = new GroupQRCodeTask(activity, callback);
		task.loadQRCode(qrCodeContent);
	}

	/**
	 * Always switches to the valid-code layout, even when member is null; in that case the texts
	 * keep their layout defaults. The getCode() value is loaded as the avatar, getUrl() as the
	 * name, and getCount() fills the count, so 12 becomes （共12人）. When joined is true, info is
	 * synced locally and the screen switches to the already-joined state.
	 */
	void showGroupInfo(QRCodeMember member, boolean joined, GroupConversationInfo info) {
		if (PatchProxy.proxy(new Object[]{member, new Byte(joined ? (byte) 1 : (byte) 0), info},
				this, changeQuickRedirect, false, 16427, new Class[]{QRCodeMember.class,
						boolean.class, GroupConversationInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		inEffectLayout.setVisibility(View.VISIBLE);
		invalidLayout.setVisibility(View.GONE);
		groupInfo = member;
		if (member != null) {
			ImageLoadHelper.loadImageOrDefault(activity, avatarView, member.getCode(), R.drawable
					.icon_default_contact_head);
			groupNameView.setText(member.getUrl());
			groupNumView.setText("（共" + member.getCount() + "人）");
			tipView.setText("确认加入该群聊");
		}
		if (joined) {
			GroupChatMsgHelper.handleConversationSync(activity, info, false);
			showAlreadyJoined();
		}
	}

	void requestGroupInfo(String groupId) {
		if (PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false,
				16428, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// JoinResultCallback.onFailure hides this loading view; its onSuccess path does not call
		// hideInnerLoadView itself.
		showInnerLoadView();
		JoinResultCallback callback = new JoinResultCallback(this);
		GroupInfoTask task = new GroupInfoTask(activity, callback);
		task.loadGroupInfo(groupId);
	}

	/**
	 * Shows the user as already a member: the tip turns opaque orange with top gravity, join is
	 * disabled, and a JoinActivityRunnable holding this activity is posted on the button after
	 * 1000 ms.
	 */
	private void showAlreadyJoined() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16429,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tipView.setText("您已在该群中");
		tipView.setTextColor(0xFFFF5500);
		tipView.setGravity(Gravity.TOP);
		joinButton.setEnabled(false);
		joinButton.postDelayed(new JoinActivityRunnable(this), 1000);
	}

	/**
	 * Used for error code 107: same styling as the already-joined tip but showing the server
	 * message, with join left disabled and nothing posted afterwards.
	 */
	void showJoinFailed(String errorMsg) {
		if (PatchProxy.proxy(new Object[]{errorMsg},
				this, changeQuickRedirect, false, 16430, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		tipView.setText(errorMsg);
		tipView.setTextColor(0xFFFF5500);
		tipView.setGravity(Gravity.TOP);
		joinButton.setEnabled(false);
	}

	/**
	 * Used for error code 104: shows the message centred and enables join again, so another tap
	 * sends a new request.
	 */
	void showJoinTip(String message) {
		if (PatchProxy.proxy(new Object[]{message},
				this, changeQuickRedirect, false, 16431, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		tipView.setText(message);
		tipView.setTextColor(0xFFFF5500);
		tipView.setGravity(Gravity.CENTER);
		joinButton.setEnabled(true);
	}

	/**
	 * Opens the group chat plugin screen with groupInfo.getName() as groupId, then finishes this
	 * activity; error code 105 leads here.
	 */
	final void enterGroupChat() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16432,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (groupInfo == null) {
			return;
		}
		DLIntent intent = new DLIntent();
		intent.setPluginPackage("com.mivaro.mobile.yunxin");
		intent.putExtra("groupId", groupInfo.getName());
		intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatActivity");
		startPluginActivity(intent);
		finishInternal(true);
	}

	/**
	 * Hides the group card and shows reason in the invalid layout, the reverse of the first two
	 * visibility changes in showGroupInfo.
	 */
	final void showInvalid(String reason) {
		if (PatchProxy.proxy(new Object[]{reason},
				this, changeQuickRedirect, false, 16433, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		inEffectLayout.setVisibility(View.GONE);
		invalidLayout.setVisibility(View.VISIBLE);
		invalidTextView.setText(reason);
	}
}
