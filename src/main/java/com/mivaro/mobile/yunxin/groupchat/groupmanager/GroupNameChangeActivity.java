/*
 * Lets a user rename a group chat: the current name comes in the launching intent and is shown in
 * an editable field, and a title-bar confirm button is enabled only while the text is non-empty
 * and differs from that name. Pressing confirm runs validateAndSave. It rejects empty, unchanged,
 * too-short, digits-only or out-of-alphabet names with a toast; otherwise saveGroupName starts a
 * ModifyGroupNameTask with a GroupNameChangeCallback. returnResult hands the new name back under
 * the same "group_name" key and finishes. Each method first offers its call to the Robust
 * PatchProxy and runs its own body only when no patch reports the call as supported.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.task2.ModifyGroupNameTask;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改群名称页面
 */
public class GroupNameChangeActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Patch redirect passed to every PatchProxy call in this class; it is static, so one value
     * covers all instances.
     */
    public static ChangeQuickRedirect redirectTarget;
    private String groupId;
    /**
     * Name the page was opened with; both the confirm-button state and validateAndSave compare the
     * edited text against it, and it stays null when the intent lacks the extra.
     */
    private String originalName;
    EditText nameEdit;
    private TextView confirmView;
    private ImageView clearView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirectTarget, false, 16210, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setLayoutWithLoading(R.layout.activity_group_name_change, true);
            setTitleText("修改群名称");
            setBackClickListener(null);
            // initViews must run before initData, because initData writes into nameEdit, which
            // initViews looks up.
            initViews();
            initData();
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16211, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            if (intent != null) {
                groupId = intent.getStringExtra("group_id");
                originalName = intent.getStringExtra("group_name");
            }
            // A prefilled name gets the cursor at its end; an empty or missing name leaves the
            // field blank.
            if (!TextUtils.isEmpty(originalName)) {
                nameEdit.setText(originalName);
                nameEdit.setSelection(originalName.length());
            }
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16212, new Class[0], Void.TYPE).isSupported) {
            confirmView = (TextView) findViewById(R.id.tx_title_calcel);
            confirmView.setText("确定");
            confirmView.setVisibility(View.VISIBLE);
            // The confirm button starts grey and disabled, because the field is still empty here
            // and initData fills it only afterwards; updateConfirmState uses the same grey for the
            // disabled state.
            confirmView.setTextColor(Color.parseColor("#D3D3D3"));
            confirmView.setEnabled(false);
            confirmView.setOnClickListener(this);
            nameEdit = (EditText) findViewById(R.id.et_group_name);
            clearView = (ImageView) findViewById(R.id.et_group_name_clearEmpty);
            clearView.setOnClickListener(this);
            nameEdit.addTextChangedListener(new NameLengthWatcher(this));
            focusEditText(nameEdit);
            // The touch listener is set on the window's decor view, so touches that no other view
            // of the page consumes reach it.
            getWindow().getDecorView().setOnTouchListener(new HideKeyboardTouchListener(this));
        }
    }


    /**
     * Asks for the keyboard in two ways: the window's soft input mode is set to always visible,
     * and showSoftInput is called with SHOW_IMPLICIT when the input method service is available.
     */
    private void focusEditText(EditText editText) {
        if (!PatchProxy.proxy(new Object[]{editText}, this, redirectTarget, false, 16213, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            editText.requestFocus();
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, redirectTarget, false, 16214, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
        }
    }

    /**
     * Keeps the confirm button and clear icon in step with the given text. Example: with
     * originalName "Team", the text "Team" leaves confirm disabled and grey, "Team2" enables it in
     * dark text, and empty text disables it and hides the clear icon; a null originalName makes
     * any non-empty text count as changed.
     */
    public void updateConfirmState(String name) {
        if (!PatchProxy.proxy(new Object[]{name}, this, redirectTarget, false, 16215, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(name)) {
                boolean hasChanged = !name.equals(originalName);
                confirmView.setEnabled(hasChanged);
                int color = hasChanged ? Color.parseColor("#FF222222") : Color.parseColor("#D3D3D3");
                confirmView.setTextColor(color);
                if (clearView.getVisibility() == View.INVISIBLE) clearView.setVisibility(View.VISIBLE);
            } else {
                if (clearView.getVisibility() == View.VISIBLE) clearView.setVisibility(View.INVISIBLE);
                confirmView.setEnabled(false);
                confirmView.setTextColor(Color.parseColor("#D3D3D3"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, redirectTarget, false, 16216, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            // The confirm button validates the current text, while the clear icon empties the
            // field and resets the button state directly with an empty string.
            if (id == R.id.tx_title_calcel) {
                validateAndSave(nameEdit.getText().toString());
            } else if (id == R.id.et_group_name_clearEmpty) {
                if (nameEdit != null) {
                    nameEdit.setText("");
                    updateConfirmState("");
                }
            }
        }
    }

    private boolean isNumericOnly(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, redirectTarget, false, 16217, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ASCII 0-9 count here, and the star lets the empty string match; validateAndSave
        // rejects empty names before it ever calls this.
        Matcher matcher = Pattern.compile("[0-9]*").matcher(name);
        return matcher.matches();
    }

    private boolean isTooShort(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, redirectTarget, false, 16218, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Counts UTF-16 chars, so "a" is too short and a two-character name such as "ab" passes.
        return name.length() < 2;
    }

    /**
     * Returns true at the first char outside the four allowed groups: ASCII letters, chars from
     * U+4E00 to U+9FA5, digits, and the hyphen and underscore. Example: "ab-1" passes, while "ab!"
     * fails on '!'; an empty string has no chars and returns false.
     */
    private boolean hasInvalidChar(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, redirectTarget, false, 16219, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            for (char c : s.toCharArray()) {
                if (!isAsciiLetter(c) && !isChineseChar(c) && !isDigitChar(c) && !isSeparator(c)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    private boolean isDigitChar(char c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Character(c)}, this, redirectTarget, false, 16220, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Character.isDigit also accepts non-ASCII decimal digits, so those pass hasInvalidChar,
        // while isNumericOnly counts only ASCII 0-9.
        return Character.isDigit(c);
    }

    private boolean isSeparator(char c) {
        return c == '-' || c == '_';
    }


    private void saveGroupName(String groupName) {
        if (!PatchProxy.proxy(new Object[]{groupName}, this, redirectTarget, false, 16221, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The loading view is shown and the task started only when a network is available;
            // otherwise a toast reports that saving failed and nothing is sent. The callback
            // receives the new name along with the request.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                showInnerLoadView();
                new ModifyGroupNameTask(activity, new GroupNameChangeCallback(this, groupName)).modifyGroupName(groupId, groupName);
            } else {
                showToast("网络连接异常，群名称保存失败");
            }
        }
    }


    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: empty,
     * unchanged from originalName, shorter than 2, then invalid chars or digits only. Example:
     * "123" passes the length check but is all digits, so it gets the format-error toast; "群-1"
     * passes every check and is saved.
     */
    private void validateAndSave(String groupName) {
        if (!PatchProxy.proxy(new Object[]{groupName}, this, redirectTarget, false, 16222, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(groupName)) {
                showToast("群名称不能为空");
            } else if (groupName.equals(originalName)) {
                showToast("未修改群名称");
            } else if (isTooShort(groupName)) {
                showToast("群名称长度不能少于2个字");
            } else if (hasInvalidChar(groupName) || isNumericOnly(groupName)) {
                showToast("群名称格式有误，请重输");
            } else {
                saveGroupName(groupName);
            }
        }
    }


    /**
     * Returns the new name under "group_name", the same key initData reads, in a DLIntent passed
     * to setResultInternal with RESULT_OK, then finishes.
     */
    final void returnResult(String groupName) {
        if (!PatchProxy.proxy(new Object[]{groupName}, this, redirectTarget, false, 16223, new Class[]{String.class}, Void.TYPE).isSupported) {
            DLIntent intent = new DLIntent();
            intent.putExtra("group_name", groupName);
            setResultInternal(RESULT_OK, intent);
            finish();
        }
    }

}
