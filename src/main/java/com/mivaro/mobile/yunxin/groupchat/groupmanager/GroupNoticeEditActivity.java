/*
 * Edits a group's notice: the stored notice text is loaded into the field, its length is shown,
 * and the keyboard is brought up shortly after. The publish button is wired to
 * GroupNoticeEditClickListener, and confirmPublish asks before the notice goes to all members.
 * Backing out compares originalNotice with editedNotice and asks for confirmation before
 * discarding a change. finishWithResult closes the page with RESULT_OK or RESULT_CANCELED, the
 * codes GroupNoticeActivity's onActivityResult checks before reloading.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupNoticeEntity;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

public class GroupNoticeEditActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect redirectTarget;
    private EditText noticeEdit;
    String groupId;
    TextView numView;
    TextView publishView;
    InputMethodManager inputMethodManager;
    /**
     * Both start as "" rather than null, so onBackPressed can compare them without null checks;
     * originalNotice is replaced only when a stored notice has content, and this class only reads
     * editedNotice.
     */
    String originalNotice = "";
    String editedNotice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirectTarget, false, 16238, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setLayoutWithLoading(R.layout.group_notice_edit_layout, true);
            initData();
            initViews();
            loadNotice();
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16239, new Class[0], Void.TYPE).isSupported) {
            groupId = getIntent().getStringExtra("groupId");
            // As in the viewing page, finish() does not stop onCreate, so initViews and loadNotice
            // still run with an empty id.
            if (TextUtils.isEmpty(groupId)) {
                showToast("群ID为空");
                finish();
            }
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16240, new Class[0], Void.TYPE).isSupported) {
            setTitleText("群公告");
            noticeEdit = (EditText) findViewById(R.id.notice_et);
            numView = (TextView) findViewById(R.id.num_tv);
            publishView = (TextView) findViewById(R.id.tx_title_calcel);
            publishView.setText("发布");
            publishView.setTextSize(14);
            publishView.setTextColor(Color.parseColor("#222222"));
            publishView.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_back).setOnClickListener(new NoticeEditBackClickListener(this));
            publishView.setOnClickListener(new GroupNoticeEditClickListener(this));
            noticeEdit.addTextChangedListener(new NoticeTextWatcher(this));
        }
    }

    private void loadNotice() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16241, new Class[0], Void.TYPE).isSupported) {
            String noticeJson = GroupChatDataBaseManager.queryGroupNotice(activity, groupId);
            GroupNoticeEntity noticeEntity = null;
            boolean hasNotice = false;
            if (!TextUtils.isEmpty(noticeJson)) {
                noticeEntity = GroupMessageUtils.parseGroupNotice(noticeJson);
                if (noticeEntity != null && !TextUtils.isEmpty(noticeEntity.getNoteContent())){
                    hasNotice = true;
                }
            }
            // Focus is requested whether or not a notice exists; prefilling also sets numView to
            // the content length, for example "5" for a five-char notice, and puts the cursor at
            // the end.
            if (noticeEdit != null) {
                noticeEdit.requestFocus();
                if (hasNotice) {
                    String noticeContent = noticeEntity.getNoteContent();
                    originalNotice = noticeContent;
                    ViewUtils.setTextIfNotEmpty(numView, String.valueOf(noticeContent.length()));
                    noticeEdit.setText(noticeContent);
                    noticeEdit.setSelection(noticeContent.length());
                }
                // The keyboard request is posted 100 ms later on a Handler bound to the current
                // thread's looper, the main thread in onCreate, rather than run at once.
                new Handler().postDelayed(new ShowKeyboardRunnable(this), 100);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16242, new Class[0], Void.TYPE).isSupported) {
            // Text counts as changed when there was no notice and the text is now non-empty, or
            // when there was a notice and the text differs. Example: originalNotice "" with
            // editedNotice "" finishes with RESULT_CANCELED, while "abc" with "" asks first.
            if ((TextUtils.isEmpty(originalNotice) && !TextUtils.isEmpty(editedNotice)) || (!TextUtils.isEmpty(originalNotice) && !originalNotice.equals(editedNotice))) {
                confirmExit();
            } else {
                finishWithResult(false);
            }
        }
    }

    final void confirmPublish() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16243, new Class[0], Void.TYPE).isSupported) {
            // Only the publish button gets a listener; the cancel button passes null.
            showTwoButtonDialogCancelable("该公告会通知全部群成员，是否发布？", "取消", null, "发布", new SendNoticeClickListener(this), false);
        }
    }

    private void confirmExit() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16244, new Class[0], Void.TYPE).isSupported) {
            // The second button, exit, is handled by CancelNoticeClickListener; the first keeps
            // the user editing.
            showTwoButtonDialogCancelable("退出后本次编辑内容将不会保存，是否退出编辑？", "继续编辑", null, "退出", new CancelNoticeClickListener(this), false);
        }
    }

    /**
     * Names GroupNoticeActivity in the plugin package as the target and finishes in both cases;
     * only the result code depends on success.
     */
    void finishWithResult(boolean success) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 16245, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            DLIntent intent = new DLIntent();
            intent.setPluginPackage("com.mivaro.mobile.yunxin");
            intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupNoticeActivity");
            if (success) {
                setResultInternal(RESULT_OK, intent);
            } else {
                setResultInternal(RESULT_CANCELED, intent);
            }
            finish();
        }
    }

}
