/*
 * Caps the nickname typed into PersonalNickNameEditActivity's edit text at 11 characters.
 * onTextChanged records the field's length after each change. afterTextChanged, which Android
 * calls next, deletes everything past index 11 when that length was over 11. Both callbacks first
 * offer the call to the Robust PatchProxy hook and return early when it reports the call as
 * handled.
 */
package com.mivaro.mobile.microshop.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 昵称文本监听类
 * 
 */
public class NickNameWatcher implements TextWatcher {

    /**
     * Robust hot-fix redirect that PatchProxy.proxy checks; when it supports a call, the method
     * body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前引用的activity对象
     */
    final PersonalNickNameEditActivity activity;
    /**保存当前文本长度*/
    private int lastLength;

    /**
     * 构造方法
     */
    NickNameWatcher(PersonalNickNameEditActivity activity) {
        this.activity = activity;
        lastLength = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this,
                changeQuickRedirect, false, 9998, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        // Reads the length from the activity's field, not from s. For example, pasting into a
        // 10-character name to reach 14 stores 14 here.
        lastLength = activity.editText.length();
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9999, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Example: lastLength 14 deletes indices 11 to 13 and leaves 11 characters. The delete
        // fires this watcher again, which then records 11 and does not delete, so the loop ends.
        if (lastLength > 11) {

            int selectIndex = 11;
            //删除超长的部分 编辑文本处理
            s.delete(selectIndex, activity.editText.getText().length());

        }

    }

}
