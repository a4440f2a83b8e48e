/*
 * Edits the user's nickname and sends it to the server. onCreate finds the views and attaches
 * NickNameWatcher, which reads editText to cap input at 11 characters. initData then fills the
 * field from the "personal_nickname" extra and focuses it. The OK button submits the cleaned text
 * unless it is empty. onNetResult, keyed by task id 5579284, returns the field's cleaned text to
 * the caller and closes the screen.
 */
package com.mivaro.mobile.microshop.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.request.ModifyNicknameTask;
import com.mivaro.mobile.microshop.mine.ui.LimitEditText;

/**
 * 昵称编辑界面
 */
public class PersonalNickNameEditActivity extends SuningActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView backButton;
    private TextView okButton;
    /**
     * Package-visible because NickNameWatcher reads its length and text.
     */
    LimitEditText editText;
    /**
     * Built at field initialisation but attached only in initViews, after editText has been found.
     */
    TextWatcher textWatcher = new NickNameWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9991, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_nick_name_edit);
        initViews();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9992, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        backButton = (ImageView) findViewById(R.id.personal_edit_back);
        okButton = (TextView) findViewById(R.id.personal_edit_ok);
        editText = (LimitEditText) findViewById(R.id.personal_edit);
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Attached before initData, so the initial setText also goes through the watcher's length
        // cap.
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * 获取Intent携带的昵称设置
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9993, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = getIntent();
        String nickName = intent.getStringExtra("personal_nickname");
        if (nickName != null) {
            editText.setText(nickName);
            // Puts the cursor at the end of the prefilled name.
            editText.setSelection(editText.getText().length());
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * 获取EditiText文本内容
     */
    private String getInputText() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9994, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String str = editText.getText().toString();
        // Strips every newline, then trim drops leading and trailing whitespace. For example, "
        // Ann\nB " becomes "AnnB".
        if (str.contains("\n")) {
            str = str.replaceAll("\n", "");
        }
        return str.trim();
    }

    /**
     * 更改任务请求
     */
    private void submitNickName() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9995, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ModifyNicknameTask task = new ModifyNicknameTask();
        task.setId(5579284);
        task.setLoadingType(1);
        // Sends the cleaned text, not the raw field contents.
        task.setParams(getUserService().getCustNum(), getInputText());
        executeNetTask(task);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9996, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (view.getId()) {
            case R.id.personal_edit_back:
                finish();
                break;
            case R.id.personal_edit_ok:
                // Whitespace-only input trims to "" and is rejected here with a toast, without a
                // request.
                if (getInputText().equals("")) {
                    displayToast(R.string.nickname_not_empty);
                } else {
                    submitNickName();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9997, new Class[]{SuningJsonTask.class,
                SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        int id = task.getId();
        switch (id) {
            // 修改昵称
            case 5579284:
                if (result.isSuccess()) {
                    // A successful reply with no data leaves the screen open with no message.
                    if (result.getData() == null) {
                        return;
                    } else {
                        //设置Intent返回数据
                        Intent intent = new Intent();
                        // Reads the field again when the reply arrives, so the caller gets the
                        // field's cleaned text as it is at that moment.
                        intent.putExtra("intent_personal_edit_content", getInputText());
                        setResult(RESULT_OK, intent);
                        displayToast(R.string.modify_nickname_success);
                        finish();
                    }
                } else {
                    displayToast(R.string.modify_nickname_failed);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

}
