/*
 * Click listener that calls resetMessages(true) on its BaseChatFragment controller on every click,
 * unless the patch redirect handles the call first.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 输入面板 点击 事件
 *
 */
public class ToolsClickListener implements View.OnClickListener {
    /**
     * Patch redirect consulted at the start of onClick.
     */
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment controller;


    ToolsClickListener(BaseChatFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 16855, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        controller.resetMessages(true);
    }
}
