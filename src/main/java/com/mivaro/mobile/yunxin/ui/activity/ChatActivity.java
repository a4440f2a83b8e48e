/*
 * Chat screen contract: supplies a presenter fragment, refreshes its view, and sets up its
 * listeners.
 */
package com.mivaro.mobile.yunxin.ui.activity;

import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;

public interface ChatActivity {
    YunxinBaseFragment getPresenter();

    /**
     * 刷新界面
     */
    void refreshView();

    /**
     * 初始化监听器
     */
    void initListeners();
}
