package com.mivaro.mobile.yunxin.ui.base;

import android.os.Message;

/**
 * Base of the chat presenters (customer service and group chat): holds the chat view and tells
 * whether it can still be updated. Messages of the presenter's handler go to handleMessage.
 */
public class ChatBasePresenter extends BasePresenter<ChatViewContract.ChatBaseView> {
    protected ChatViewContract.ChatBaseView view;

    public ChatBasePresenter() {
    }

    public ChatBasePresenter(ChatViewContract.ChatBaseView view) {
        this.view = view;
    }

    /** True while the view (the attached one, else the one given at construction) can be updated. */
    public boolean isViewAvailable() {
        ChatViewContract.ChatBaseView current = viewRef != null ? viewRef.get() : view;
        return current != null && current.getContext2() != null;
    }

    @Override
    public void onHandlerMessage(Message msg) {
        handleMessage(msg);
    }

    /** Handles a result the presenter's processors posted; nothing by default. */
    public void handleMessage(Message msg) {
    }
}
