/*
 * Lets the user change their own nickname in one group. onCreate reads the group id from the
 * intent, and initViews fills the field with the current nickname, wires the clicks and opens the
 * keyboard. NickTextWatcher enables the confirm button only for a non-empty nickname that differs
 * from the current one. A confirm tap runs validateNick, then updateNick sends the request, and
 * NickModifyCallback saves the new name locally and calls returnNickResult to hand it back and
 * close. The package-private view and id fields are read directly by those helper classes.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyNickNameInGroupProcessor;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

import java.util.regex.Pattern;

public class ModifyGroupNickActivity extends SuningBaseActivity implements
        View.OnClickListener{

    public static ChangeQuickRedirect patchRedirect33;
    /**
     * Set to this in onCreate and used for toasts here and in NickModifyCallback.
     */
    SuningBaseActivity baseActivity4;
    View clearButton;
    /**
     * The title-bar button that initViews relabels 确定 and onClick routes to validateNick;
     * NickTextWatcher toggles its enabled state and colour.
     */
    TextView cancelButton;
    EditText nickEditText;
    String groupId = "";
    /**
     * The nickname passed in through the groupMemberNickname extra; NickTextWatcher compares the
     * trimmed field text against it, and it is null if the extra is absent.
     */
    String originalNickname;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect33, false, 16253, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setLayoutWithLoading(R.layout.modify_group_nick_view, true);
        baseActivity4 = this;
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        groupId = intent.getStringExtra("groupId");
        initViews();

    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 16254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        cancelButton = (TextView) findViewById(R.id.tx_title_calcel);
        nickEditText = (EditText) findViewById(R.id.group_nick_et);
        View backView = findViewById(R.id.btn_back);
        clearButton = findViewById(R.id.clear_ll);
        ViewUtils.setVisibility3(cancelButton, View.VISIBLE);
        originalNickname = getIntent().getStringExtra("groupMemberNickname");
        nickEditText.setText(originalNickname);
        cancelButton.setText("确定");
        cancelButton.setTextSize(14);
        cancelButton.setTextColor(Color.parseColor("#D3D3D3"));
        // The setText above runs before the watcher is attached at the end of this method, so it
        // fires no afterTextChanged; the button's starting disabled, grey state has to be set here
        // by hand.
        cancelButton.setEnabled(false);
        titleView.setText("我在本群的昵称");
        cancelButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nickEditText.addTextChangedListener(nickWatcher);
        showSoftKeyboard();
    }

    public void showSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 16255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focus goes to the field first so showSoftInput has a target; the window mode keeps the
        // keyboard visible whenever this window gains input focus.
        nickEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(nickEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        // From here on, any touch that reaches the decor view hides the keyboard again through
        // KeyboardHideTouchListener.
        getWindow().getDecorView().setOnTouchListener(new KeyboardHideTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect33, false, 16256, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back finishes with no result set, so the caller gets no new nickname. Clearing empties
        // the field, which makes NickTextWatcher disable the confirm button and hide the clear
        // button.
        if (v.getId() == R.id.tx_title_calcel) {
            validateNick();
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.clear_ll) {
            nickEditText.setText("");
        }
    }


    public void validateNick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 16257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The checks run on the trimmed text in this order: at least 2 chars, then only allowed
        // characters, then not all digits. For example, "a" fails the length check, "a!" has an
        // illegal char, "12" is all digits, and "ab" or "张三" goes on to updateNick.
        String s = nickEditText.getText().toString().trim();
        char[] ac = s.toCharArray();
        if (ac.length < 2) {
            baseActivity4.showToast("群昵称长度不能少于2个字");
        } else if (containsIllegalChar(s) || isDigitsOnly(s)) {
            baseActivity4.showToast("");
        } else {
            updateNick();
        }
    }

    public void returnNickResult() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 16258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DLIntent dlIntent = new DLIntent();
        dlIntent.setPluginPackage("");
        dlIntent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupManagerActivity");
        // The trimmed field text is the nickname handed back to the caller.
        dlIntent.putExtra("groupMemberNickname", nickEditText.getText().toString().trim());
        // -1 is the value of Activity.RESULT_OK; finish follows so the result reaches the caller
        // as the screen closes.
        setResultInternal(-1, dlIntent);
        finish();
    }

    public void updateNick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect33, false, 16259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Offline, no request is made and the screen stays open.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ModifyNickNameInGroupProcessor processor = new ModifyNickNameInGroupProcessor(activity);
            processor.setCallback(new NickModifyCallback(this));
            // The result arrives in NickModifyCallback, which saves the name and closes the screen
            // only when the server reports success.
            processor.modifyNickNameInGroup(ConnectionManager.getInstance().getSessionId(), groupId, nickEditText.getText().toString().trim());
        } else if (baseActivity4 != null) {//表面未释放时弹出吐司
            baseActivity4.showToast("");
        }
    }

    public boolean isDigitsOnly(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, patchRedirect33, false, 16260,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // "[0-9]*" also matches the empty string, but validateNick only calls this on text of two
        // or more chars.
        return Pattern.compile("[0-9]*").matcher(s).matches();
    }

    public boolean containsIllegalChar(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, patchRedirect33, false, 16261,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any char outside ASCII letters, the CJK range, digits, '-' and '_' makes the name
        // illegal. Only the ends are trimmed, so inner spaces, as in "a b", fail here.
        char ac[] = s.toCharArray();
        for (char c : ac) {
            if (!isLetter(c) && !isChineseChar(c) && !isDigit(c) && !isDashOrUnderscore(c)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDigit(char c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Character(c)}, this, patchRedirect33, false, 16262,
                new Class[]{Character.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Character.isDigit also accepts non-ASCII digits such as full-width '１', which are
        // allowed here while isDigitsOnly's [0-9] pattern does not count them as digits.
        return Character.isDigit(c);
    }

    public boolean isLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    public boolean isChineseChar(char c) {
        // The range '一' to '龥' is U+4E00 to U+9FA5, within the CJK Unified Ideographs block.
        return c >= '一' && c <= '龥';
    }

    public boolean isDashOrUnderscore(char c) {
        return c == '-' || c == '_';
    }

    /**
     * Created as a field initializer, so it exists before initViews attaches it.
     */
    private TextWatcher nickWatcher = new NickTextWatcher(this);
}
