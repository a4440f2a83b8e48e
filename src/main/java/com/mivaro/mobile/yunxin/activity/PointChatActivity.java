package com.mivaro.mobile.yunxin.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.chat.PointChatFragment;
import com.mivaro.mobile.yunxin.ui.base.ChatMessageListener;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

/**
 * Point-to-point chat with one contact (extra "contact"): hosts a PointChatFragment, as
 * ChatActivity hosts the customer-service chat, and hands it back presses, results and
 * permission answers.
 */
public class PointChatActivity extends SuningBaseActivity implements ChatMessageListener {
    private PointChatFragment chatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setLayoutWithLoading(R.layout.activity_chat_full_screen, false);
        ScreenUtils.setTransparentStatusBar(activity);
        SoftKeyboardMonitor.getInstance().attachTo(findViewById(android.R.id.content));
        showChat();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another contact's chat replaces the one shown.
        setIntent(intent);
        showChat();
    }

    private void showChat() {
        chatFragment = new PointChatFragment(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_id, chatFragment).commitAllowingStateLoss();
    }

    /** A chat fragment's host must be a ChatMessageListener (YunxinBaseFragment), else it closes; the fragment is kept in showChat. */
    @Override
    public void onFragmentAttached(YunxinBaseFragment fragment) {
    }

    @Override
    public void onBackPressed() {
        if (chatFragment != null && chatFragment.shouldInterceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (chatFragment != null && permissions != null && grantResults != null) {
            chatFragment.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String getPageName() {
        return chatFragment != null ? chatFragment.getPageName() : "";
    }
}
